/*
 * Relays friend and black-list change notices from the IM service to registered listeners, and
 * reads the current friend accounts from it. One shared instance holds a copy-on-write listener
 * list. registerFriendCacheListener adds or removes entries and switches both service observers on
 * or off only when that list moves between empty and non-empty. The observers walk the list and,
 * for each listener, call the update or add callback before the delete or remove one, skipping any
 * callback whose account list is empty.
 */
package com.sylarel.enplus.ui.chat.im.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM friend and black lists, with listeners told of their changes. Watches the IM service while
 * anyone listens.
 */
public class FriendRepository {

    /**
     * Told the accounts that were added to or removed from the friend or black list.
     */
    public interface FriendCacheListener {
        void onUpdateFriends(List<String> accounts);

        void onDeleteFriends(List<String> accounts);

        void onAddBlackList(List<String> accounts);

        void onRemoveBlackList(List<String> accounts);
    }

    /**
     * Copy-on-write lets the observers iterate while the synchronized register method adds or
     * removes listeners.
     */
    private final List<FriendCacheListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The holder idiom builds the instance the first time getInstance loads Holder.
     */
    private static class Holder {
        static final FriendRepository INSTANCE = new FriendRepository();
    }

    public static FriendRepository getInstance() {
        return Holder.INSTANCE;
    }

    private FriendRepository() {
    }

    private final Observer<FriendChangedNotify> friendObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify notify) {
            // The list is built once per notice and the same list object goes to every listener.
            // For example, two added friends give one two-account list, even with three listeners.
            List<String> updated = new ArrayList<>();
            for (Friend friend : notify.getAddedOrUpdatedFriends()) {
                updated.add(friend.getAccount());
            }
            for (FriendCacheListener l : listeners) {
                if (!updated.isEmpty()) {
                    l.onUpdateFriends(updated);
                }
                if (!notify.getDeletedFriends().isEmpty()) {
                    l.onDeleteFriends(notify.getDeletedFriends());
                }
            }
        }
    };

    private final Observer<BlackListChangedNotify> blackListObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify notify) {
            for (FriendCacheListener l : listeners) {
                if (!notify.getAddedAccounts().isEmpty()) {
                    l.onAddBlackList(notify.getAddedAccounts());
                }
                if (!notify.getRemovedAccounts().isEmpty()) {
                    l.onRemoveBlackList(notify.getRemovedAccounts());
                }
            }
        }
    };

    public List<String> getMyFriendAccounts() {
        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        // A null from the service becomes a new empty list, so getMyFriendsCount gives 0.
        return accounts == null ? new ArrayList<String>() : accounts;
    }

    public int getMyFriendsCount() {
        return getMyFriendAccounts().size();
    }

    /**
     * Adds (register true) or removes the listener; the IM service is watched while the list is
     * not empty.
     */
    public synchronized void registerFriendCacheListener(FriendCacheListener listener, boolean register) {
        // Emptiness is read before the change. The first listener flips it from true to false and
        // turns both observers on. Removing the last listener turns them off. Adding a duplicate
        // or removing an absent listener changes nothing, so the observers are not registered
        // again.
        boolean wasEmpty = listeners.isEmpty();
        if (register) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
        if (wasEmpty != listeners.isEmpty()) {
            boolean watch = !listeners.isEmpty();
            NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendObserver, watch);
            NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListObserver, watch);
        }
    }
}
