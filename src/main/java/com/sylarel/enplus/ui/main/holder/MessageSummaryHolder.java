/*
 * Builds the recent-contact preview line by putting the sender's display name in front of the base
 * text from applyBackground.
 */
package com.sylarel.enplus.ui.main.holder;

import android.text.TextUtils;

import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomShareAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

// 消息列表概要
public class MessageSummaryHolder extends PlainMessageSummaryHolder {

    @Override
    protected String getMessageText() {
        String text = applyBackground();
        // Notification attachments and an empty sender account keep the bare text. Share
        // attachments get the share display name joined with no separator; every other message
        // gets name, colon, space, text, so name "A" and text "hi" give "A: hi".
        String t = recentContact.getFromAccount();
        // 判断是否有发送人的昵称
        if (!TextUtils.isEmpty(t) && !(recentContact.getAttachment() instanceof NotificationAttachment )) {
            String sendName;
            if (recentContact.getAttachment() != null && recentContact.getAttachment() instanceof CustomShareAttachment){
                sendName = ChatNameResolver.getInstance().getShareDisplayName(recentContact.getContactId(), t);
                text = sendName + text;
            } else {
                sendName = getContactName(recentContact.getContactId(), t);
                text = sendName + ": " + text;
            }
        }
        return text;
    }

    private String getContactName(String accid, String t) {
    	return ChatNameResolver.getInstance().getDisplayName(accid, t);
    }
}
