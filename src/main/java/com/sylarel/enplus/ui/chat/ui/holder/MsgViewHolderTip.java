/*
 * Shows a system notification line centered in the chat, using the message content or a fixed
 * placeholder when the content is empty.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;

public class MsgViewHolderTip extends MsgViewHolderBase {

    protected TextView notificationTextView;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_notification;
    }

    /**
     * Returning true lays the item out in the middle instead of on a sender's side.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {

        String text = "未知通知提醒";
        if (!TextUtils.isEmpty(message.getContent())) {
            text = message.getContent();
        }

        handleTextNotification(text);
    }

    private void handleTextNotification(String text) {
        MoonUtil.identifyFaceExpressionAndUrlTags(context, notificationTextView,message.getDirectionEnum(), text, 0);
        // Without this movement method, the link spans added above would not respond to taps.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
