/*
 * Shows a sticker message as a bare image, since isShowBubble returns false. Glide loads the image
 * from the URI that StickerManager builds from the attachment's catalog and chartlet.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.StickerManager;
import com.sylarel.enplus.ui.chat.ui.pub.session.StickerAttachment;

/**
 * A sticker, shown without a bubble.
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {

    private ImageView stickerImage;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_sticker;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void inflateContentView() {
        stickerImage = findViewById(R.id.message_item_sticker_image);
    }

    @Override
    protected void bindContentView() {
        // When there is no SDK message, or its attachment is not a StickerAttachment, the catalog
        // and chartlet cannot be read, so the default no-picture image is shown.
        if (!message.isHasIMMessage() || !(message.getImMessage().getAttachment() instanceof StickerAttachment)) {
            stickerImage.setImageResource(R.mipmap.default_no_picture);
            return;
        }
        StickerAttachment attachment = (StickerAttachment) message.getImMessage().getAttachment();
        Glide.with(context)
                .load(StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartlet()))
                .into(stickerImage);
    }
}
