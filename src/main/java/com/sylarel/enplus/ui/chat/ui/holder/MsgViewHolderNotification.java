/*
 * Shows notification messages as centred items with no avatar, name or bubble, because
 * isMiddleItem returns true. Text and time appear only when the message carries an SDK IMMessage:
 * TeamNotificationHelper supplies the text, MoonUtil renders it with clickable links, and the time
 * is shown as HH:mm. The time is hidden again when the text contains "邀请".
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.chat.ui.pub.TeamNotificationHelper;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderNotification extends MsgViewHolderBase {

    protected TextView notificationTextView;
    protected TextView timeTv;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
        timeTv = (TextView) view.findViewById(R.id.message_item_notification_time_label);
    }

    @Override
    protected void bindContentView() {

        // This visibility is provisional; handleTextNotification can hide either view again
        // depending on the text.
        if(message.isHasIMMessage()){
            notificationTextView.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);
        }else{
            notificationTextView.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
        }

        String text = getDisplayText();
        handleTextNotification(text);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * 获取直接展示的消息
     */
    protected String getDisplayText() {
        if(message.isHasIMMessage()){
            // Besides building the text, this sets timeTv from the send time, parsed as
            // milliseconds and formatted as HH:mm.
            timeTv.setText(DateUtils.formatMillis(NumberUtils.toLong(message.getSendtime()),"HH:mm"));
            IMMessage msg = message.getImMessage();
            return TeamNotificationHelper.getTeamNotificationText(msg);
        }
        return "";

    }

    private void handleTextNotification(String text) {
        // An empty string, which messages without an IMMessage always give, hides the label; text
        // containing "邀请" (invite) also hides the time.
        if (!"".equals(text)) {
            notificationTextView.setVisibility(View.VISIBLE);
            MoonUtil.identifyFaceExpressionAndUrlTags(context, notificationTextView, message.getDirectionEnum(),text, 0);
            notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
            if (text.contains("邀请")){
                timeTv.setVisibility(View.GONE);
            }
        } else {
            notificationTextView.setVisibility(View.GONE);
        }
    }

}
