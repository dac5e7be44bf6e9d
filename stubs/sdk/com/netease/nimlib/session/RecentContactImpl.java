/*
 * Copies one conversation's summary from its newest message when built; a null message leaves
 * those fields unset. The attachment is transient, so after Java deserialization getAttachment
 * fetches it again through NimCore by the recent message id. setTag and setExtension each save
 * both tag and extension through NimCore.saveRecentMeta, so neither value is lost when the other
 * changes.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.Map;

/*
 * Stand-in for the NetEase IM SDK's recent contact implementation: a snapshot of one conversation
 * for the account logged in now (its newest message and unread count). Plain fields, so Gson can
 * also read it back from a cached list. Tag and extension are kept by the stand-in per account.
 */
public class RecentContactImpl implements RecentContact, Serializable {
    private static final long serialVersionUID = 1L;

    private String contactId;
    private String fromAccount;
    private String fromNick;
    private SessionTypeEnum sessionType;
    private String recentMessageId;
    private MsgTypeEnum msgType;
    private MsgStatusEnum msgStatus;
    private int unreadCount;
    private String content;
    private long time;
    private long tag;
    private Map<String, Object> extension;
    private transient MsgAttachment attachment;

    public RecentContactImpl() {
    }

    public RecentContactImpl(String contactId, SessionTypeEnum sessionType, IMMessageImpl last, int unreadCount,
                             long tag, Map<String, Object> extension) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.unreadCount = unreadCount;
        this.tag = tag;
        this.extension = extension;
        if (last != null) {
            this.fromAccount = last.getFromAccount();
            this.fromNick = last.getFromNick();
            this.recentMessageId = last.getUuid();
            this.msgType = last.getMsgType();
            this.msgStatus = last.getStatus();
            this.content = last.getContent();
            this.time = last.getTime();
            this.attachment = last.getAttachment();
        }
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.msgStatus = status;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && recentMessageId != null) {
            attachment = NimCore.get().attachmentOf(recentMessageId);
        }
        return attachment;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
        NimCore.get().saveRecentMeta(contactId, sessionType, tag, extension);
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
        NimCore.get().saveRecentMeta(contactId, sessionType, tag, extension);
    }
}
