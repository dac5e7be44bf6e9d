/*
 * Shows the user's recent IM conversations in a swipeable list and keeps the list in step with
 * chat events. initView builds the adapter over mData, schedules a one-time recent-contact query
 * through ImManager and registers the observers. The query result comes back through
 * onImOperation, fills mData, and is sorted (sticky first, then newest) before the adapter is
 * notified. observerCallback then merges updated contacts, drops deleted ones, patches message
 * status and writes revoke tips. A session id recorded from a LeaveGroupEvent is removed in
 * onResume, and onDestroy releases the observers and the subscription.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.LeaveGroupEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.core.constant.ChatObserverEvent;
import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;
import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.listener.ImEventListener;
import com.sylarel.enplus.ui.chat.ui.tools.ListViewUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.holder.MessageSummaryHolder;
import com.sylarel.enplus.ui.main.holder.PlainMessageSummaryHolder;
import com.sylarel.enplus.ui.main.holder.RecentContactViewHolder;
import com.sylarel.enplus.ui.main.pub.IntBoolListener;
import com.sylarel.enplus.ui.main.pub.RecentContactListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 最近联系人列表界面
 */

public class RecentContactsActivity extends BaseActivity implements View.OnClickListener, ImOperationListener, ImEventListener, SweepMoveDelegate {

    /**
     * Created in initView; requestMessages and registerObservers both dereference it, so it must
     * be built before they are called.
     */
    private ImManager imManager;

    @BindView(R.id.lvMessages)
    ListView lvMessages;

    // 数据
    private List<RecentContact> mData;
    /**
     * Holds the query result only briefly: onRecentContactsLoaded copies it into mData and then
     * sets it back to null.
     */
    private List<RecentContact> loadedRecents;
    /**
     * Becomes true only after a successful recent-contact query. It blocks further requests, and
     * notifyDataSetChanged uses it so an empty list counts as "no messages" only once loading has
     * finished.
     */
    private boolean msgLoaded = false;
    private BaseSweepAdapter adapter;
    private RecentContactListener callback;
    private IntBoolListener listener;

    // 置顶功能可直接使用，也可作为思路，供开发者充分利用RecentContact的tag字段
    public static final long RECENT_TAG_STICKY = 1; // 联系人置顶tag
    /**
     * Set by the RxBus subscriber and consumed in onResume. It is cleared only when a matching
     * list entry is found, so an unmatched id is tried again on the next resume.
     */
    private String leaveGroupId = null;

    /**
     * Kept so onDestroy can unsubscribe from the RxBus stream.
     */
    private Subscription leaveGroupSubscription;

    private static final String TAG = "RecentContactsActivity";

    public static void start(Context context) {
        Intent intent = new Intent(context, RecentContactsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_recent_contacts);

    }

    @Override
    public void initView() {

        titlebar.setMainTitle("企业沟通");
        titlebar.setAction1("a00_01_yc_tj", this);

        // Passes this activity, which implements both ImOperationListener and ImEventListener,
        // whose callbacks are onImOperation and observerCallback.
        imManager = new ImManager(this);

        initMessageList();
        // true schedules the first query after 250 ms instead of immediately.
        requestMessages(true);
        registerObservers(true);

        // The subscriber only records the session id; the actual removal is deferred to onResume.
        leaveGroupSubscription = RxBus.getInstance().toObservable(LeaveGroupEvent.class).subscribe(new Action1<LeaveGroupEvent>() {
            @Override
            public void call(LeaveGroupEvent event) {
                leaveGroupId = event.getSessionId();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns at once when no left group is pending.
        if(TextUtils.isEmpty(leaveGroupId)){
            return ;
        }
        // Waits 200 ms, then scans mData. Matching is by contact id only, not session type.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RecentContact recentContact = null;
                for (RecentContact r : mData) {
                    if (r.getContactId().equals(leaveGroupId)) {
                        recentContact = r;
                        break;
                    }
                }
                if (recentContact != null) {

                    // Clears the session's local chat history before dropping the row from the
                    // list.
                    NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                    mData.remove(recentContact);
                    // A row with unread messages changes the total, so refreshMessages(true)
                    // re-sorts and republishes the unread count. Otherwise a plain redraw is
                    // enough.
                    if(recentContact.getUnreadCount()>0){
                        refreshMessages(true);
                    }else{
                        notifyDataSetChanged();
                    }
                    leaveGroupId = null;
                }
            }
        }, 200);
    }

    private void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        // Before loading finishes, an empty list is still reported as having content, so
        // listener.onToggle(4, …) does not signal emptiness prematurely.
        boolean noMessage = mData.isEmpty() && msgLoaded;
        if(listener != null){
            listener.onToggle(4, !noMessage);
        }
    }

    private void initMessageList() {

        mData = new ArrayList<RecentContact>();
        adapter = new BaseSweepAdapter<RecentContact>(this, mData, new ListAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        lvMessages.setAdapter(adapter);

        lvMessages.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Tells the adapter whether the list is currently flinging.
                adapter.onMutable(scrollState == SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void addTag(RecentContact recent, long tag) {
        // OR sets the given bits, e.g. tag 0 with 1 gives 1.
        recent.setTag(recent.getTag() | tag);
    }

    private void removeTag(RecentContact recent, long tag) {
        // AND with the complement clears only the given bits, e.g. 3 & ~1 gives 2.
        recent.setTag(recent.getTag() & ~tag);
    }

    private boolean isTagSet(RecentContact recent, long tag) {
        // True only when every bit of tag is set. For example, (3 & 1) == 1 is true, but (2 & 1)
        // == 1 is false.
        return (recent.getTag() & tag) == tag;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the title action button is handled. It opens the contact picker and passes the
        // current user's id to setFilterSelect.
        if(v.getId() == R.id.base_title_action_layout1){
            ContactsActivity.start(this, new SelectPersonOptions.Builder()
                    .setTitle("选择联系人")
                    .isDisplayMobile(true)
                    .setIsJustContacts(true)
                    .isShowPost(true)
                    .isShowExitContacts(true)
                    .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                    .isShowNum(true)
                    .build());
        }
    }

    // 查询最近联系人列表数据
    private void requestMessages(boolean delay) {
        // Checked here and again inside the runnable, because the query may complete during the
        // delay.
        if (msgLoaded) {
            return;
        }

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (msgLoaded) {
                    return;
                }
                // The result arrives asynchronously in onImOperation as QUERY_RECENT_CONTACT.
                imManager.getNimService().queryRecentContacts2();
            }
        }, delay ? 250 : 0);
    }

    private void onRecentContactsLoaded() {
        // Replaces the list contents wholesale with the loaded contacts.
        mData.clear();
        if (loadedRecents != null) {
            Log.e(TAG, "onRecentContactsLoaded:   "+loadedRecents.size() );
            mData.addAll(loadedRecents);
            loadedRecents = null;
        }
        if(dataErrorView != null && (mData == null|| mData.size() <= 0)){
            dataErrorView.setNodata();
        }
        // Sorts, redraws and publishes the unread total, then callback.onClear runs.
        refreshMessages(true);
        if (callback != null) {
            callback.onClear();
        }
    }


    private void refreshMessages(boolean unreadChanged) {

        // Sorting must come before the notify so the adapter renders the new order.
        sortRecentContacts(mData);
        notifyDataSetChanged();

        if (unreadChanged) {

            // 直接从MsgService获取未读总数
            int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();

            if (callback != null) {
                callback.onUnreadChanged(unreadNum);
            }
        }
    }

    /**
     * **************************************** 排序 ***********************************************
     */

    private static Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        // Sticky contacts come first, then newer time. For example, tags 1 and 0 give sticky = 1,
        // so the method returns -1 and o1 goes first. Times 200 and 100 give 100, so it returns -1
        // and newer goes first. Returning only the sign avoids narrowing a long difference to int.
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // 先比较置顶tag
            long sticky = (o1.getTag() & RECENT_TAG_STICKY) - (o2.getTag() & RECENT_TAG_STICKY);
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    private void sortRecentContacts(List<RecentContact> list) {
        // An empty list skips sorting.
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * ********************** 收消息，处理状态变化 ************************
     */

    private void registerObservers(boolean register) {
        // The same flag both registers and unregisters; onDestroy passes false.
        imManager.getUiNotifier().observeRecentContact(register);
        imManager.getUiNotifier().observeRecentContactDeleted(register);
        imManager.getUiNotifier().observeMessageStatus(register);
        imManager.getUiNotifier().observeRevokeMessage(register);
        imManager.getUiNotifier().observeTeam(register);
        imManager.getUiNotifier().observeUserInfo(register);
        imManager.getUiNotifier().observeFriendChanged(register);
        imManager.getUiNotifier().observeBlackList(register);
    }

    @Override
    public void observerCallback(ChatObserverEvent eventType, Object event) {

        // Null events are ignored for every event type.
        if (event == null) {
            return;
        }

        IMMessage message;
        int index;

        switch (eventType) {
            case RECENT_CONTACT:
                // Upsert by contact id plus session type: any existing entry is removed and the
                // new one appended. The final order comes from the sort in refreshMessages.
                List<RecentContact> messages = (List<RecentContact>) event;
                for (RecentContact msg : messages) {
                    int index2 = -1;
                    for (int i = 0; i < mData.size(); i++) {
                        if (msg.getContactId().equals(mData.get(i).getContactId())
                                && msg.getSessionType() == (mData.get(i).getSessionType())) {
                            index2 = i;
                            break;
                        }
                    }

                    if (index2 >= 0) {
                        mData.remove(index2);
                    }

                    mData.add(msg);

                }
                // Swaps between the list and the no-data view depending on whether any entries
                // remain.
                if(dataErrorView != null && mData != null && mData.size()>0){
                    if(dataErrorView != null && lvMessages != null){
                        dataErrorView.hide();
                        lvMessages.setVisibility(View.VISIBLE);
                    }
                }else if(dataErrorView != null && lvMessages != null){
                    lvMessages.setVisibility(View.GONE);
                    dataErrorView.setNodata();
                }
                refreshMessages(true);
                break;

            case RECENT_CONTACT_DELETE:
                RecentContact delete = (RecentContact) event;
                if(delete != null){
                    for(RecentContact r : mData){
                        if(TextUtils.equals(r.getContactId(),delete.getContactId()) && r.getSessionType() == delete.getSessionType()){
                            // Breaking right after the removal keeps the for-each from continuing
                            // over a modified list. Only the first match is removed.
                            mData.remove(r);
                            refreshMessages(true);
                            break;
                        }
                    }
                }
                break;
            case MESSAGE_STATUS:

                message = (IMMessage) event;
                // Finds the row whose latest message is this one and rebinds only that row,
                // without re-sorting.
                index = getItemIndex(message.getUuid());
                if (index >= 0 && index < mData.size()) {
                    RecentContact item = mData.get(index);
                    item.setMsgStatus(message.getStatus());
                    refreshViewHolderByIndex(index);
                }
                break;

            case REVOKE_MESSAGE:
                revokeMessage((IMMessage) event);
                break;

            case CACHE_UPDATE_TEAMS:
                // Team and member cache updates only redraw the rows, so resolved names refresh.
                adapter.notifyDataSetChanged();
                break;
            case CACHE_REMOVE_TEAM:
                break;

            case CACHE_UPDATE_MEMBER:
                adapter.notifyDataSetChanged();
                break;

            case CACHE_REMOVE_MEMBER:
                break;

            case USERINFO_CHANGED:
            case UPDATE_FREENDS:
            case DELETE_FREEND:
            case ADD_BLACK_LIST:
            case REMOVE_BLACK_LIST:
                // Re-sorts and redraws but skips the unread total, since these changes don't
                // affect it.
                refreshMessages(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onImOperation(ImResultCode resultCode, ImOperationType operationType, Object obj) {
        // Only a successful QUERY_RECENT_CONTACT is handled. On failure msgLoaded stays false, so
        // a later requestMessages can try again.
        if(resultCode == ImResultCode.SUCCESS){
            switch (operationType){
                case QUERY_RECENT_CONTACT:
                    loadedRecents = (List<RecentContact>)obj;
                    msgLoaded = true;
                    onRecentContactsLoaded();
                    break;
            }
        }
    }

    @SingleClick
    @Override
    public void onItemClick(int position) {
        RecentContact recent = mData.get(position);
        // Copies the top activity's tenant id into its next tenant id before opening the chat.
        BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        activity.setNextTenantId(activity.getTenantId());
        // Only P2P and Team sessions open a chat; other session types are ignored.
        switch (recent.getSessionType()) {
            case P2P:
                P2PChatActivity.start(this, recent.getContactId());
                break;
            case Team:
                TeamChatActivity.start(this, recent.getContactId(), null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLong(int i) {

    }

    @Override
    public void operationAction(SlideAction action, int position) {
        // Only action code 10001 is handled. It deletes the recent entry and its message history
        // through the NIM service.
        if (action.getAction() == 10001) {
            RecentContact recent = mData.get(position);
            // 删除最近联系人列表的会话记录
            imManager.getNimService().deleteRecentContact2(recent);

            // 删除会话的消息记录
            imManager.getNimService().clearChattingHistory2(recent.getContactId(), recent.getSessionType());

            // The row is removed locally at once. adapter is notified directly, so
            // listener.onToggle is not called on this path. An empty list shows the retry warning
            // 1006.
            mData.remove(recent);
            adapter.notifyDataSetChanged();
            if(dataErrorView != null && mData.size() == 0){
                dataErrorView.setRetryWarn(1006);
            }
            // Posts a MainRefreshEvent for HomeMenuType.RECENT so the main screen can refresh.
            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.RECENT));
        }
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    private void revokeMessage(final IMMessage message) {
        if (message == null) {
            return;
        }
        // Builds a local tip message in the same session as the revoked message.
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        String newText = "";
        // Team tips use the sender's team member name. P2P tips say "你" or "对方" depending on
        // whether the sender is the current user. Other session types get no prefix.
        if(message.getSessionType() == SessionTypeEnum.Team){
            newText = ChatNameResolver.getInstance().getTeamMemberName(message.getSessionId(), message.getFromAccount());
        }else if(message.getSessionType() == SessionTypeEnum.P2P){
            if(message.getFromAccount().equals(UserSession.getUserInfoOrDefault().getUserId()))
                newText = "你";
            else
                newText = "对方";
        }

        tip.setContent(newText+"撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        // Disabling the unread count keeps the tip from raising the session's unread total.
        config.enableUnreadCount = false;
        tip.setConfig(config);
        // Passes the revoked message's time so the tip is placed where that message was.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, message.getTime());
    }


    /**
     * Linear search by recent message id; returns -1 when no row matches.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < mData.size(); i++) {
            RecentContact item = mData.get(i);
            if (TextUtils.equals(item.getRecentMessageId(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    protected void refreshViewHolderByIndex(final int index) {
        // A destroyed activity is skipped; otherwise the rebind runs on the UI thread.
        if (isDestroyed()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Object holder = ListViewUtil.getViewHolderByIndex(lvMessages, index);
                // Rebinds only when a holder is found for that index and it is a
                // RecentContactViewHolder.
                if (holder == null || !(holder instanceof RecentContactViewHolder)) {
                    return;
                }
                (((RecentContactViewHolder) holder)).rebind();
            }
        });
    }


    /**
     * ************************* 列表项数据源 **************************
     */
    class ListAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int i) {
            SessionTypeEnum sessionTypeEnum = mData.get(i).getSessionType();
            // Team sessions use MessageSummaryHolder; every other session type uses
            // PlainMessageSummaryHolder.
            return sessionTypeEnum == SessionTypeEnum.Team ? MessageSummaryHolder.class : PlainMessageSummaryHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            // Returns 0 when mData is null.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            holder.refreshView(mData.get(position));
        }
    }

    /**
     * callback stays null until this is called, and every use of it checks for null.
     */
    public void setCallback(RecentContactListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters every observer registered in initView and ends the LeaveGroupEvent
        // subscription if it is still active.
        registerObservers(false);
        if (leaveGroupSubscription != null && !leaveGroupSubscription.isUnsubscribed()) {
            leaveGroupSubscription.unsubscribe();
        }
    }

}
