/*
 * Unlike the SDK, nothing here reaches a server, and one account is logged in at a time. A message
 * sent to another account therefore raises no receive event for it. The recipient finds the
 * message only through queries and recent contacts once it logs in on this device. Every service
 * call ends in synchronized methods on the single instance. Observers hear only what those methods
 * emit, and each event is posted to the main thread.
 */
package com.netease.nimlib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.RecentContactImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * The NetEase IM stand-in's "cloud", kept on this device: the login state, every message, the
 * teams and the profiles, and the observers the app registers. What one account sends is stored
 * here and reaches the observers and the recent contacts of the account logged in; another
 * account logged in later on this device sees the messages sent to it. The state is saved in the
 * app's files folder. Events reach observers on the main thread, like the real SDK's.
 */
public final class NimCore {
    private static final String TAG = "NimStandIn";
    private static final NimCore INSTANCE = new NimCore();

    // observer channels
    public static final String EV_ONLINE_STATUS = "onlineStatus";
    /**
     * NimCore itself emits nothing on the other-clients, revoke, receipt, friend, black-list or
     * incoming-call channels. The SDK raises those events when its server reports them.
     */
    public static final String EV_OTHER_CLIENTS = "otherClients";
    public static final String EV_LOGIN_SYNC = "loginSync";
    public static final String EV_RECEIVE_MESSAGE = "receiveMessage";
    public static final String EV_REVOKE_MESSAGE = "revokeMessage";
    public static final String EV_MSG_STATUS = "msgStatus";
    public static final String EV_MESSAGE_RECEIPT = "messageReceipt";
    public static final String EV_CUSTOM_NOTIFICATION = "customNotification";
    public static final String EV_RECENT_CONTACT = "recentContact";
    public static final String EV_RECENT_CONTACT_DELETED = "recentContactDeleted";
    public static final String EV_ATTACHMENT_PROGRESS = "attachmentProgress";
    public static final String EV_TEAM_UPDATE = "teamUpdate";
    public static final String EV_TEAM_REMOVE = "teamRemove";
    public static final String EV_MEMBER_UPDATE = "memberUpdate";
    public static final String EV_MEMBER_REMOVE = "memberRemove";
    public static final String EV_FRIEND_CHANGED = "friendChanged";
    public static final String EV_BLACK_LIST_CHANGED = "blackListChanged";
    public static final String EV_INCOMING_CALL = "incomingCall";

    /** Everything that is saved. */
    private static class State implements Serializable {
        private static final long serialVersionUID = 1L;
        final List<IMMessageImpl> messages = new ArrayList<>();
        final Map<String, TeamRecord> teams = new LinkedHashMap<>();
        final Map<String, NimUserInfoImpl> users = new LinkedHashMap<>();
        /** account -> session key -> time up to which the account has read the session. */
        final Map<String, Map<String, Long>> readMarks = new HashMap<>();
        /** account -> session key -> time at which the account removed the session from its recent list. */
        final Map<String, Map<String, Long>> deletedRecents = new HashMap<>();
        /** account -> session key -> time before which the account cleared the history. */
        final Map<String, Map<String, Long>> clearedBefore = new HashMap<>();
        /** account -> uuids of messages the account deleted. */
        final Map<String, Set<String>> deletedUuids = new HashMap<>();
        /** account -> session key -> tag of the recent contact. */
        final Map<String, Map<String, Long>> recentTags = new HashMap<>();
        /** account -> session key -> extension of the recent contact. */
        final Map<String, Map<String, HashMap<String, Object>>> recentExtensions = new HashMap<>();
        /** account -> custom notifications sent to it while it was not logged in here. */
        final Map<String, List<CustomNotification>> pendingNotifications = new HashMap<>();
        long nextServerId = 1;
    }

    private Context context;
    private SDKOptions options;
    private Handler mainHandler;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private String chattingKey;
    private State state = new State();
    private boolean loaded;
    private MsgAttachmentParser attachmentParser;
    private final List<IMMessageFilter> messageFilters = new CopyOnWriteArrayList<>();
    private final Map<String, List<Observer>> observers = new HashMap<>();

    private NimCore() {
    }

    public static NimCore get() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ set-up and dispatch

    public synchronized void init(Context context, SDKOptions options) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (options != null) {
            this.options = options;
        }
        load();
    }

    public SDKOptions getOptions() {
        return options;
    }

    public Context getContext() {
        return context;
    }

    /** Runs a task on the main thread, after the current one (as the real SDK's callbacks do). */
    public void post(Runnable task) {
        if (mainHandler == null) {
            Looper looper = Looper.getMainLooper();
            if (looper == null) {
                task.run();
                return;
            }
            mainHandler = new Handler(looper);
        }
        mainHandler.post(task);
    }

    public void observe(String channel, Observer observer, boolean register) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            List<Observer> list = observers.get(channel);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                observers.put(channel, list);
            }
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void emit(String channel, final Object event) {
        final List<Observer> list;
        synchronized (observers) {
            List<Observer> l = observers.get(channel);
            list = l == null ? Collections.<Observer>emptyList() : new ArrayList<>(l);
        }
        if (list.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer o : list) {
                    o.onEvent(event);
                }
            }
        });
    }

    // ------------------------------------------------------------------ login

    public StatusCode getStatus() {
        return status;
    }

    public String getAccount() {
        return account;
    }

    private void setStatus(StatusCode code) {
        status = code;
        emit(EV_ONLINE_STATUS, code);
    }

    /**
     * Any non-empty account logs in whatever its token, while the SDK has its server verify the
     * token and fails the login on a bad one. The status goes from LOGINING to LOGINED within this
     * call, with no connecting step. Observers hear both changes and the sync start and end only
     * after the caller returns, because emit posts to the main thread.
     */
    public synchronized boolean login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return false;
        }
        load();
        setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        ensureUser(account);
        setStatus(StatusCode.LOGINED);
        emit(EV_LOGIN_SYNC, LoginSyncStatus.BEGIN_SYNC);
        List<CustomNotification> pending = state.pendingNotifications.remove(account);
        if (pending != null) {
            for (CustomNotification n : pending) {
                emit(EV_CUSTOM_NOTIFICATION, n);
            }
        }
        emit(EV_LOGIN_SYNC, LoginSyncStatus.SYNC_COMPLETED);
        save();
        return true;
    }

    public synchronized void logout() {
        account = null;
        chattingKey = null;
        setStatus(StatusCode.UNLOGIN);
    }

    // ------------------------------------------------------------------ users

    private NimUserInfoImpl ensureUser(String acc) {
        NimUserInfoImpl u = state.users.get(acc);
        if (u == null) {
            u = new NimUserInfoImpl(acc);
            state.users.put(acc, u);
        }
        return u;
    }

    /**
     * Tells the stand-in an account's profile, as the company server tells the IM service when it
     * makes the account (the start class and tests seed the users this way).
     */
    public synchronized void registerUser(String acc, String name, String avatar) {
        NimUserInfoImpl u = ensureUser(acc);
        u.setName(name);
        u.setAvatar(avatar);
        save();
    }

    public synchronized NimUserInfo getUser(String acc) {
        return acc == null ? null : state.users.get(acc);
    }

    public synchronized List<NimUserInfo> getUsers(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        if (accounts != null) {
            for (String a : accounts) {
                NimUserInfo u = state.users.get(a);
                if (u != null) {
                    result.add(u);
                }
            }
        }
        return result;
    }

    public synchronized List<NimUserInfo> getAllUsers() {
        return new ArrayList<NimUserInfo>(state.users.values());
    }

    // ------------------------------------------------------------------ messages

    private static String key(SessionTypeEnum type, String sessionId) {
        return (type == null ? "" : type.name()) + ":" + sessionId;
    }

    private static long mark(Map<String, Map<String, Long>> marks, String acc, String key) {
        Map<String, Long> m = marks.get(acc);
        Long v = m == null ? null : m.get(key);
        return v == null ? Long.MIN_VALUE : v;
    }

    private static <V> Map<String, V> marksOf(Map<String, Map<String, V>> marks, String acc) {
        Map<String, V> m = marks.get(acc);
        if (m == null) {
            m = new HashMap<>();
            marks.put(acc, m);
        }
        return m;
    }

    /** Whether the account logged in now can see the message. */
    private boolean visible(IMMessageImpl m) {
        if (m.isEmpty()) {
            return false;
        }
        String acc = account;
        if (acc == null) {
            return false;
        }
        if (m.getSessionType() == SessionTypeEnum.P2P) {
            if (!acc.equals(m.getFromAccount()) && !acc.equals(m.getTarget())) {
                return false;
            }
        } else if (m.getSessionType() == SessionTypeEnum.Team) {
            TeamRecord t = state.teams.get(m.getTarget());
            if (t != null && !t.members.containsKey(acc) && !acc.equals(m.getFromAccount())) {
                Long leftAt = t.leftAt.get(acc);
                if (leftAt == null || m.getTime() > leftAt) {
                    return false;
                }
            }
        }
        Set<String> deleted = state.deletedUuids.get(acc);
        if (deleted != null && deleted.contains(m.getUuid())) {
            return false;
        }
        return m.getTime() > mark(state.clearedBefore, acc, key(m.getSessionType(), m.getSessionId()));
    }

    private IMMessageImpl find(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (IMMessageImpl m : state.messages) {
            if (uuid.equals(m.getUuid())) {
                return m;
            }
        }
        return null;
    }

    private void insert(IMMessageImpl m) {
        int i = state.messages.size();
        while (i > 0 && state.messages.get(i - 1).getTime() > m.getTime()) {
            i--;
        }
        state.messages.add(i, m);
    }

    private IMMessageImpl own(IMMessage message) {
        if (message instanceof IMMessageImpl) {
            return (IMMessageImpl) message;
        }
        throw new IllegalArgumentException("not a message of this IM service: " + message);
    }

    /** Stores a message this account sends; the send completes on the main thread. */
    public synchronized void send(IMMessage message, boolean resend) {
        final IMMessageImpl m = own(message);
        if (m.getFromAccount() == null) {
            m.setFromAccount(account);
        }
        NimUserInfo me = getUser(m.getFromAccount());
        if (me != null && me.getName() != null) {
            m.setFromNick(me.getName());
        }
        if (m.getSessionType() == SessionTypeEnum.Team) {
            teamFor(m.getTarget(), true);
        }
        IMMessageImpl stored = find(m.getUuid());
        if (stored == null) {
            if (m.getTime() <= 0) {
                m.setTime(System.currentTimeMillis());
            }
            m.setServerId(state.nextServerId++);
            insert(m);
        } else if (stored != m) {
            stored.copyStateFrom(m);
        }
        m.setStatus(MsgStatusEnum.sending);
        final MsgAttachment attachment = m.getAttachment();
        if (attachment instanceof FileAttachment) {
            m.setAttachStatus(AttachStatusEnum.transferring);
        }
        save();
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (NimCore.this) {
                    if (attachment instanceof FileAttachment) {
                        long size = ((FileAttachment) attachment).getSize();
                        emit(EV_ATTACHMENT_PROGRESS, new AttachmentProgress(m.getUuid(), size, size));
                        m.setAttachStatus(AttachStatusEnum.transferred);
                    }
                    m.setStatus(MsgStatusEnum.success);
                    IMMessageImpl s = find(m.getUuid());
                    if (s != null && s != m) {
                        s.copyStateFrom(m);
                    }
                    save();
                    emit(EV_MSG_STATUS, m);
                    emitRecent(m.getSessionType(), m.getSessionId());
                }
            }
        });
    }

    /** Stores a message without sending it (a local tip, for example). */
    public synchronized void saveLocal(IMMessage message, boolean notify, long time) {
        IMMessageImpl m = own(message);
        if (m.getFromAccount() == null) {
            m.setFromAccount(account);
        }
        if (time > 0) {
            m.setTime(time);
        } else if (m.getTime() <= 0) {
            m.setTime(System.currentTimeMillis());
        }
        if (m.getStatus() == MsgStatusEnum.sending) {
            m.setStatus(MsgStatusEnum.success);
        }
        if (find(m.getUuid()) == null) {
            insert(m);
        }
        save();
        if (notify && !ignored(m)) {
            List<IMMessage> list = new ArrayList<>();
            list.add(m);
            emit(EV_RECEIVE_MESSAGE, list);
        }
        emitRecent(m.getSessionType(), m.getSessionId());
    }

    private boolean ignored(IMMessage m) {
        for (IMMessageFilter f : messageFilters) {
            if (f.shouldIgnore(m)) {
                return true;
            }
        }
        return false;
    }

    public void registerFilter(IMMessageFilter filter) {
        if (filter != null) {
            messageFilters.add(filter);
        }
    }

    public void registerAttachmentParser(MsgAttachmentParser parser) {
        this.attachmentParser = parser;
    }

    /** Turns a message's stored attachment JSON back into an object. */
    public MsgAttachment decodeAttachment(IMMessageImpl message) {
        String json = message.getAttachJson();
        if (json == null) {
            return null;
        }
        IMMessageImpl live;
        synchronized (this) {
            live = find(message.getUuid());
        }
        if (live != null && live != message && live.getLoadedAttachment() != null) {
            return live.getLoadedAttachment();
        }
        MsgTypeEnum type = message.getMsgType();
        if (type == null) {
            return null;
        }
        switch (type) {
            case image: {
                ImageAttachment a = new ImageAttachment();
                a.fromJson(json);
                return a;
            }
            case video: {
                VideoAttachment a = new VideoAttachment();
                a.fromJson(json);
                return a;
            }
            case audio: {
                AudioAttachment a = new AudioAttachment();
                a.fromJson(json);
                return a;
            }
            case file: {
                FileAttachment a = new FileAttachment();
                a.fromJson(json);
                return a;
            }
            case location:
                return new LocationAttachment(json);
            case avchat:
                return new AVChatAttachment(json);
            case notification:
                return new NotificationAttachment();
            case custom:
                return attachmentParser == null ? null : attachmentParser.parse(json);
            default:
                return null;
        }
    }

    public synchronized MsgAttachment attachmentOf(String uuid) {
        IMMessageImpl m = find(uuid);
        return m == null ? null : m.getAttachment();
    }

    public synchronized void updateStatus(IMMessage message) {
        IMMessageImpl m = find(message.getUuid());
        if (m != null && m != message) {
            m.copyStateFrom(message);
        }
        save();
    }

    public synchronized void deleteMessage(IMMessage message) {
        if (account == null || message == null) {
            return;
        }
        Set<String> set = state.deletedUuids.get(account);
        if (set == null) {
            set = new HashSet<>();
            state.deletedUuids.put(account, set);
        }
        set.add(message.getUuid());
        save();
        emitRecent(message.getSessionType(), message.getSessionId());
    }

    public synchronized void clearHistory(String sessionId, SessionTypeEnum type) {
        if (account == null) {
            return;
        }
        marksOf(state.clearedBefore, account).put(key(type, sessionId), System.currentTimeMillis());
        save();
    }

    /**
     * Any logged-in caller can revoke any message, with no check of who sent it or when, and the
     * message is removed for every account. Only a recent-contact update is emitted, whereas the
     * SDK tells revoke observers.
     */
    public synchronized boolean revoke(IMMessage message) {
        IMMessageImpl m = find(message.getUuid());
        if (m == null) {
            return false;
        }
        state.messages.remove(m);
        save();
        emitRecent(m.getSessionType(), m.getSessionId());
        return true;
    }

    /** The session key of the chat on screen; its messages count as read at once. */
    public synchronized void setChatting(String sessionId, SessionTypeEnum type) {
        if (sessionId == null || sessionId.isEmpty() || type == null || type == SessionTypeEnum.None) {
            chattingKey = null;
            return;
        }
        chattingKey = key(type, sessionId);
        markRead(sessionId, type, Long.MAX_VALUE);
    }

    public synchronized void markRead(String sessionId, SessionTypeEnum type, long upTo) {
        if (account == null) {
            return;
        }
        String k = key(type, sessionId);
        long last = 0;
        for (IMMessageImpl m : state.messages) {
            if (visible(m) && k.equals(key(m.getSessionType(), m.getSessionId()))) {
                last = Math.max(last, m.getTime());
            }
        }
        long value = Math.min(upTo, last);
        if (value > mark(state.readMarks, account, k)) {
            marksOf(state.readMarks, account).put(k, value);
            save();
            emitRecent(type, sessionId);
        }
    }

    private List<IMMessageImpl> sessionMessages(String sessionId, SessionTypeEnum type) {
        String k = key(type, sessionId);
        List<IMMessageImpl> list = new ArrayList<>();
        for (IMMessageImpl m : state.messages) {
            if (visible(m) && k.equals(key(m.getSessionType(), m.getSessionId()))) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Messages of the anchor's session older (QUERY_OLD) or newer (QUERY_NEW) than the anchor, at
     * most limit of them, the nearest first taken; ascending or descending by time.
     */
    public synchronized List<IMMessage> query(IMMessage anchor, MsgTypeEnum type, QueryDirectionEnum direction, int limit, boolean asc) {
        return query(anchor, type, direction, 0, limit, asc);
    }

    /** As above, stopping at toTime (0: no bound). */
    public synchronized List<IMMessage> query(IMMessage anchor, MsgTypeEnum type, QueryDirectionEnum direction, long toTime, int limit, boolean asc) {
        List<IMMessageImpl> all = sessionMessages(anchor.getSessionId(), anchor.getSessionType());
        long anchorTime = anchor.getTime() <= 0 && direction == QueryDirectionEnum.QUERY_OLD ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> picked = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_NEW) {
            for (IMMessageImpl m : all) {
                if (picked.size() >= limit || (toTime > 0 && m.getTime() > toTime)) {
                    break;
                }
                if (m.getTime() >= anchorTime && !m.isTheSame(anchor) && (type == null || m.getMsgType() == type)) {
                    picked.add(m);
                }
            }
        } else {
            for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                IMMessageImpl m = all.get(i);
                if (toTime > 0 && m.getTime() < toTime) {
                    break;
                }
                if (m.getTime() <= anchorTime && !m.isTheSame(anchor) && (type == null || m.getMsgType() == type)) {
                    picked.add(m);
                }
            }
        }
        Collections.sort(picked, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        if (!asc) {
            Collections.reverse(picked);
        }
        return picked;
    }

    /** Messages of every session holding the keyword, older than time, newest first. */
    public synchronized List<IMMessage> search(String keyword, List<String> fromAccounts, long time, int limit) {
        List<IMMessage> result = new ArrayList<>();
        long before = time <= 0 ? Long.MAX_VALUE : time;
        for (int i = state.messages.size() - 1; i >= 0 && result.size() < limit; i--) {
            IMMessageImpl m = state.messages.get(i);
            if (!visible(m) || m.getTime() >= before || m.getContent() == null) {
                continue;
            }
            if (fromAccounts != null && !fromAccounts.isEmpty() && !fromAccounts.contains(m.getFromAccount())) {
                continue;
            }
            if (keyword == null || m.getContent().contains(keyword)) {
                result.add(m);
            }
        }
        return result;
    }

    public synchronized List<IMMessage> queryByUuid(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        if (uuids == null) {
            return result;
        }
        for (IMMessageImpl m : state.messages) {
            if (uuids.contains(m.getUuid()) && visible(m)) {
                result.add(m);
            }
        }
        return result;
    }

    /** A local file has nothing to fetch: the attachment counts as downloaded if its file is there. */
    public synchronized boolean download(IMMessage message) {
        MsgAttachment a = message.getAttachment();
        boolean ok = a instanceof FileAttachment && ((FileAttachment) a).getPath() != null;
        message.setAttachStatus(ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        updateStatus(message);
        emit(EV_MSG_STATUS, message);
        return ok;
    }

    // ------------------------------------------------------------------ recent contacts

    private RecentContactImpl recentOf(String k, List<IMMessageImpl> msgs) {
        IMMessageImpl last = msgs.get(msgs.size() - 1);
        if (last.getTime() <= mark(state.deletedRecents, account, k)) {
            return null;
        }
        long read = mark(state.readMarks, account, k);
        int unread = 0;
        for (IMMessageImpl m : msgs) {
            boolean counts = m.getConfig() == null || m.getConfig().enableUnreadCount;
            if (counts && m.getTime() > read && m.getDirect() == MsgDirectionEnum.In && m.getMsgType() != MsgTypeEnum.tip) {
                unread++;
            }
        }
        Long tag = marksOf(state.recentTags, account).get(k);
        HashMap<String, Object> ext = marksOf(state.recentExtensions, account).get(k);
        return new RecentContactImpl(last.getSessionId(), last.getSessionType(), last, unread,
                tag == null ? 0 : tag, ext == null ? null : new HashMap<>(ext));
    }

    public synchronized List<RecentContact> recentContacts() {
        List<RecentContact> result = new ArrayList<>();
        if (account == null) {
            return result;
        }
        Map<String, List<IMMessageImpl>> bySession = new LinkedHashMap<>();
        for (IMMessageImpl m : state.messages) {
            if (!visible(m)) {
                continue;
            }
            String k = key(m.getSessionType(), m.getSessionId());
            List<IMMessageImpl> l = bySession.get(k);
            if (l == null) {
                l = new ArrayList<>();
                bySession.put(k, l);
            }
            l.add(m);
        }
        for (Map.Entry<String, List<IMMessageImpl>> e : bySession.entrySet()) {
            RecentContactImpl r = recentOf(e.getKey(), e.getValue());
            if (r != null) {
                result.add(r);
            }
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    private synchronized RecentContact recentContact(SessionTypeEnum type, String sessionId) {
        if (account == null) {
            return null;
        }
        List<IMMessageImpl> msgs = sessionMessages(sessionId, type);
        return msgs.isEmpty() ? null : recentOf(key(type, sessionId), msgs);
    }

    private void emitRecent(SessionTypeEnum type, String sessionId) {
        RecentContact r = recentContact(type, sessionId);
        if (r != null) {
            List<RecentContact> list = new ArrayList<>();
            list.add(r);
            emit(EV_RECENT_CONTACT, list);
        }
    }

    public synchronized void deleteRecent(String sessionId, SessionTypeEnum type) {
        if (account == null) {
            return;
        }
        RecentContact r = recentContact(type, sessionId);
        marksOf(state.deletedRecents, account).put(key(type, sessionId),
                r == null ? System.currentTimeMillis() : Math.max(r.getTime(), System.currentTimeMillis()));
        save();
        if (r != null) {
            emit(EV_RECENT_CONTACT_DELETED, r);
        }
    }

    public synchronized void saveRecentMeta(String sessionId, SessionTypeEnum type, long tag, Map<String, Object> extension) {
        if (account == null || sessionId == null) {
            return;
        }
        String k = key(type, sessionId);
        marksOf(state.recentTags, account).put(k, tag);
        marksOf(state.recentExtensions, account).put(k, extension == null ? null : new HashMap<>(extension));
        save();
    }

    public synchronized int totalUnread() {
        int n = 0;
        for (RecentContact r : recentContacts()) {
            n += r.getUnreadCount();
        }
        return n;
    }

    // ------------------------------------------------------------------ custom notifications

    /**
     * A notification reaches the accounts it is for: at once if logged in here, or at their next
     * login when it is not only for online users.
     */
    public synchronized void sendNotification(CustomNotification n) {
        n.setFromAccount(account);
        if (n.getTime() <= 0) {
            n.setTime(System.currentTimeMillis());
        }
        List<String> to = new ArrayList<>();
        if (n.getSessionType() == SessionTypeEnum.Team) {
            TeamRecord t = state.teams.get(n.getSessionId());
            if (t != null) {
                to.addAll(t.members.keySet());
            }
        } else {
            to.add(n.getSessionId());
        }
        for (String acc : to) {
            if (acc == null || acc.equals(account)) {
                continue;
            }
            if (!n.isSendToOnlineUserOnly()) {
                List<CustomNotification> l = state.pendingNotifications.get(acc);
                if (l == null) {
                    l = new ArrayList<>();
                    state.pendingNotifications.put(acc, l);
                }
                l.add(n);
            }
        }
        save();
    }

    // ------------------------------------------------------------------ teams

    /**
     * The team with this id. A team the company server made is known from its first use: it is
     * made then, with the account logged in as its creator; an account that uses a team it has not
     * left joins it.
     */
    private TeamRecord teamFor(String teamId, boolean join) {
        // team, members, muteTeam, updateTeam, addMembers and sending to a team all call this with
        // join set. Merely querying a team or its members therefore makes the caller a member,
        // where the SDK's queries change no membership.
        if (teamId == null) {
            return null;
        }
        TeamRecord t = state.teams.get(teamId);
        if (t == null) {
            if (!join || account == null) {
                return null;
            }
            t = new TeamRecord();
            t.id = teamId;
            t.name = teamId;
            t.creator = account;
            t.createTime = System.currentTimeMillis();
            state.teams.put(teamId, t);
        }
        if (join && account != null && !t.members.containsKey(account) && !t.left.contains(account)) {
            TeamMemberType type = account.equals(t.creator) ? TeamMemberType.Owner : TeamMemberType.Normal;
            t.members.put(account, new TeamMemberImpl(teamId, account, type, System.currentTimeMillis()));
            save();
        }
        return t;
    }

    /**
     * Makes a team, or sets its name and members, as the company server asks the IM service to
     * when it makes a discussion group or a form's chat group (the company-server stand-in calls
     * this, as it does registerUser). Members not in the list are removed (they are not taken in
     * again by using the team); the owner is a member.
     */
    public synchronized void createTeam(String teamId, String name, String owner, List<String> accounts) {
        TeamRecord t = state.teams.get(teamId);
        if (t == null) {
            t = new TeamRecord();
            t.id = teamId;
            t.creator = owner;
            t.createTime = System.currentTimeMillis();
            state.teams.put(teamId, t);
        }
        t.name = name;
        List<String> all = new ArrayList<>();
        all.add(owner);
        if (accounts != null) {
            for (String acc : accounts) {
                if (acc != null && !all.contains(acc)) {
                    all.add(acc);
                }
            }
        }
        for (String acc : new ArrayList<>(t.members.keySet())) {
            if (!all.contains(acc)) {
                t.members.remove(acc);
                t.left.add(acc);
                t.leftAt.put(acc, System.currentTimeMillis());
            }
        }
        for (String acc : all) {
            if (!t.members.containsKey(acc)) {
                TeamMemberType type = acc.equals(t.creator) ? TeamMemberType.Owner : TeamMemberType.Normal;
                t.members.put(acc, new TeamMemberImpl(teamId, acc, type, System.currentTimeMillis()));
            }
            t.left.remove(acc);
        }
        save();
        emitTeam(t);
    }

    public synchronized Team team(String teamId) {
        TeamRecord t = teamFor(teamId, true);
        return t == null ? null : new TeamImpl(t, account);
    }

    public synchronized List<Team> myTeams() {
        List<Team> list = new ArrayList<>();
        for (TeamRecord t : state.teams.values()) {
            if (account != null && t.members.containsKey(account)) {
                list.add(new TeamImpl(t, account));
            }
        }
        return list;
    }

    public synchronized List<TeamMember> members(String teamId) {
        TeamRecord t = teamFor(teamId, true);
        return t == null ? new ArrayList<TeamMember>() : new ArrayList<TeamMember>(t.members.values());
    }

    public synchronized TeamMember member(String teamId, String acc) {
        TeamRecord t = state.teams.get(teamId);
        return t == null ? null : t.members.get(acc);
    }

    private void emitTeam(TeamRecord t) {
        if (account == null) {
            return; // nobody is logged in on this device to hear of it
        }
        List<Team> teams = new ArrayList<>();
        teams.add(new TeamImpl(t, account));
        emit(EV_TEAM_UPDATE, teams);
    }

    /**
     * No role is checked: whoever is logged in can add anyone, and the accounts become members at
     * once. With the SDK, adding members depends on the caller's team role.
     */
    public synchronized boolean addMembers(String teamId, List<String> accounts) {
        TeamRecord t = teamFor(teamId, true);
        if (t == null || accounts == null) {
            return false;
        }
        List<TeamMember> added = new ArrayList<>();
        for (String acc : accounts) {
            if (acc != null && !t.members.containsKey(acc)) {
                t.left.remove(acc);
                TeamMemberImpl m = new TeamMemberImpl(teamId, acc, TeamMemberType.Normal, System.currentTimeMillis());
                t.members.put(acc, m);
                added.add(m);
            }
        }
        save();
        if (!added.isEmpty()) {
            emit(EV_MEMBER_UPDATE, added);
            emitTeam(t);
        }
        return true;
    }

    public synchronized boolean removeMember(String teamId, String acc) {
        TeamRecord t = state.teams.get(teamId);
        if (t == null || acc == null) {
            return false;
        }
        TeamMemberImpl m = t.members.remove(acc);
        t.left.add(acc);
        t.leftAt.put(acc, System.currentTimeMillis());
        save();
        if (m != null) {
            m.setInTeam(false);
            List<TeamMember> removed = new ArrayList<>();
            removed.add(m);
            emit(EV_MEMBER_REMOVE, removed);
            if (acc.equals(account)) {
                emit(EV_TEAM_REMOVE, new TeamImpl(t, account));
            } else {
                emitTeam(t);
            }
        }
        return true;
    }

    /**
     * Dismissing needs no owner here; with the SDK, only the team's owner may dismiss it.
     */
    public synchronized boolean dismissTeam(String teamId) {
        TeamRecord t = state.teams.remove(teamId);
        if (t == null) {
            return false;
        }
        t.members.clear();
        save();
        emit(EV_TEAM_REMOVE, new TeamImpl(t, account));
        return true;
    }

    public synchronized boolean muteTeam(String teamId, TeamMessageNotifyTypeEnum type) {
        TeamRecord t = teamFor(teamId, true);
        if (t == null || account == null) {
            return false;
        }
        t.notifyTypes.put(account, type);
        save();
        emitTeam(t);
        return true;
    }

    /**
     * Any caller may change any of these fields, whereas the SDK checks the caller's team role for
     * such updates.
     */
    public synchronized boolean updateTeam(String teamId, TeamFieldEnum field, Object value) {
        TeamRecord t = teamFor(teamId, true);
        if (t == null || field == null) {
            return false;
        }
        String v = value == null ? null : String.valueOf(value);
        switch (field) {
            case Name:
                t.name = v;
                break;
            case ICON:
                t.icon = v;
                break;
            case Introduce:
                t.introduce = v;
                break;
            case Announcement:
                t.announcement = v;
                break;
            case Extension:
                t.extension = v;
                break;
            case Ext_Server:
                t.extServer = v;
                break;
            default:
                break;
        }
        save();
        emitTeam(t);
        return true;
    }

    // ------------------------------------------------------------------ saving

    private File stateFile() {
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "nim_standin"), "state.ser");
    }

    private void load() {
        if (loaded) {
            return;
        }
        File f = stateFile();
        if (f == null) {
            return;
        }
        loaded = true;
        if (!f.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            state = (State) in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "could not read the saved IM state, starting empty", e);
            state = new State();
        }
    }

    private void save() {
        File f = stateFile();
        if (f == null) {
            return;
        }
        File dir = f.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(state);
        } catch (Exception e) {
            Log.w(TAG, "could not save the IM state", e);
        }
    }
}
