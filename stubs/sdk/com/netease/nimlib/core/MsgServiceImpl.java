/*
 * Answers every call at once from what NimCore holds on this device and never from NetEase's
 * servers. Only the two send methods check for a login. Other calls made while logged out get
 * empty lists or plain success, because NimCore shows no messages when no account is logged in.
 */
package com.netease.nimlib.core;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

/* Part of the NetEase IM stand-in: MsgService over the messages NimCore keeps. */
class MsgServiceImpl implements MsgService {
    private final NimCore core = NimCore.get();

    private static <T> InvocationFuture<T> unlogged() {
        return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (core.getAccount() == null) {
            return unlogged();
        }
        core.send(message, resend);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        core.saveLocal(message, notify, time);
        return LocalFuture.success(null);
    }

    /**
     * Only moves this account's read mark, and always for a P2P session. No receipt reaches the
     * sender, whereas with the SDK the other side's receipt observers are told.
     */
    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        if (message != null) {
            core.markRead(sessionId, SessionTypeEnum.P2P, message.getTime());
        }
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (core.getAccount() == null) {
            return unlogged();
        }
        core.sendNotification(notification);
        return LocalFuture.success(null);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        core.updateStatus(message);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        core.deleteMessage(message);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        core.clearHistory(account, sessionType);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.success(core.recentContacts());
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            core.deleteRecent(recent.getContactId(), recent.getSessionType());
        }
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        core.deleteRecent(account, sessionType);
    }

    @Override
    public int getTotalUnreadCount() {
        return core.totalUnread();
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        core.setChatting(account, sessionType);
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        return core.revoke(message) ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failed(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        return LocalFuture.success(core.query(anchor, type, QueryDirectionEnum.QUERY_OLD, limit, true));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        // the "server" history is what this device holds; like the SDK, newest first
        return LocalFuture.success(core.query(anchor, null, QueryDirectionEnum.QUERY_OLD, limit, false));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return LocalFuture.success(core.query(anchor, null, direction, limit, asc));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit) {
        // older ones newest first, newer ones oldest first, as in the SDK
        return LocalFuture.success(core.query(anchor, null, direction, toTime, limit, direction == QueryDirectionEnum.QUERY_NEW));
    }

    /**
     * persist is not used, as the pulled messages are already on the device.
     */
    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
        return LocalFuture.success(core.query(anchor, null, direction, toTime, limit, direction == QueryDirectionEnum.QUERY_NEW));
    }

    @Override
    public InvocationFuture<List<IMMessage>> searchAllMessageHistory(String keyword, List<String> fromAccounts, long time, int limit) {
        return LocalFuture.success(core.search(keyword, fromAccounts, time, limit));
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return core.queryByUuid(uuids);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return core.download(message) ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failed(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        core.registerFilter(filter);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        core.registerAttachmentParser(parser);
    }
}
