/*
 * Keeps the attachment twice, as JSON text and as a transient object; getAttachment rebuilds the
 * object through NimCore's decodeAttachment when it is missing, as after serialization. Equality
 * and hash code rest on the uuid alone, so two copies of one stored message compare equal.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/*
 * Stand-in for the NetEase IM SDK's message implementation. A message is stored once on this device
 * for every account that can see it, so the session id and the direction are worked out for the
 * account logged in now: a one-to-one message's session is the other side.
 */
public class IMMessageImpl implements IMMessage {
    private static final long serialVersionUID = 1L;

    private String uuid;
    /** The id the (local) service gave the message when it was sent; 0 until then. */
    private long serverId;
    private String fromAccount;
    private String fromNick;
    /** The team id, or for a one-to-one message the account it was sent to. */
    private String target;
    private SessionTypeEnum sessionType;
    private MsgTypeEnum msgType;
    private String content;
    private long time;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private String attachJson;
    private transient MsgAttachment attachment;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private boolean remoteRead;
    private boolean empty;

    public IMMessageImpl() {
    }

    /** Fills a new message of this device's account to a session. */
    public void initOutgoing(String account, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, long time) {
        this.uuid = java.util.UUID.randomUUID().toString().replace("-", "");
        this.fromAccount = account;
        this.target = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = time;
    }

    public void markEmpty() {
        this.empty = true;
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getTarget() {
        return target;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    public String getAttachJson() {
        return attachJson;
    }

    /** Copies what the app may change on its own copy of a message onto the stored one. */
    public void copyStateFrom(IMMessage other) {
        this.status = other.getStatus();
        this.attachStatus = other.getAttachStatus();
        this.localExtension = other.getLocalExtension();
        // A null content on the app's copy leaves the stored text alone, whereas status, attach
        // status and local extension are always overwritten, even with null.
        if (other.getContent() != null) {
            this.content = other.getContent();
        }
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        if (sessionType == SessionTypeEnum.P2P) {
            String me = NimCore.get().getAccount();
            if (fromAccount != null && !fromAccount.equals(me)) {
                return fromAccount;
            }
        }
        return target;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        if (direct != null) {
            return direct;
        }
        String me = NimCore.get().getAccount();
        // With no explicit direction, a null sender or the logged-in account means Out; sender "a"
        // seen while "b" is logged in gives In.
        return fromAccount == null || fromAccount.equals(me) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && attachJson != null) {
            attachment = NimCore.get().decodeAttachment(this);
        }
        return attachment;
    }

    /** The object itself while this copy lives; after a copy was serialized, null. */
    public MsgAttachment getLoadedAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        // Stores the toJson(false) text at once, so the attachment outlives serialization even
        // though the object field is transient.
        this.attachJson = attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IMMessage && isTheSame((IMMessage) o);
    }

    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }
}
