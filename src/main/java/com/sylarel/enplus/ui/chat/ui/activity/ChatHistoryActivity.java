/*
 * Displays one chat session's history a page at a time and lets the user search it. On open, a
 * MessageLoader syncs history through MessageSearchDataProvider and asks the server for a page
 * count. It then loads page 1, and loadPageData keeps curPage, totalPage, the title and the four
 * page buttons in step. A keyword search first pages through NIM's message search, anchored on the
 * last hit, and when that gives out it continues against the app server with searchTime as the
 * cutoff, appending hits to searchItems. Tapping a hit loads that hit's page and scrolls to it;
 * when opened from a push with a search type other than 1, pages are walked until the given
 * message id appears.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.ui.adapter.HistorySearchAdapter;
import com.sylarel.enplus.ui.chat.ui.adapter.MessageAdapter;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.customview.AutoRefreshListView;
import com.sylarel.enplus.ui.chat.ui.customview.MessageListView;
import com.sylarel.enplus.ui.chat.ui.listener.OnLocalMessageResultListener;
import com.sylarel.enplus.ui.chat.ui.listener.OnMessageResultListener;
import com.sylarel.enplus.ui.chat.ui.pub.MessageSearchDataProvider;
import com.sylarel.enplus.ui.chat.ui.pub.audio.MessageAudioControl;
import com.sylarel.enplus.ui.chat.ui.tools.ListViewUtil;
import com.sylarel.enplus.ui.chat.ui.tools.MessageTools;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate {

    /**
     * Value of searchStyle that makes searchMessage query NIM's own message search.
     */
    private final int NETEASE_TYPE = 1;

    /**
     * Value of searchStyle under which searchMessage sends the keyword to the app server through
     * messageSearchFromNet.
     */
    private final int ENPLUS_TYPE = 2;
    /**
     * 1-based page of the server search. It is reset to 1 whenever searching switches to the
     * server and raised by loadMore; the NIM path ignores it and pages by searchAuthor instead.
     */
    private int pageNo = 1;

    /**
     * Rows requested per search page from both NIM and the server; a NIM reply shorter than this
     * ends the NIM phase.
     */
    private int pageSize = 20;
    /**
     * 搜索类型：
     */
    private int searchStyle = 1;
    /**
     * 网易搜索总数
     */
    private int searchTotal = 0;

    /**
     * Epoch millis of now minus three days, set in initView and passed to syncMessage as the sync
     * start.
     */
    private long threeDayTime = 0;

    /**
     * Hits shown by searchLv. It is cleared at each new search or pull-to-refresh, and both search
     * phases append to it.
     */
    private List<EnMessage> searchItems;

    /**
     * Cutoff sent to the server search, as a decimal string of epoch millis. It starts as now,
     * becomes the time of the last NIM hit when the NIM phase ends, and in push mode may take a
     * loaded message's send time.
     */
    private String searchTime;

    /**
     * Keyword sent to the server: the search string extra in push mode, or the typed text after a
     * typed search.
     */
    private String serverStr;

    /**
     * Current query: the typed keyword for NIM searches, overwritten with serverStr before each
     * server query. In push mode it first holds the message id extra, which onMessageLoaded
     * compares against message ids.
     */
    private String searchStr;

    private String searchLocalMsgId;

    /**
     * Last NIM hit of the previous page. Its time anchors the next NIM search page, and null means
     * start from now.
     */
    private IMMessage searchAuthor;

    private SessionTypeEnum sessionType;

    /**
     * Session whose history is shown, read in initView from the same extra keys that start writes.
     */
    private String sessionId;

    private QueryDirectionEnum direction;

    /**
     * Messages of the current history page, backing adapter; each page load replaces its contents.
     */
    private List<EnMessage> items;

    /**
     * 点击搜索条目对应的推送消息
     */
    EnMessage clickSearchMsg;
    /**
     * Number of history pages: server page count plus local pages of 20, computed in getTotalPage.
     * It stays 0 if that call fails.
     */
    private int totalPage = 0;
    private int lastPageCount = 0;
    /**
     * Page now shown. Numbering runs opposite to the title, so page 1 is shown as
     * totalPage/totalPage.
     */
    private int curPage = 0;

    /**
     * Posts delayed scroll requests onto the thread that ran initView.
     */
    private Handler uiHandler;
    private String messageId;

    enum PageOpera {
        FIRST, PREVIOUS, NEXT, LAST;
    }

    /**
     * 1 means normal browsing with search hits appended. Any other value, taken from the push
     * intent, makes page loading hunt for one message. Every page-button tap sets it back to 1.
     */
    private int searchType = 1;
    /**
     * Number of messages loadRecentMessage asks NIM for.
     */
    private int loadMsgCount = 20;
    @BindView(R.id.messageListView)
    MessageListView historyLv;

    @BindView(R.id.search_lv)
    ListView searchLv;

    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    @BindView(R.id.refresh_layout)
    PullToRefreshLayout refreshLayout;

    /**
     * Shown by processLayout when a search leaves searchItems empty.
     */
    @BindView(R.id.empty_view)
    LinearLayout nodataLayout;

    /**
     * Created once in initView, in either browsing or push mode; loadPageData and
     * messageSearchFromNet rely on it being set.
     */
    private MessageLoader messageLoader;

    private MessageAdapter adapter;

    private HistorySearchAdapter searchAdapter;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.first_page_iv)
    ImageView firstPageIv;
    @BindView(R.id.previous_page_iv)
    ImageView previousPageIv;
    @BindView(R.id.next_page_iv)
    ImageView nextPageIv;
    @BindView(R.id.last_page_iv)
    ImageView lastPageIv;

    /**
     * Opens history for a session in browsing mode. No search type extra is set, so initView falls
     * back to 1; the extra keys here must match those read in initView.
     */
    public static void start(Context context, String sessionId,
                             SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra("extra_sesssionid", sessionId);
        intent.putExtra("extra_sessiontype", sessionType);
        context.startActivity(intent);
    }

    /**
     * 消息推送跳转过来
     */
    public static void start(Context context, String sessionId,String searchStr, String msgID,
                             SessionTypeEnum sessionType, int searchType) {
        // A searchType other than 1 makes initView call remindSearch, which reads the search
        // string and msgID back from these extras; msgID is the id onMessageLoaded looks for.
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra("extra_sesssionid", sessionId);
        intent.putExtra("extra_sessiontype", sessionType);
        intent.putExtra("extra_searchtype", searchType);
        intent.putExtra("extra_searchstr", searchStr);
        intent.putExtra("chat_history_local_msgid", msgID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_chat_history);
    }

    /**
     * Reads the intent, wires both lists and the refresh listener, then starts loading. Which
     * MessageLoader constructor is used decides between plain paging and jumping to one message.
     */
    @Override
    public void initView() {
        uiHandler = new Handler();
        sessionId = getIntent().getStringExtra("extra_sesssionid");
        searchType = getIntent().getIntExtra("extra_searchtype", 1);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("extra_sessiontype");
        threeDayTime = DateUtils.addDays(new Date(), -3).getTime();
        titlebar.setMainTitle("聊天记录");
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnEditChangeDelegate(this);
        items = new ArrayList<EnMessage>();
        adapter = new MessageAdapter(this, items);
        historyLv.setAdapter(adapter);
        //历史搜索
        searchItems = new ArrayList<EnMessage>();
        searchAdapter = new HistorySearchAdapter(this, searchItems);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(this);
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        refreshLayout.setRefreshListener(new ListViewRefreshListener());

        // Only searchType 1 loads plainly; any other value comes from the push start and targets
        // one message.
        if (searchType == 1) {
            messageLoader = new MessageLoader(null);
        } else {
            remindSearch();
        }
    }

    /**
     * Push mode: searchStr takes the message id and serverStr the search string. The loader it
     * creates also reports when its local search ends.
     */
    private void remindSearch() {
        searchStyle = 1;
        serverStr = getIntent().getStringExtra("extra_searchstr");
        searchStr = getIntent().getStringExtra("chat_history_local_msgid");
        messageLoader = new MessageLoader(null, searchStr);
    }

    /**
     * On the keyboard search action, swaps the history list out, resets all search state and
     * starts a new two-phase search from now; other actions are ignored. Returning false leaves
     * the event unconsumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            historyLv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // The server cutoff defaults to now in case the NIM phase yields no hit to take a time
            // from.
            searchTime = System.currentTimeMillis() + "";
            pageNo = 1;
            searchTotal = 0;
            searchItems.clear();
            serverStr = searchStr = v.getText().toString();
            searchStyle = NETEASE_TYPE;
            searchAuthor = null;
            hideKeyboard(searchEdit);
            searchMessage();
        }
        return false;
    }

    /**
     * 搜索消息
     */
    private void searchMessage() {
        // NIM phase: asks for up to pageSize hits, anchored at the last hit's time, or at now on
        // the first page.
        if (searchStyle == NETEASE_TYPE) {
            NIMClient
                    .getService(MsgService.class)
                    .searchAllMessageHistory(searchStr,
                            null, searchAuthor != null ? searchAuthor.getTime() : new Date().getTime(), pageSize)
                    .setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> param) {
                            if (param != null && param.size() > 0) {
                                // A non-empty page moves the anchor to its last element, so the
                                // next loadMore continues from there.
                                searchTotal += param.size();
                                searchAuthor = param.get(param.size() - 1);
                                searchItems.addAll(MessageTools.convertIMMessageToEnMessageList(param));
                                searchAdapter.notifyDataSetChanged();
                                processLayout();
                                // A short page ends the NIM phase. The search switches to the
                                // server, takes the last hit's time as cutoff and fetches server
                                // page 1 at once. Example: with pageSize 20, a reply of 7 hits
                                // appends 7 and triggers the server query in the same pass.
                                if (param.size() < pageSize) {
                                    searchStyle = ENPLUS_TYPE;
                                    searchTime = searchAuthor.getTime() + "";
                                    searchAuthor = null;
                                    pageNo = 1;
                                    searchMessage();
                                }
                            } else {
                                // No hits, a failure code or an exception all move on to the
                                // server phase. When there was no earlier hit, searchTime keeps
                                // the value set when the search started.
                                searchStyle = ENPLUS_TYPE;
                                if (searchAuthor != null) {
                                    searchTime = searchAuthor.getTime() + "";
                                }
                                searchAuthor = null;
                                pageNo = 1;
                                searchMessage();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            searchStyle = ENPLUS_TYPE;
                            if (searchAuthor != null) {
                                searchTime = searchAuthor.getTime() + "";
                            }
                            searchAuthor = null;
                            pageNo = 1;
                            searchMessage();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            searchStyle = ENPLUS_TYPE;
                            if (searchAuthor != null) {
                                searchTime = searchAuthor.getTime() + "";
                            }
                            searchAuthor = null;
                            pageNo = 1;
                            searchMessage();
                        }
                    });
        } else {
            // The server phase always queries with the server keyword.
            searchStr = serverStr;
            messageSearchFromNet();
        }
    }

    /**
     * 屏上找不到时Enplus分页搜索
     */
    private void messageSearchFromNet() {
        // Sends sessionId, the numeric session type, the local message count, the cutoff, the page
        // number, the page size (passed twice), the keyword and searchType.
        ApiManager.getMessageService()
                .queryMessageHistory(sessionId, sessionType.getValue() + "",
                        messageLoader.getLocalTotalCount() + "", searchTime, pageNo + "", pageSize + "", pageSize + "",
                        searchStr, searchType)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<EnMessage>>>() {
                    @Override
                    public void onSuccess(BasePage<List<EnMessage>> data) {
                        if (null != data && data.isHasRecords()) {
                            List<EnMessage> results = data.getRecords();
                            // With searchType 1, hits are converted for this session and appended,
                            // and load-more is turned off once the server reports no further page.
                            // Otherwise the page number of the first record is loaded directly,
                            // which serves the push jump.
                            if (searchType == 1) {
                                results = MessageTools.convertEnMessageToEnMessageList(results, sessionId, sessionType.getValue() + "");
                                searchItems.addAll(results);
                                searchAdapter.notifyDataSetChanged();
                                if (!data.isHasNext()) {
                                    refreshLayout.setCanLoadMore(false);
                                }
                            } else {
                                loadPageData(results.get(0).getNowPageNo());
                            }
                        }
                        // Runs for records and for no records alike, so the empty view follows
                        // searchItems.
                        processLayout();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        processLayout();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processLayout();
                    }
                }));
    }

    /**
     * 更新界面显示
     */
    private void processLayout() {
        // With no hits both the refresh layout and the history list are hidden and the empty view
        // is shown; with hits searchLv is shown.
        if (searchItems == null || searchItems.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            historyLv.setVisibility(View.GONE);
            nodataLayout.setVisibility(View.VISIBLE);
        } else {
            searchLv.setVisibility(View.VISIBLE);
            nodataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChange(String text) {
        // Clearing the box returns to the history list; other text changes do nothing until the
        // search key is pressed.
        if ("".equals(text)) {
            hideKeyboard(searchEdit);
            nodataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            historyLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after a page loads. If a search hit was tapped, it finds that hit by message id in
     * items and scrolls one row past it, or to it when it is the last row. Example: with 20 rows
     * and a match at index 5 the list scrolls to 6; a match at index 19 stays at 19.
     */
    public void scrollToItem() {
        if (null != clickSearchMsg && null != items) {
            int remind = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getMsgid().equals(clickSearchMsg.getMsgid())) {
                    remind = i;
                    break;
                }
            }
            // Cleared whether or not a match was found, so later page loads don't scroll again.
            clickSearchMsg = null;
            final int position;
            if (remind != -1) {
                if (remind < items.size() - 1) {
                    position = remind + 1;
                } else {
                    position = remind;
                }
                // The scroll is posted with a 200 ms delay instead of running right after the
                // adapter refresh.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ListViewUtil.scrollToPosition(historyLv, position, 0);
                    }
                }, 200);
            }
        }
    }

    /**
     * Page numbers run against the buttons: first goes to totalPage and last to page 1, previous
     * adds one and next subtracts one. Setting searchType to 1 ends any push-mode hunt. Example:
     * at curPage 3 of 5 the title reads 3/5, and previous loads page 4, titled 2/5.
     */
    @OnClick({R.id.first_page_iv, R.id.previous_page_iv, R.id.next_page_iv, R.id.last_page_iv})
    public void onClick(View v) {
        searchType = 1;
        switch (v.getId()) {
            case R.id.first_page_iv:
                loadPageData(totalPage);
                break;
            case R.id.previous_page_iv:
                loadPageData(curPage + 1);
                break;
            case R.id.next_page_iv:
                loadPageData(curPage - 1);
                break;
            case R.id.last_page_iv:
                loadPageData(1);
                break;
        }
    }

    /**
     * Opens the page holding the tapped hit; clickSearchMsg lets scrollToItem find its row once
     * that page arrives. The current page is then cleared and the search box emptied.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        clickSearchMsg = this.searchItems.get(i);
        loadPageData(clickSearchMsg.getNowPageNo());
        this.items.clear();
        this.adapter.notifyDataSetChanged();
        searchEdit.setText("");
    }

    /**
     * Asks NIM for loadMsgCount messages in the QUERY_NEW direction from the given message. On
     * code 200 without an exception it replaces the current page and tries scrollToItem; any other
     * outcome leaves the list unchanged.
     */
    private void loadRecentMessage(IMMessage message) {
        direction = QueryDirectionEnum.QUERY_NEW;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(message, direction, loadMsgCount, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == 200) {
                            if (exception != null) {
                                return;
                            }
                            items.clear();
                            items.addAll(MessageTools.convertIMMessageToEnMessageList(result));
                            refreshMessageList();
                            scrollToItem();
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh restarts the whole search from NIM with a fresh cutoff and re-enables
     * load-more. Load-more continues whichever phase is active: by anchor for NIM, by pageNo for
     * the server.
     */
    class ListViewRefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
            searchStyle = NETEASE_TYPE;
            // Both indicators are finished at once, before any results arrive.
            refreshLayout.finishRefresh();
            refreshLayout.setCanLoadMore(true);
            pageNo = 1;
            searchAuthor = null;
            searchItems.clear();
            searchTime = System.currentTimeMillis() + "";
            searchMessage();
        }

        @Override
        public void loadMore() {
            refreshLayout.finishLoadMore();
            pageNo++;
            searchMessage();
        }
    }

    /**
     * Drives history loading through MessageSearchDataProvider. Construction starts a sync;
     * OnSyncFinish leads to getTotalPage and then page 1; each page comes back through
     * OnMsgResult. The push-mode constructor also receives onLoacalMessageEnd.
     */
    private class MessageLoader implements OnLocalMessageResultListener, OnMessageResultListener {

        /**
         * 每次从数据库检索出的条数
         */
        private static final int LOAD_MESSAGE_COUNT = 20;

        private IMMessage anchor; // 起始锚点

        private MessageSearchDataProvider messageProvider;
        private boolean firstLoad = true; // 第一批消息加载需要滚动到底部。
        private String messageId;

        /**
         * Shows the refresh indicator and loading dialog, then syncs from threeDayTime. A null
         * anchor is replaced by an empty message for this session at the current time.
         */
        public MessageLoader(IMMessage anchor) {
            this.anchor = anchor;
            messageProvider = new MessageSearchDataProvider(anchor());
            messageProvider.setOnMessageResultListener(this);
            historyLv.onRefreshStart(AutoRefreshListView.Mode.START);
            getLoadDialog().show();
            messageProvider.syncMessage(threeDayTime, anchor());
        }

        /**
         * The chained constructor has already started the sync by the time the message id and
         * local listener are set here.
         */
        public MessageLoader(IMMessage anchor, String messageId) {
            this(anchor);
            messageProvider.setMessageId(messageId);
            messageProvider.setOnLocalMessageResultListener(this);
            this.messageId = messageId;
        }

        /**
         * 按页加载消息
         */
        public void loadMessageByPage(int curPage) {
            // The loaded page arrives through OnMsgResult.
            messageProvider.loadMessage(curPage, anchor());
        }

        /**
         * Closes the loading dialog; a null result ends the refresh with a count of 0.
         */
        @Override
        public void OnMsgResult(List<EnMessage> result) {
            closeLoadDialog();
            if (result != null) {
                onMessageLoaded(result);
            } else {
                historyLv.onRefreshComplete(0, LOAD_MESSAGE_COUNT, true);
            }
        }

        @Override
        public void OnSyncFinish() {
            getTotalPage();
        }

        /**
         * While no anchor was given, each call builds a new empty message.
         */
        private IMMessage anchor() {
            if (anchor == null) {
                return MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis());
            } else {
                return anchor;
            }
        }

        /**
         * In browsing mode the page replaces items, the first batch scrolls to the bottom, and
         * scrollToItem handles a tapped hit. In push mode the page is shown only if it holds a
         * message whose id equals searchStr or serverStr, and the list then scrolls to the row
         * after it.
         */
        private void onMessageLoaded(List<EnMessage> messages) {
            if (searchType == 1) {
                int count = messages.size();
                items.clear();
                items.addAll(messages);
                if (firstLoad) {
                    ListViewUtil.scrollToBottom(historyLv);
                }
                adapter.updateShowTimeItem(items, true, firstLoad);
                refreshMessageList();
                historyLv.onRefreshComplete(count, LOAD_MESSAGE_COUNT, true);
                scrollToItem();
            } else {
                int count = messages.size();
                int remind = -1;
                for (int index = 0; index < count; index++) {
                    // The return after a match skips the firstLoad reset at the end.
                    if (messages.get(index).getMsgid().equals(searchStr) || messages.get(index).getMsgid().equals(serverStr)) {
                        remind = index;
                        count = messages.size();
                        items.clear();
                        items.addAll(messages);
                        int position = 0;
                        if (remind < items.size() - 1) {
                            position = remind + 1;
                        } else {
                            position = remind;
                        }
                        refreshMessageList();
                        historyLv.onRefreshComplete(count, LOAD_MESSAGE_COUNT, true);
                        scrollToRemindItem(position);
                        return;
                    }
                }
                // No match: searchTime takes the second message's send time, and the next page is
                // requested while curPage is below totalPage. The hunt therefore walks toward
                // totalPage one page at a time.
                if (messages.size() > 1) {
                    searchTime = messages.get(1).getSendtime();
                }
                if (curPage < totalPage) {
                    // 继续加载下一页
                    loadPageData(++curPage);
                }
            }
            // 非第一批次加载完成
            firstLoad = false;
        }

        /**
         * Page count is server pages plus local pages of 20. Example: the server reports 3 and 45
         * messages are local, so totalPage = 3 + ceil(45/20.0) = 6 and lastPageCount = 45 % 20 =
         * 5. Page 1 is loaded whatever the outcome; on failure totalPage stays 0, so every page
         * button ends up disabled.
         */
        private void getTotalPage() {
            final int localTotalCount = messageProvider.getLocalTotalCount();
            int length = 20;
            ApiManager.getMessageService()
                    .queryMessageTotalPage(sessionId, sessionType.getValue() + "", length + "", localTotalCount + "", messageProvider.getLastMessageTime() + "")
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> data) {
                            if (data != null) {
                                if (data.containsKey("totalPage")) {
                                    totalPage = NumberUtils.parseInt(StrUtils.asString(data.get("totalPage"))) + (int) Math.ceil(localTotalCount / 20.0);
                                    lastPageCount = localTotalCount % length;
                                    // The title starts at totalPage/totalPage, which matches what
                                    // loadPageData(1) then shows.
                                    titlebar.setMainTitle("聊天记录（" + totalPage + "/" + totalPage + "）");
                                }
                            }
                            getLoadDialog().show();
                            loadPageData(1);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            loadPageData(1);
                        }

                        @Override
                        public void onError(int code, Throwable e) {
                            loadPageData(1);
                        }
                    }));
        }

        /**
         * Used by messageSearchFromNet as the local count sent to the server.
         */
        public int getLocalTotalCount() {
            return messageProvider.getLocalTotalCount();
        }

        /**
         * Push mode: once the local lookup ends, the server search runs from page 1 with
         * serverStr.
         */
        @Override
        public void onLoacalMessageEnd() {
            pageNo = 1;
            searchStr = serverStr;
            messageSearchFromNet();
        }
    }

    /**
     * Stores the page, asks the loader for it, and sets the title and buttons before the result
     * arrives. The title reverses the number: with totalPage 6, curPage 1 reads 6/6 and curPage 6
     * reads 1/6. With 0 or 1 pages all buttons are off; on page 1 only first and previous work,
     * and on the last page only next and last, so taps stay within 1..totalPage.
     */
    private void loadPageData(int tempCurPage) {
        curPage = tempCurPage;
        messageLoader.loadMessageByPage(curPage);
        titlebar.setMainTitle("聊天记录（" + (totalPage - curPage + 1) + "/" + totalPage + "）");
        if (totalPage == 0 || totalPage == 1) {
            firstPageIv.setEnabled(false);
            previousPageIv.setEnabled(false);
            nextPageIv.setEnabled(false);
            lastPageIv.setEnabled(false);
        } else {
            if (curPage == 1) {
                firstPageIv.setEnabled(true);
                previousPageIv.setEnabled(true);
                nextPageIv.setEnabled(false);
                lastPageIv.setEnabled(false);
            } else if (curPage == totalPage) {
                firstPageIv.setEnabled(false);
                previousPageIv.setEnabled(false);
                nextPageIv.setEnabled(true);
                lastPageIv.setEnabled(true);
            } else {
                firstPageIv.setEnabled(true);
                previousPageIv.setEnabled(true);
                nextPageIv.setEnabled(true);
                lastPageIv.setEnabled(true);
            }
        }
    }

    /**
     * The same 200 ms deferred scroll as in scrollToItem, used for the push-mode match.
     */
    private void scrollToRemindItem(int position) {
        final int p = position;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListViewUtil.scrollToPosition(historyLv, p, 0);
            }
        }, 200);
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops any playing audio before closing.
     */
    public void onBack(View v) {
        MessageAudioControl.getInstance(ChatHistoryActivity.this).stopAudio();
        finish();
    }

    /**
     * Stores the choice and applies it to the shared audio control.
     */
    private void setEarPhoneMode(boolean isEarPhoneMode) {
        PreferenceUtils.put(this, "KEY_EARPHONE_MODE", isEarPhoneMode);
        MessageAudioControl.getInstance(ChatHistoryActivity.this).setEarPhoneModeEnable(isEarPhoneMode);
    }

    /**
     * Reapplies the saved earphone mode, defaulting to true, on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isEarPhoneMode = (boolean) PreferenceUtils.get(this, "KEY_EARPHONE_MODE", true);
        setEarPhoneMode(isEarPhoneMode);
    }

    /**
     * Audio stops whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        MessageAudioControl.getInstance(ChatHistoryActivity.this).stopAudio();
        super.onPause();
    }
}
