/*
 * Shows the record of a call in a chat row. The icon shows audio or video based on the call
 * attachment's type. The label gives the length of the call or how it ended, worded from the side
 * of whoever received the message. The message, findViewById and isReceivedMessage come from
 * MsgViewHolderBase.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

/**
 * The record of a call: audio or video, and how it ended or how long it lasted.
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {

    private ImageView typeImage;
    private TextView statusLabel;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_avchat;
    }

    @Override
    protected void inflateContentView() {
        typeImage = findViewById(R.id.message_item_avchat_type_img);
        statusLabel = findViewById(R.id.message_item_avchat_state);
    }

    @Override
    protected void bindContentView() {
        // Without an SDK message that carries an AVChatAttachment, there is no type or state to
        // read, so only a generic call label is set.
        if (!message.isHasIMMessage() || !(message.getImMessage().getAttachment() instanceof AVChatAttachment)) {
            statusLabel.setText("[音视频通话]");
            return;
        }
        AVChatAttachment attachment = (AVChatAttachment) message.getImMessage().getAttachment();
        typeImage.setImageResource(attachment.getType() == AVChatType.AUDIO ? R.drawable.a07_lt_yuy : R.drawable.a07_lt_ship);
        String text;
        AVChatRecordState state = attachment.getState();
        // Success passes getDuration to TimeUtil.secToTime. Missed and Rejected are worded for the
        // receiver or for the caller. Any other state, including a null one, since each check is a
        // plain ==, reads as cancelled.
        if (state == AVChatRecordState.Success) {
            text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
        } else if (state == AVChatRecordState.Missed) {
            text = isReceivedMessage() ? "未接听" : "对方未接听";
        } else if (state == AVChatRecordState.Rejected) {
            text = isReceivedMessage() ? "已拒绝" : "对方已拒绝";
        } else {
            text = "已取消";
        }
        statusLabel.setText(text);
    }
}
