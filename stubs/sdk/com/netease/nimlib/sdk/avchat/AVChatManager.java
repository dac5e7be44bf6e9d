package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.HashSet;
import java.util.Set;

/*
 * Stand-in for the NetEase IM SDK's AVChatManager: audio and video calls. No media flows here:
 * rooms and calls are only kept as open or closed, so the call screens can open and end.
 */
public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Set<String> rooms = new HashSet<>();
    private long nextChatId = 1;
    private AVChatData current;

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private static <T> void succeed(final AVChatCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        NimCore.get().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void fail(final AVChatCallback<?> callback, final int code) {
        if (callback == null) {
            return;
        }
        NimCore.get().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code);
            }
        });
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        NimCore.get().observe(NimCore.EV_INCOMING_CALL, observer, register);
    }

    /** Makes a multi-party room; a name already in use fails with 417, as in the SDK. */
    public synchronized void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (roomName == null || rooms.contains(roomName)) {
            fail(callback, 417);
            return;
        }
        rooms.add(roomName);
        succeed(callback, new AVChatChannelInfo(roomName, System.currentTimeMillis()));
    }

    public synchronized void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (roomName == null) {
            fail(callback, ResponseCode.RES_ENONEXIST);
            return;
        }
        rooms.add(roomName);
        current = new AVChatData(nextChatId++, NimCore.get().getAccount(), type, roomName, System.currentTimeMillis());
        succeed(callback, current);
    }

    public synchronized void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        current = null;
        succeed(callback, null);
    }

    /** Calls an account; the call stays ringing until this side hangs up. */
    public synchronized void call2(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (account == null) {
            fail(callback, ResponseCode.RES_ENONEXIST);
            return;
        }
        current = new AVChatData(nextChatId++, account, type, null, System.currentTimeMillis());
        succeed(callback, current);
    }

    public synchronized void accept2(long chatId, AVChatCallback<Void> callback) {
        succeed(callback, null);
    }

    public synchronized void hangUp2(long chatId, AVChatCallback<Void> callback) {
        current = null;
        succeed(callback, null);
    }

    /** The call in progress, or null. */
    public synchronized AVChatData getCurrentChat() {
        return current;
    }
}
