package com.sylarel.enplus.ui.chat.ui.pub.emoji;

/**
 * Told what was picked in an EmoticonPickerView: an emoji tag ("/DEL" for the delete key), or a
 * sticker by category and name.
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
