/*
 * Video message item: tapping opens the player for this message, and a missing thumbnail is
 * extracted from the video file.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.activity.VideoPlayActivity;
import com.sylarel.enplus.ui.chat.ui.tools.BitmapDecoder;

public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_video;
    }

    @Override
    protected void onItemClick() {
        VideoPlayActivity.start(context, message);
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        String cacheFile = message.getThumbPath();
        // The frame is written to the message's thumb path, and null is returned when extraction
        // fails.
        if (BitmapDecoder.extractThumbnail(path, cacheFile)) {
            return cacheFile;
        }

        return null;
    }
}
