/*
 * Callbacks from the recent-contacts list: unread count changes, session clearing and selection.
 * Two text hooks turn an attachment or a contact into display text.
 */
package com.sylarel.enplus.ui.main.pub;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactListener {

    /**
     * 未读消息数量变化回调
     */
    void onUnreadChanged(int unreadNumber);

    /**
     * 删除会话的回调
     */
    void onClear();

    /**
     * 暴露出给自定义EmotionTextView使用
     * In exposing a customized EmotionTextView use
     */
    String getAttachmentText(MsgAttachment attach);

    /**
     * 消息摘要
     */
    String getSummary(RecentContact contact);

    void onSelect(RecentContact contact);




}
