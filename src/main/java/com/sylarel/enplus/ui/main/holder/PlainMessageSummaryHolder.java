/*
 * Builds the one-line summary shown for a recent conversation. getMessageText delegates to
 * applyBackground, which returns text content as it is. For tip messages it asks the holder's
 * callback for a summary, and for messages with an attachment it asks the callback for attachment
 * text. It falls back to describeAttachment when there is no callback or the callback returns
 * null. describeAttachment turns the message type into a bracketed label, looks up the latest
 * message by its uuid for tips and notifications, and formats call records by their state and
 * type.
 */
package com.sylarel.enplus.ui.main.holder;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.ui.pub.TeamNotificationHelper;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomShareAttachment;
import com.sylarel.enplus.ui.chat.ui.pub.session.StickerAttachment;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天摘要
 */
public class PlainMessageSummaryHolder extends RecentContactViewHolder {

    @Override
    protected String getMessageText() {
            // The summary comes entirely from applyBackground.
            return applyBackground();
    }

    protected String applyBackground() {
        if (recentContact.getMsgType() == MsgTypeEnum.text) {
            return recentContact.getContent();
        } else if (recentContact.getMsgType() == MsgTypeEnum.tip) {
            String text = null;
            if (getCallback() != null) {
                text = getCallback().getSummary(recentContact);
            }
            // The tip case in describeAttachment ignores its argument, so null is passed here.
            return text != null ? text : describeAttachment(null);
        } else if (recentContact.getAttachment() != null) {
            String text = null;
            if (getCallback() != null) {
                text = getCallback().getAttachmentText(recentContact.getAttachment());
            }

            // Here the attachment is known to be non-null, which the call-record cast below
            // depends on.
            return text != null ? text : describeAttachment(recentContact.getAttachment());
        } else {
            // A message that is neither text nor tip and has no attachment gets an empty summary.
            return "";
        }
    }

    private String describeAttachment(MsgAttachment attachment) {
        switch (recentContact.getMsgType()) {
            case text:
                return recentContact.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case tip: {
                // 获取摘要
                List<String> uuids = new ArrayList<>();
                uuids.add(recentContact.getRecentMessageId());
                // The query returns the list directly rather than through a callback, and only one
                // uuid is asked for. If nothing is found the generic notice label is used.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                return (msgs != null && msgs.size() > 0) ? msgs.get(0).getContent() : "[通知提醒]";
            }
            case notification: {
                // 获取摘要
                List<String> uuids = new ArrayList<>();
                uuids.add(recentContact.getRecentMessageId());
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                // The found notification message is turned into readable text by
                // TeamNotificationHelper.
                return (msgs != null && msgs.size() > 0) ? TeamNotificationHelper.getTeamNotificationText(msgs.get(0)) : "[通知提醒]";
            }
            case avchat:
                // Reached only from the attachment branch of applyBackground, so the attachment is
                // non-null here.
                AVChatAttachment avChatAttachment = (AVChatAttachment) attachment;
                // A call counts as missed only if it was missed and came from another account,
                // compared with the session user's id. For example, a missed incoming video call
                // gives "[未接视频电话]".
                if (avChatAttachment.getState() == AVChatRecordState.Missed && !recentContact.getFromAccount().equals(UserSession.getUserInfoOrDefault().getUserId())) { // 未接通的来电
                    return "[未接" + (avChatAttachment.getType() == AVChatType.VIDEO ? "视频电话]" : "音频电话]");
                } else {
                    if (avChatAttachment.getState() == AVChatRecordState.Success) // 正常接听
                    {
                        // A connected call shows its type label followed by its duration,
                        // formatted by TimeUtil.secToTime.
                        return (avChatAttachment.getType() == AVChatType.VIDEO ? "[视频电话]: " : "[音频电话]: ") +
                                TimeUtil.secToTime(avChatAttachment.getDuration());
                    } else {
                        // Other states, and missed calls the user placed, show only the type
                        // label.
                        return avChatAttachment.getType() == AVChatType.VIDEO ? "[视频电话]" : "[音频电话]";
                    }
                }
            default:
                // Custom attachments: a forwarded share supplies its own tip text, a sticker gets
                // a fixed label, and anything else gets the generic custom-message label.
                if (attachment instanceof CustomShareAttachment) {// 转发摘要
                    return ((CustomShareAttachment) attachment).getTipText();
                }
                if (attachment instanceof StickerAttachment){
                    return "[贴图]";
                }
                return "[自定义消息]";
        }
    }


}
