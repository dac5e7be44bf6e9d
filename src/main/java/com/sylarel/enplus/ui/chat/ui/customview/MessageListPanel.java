/*
 * Shows and manages the message list of one chat session: it loads stored history into a shared
 * `items` list, merges incoming and sent messages into it, and keeps the `MessageAdapter` and list
 * view in step. A `MessageLoader` pages history through `MessageDataProvider` and receives the
 * results back in `onMessageLoaded`. SDK callbacks for status, attachment progress and revokes
 * arrive through `observerCallback` and `onImOperation`, and change single rows by looking up
 * message ids in `items`. Long-press menu actions copy, forward, delete, set reminders, create
 * tasks, revoke or start multi-select. Observers are registered at construction, so `onDestroy`
 * must be called to unregister them.
 */
package com.sylarel.enplus.ui.chat.ui.customview;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.download.ObserverCallback;
import com.sylarel.enplus.frame.download.ObserverRegistry;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.LocalMessageEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ClipboardUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.core.constant.ChatObserverEvent;
import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;
import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.listener.ImEventListener;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.chat.ui.adapter.MessageAdapter;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderBase;
import com.sylarel.enplus.ui.chat.ui.listener.MessageFirstLoadListener;
import com.sylarel.enplus.ui.chat.ui.listener.OnMessageResultListener;
import com.sylarel.enplus.ui.chat.ui.pub.ChatContainer;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.chat.ui.pub.EUserInfoProvider;
import com.sylarel.enplus.ui.chat.ui.pub.MessageDataProvider;
import com.sylarel.enplus.ui.chat.ui.pub.TranspondControl;
import com.sylarel.enplus.ui.chat.ui.pub.audio.MessageAudioControl;
import com.sylarel.enplus.ui.chat.ui.tools.ListViewUtil;
import com.sylarel.enplus.ui.chat.ui.tools.MessageTools;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.supertips.ToolTipRelativeLayout;
import com.sylarel.enplus.ui.common.customview.supertips.ToolTipView;
import com.sylarel.enplus.ui.main.customview.NoticeRemindDialog;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.task.customviews.TaskPopupWindow;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 聊天消息列表
 */
public class MessageListPanel implements ObserverCallback, ImOperationListener, ImEventListener {
    private static final String TAG = "MessageListPanel";

    private static final String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";

    /**
     * Orders messages by ascending time. It returns the sign of the difference and never casts the
     * long difference to int, so a gap of 5,000,000,000 ms still gives 1 instead of an overflowed
     * int.
     */
    private static Comparator<EnMessage> comp = new Comparator<EnMessage>() {
        @Override
        public int compare(EnMessage o1, EnMessage o2) {
            long time1 = o1.getTimeForLong();
            long time2 = o2.getTimeForLong();
            long diff = time1 - time2;
            return diff == 0 ? 0 : (diff < 0 ? -1 : 1);
        }
    };

    private static Pair<String, Bitmap> background;

    private Handler uiHandler;
    private ImManager imManager;
    private IMMessage forwardMessage;

    private MessageAdapter adapter;
    private MessageListView messageListView;
    private List<EnMessage> items;
    private MessageLoader messageLoader;

    /**
     * Holds a scroll target that was not yet loaded. It stays non-null while history pages keep
     * loading, and `scrollToAnchor` clears it once the message is in `items`.
     */
    private EnMessage scrollMsg;
    /**
     * True while the list was opened at an anchor message and has not yet been reloaded from the
     * latest message by `jumpReload`.
     */
    private boolean jump;

    private final MessageFirstLoadListener firstLoadListener;
    /**
     * Backing list shared with the adapter. Every change to it has to be followed by an adapter
     * notify for the list view to show it.
     */
    private List<Integer> selectPosition = new ArrayList<>();

    /**
     * The message under the last long-press. The forward menu action reads it instead of the item
     * passed to `popItemClick`.
     */
    private EnMessage currentLongClickMessage;
    private TaskPopupWindow taskPopuWindow;

    private ToolTipView mOrangeToolTipView;
    private ToolTipRelativeLayout mToolTipFrameLayout;

    private ChatContainer container;
    private boolean recordOnly;

    private boolean remote;

    /**
     * Passed to each long-press popup, so a call to `setHasTaskPower` affects only popups opened
     * after it.
     */
    private boolean hasTaskPower = false;

    public MessageListPanel(ChatContainer container, IMMessage anchor, boolean recordOnly, boolean remote, MessageFirstLoadListener firstLoadListener) {
        this.container = container;
        this.recordOnly = recordOnly;
        this.remote = remote;
        // A non-null anchor means the list opens at a given message instead of at the newest one.
        this.jump = anchor != null;
        this.firstLoadListener = firstLoadListener;
        init(anchor);
    }

    private void init(IMMessage anchor) {
        // The list view must be set up first, because building the `MessageLoader` inside it
        // already starts the first history load.
        initListView(anchor);
        uiHandler = new Handler();
        // The panel serves as both operation listener and event listener for the manager, so
        // revoke results come back through `onImOperation`.
        imManager = new ImManager(this, this);
        registerObservers(true);
    }

    private void initListView(IMMessage anchor) {
        // initialize
        items = new ArrayList<>();
        // The adapter gets the same list instance as `items`, so changes made here are seen by the
        // adapter once it is notified.
        adapter = new MessageAdapter(container.activity, items);
        adapter.setEventListener(new MsgItemEventListener());

        // ListView
        messageListView = container.rootView.findViewById(R.id.messageListView);
        mToolTipFrameLayout = container.rootView.findViewById(R.id.activity_main_tooltipframelayout);

        messageListView.requestDisallowInterceptTouchEvent(true);
        // refresh and load
        messageListView.setMode((recordOnly && !remote) || jump ? AutoRefreshListView.Mode.BOTH : AutoRefreshListView.Mode.START);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // adapter
        messageListView.setAdapter(adapter);
        messageListView.setListViewEventListener(new MessageListView.OnListViewEventListener() {
            @Override
            public void onListViewStartScroll() {
                // Any scroll of the list asks the container to collapse the input panel.
                container.proxy.shouldCollapseInputPanel();
            }
        });
        // data load
        messageLoader = new MessageLoader(anchor, remote);
        // The loader is also the pull-to-refresh listener, so pulling at the top loads the next
        // page of older history.
        messageListView.setOnRefreshListener(messageLoader);
    }

    /**
     * Wraps the notify in `runOnUiThread`, so it can be called from loader or SDK callbacks that
     * are not on the main thread.
     */
    public void refreshMessageList() {
        container.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Swaps in a new container and starts a fresh load around `anchor`. Items are cleared first,
     * so the new loader's first page fills an empty list.
     */
    public void reload(ChatContainer container, IMMessage anchor) {
        this.container = container;

        // clear data and reload
        this.items.clear();
        messageLoader = new MessageLoader(anchor, remote);
        messageListView.setOnRefreshListener(messageLoader);
    }

    /**
     * Runs only once after an anchored open. It drops the anchored window and reloads from the
     * newest message with a null anchor.
     */
    public void jumpReload() {
        if (jump) {
            jump = false;
            // clear data and reload
            this.items.clear();
            messageLoader = new MessageLoader(null, remote);
            messageListView.setOnRefreshListener(messageLoader);
        }
    }

    /**
     * Pass true to subscribe and false to unsubscribe from status, revoke and attachment-progress
     * events and from the download registry. The two calls must be paired to avoid leaking this
     * panel.
     */
    private void registerObservers(boolean register) {
        imManager.getUiNotifier().observeMessageStatus(register);
        imManager.getUiNotifier().observeRevokeMessage(register);
        imManager.getUiNotifier().observeAttachmentProgress(register);
        if (register) {
            ObserverRegistry.getInstance().addListener(this);
        } else {
            ObserverRegistry.getInstance().removeListener(this);
        }
    }

    @Override
    public void observerCallback(ChatObserverEvent event, Object obj) {
        switch (event) {
            // Status updates for other sessions are dropped after conversion, because the
            // `isMyMessage` check compares session type and id with this panel's container.
            case MESSAGE_STATUS:
                EnMessage message = MessageTools.convertIMMessageToEnMessage((IMMessage) obj);
                if (isMyMessage(message)) onMessageStatusChange(message);
                break;

            case ATTACHMENT_PROGRESS:
                onAttachmentProgressChange((AttachmentProgress) obj);
                break;

            // A revoke from the other side of this session is removed locally without rebuilding
            // the current item. The SDK history, the receipt marker and the adapter are all
            // updated through `deleteItem`.
            case REVOKE_MESSAGE:
                IMMessage imMessage = (IMMessage) obj;
                if (imMessage != null && container.account.equals(imMessage.getSessionId())) {
                    EnMessage en = MessageTools.convertIMMessageToEnMessage(imMessage);
                    if (en != null) {
                        deleteItem(en, false);
                    }
                }
                break;
        }
    }

    @Override
    public void onImOperation(ImResultCode resultCode, ImOperationType type, Object data) {
        switch (type) {
            case REVOKE_MESSAGE:
                // On a successful revoke, a tip message replaces the revoked one. The tip is
                // marked successful and does not add to the unread count, the original is removed
                // from the adapter, and the tip is posted on `RxBus` as a `LocalMessageEvent` for
                // other listeners.
                if (resultCode == ImResultCode.SUCCESS) {
                    IMMessage revokedMsg = (IMMessage) data;
                    IMMessage tip = MessageBuilder.createTipMessage(revokedMsg.getSessionId(), revokedMsg.getSessionType());
                    tip.setContent(container.activity.getString(R.string.have_revoke_message));
                    tip.setStatus(MsgStatusEnum.success);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    tip.setConfig(config);
                    adapter.deleteItem(new EnMessage(revokedMsg), true);

                    LocalMessageEvent event = new LocalMessageEvent();
                    event.setMessage(tip);
                    RxBus.getInstance().post(event);

                } else {
                    // Any result other than SUCCESS shows a dialog saying the message cannot be
                    // revoked.
                    showDialog();
                }
                break;
        }
    }

    private void showDialog() {
        BaseCommonDialog dialog = new BaseCommonDialog(container.activity);
        // The dialog is shown before it is configured, so the title, text and hidden button are
        // set on a dialog that is already visible.
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.showTitleWithoutLine("标题");
        dialog.setText(container.activity.getString(R.string.cannot_revoke));
        dialog.hideOperaBtn();
    }

    /**
     * 下载完成通知
     */
    @Override
    public void onDownloadFinish(String path, String msgId) {
        // The id is looked up in `items`, and a download for a message not in the list is ignored.
        // A found item gets progress 100, and only its row is redrawn.
        int index = getItemIndex(msgId);
        if (index >= 0 && index < items.size()) {
            EnMessage message = items.get(index);
            adapter.putProgress(message, 100);
            refreshViewHolderByIndex(index);
        }
    }

    public void scrollToBottom() {
        // Posted with a 100 ms delay, so it runs after the work already queued on this handler.
        // `onBackPressed` cancels it if it has not run yet.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListViewUtil.scrollToBottom(messageListView);
            }
        }, 100);
    }

    public void scrollToItem(final int position) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListViewUtil.scrollToPosition(messageListView, position, 0);
            }
        }, 200);
    }

    /**
     * Returns true when the message lies outside the visible range. This includes a message not
     * found, whose index stays -1 and is below any first visible position. A null message also
     * returns true.
     */
    public boolean isFirstUnreadMessageVisible(EnMessage unreadMessage) {
        if (unreadMessage != null) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getMsgid().equals(unreadMessage.getMsgid())) {
                    index = i;
                    break;
                }
            }
            if (index < messageListView.getFirstVisiblePosition() || index > messageListView.getLastVisiblePosition()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public boolean isFirstUnreadMessageVisible(int position) {
        // Compares the position with the count of visible rows minus one. For example, with rows
        // 10 through 19 visible the bound is 9, so position 8 returns true and position 9 returns
        // false.
        if (position < messageListView.getLastVisiblePosition() - messageListView.getFirstVisiblePosition()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scrolls to the message if it is already loaded. Otherwise it records the message and loads
     * one more page of history. `onMessageLoaded` calls this method again after each page, so
     * loading repeats page by page until the message is found or a load returns null.
     */
    public void scrollToAnchor(EnMessage anchor) {
        if (anchor == null) {
            return;
        }

        // search
        int anchorIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMsgid().equals(anchor.getMsgid())) {
                anchorIndex = i;
                break;
            }
        }

        if (anchorIndex >= 0) {
            scrollMsg = null;
            // Index 0 maps to list position 0. Any other index is shifted by the header views, so
            // index 5 with one header becomes position 6 and is scrolled to with a 30 dp top
            // offset.
            final int anchorPosition = anchorIndex == 0 ? 0 : anchorIndex + messageListView.getHeaderViewsCount();
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListViewUtil.scrollToPosition(messageListView, anchorPosition, anchorPosition != 0 ? ScreenUtils.dp2px(30) : 0);
                }
            }, 30);
        } else {
            // not found, load data first
            scrollMsg = anchor;
            messageLoader.messageProvider.loadHistoryMessage();
        }
    }

    /**
     * 删除所有选中的消息
     */
    public void deleteMessage() {


        int isDeleteTotal = 0;

        // The iterator is used so that selected items can be removed from `items` while looping
        // without a concurrent modification error.
        for (Iterator<EnMessage> it = items.iterator(); it.hasNext(); ) {
            EnMessage message = it.next();

            if (message.isSelected()) {
                // Removes the message from the SDK's local history and recomputes the receipt
                // marker. It does not touch the adapter, so the notify below covers all removals
                // at once.
                deleteItem(message);
                it.remove();
                isDeleteTotal++;
            }
        }

        // If nothing was selected, a toast is shown and the adapter is not notified.
        if (isDeleteTotal == 0) {
            ToastUtils.show("没有选择相关人员哦");
            return;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 用选中的文字消息创建任务
     */
    public void taskMessage() {

        // The title is the content of the first selected message of type "0". The description
        // joins every selected type "0" message with no separator, so "a" and "b" give title "a"
        // and description "ab". With nothing selected, both are empty strings.
        String taskTtile = "";
        StringBuilder taskDesc = new StringBuilder();
        boolean isTitle = true;
        for (EnMessage enMessage : items) {
            if (enMessage.isSelected() && "0".equals(enMessage.getType())) {
                if (isTitle) {
                    taskTtile = enMessage.getContent();
                    isTitle = false;
                }
                taskDesc.append(enMessage.getContent());
            }
        }

        createTask(taskTtile, taskDesc.toString());
    }

    public void clearSelected() {
        for (EnMessage enMessage : items) {
            if (enMessage.isSelected())
                enMessage.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True only for the SDK's text message type.
     */
    private boolean checkNeedShowTask(MsgTypeEnum type) {
        if (type == MsgTypeEnum.text) {
            return true;
        }
        return false;
    }

    /**
     * 处理长按弹窗的菜单操作
     */
    private void popItemClick(int position, final EnMessage item) {
        // Position is the popup's menu index: 0 copy, 1 forward, 2 delete, 3 reminder, 4 create a
        // task, 5 revoke, 6 enter multi-select.
        switch (position) {
            case 0:
                ClipboardUtils.copyText(container.activity, item.getContent());
                break;
            case 1:
                // Forwarding is staged on `TranspondControl` and then a single-select contact
                // picker opens that leaves out the current user. The picked contact is handled
                // outside this panel.
                TranspondControl.get().init(currentLongClickMessage);
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .setTitle("选择联系人")
                        .isSingleSelect(true)
                        .isShowExitContacts(true)
                        .setSelectType(SelectPersonType.SELECT_PIC_RESEND_PERSON)
                        .isShowPost(true)
                        .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                        .isShowNum(true)
                        .build();
                ContactsActivity.start(container.activity, options);
                break;


            case 2:
                // A single delete rebuilds the current item in the adapter, unlike the revoke path
                // in `observerCallback`.
                deleteItem(item, true);
                break;
            case 3:
                showRemindDialog(item);
                break;

            case 4:
                Log.e(TAG, "popItemClick: " + item);
                // Only messages of type "0" can become a task, and their content is used as both
                // the title and the description.
                if ("0".equals(item.getType())) {
                    createTask(item.getContent(), item.getContent());
                } else {
                    ToastUtils.show("文字消息才能创建任务哦");
                }
                break;

            case 5:
                // Starts an asynchronous revoke. Its outcome is delivered to `onImOperation` with
                // `REVOKE_MESSAGE`.
                imManager.getNimService().revokeMessage2(item.getImMessage());
                break;


            case 6:
                // Tells the host that multi-select mode started and pre-selects the long-pressed
                // item. Later taps toggle selection through `onItemClick`.
                firstLoadListener.onMutiTaskSelected(true);
                items.get(items.indexOf(item)).setSelected(true);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Opens the business model screen to create a task linked to this chat. Session type is "1"
     * for P2P and "2" for any other type.
     */
    private void createTask(String taskTitle, String taskDesc) {
        Map<String, Object> params = new HashMap<>();
        params.put(ChatKey.TASK_SESSION_SOURCE, "2");
        params.put(ChatKey.TASK_SESSION_ID, container.account);
        params.put(ChatKey.TASK_SESSION_TYPE, container.sessionType == SessionTypeEnum.P2P ? "1" : "2");
        String key = ChatKey.TASK_SESSION_USERID;
        String value = container.account;
        // For a team session, the extra parameter is the team member count read from the container
        // params under its own key. For other sessions, it is the account under the user-id key.
        if (container.sessionType == SessionTypeEnum.Team) {
            key = ChatKey.TEAM_MEMBER_COUNT;
            value = StrUtils.toSafeString(container.getParamValue(ChatKey.TEAM_MEMBER_COUNT));
        }
        params.put(key, value);
        params.put(ModelActIntent.PARAM_TASK_NAME, taskTitle);
        params.put(ModelActIntent.PARAM_TASK_DESC, taskDesc);
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId("180824142656336515")
                .setParams(params)
                .setModelType(ModelType.NEW)
                .build();
        BusinessModelActivity.start(container.activity, intent);
    }

    /**
     * 接收到消息
     */
    public void onIncomingMessage(List<EnMessage> messages) {
        // Checked before items are added, so the list follows new messages only if the user was
        // already at the bottom.
        boolean needScrollToBottom = ListViewUtil.isLastMessageVisible(messageListView);
        boolean needRefresh = false;

        // 如果是当前会话的消息，刷新界面
        List<EnMessage> addedListItems = new ArrayList<>(messages.size());
        // Messages from other sessions are skipped. Messages for this session are appended and
        // then the list is sorted by time, because incoming messages may be older than items
        // already shown.
        for (EnMessage message : messages) {
            if (isMyMessage(message)) {
                LogUtils.debug(TAG, "onIncomingMessage: " + message.getImMessage().getAttachment() + "   " + message);
                items.add(message);
                addedListItems.add(message);
                needRefresh = true;
            }
        }

        if (needRefresh) {
            sortMessages(items);
            adapter.notifyDataSetChanged();
        }

        adapter.updateShowTimeItem(addedListItems, false, true);

        // The list must not be empty, because its last element is read without a check.
        // Auto-scroll happens only if that last message belongs to this session and the bottom was
        // visible.
        if (isMyMessage(messages.get(messages.size() - 1)) && needScrollToBottom) {
            ListViewUtil.scrollToBottom(messageListView);
        }
    }

    /**
     * Appends a message the user just sent without sorting, and always scrolls to the bottom
     * whatever the current scroll position.
     */
    public void onMsgSend(EnMessage message) {
        items.add(message);
        List<EnMessage> list = new ArrayList<>(1);
        list.add(message);

        adapter.updateShowTimeItem(list, false, true);

        adapter.notifyDataSetChanged();

        ListViewUtil.scrollToBottom(messageListView);
    }

    /**
     * 更新消息发送状态
     */
    private void onMessageStatusChange(EnMessage message) {
        // Copies the two status fields onto the item already in the list and keeps that object.
        // Audio/video call items also take the new body and SDK message, because their content
        // changes with the call state.
        int index = getItemIndex(message.getMsgid());
        if (index >= 0 && index < items.size()) {
            EnMessage item = items.get(index);
            item.setStatus(message.getStatus());
            item.setStatus2(message.getStatus2());
            if (item.isAvchatType()) {
                item.setBody(message.getBody());
                item.setImMessage(message.getImMessage());
            }
            refreshViewHolderByIndex(index);
        }
    }

    /**
     * 更新消息附件传输进度
     *
     * @param progress AttachmentProgress
     */
    private void onAttachmentProgressChange(AttachmentProgress progress) {
        // The progress uuid is matched against message ids in `items`.
        int index = getItemIndex(progress.getUuid());
        if (index >= 0 && index < items.size()) {
            EnMessage item = items.get(index);
            // Progress is a fraction, for example 512 of 2048 bytes gives 0.25. A total of 0 gives
            // NaN or infinity from the float division instead of throwing.
            float value = (float) progress.getTransferred() / progress.getTotal();
            adapter.putProgress(item, value);
            refreshViewHolderByIndex(index);
        }
    }

    private void refreshViewHolderByIndex(final int index) {
        // Runs on the UI thread. Only a row whose view holder is a `MsgViewHolderBase` is
        // refreshed, so an index with no such holder does nothing.
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0) {
                    return;
                }

                Log.e(TAG, "refreshViewHolderByIndex  run: " + index);

                Object tag = ListViewUtil.getViewHolderByIndex(messageListView, index);
                if (tag instanceof MsgViewHolderBase) {
                    MsgViewHolderBase holder = (MsgViewHolderBase) tag;
                    holder.refreshCurrentItem();
                }
            }
        });
    }

    /**
     * Linear search by message id. It returns the first match, or -1 if none matches, and
     * `TextUtils.equals` treats two nulls as equal.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            EnMessage message = items.get(i);
            if (TextUtils.equals(message.getMsgid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saves the earpiece setting and applies it to the shared audio controller at once.
     */
    private void setEarPhoneMode(boolean isEarPhoneMode) {
        PreferenceUtils.put(container.activity, KEY_EARPHONE_MODE, isEarPhoneMode);
        MessageAudioControl.getInstance(container.activity).setEarPhoneModeEnable(isEarPhoneMode);
    }

    /**
     * Deletes one message everywhere. It is removed from the SDK's local history when it has a
     * real SDK message, the receipt marker is recomputed from a copy of `items` without it, and
     * the adapter removes it. `items` itself is not changed here.
     */
    private void deleteItem(EnMessage messageItem, boolean isRebuildCurrent) {
        // IM SDK内部接口只处理真实IMMessage
        if (messageItem.isHasIMMessage()) {
            NIMClient.getService(MsgService.class).deleteChattingHistory(messageItem.getImMessage()); // 删除本地消息
        }

        List<EnMessage> newList = new ArrayList<>();
        for (EnMessage message : items) {
            // Matches by message id, so every entry with the same id is left out of the receipt
            // scan.
            if (message.getMsgid().equals(messageItem.getMsgid())) {
                continue;
            }
            newList.add(message);
        }

        // Recomputes the read-receipt marker from the remaining messages, so it never stays on a
        // deleted message.
        updateReceipt(newList);
        adapter.deleteItem(messageItem, isRebuildCurrent);
    }

    /**
     * Same SDK deletion and receipt update as the two-argument version, but without the adapter
     * call. The caller must remove the item from `items` and notify the adapter.
     */
    private void deleteItem(EnMessage messageItem) {
        // IM SDK内部接口只处理真实IMMessage
        if (messageItem.isHasIMMessage()) {
            NIMClient.getService(MsgService.class).deleteChattingHistory(messageItem.getImMessage()); // 删除本地消息
        }

        List<EnMessage> newList = new ArrayList<>();
        for (EnMessage message : items) {
            if (message.getMsgid().equals(messageItem.getMsgid())) {
                continue;
            }
            newList.add(message);
        }

        updateReceipt(newList);
    }

    /**
     * Opens the reminder dialog. On result it builds a JSON payload describing the message and
     * sends it with the chosen time.
     */
    private void showRemindDialog(final EnMessage msg) {
        NoticeRemindDialog dialog = new NoticeRemindDialog(container.activity);
        dialog.show();
        dialog.setRemindListener(new NoticeRemindDialog.RemindResultListener() {
            @Override
            public void RemindResult(int type, String result) {
                // Looks up the sender's profile so the payload can include an avatar.
                UserInfo userInfo = new EUserInfoProvider(container.activity).getUserInfo(msg.getFrom());
                Map<String, String> params = new HashMap<>();
                if (msg.isHasIMMessage()) {
                    IMMessage imMessage = msg.getImMessage();
                    // The server-side id is read by reflection and is "0" when it cannot be read.
                    // Messages without an SDK message get no `messageId` entry.
                    params.put("messageId", "" + getServerID(imMessage));
                }
                params.put("localMsgId", msg.getMsgid());
                params.put("title", ChatNameResolver.getInstance().getDisplayName(msg.getSessionId(), msg.getFrom()));
                params.put("content", msg.getContent());
                params.put("sessionId", msg.getSessionId());
                // Here team sessions are "1" and all others are "0", a different code from the one
                // `createTask` uses.
                params.put("sessionType", msg.getSessionTypeEnum() == SessionTypeEnum.Team ? "1" : "0");
                if (userInfo != null) {
                    // The avatar URL is the attachment base URL plus the avatar path. It is
                    // included only when the avatar is non-empty and the joined string passes
                    // `StrUtils.isUrl`.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar()) && StrUtils.isUrl(UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + userInfo.getAvatar())) {
                        params.put("image", UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + userInfo.getAvatar());
                    }
                }
                // Dialog type 1 sends the result as the remind time. Any other type sends it as
                // the notice time.
                if (type == 1) {
                    waitRemind(msg.getMsgid(), result, null, JsonUtils.toJson(params));
                } else {
                    waitRemind(msg.getMsgid(), null, result, JsonUtils.toJson(params));
                }
            }
        });
    }

    /**
     * Reads the private `serverId` field of the SDK's message implementation class. On a missing
     * field or access failure it returns 0, while other exceptions propagate, for example when the
     * message is of another class.
     */
    public long getServerID(IMMessage message) {
        Field declaredField;
        try {
            // 通过反射读取SDK消息实现类中的服务端消息ID
            declaredField = com.netease.nimlib.session.IMMessageImpl.class.getDeclaredField("serverId");
            declaredField.setAccessible(true);
            LogUtils.debug(TAG, "declaredField: " + declaredField.get(message));
            long serverId = (Long) declaredField.get(message);
            return serverId;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return 0;
    }

    private void waitRemind(String uuid, String remindTime, String noticeTime, String extra) {
        // A loading dialog is shown, and both the completion and error paths close it. A success
        // prompt appears only when the response reports success.
        container.activity.getLoadDialog().show();
        ApiManager.getUserService().sendRemind("2", uuid, remindTime, noticeTime, extra)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {
                        if (container.activity.getLoadDialog() != null) {
                            container.activity.closeLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (container.activity.getLoadDialog() != null) {
                            container.activity.closeLoadDialog();
                        }
                    }

                    @Override
                    public void onNext(BaseData<String> baseData) {
                        if (baseData.isSuccess()) {
                            container.activity.getPromptDialog().success("已添加提醒");
                        }
                    }
                });

    }

    /**
     * A message belongs to this panel only when both its session type and its non-null session id
     * match the container's.
     */
    public boolean isMyMessage(EnMessage message) {

        return message.getSessionTypeEnum() == container.sessionType && message.getSessionId() != null && message.getSessionId().equals(container.account);
    }

    /**
     * Used when a read receipt arrives: it moves the marker and redraws the list.
     */
    public void receiveReceipt() {
        updateReceipt(items);
        refreshMessageList();
    }

    /**
     * Scans from the newest message backwards and gives the adapter the id of the first match, the
     * latest outgoing P2P message that is not a tip or notification. If none matches, the
     * adapter's previous id is kept.
     */
    public void updateReceipt(List<EnMessage> messages) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (receiveReceiptCheck(messages.get(i))) {
                adapter.setUuid(messages.get(i).getMsgid());
                return;
            }
        }
    }

    private boolean receiveReceiptCheck(EnMessage message) {
        if (message == null) {
            return false;
        }

        // Only P2P messages qualify, so in team sessions `updateReceipt` never changes the marker.
        if (message.getSessionTypeEnum() == SessionTypeEnum.P2P) {
            if (message.getDirectionEnum() == MsgDirectionEnum.Out && !message.isTipType() && !message.isNotificationType()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends a read receipt for the newest incoming real message, and only in a P2P session with a
     * known account. Tip and notification messages are never acknowledged.
     */
    public void sendReceipt() {
        if (container.account == null) {
            return;
        }

        if (container.sessionType != SessionTypeEnum.P2P) {
            return;
        }

        // A null result fails the check below, so a session with no incoming messages sends
        // nothing.
        EnMessage lastMessage = getLastReceivedMessage();
        if (!sendReceiptCheck(lastMessage)) {
            return;
        }

        // Only messages backed by an SDK message can be acknowledged to the SDK.
        if (lastMessage.isHasIMMessage()) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, lastMessage.getImMessage());
        }
    }

    /**
     * Walks `items` from the end, so the result is the latest incoming non-tip, non-notification
     * message, or null.
     */
    private EnMessage getLastReceivedMessage() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (sendReceiptCheck(items.get(i))) {
                return items.get(i);
            }
        }
        return null;
    }

    private boolean sendReceiptCheck(EnMessage message) {
        if (message == null) {
            return false;
        }

        if (message.getDirectionEnum() == MsgDirectionEnum.In && !message.isTipType() && !message.isNotificationType()) {
            return true;
        }

        return false;
    }

    /**
     * An empty list returns early. `Collections.sort` is stable, so messages with equal times keep
     * their order.
     */
    private void sortMessages(List<EnMessage> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    public void setHasTaskPower(boolean hasTaskPower) {
        this.hasTaskPower = hasTaskPower;
    }

    public boolean onBackPressed() {
        // removeCallbacksAndMessages(null) removes every pending runnable posted to this handler,
        // such as delayed scrolls.
        uiHandler.removeCallbacksAndMessages(null);
        // Stops any playing voice message, so audio does not go on after leaving the chat.
        MessageAudioControl.getInstance(container.activity).stopAudio();
        // Always returns false.
        return false;
    }

    public void onResume() {
        // Defaults to true, the earpiece mode, when no setting was saved, and re-applies the saved
        // value each time the screen resumes.
        boolean mode = (Boolean) PreferenceUtils.get(container.activity, KEY_EARPHONE_MODE, true);
        setEarPhoneMode(mode);
    }

    public void onPause() {
        MessageAudioControl.getInstance(container.activity).stopAudio();
    }

    public void onDestroy() {

        // Unregisters every observer added in `init`. Without this the SDK and registry would keep
        // calling this panel after the screen is gone.
        registerObservers(false);
    }

    /**
     * Pages history for the panel. Each instance starts a load as soon as it is built, gets
     * results through `OnMsgResult`, and loads one more older page on each pull at the top.
     */
    private class MessageLoader implements AutoRefreshListView.OnRefreshListener, OnMessageResultListener {

        /**
         * Page size reported to the list view when a refresh completes.
         */
        private static final int LOAD_MESSAGE_COUNT = 20;

        /**
         * Chooses where a page is inserted. Only `QUERY_NEW` appends; any other value, including
         * the initial null, puts the page at the top.
         */
        private QueryDirectionEnum direction = null;
        private MessageDataProvider messageProvider;
        private IMMessage anchor;
        private boolean remote;
        /**
         * True until the first page is merged. That page alone removes duplicates, adds the
         * anchor, scrolls to the bottom, sends a receipt and notifies the load listener.
         */
        private boolean firstLoad = true;

        public MessageLoader(IMMessage anchor, boolean remote) {
            this.anchor = anchor;
            this.remote = remote;
            // The provider is built around the anchor, or around an empty message of this session
            // when no anchor is given.
            this.messageProvider = new MessageDataProvider(anchor());

            this.messageProvider.setOnMessageResultListener(this);
            // Puts the list into its loading state at the top before the first request.
            messageListView.onRefreshStart(AutoRefreshListView.Mode.START);

            messageProvider.loadHistoryMessage();

        }

        @Override
        public void OnMsgResult(List<EnMessage> enMessages) {
            if (enMessages != null) {
                onMessageLoaded(enMessages);
            } else {
                // A null result ends the refresh with zero new messages and does not call
                // `onMessageLoaded`, so a pending `scrollMsg` search stops here.
                messageListView.onRefreshComplete(0, 20, true);

            }
        }

        @Override
        public void OnSyncFinish() {

        }

        @Override
        public void onRefreshFromStart() {
            // A pull at the top asks the provider for the next page. The result comes back through
            // `OnMsgResult`.
            messageProvider.loadHistoryMessage();
        }

        @Override
        public void onRefreshFromEnd() {
        }

        // 没有锚点时以当前会话的空消息作为锚点
        private IMMessage anchor() {
            if (anchor == null) {
                // The empty message of this session with time 0 stands in for a real anchor, so
                // the provider always gets one.
                return MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
            }
            return anchor;
        }

        private void onMessageLoaded(List<EnMessage> enMessages) {
            // Captured before merging, so the refresh count is the size of this page only.
            final int count = enMessages.size();

            // Remote pages are reversed to match the order used for local pages.
            if (remote) {
                Collections.reverse(enMessages);
            }

            if (firstLoad) {
                // 第一次加载
                if (items.size() > 0) {
                    // Before the first page is merged, items already in the list that match a
                    // loaded message are removed, so a message added during loading does not
                    // appear twice. Only the first match per loaded message is removed.
                    for (EnMessage message : enMessages) {
                        for (EnMessage oldMessage : items) {
                            if (oldMessage.isTheSame(message)) {
                                items.remove(oldMessage);
                                break;
                            }
                        }
                    }
                }

                // The anchor is added after the duplicate removal. With a default direction the
                // page is then put in front of it, so the anchor ends up after the loaded history.
                if (firstLoad && anchor != null) {
                    EnMessage anchorItem = new EnMessage(anchor);
                    items.add(anchorItem);
                }


                List<EnMessage> itemList = new ArrayList<>();
                for (EnMessage itemMessage : enMessages) {
                    itemList.add(itemMessage);
                }
                if (direction == QueryDirectionEnum.QUERY_NEW) {
                    items.addAll(itemList);

                } else {
                    items.addAll(0, itemList);

                }
                // After the first load the list jumps to the newest entry and the latest incoming
                // message is acknowledged.
                ListViewUtil.scrollToBottom(messageListView);
                sendReceipt();
            } else {
                // 非第一次加载

                List<EnMessage> itemList = new ArrayList<>();
                // Later pages come from pulls at the top. With the default direction they are put
                // in front of the older items already shown.
                for (EnMessage item : enMessages) {
                    itemList.add(item);
                }
                if (direction == QueryDirectionEnum.QUERY_NEW) {
                    items.addAll(itemList);

                } else {
                    items.addAll(0, itemList);

                }
            }

            // The whole list is passed to the adapter here, unlike the incoming and send paths,
            // which pass only the new items.
            adapter.updateShowTimeItem(items, true, firstLoad);

            updateReceipt(items);
            refreshMessageList();

            // Ends the pull-to-refresh with this page's size and the page size.
            messageListView.onRefreshComplete(count, LOAD_MESSAGE_COUNT, true);

            if (firstLoad) {
                firstLoadListener.loadComplete();
            }

            // Cleared only after the first-load work above is done, so every branch in this call
            // still sees the first-load value.
            firstLoad = false;

            // Retries a pending anchor search after each page. `scrollToAnchor` either scrolls and
            // clears `scrollMsg`, or requests one more page.
            if (scrollMsg != null) {
                scrollToAnchor(scrollMsg);
            }
        }
    }

    private class MsgItemEventListener implements MessageAdapter.ViewHolderEventListener, ToolTipView.OnToolTipViewClickedListener {

        /**
         * A tap toggles the selection flag of the tapped item and redraws the list. It is used in
         * multi-select mode.
         */
        @Override
        public void onItemClick(View view, View v, final EnMessage item) {
            int pos = items.indexOf(item);
            boolean isChecked = items.get(items.indexOf(item)).isSelected();
            Log.e(TAG, "onItemClick: " + !"".equals(item.getContent()) + item.getContent());
            Log.e(TAG, "EnMessage: " + item);
            items.get(items.indexOf(item)).setSelected(!isChecked);

            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, EnMessage item) {
            // Remembered for the forward action, which reads this field instead of the item.
            currentLongClickMessage = item;
            // The popup is told whether the message was received and whether its index equals the
            // first visible list position, which it may use to change its layout.
            taskPopuWindow = new TaskPopupWindow(container.activity, item.isReceivedMessage(), messageListView.getFirstVisiblePosition() == items.indexOf(item));
            taskPopuWindow.setMessageType(item);
            taskPopuWindow.setHasTaskPower(hasTaskPower);
            taskPopuWindow.showPopupWindow(clickView);
            taskPopuWindow.setItemClickListener(new TaskPopupWindow.OnItemClickListener() {
                @Override
                public void onPopItemClick(int position) {
                    popItemClick(position, item);
                }
            });
            return true;
        }

        @Override
        public void onFailedBtnClick(EnMessage message) {

            // Only outgoing messages are handled. A failed message is resent, a non-file message
            // in another state is also resent, and a file message in another state is not resent.
            if (message.getDirectionEnum() == MsgDirectionEnum.Out) {
                if (message.getStatusEnum() == MsgStatusEnum.fail) {
                    resendMessage(message);
                } else {
                    if (!message.isFileType()) {
                        resendMessage(message);
                        return;
                    }

                    if (TextUtils.isEmpty(message.getPath())) {
                        TextUtils.isEmpty(message.getThumbPath());
                    }
                }
            }
        }

        @Override
        public void onToolTipViewClicked(ToolTipView toolTipView) {
        }

        /**
         * 发送失败时，重发
         */
        private void resendMessage(EnMessage message) {
            // The row is switched to "sending" before the send call, so the user sees the change
            // at once. Later status updates arrive through `observerCallback`.
            int index = getItemIndex(message.getMsgid());
            // 界面更新
            if (index >= 0 && index < items.size()) {
                EnMessage item = items.get(index);
                if (message.isHasIMMessage()) {
                    // Both the list item's status string and the SDK message's status are set, so
                    // both show the same state when the row is redrawn.
                    item.setStatus("" + MsgStatusEnum.sending.getValue());
                    item.getImMessage().setStatus(MsgStatusEnum.sending);
                    refreshViewHolderByIndex(index);
                }

            }
            // 发送消息到服务器
            if (message.isHasIMMessage()) {
                // The second argument true marks the call as a resend of an existing message in
                // the SDK's `sendMessage` API. Messages without an SDK message are not sent.
                NIMClient.getService(MsgService.class).sendMessage(message.getImMessage(), true);

            }
        }
    }
}
