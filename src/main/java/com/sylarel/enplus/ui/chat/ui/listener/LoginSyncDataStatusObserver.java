package com.sylarel.enplus.ui.chat.ui.listener;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the data sync that comes after an IM login, and runs what waits for it once it is done.
 */
public class LoginSyncDataStatusObserver {

    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;
    private final List<Observer<Void>> waiting = new ArrayList<>();

    private static class Holder {
        static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();
    }

    public static LoginSyncDataStatusObserver getInstance() {
        return Holder.INSTANCE;
    }

    private LoginSyncDataStatusObserver() {
    }

    private final Observer<LoginSyncStatus> statusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            syncStatus = status;
            if (status == LoginSyncStatus.SYNC_COMPLETED) {
                List<Observer<Void>> done;
                synchronized (waiting) {
                    done = new ArrayList<>(waiting);
                    waiting.clear();
                }
                for (Observer<Void> o : done) {
                    o.onEvent(null);
                }
            }
        }
    };

    public void registerLoginSyncDataStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(statusObserver, register);
    }

    /** True when no sync is running (none began, or the last one completed). */
    public boolean isSyncCompleted() {
        return syncStatus == LoginSyncStatus.NO_BEGIN || syncStatus == LoginSyncStatus.SYNC_COMPLETED;
    }

    /**
     * Runs observer when the sync has completed: at once if no sync is running (then returns true),
     * else when it completes (returns false).
     */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        if (isSyncCompleted()) {
            observer.onEvent(null);
            return true;
        }
        synchronized (waiting) {
            waiting.add(observer);
        }
        return false;
    }
}
