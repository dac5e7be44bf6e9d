/*
 * Keeps the chat recent-contact list in step with the IM SDK: a delayed query fills it at first,
 * and observer callbacks then merge, delete or restyle entries as events come in. Each full update
 * re-sorts the list, pinned contacts first and then newest first, and can recompute the total
 * unread count and post it on the RxBus. The observers are registered in the constructor and
 * released in releaseSubscription, so these two calls must be paired. Swiping an entry with a
 * matching action removes both the contact and its chat history.
 */
package com.sylarel.enplus.ui.main.home;

import android.os.Handler;
import android.text.TextUtils;

import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.UnreadCountEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.im.cache.TeamMemberCache;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.core.constant.ChatObserverEvent;
import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;
import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.listener.ImEventListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最近聊天记录列表
 */
public class RecentContactList extends LimitedListMenuBase<RecentContact> implements ImOperationListener, ImEventListener {
    /**
     * Bit within RecentContact.getTag() that marks a pinned contact.
     */
    public static final long TAG_TOP = 1;
    /**
     * Re-entrancy guard for updateList, so a nested call during a refresh is dropped.
     */
    private boolean refreshing;
    /**
     * True once the SDK has answered the recent-contact query; a delayed query that has not yet
     * run is skipped when this is already set.
     */
    private boolean dataLoaded = false;
    private ImManager recentManager;
    private static final Handler uiHandler = new Handler();

    public RecentContactList() {
        reloadAll();

        recentManager = new ImManager(this, this);
        configureManager(true);
        showRightIcon();
    }

    @Override
    public void load() {
        // Reset so that a reload always queries again, even after an earlier success.
        dataLoaded = false;
        scheduleRefresh(true);
    }

    /**
     * Posts the query, after 850 ms when shouldDelay is set, otherwise at once; the flag is
     * checked again inside the runnable because the answer may have arrived during the delay.
     */
    private void scheduleRefresh(boolean shouldDelay) {
        if (dataLoaded) return;
        uiHandler.postDelayed(new Runnable() {
            public void run() {
                if (dataLoaded) return;
                recentManager.getNimService().queryRecentContacts2();
            }
        }, shouldDelay ? 850 : 0);
    }

    /**
     * Turns all the observers on or off together; true and false calls must pair up, or callbacks
     * outlive this list.
     */
    private void configureManager(boolean enable) {
        recentManager.getUiNotifier().observeRecentContact(enable);
        recentManager.getUiNotifier().observeRecentContactDeleted(enable);

        recentManager.getUiNotifier().observeMessageStatus(enable);
        recentManager.getUiNotifier().observeRevokeMessage(enable);

        recentManager.getUiNotifier().observeUserInfo(enable);

        recentManager.getUiNotifier().observeFriends(enable);
        recentManager.getUiNotifier().observeBlackList(enable);
        recentManager.getUiNotifier().observeTeam(enable);
    }

    @Override
    public void observerCallback(final ChatObserverEvent event, final Object arg) {
        if (arg == null) {
            return;
        }

        switch (event) {
            case RECENT_CONTACT:
                List<RecentContact> messages = (List<RecentContact>) arg;

                int index;

                // For each incoming contact, any existing entry with the same contact id and
                // session type is replaced; when none matches, index ends at items.size(), nothing
                // is removed and the contact is simply appended.
                for (RecentContact contact : messages) {
                    index = 0;

                    while (index < items.size()) {
                        if (contact.getContactId().equals(items.get(index).getContactId())
                                && contact.getSessionType() == (items.get(index).getSessionType())) {
                            break;
                        }

                        index++;
                    }

                    if (index >= 0 && index < items.size()) {
                        items.remove(index);
                    }

                    items.add(contact);
                }

                // The merged list is then re-sorted and the unread total is recomputed.
                updateList(true);
                break;
            case RECENT_CONTACT_DELETE:
                RecentContact contact = (RecentContact) arg;
                if (contact != null) {
                    // Only the first match is removed, and the method returns at once, so the loop
                    // never keeps iterating over the list it just changed.
                    for (RecentContact r : items) {
                        if (TextUtils.equals(r.getContactId(), contact.getContactId())
                                && r.getSessionType() == contact.getSessionType()) {
                            items.remove(r);
                            updateList(true);
                            return;
                        }
                    }
                }
                break;
            case MESSAGE_STATUS:
                IMMessage message = (IMMessage) arg;
                // Finds the contact whose latest message has this uuid; -1 when no contact shows
                // that message.
                index = indexOfMessage(message.getUuid());

                if (index >= 0 && index < items.size()) {
                    RecentContact item = items.get(index);
                    item.setMsgStatus(message.getStatus());

                    refreshView();
                }
                break;
            case REVOKE_MESSAGE:
                onRevokeMessage((IMMessage) arg);
                break;
            case USERINFO_CHANGED:
            case UPDATE_FREENDS:
            case DELETE_FREEND:
            case ADD_BLACK_LIST:
            case REMOVE_BLACK_LIST:
                // Re-sorting and refreshing are enough here; the unread total is unchanged.
                updateList(false);
                break;
            case CACHE_UPDATE_TEAMS:
                refreshView();
                break;
            case CACHE_REMOVE_TEAM:
                break;
            case CACHE_UPDATE_MEMBER:
                refreshView();
                break;
            case CACHE_REMOVE_MEMBER:
                break;
            default:
                break;
        }
    }

    /**
     * Query result held only between onImOperation and loadPendingContacts.
     */
    private List<RecentContact> pendingContacts;

    @Override
    public void onImOperation(ImResultCode code, ImOperationType opType, Object arg) {
        // Failed operations are ignored, so dataLoaded stays false and a later load() tries again.
        if (code != ImResultCode.SUCCESS) {
            return;
        }

        switch (opType) {
            case QUERY_RECENT_CONTACT:
                pendingContacts = (List<RecentContact>) arg;
                dataLoaded = true;
                loadPendingContacts();
                break;
        }
    }

    /**
     * An empty result clears the list and only refreshes the view, so no unread total is posted
     * for it.
     */
    private void loadPendingContacts() {
        items.clear();
        if (pendingContacts == null || pendingContacts.size() == 0) {
            refreshView();
            return;
        }
        items.addAll(pendingContacts);
        pendingContacts = null;
        updateList(true);
    }

    /**
     * Sorting always happens; the flag only decides whether the unread sum is recomputed, stored
     * with setTotalNum and posted as a MSG-type event.
     */
    private void updateList(boolean shouldSortContacts) {
        if (refreshing) {
            return;
        }

        refreshing = true;

        sortContacts(items);

        if (shouldSortContacts) {
            int unreadCount = 0;
            for (RecentContact rc : items) {
                unreadCount += rc.getUnreadCount();
            }
            setTotalNum(unreadCount);
            RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.MSG, unreadCount));
        }

        refreshView();
        refreshing = false;
    }

    /**
     * Writes a local tip in the same session in place of the revoked message; team sessions name
     * the sender through the team member cache, P2P sessions use one of two fixed words depending
     * on whether the sender is the logged-in user, and other session types get no prefix.
     */
    private void onRevokeMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        String text = "";
        if (message.getSessionType() == SessionTypeEnum.Team) {
            text = TeamMemberCache.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount());
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            text = message.getFromAccount().equals(UserSession.getUserInfoOrDefault().getUserId()) ? "你" : "对方";
        }
        tip.setContent(text + "撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);

        CustomMessageConfig config = new CustomMessageConfig();
        // Unread counting is turned off for the tip, so it does not raise the unread total.
        config.enableUnreadCount = false;
        tip.setConfig(config);

        // The tip is stamped with the revoked message's time.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, message.getTime());
    }

    private int indexOfMessage(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getRecentMessageId(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    private void sortContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, contactComparator);
    }

    // 置顶的排在前面，其余按时间倒序
    private static Comparator<RecentContact> contactComparator = new Comparator<RecentContact>() {
        public int compare(RecentContact r1, RecentContact r2) {
            long t1 = r1.getTag() & TAG_TOP;
            long t2 = r2.getTag() & TAG_TOP;
            if (t1 != t2) {
                return t2 > 0 ? 1 : -1;
            } else {
                long time = r1.getTime() - r2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    /**
     * Only action code 10001 is handled: the contact and its history are deleted through the SDK
     * and the entry is dropped locally.
     */
    public void onSlideAction(SlideAction action, RecentContact contact) {
        if (action.getAction() == 10001) {
            recentManager.getNimService().deleteRecentContact2(contact);
            recentManager.getNimService().clearChattingHistory2(contact.getContactId(), contact.getSessionType());
            items.remove(contact);

            showLoading();
        }
    }

    @Override
    protected int getItemType(RecentContact item) {
        // Team sessions use one item type; every other session type, and a null item, use the
        // other.
        if (item != null && item.getSessionType() == SessionTypeEnum.Team) {
            return 33;
        } else {
            return 7;
        }
    }

    @Override
    public int getHeadType() {
        return 34;
    }

    @Override
    public void releaseSubscription() {
        super.releaseSubscription();
        configureManager(false);
    }

    @Override
    protected Type getListType() {
        // Names the concrete RecentContactImpl class, so a cached list is deserialized into
        // instances of that class.
        return new TypeToken<List<com.netease.nimlib.session.RecentContactImpl>>(){}.getType();
    }
}
