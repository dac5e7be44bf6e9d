/*
 * Shows a text message in dark text when received and white when sent. MoonUtil turns emoji and
 * URLs in the text into spans on the body view.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;

/**
 * A text bubble, with emoji and tappable links.
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        bodyTextView.setTextColor(isReceivedMessage() ? 0xFF333333 : 0xFFFFFFFF);
        MoonUtil.identifyFaceExpressionAndUrlTags(context, bodyTextView, message.getDirectionEnum(), getDisplayText(), 0);
        // LinkMovementMethod lets the link spans react to taps. Long presses on the body are sent
        // to longClickListener.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    /**
     * Subclasses can override this to show text other than the message content.
     */
    protected String getDisplayText() {
        return message.getContent();
    }
}
