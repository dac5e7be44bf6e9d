/*
 * Shows the user's notices in a paged, swipeable list with a separate search list, filtered by a
 * read state that getData takes from the session's user flags and sends with every load. Each
 * successful load updates the counters behind the title, pins the first receipt-result notice
 * above the list, decides whether the batch bar is shown, and posts a MainRefreshEvent so the home
 * menu badge follows. Clicks, swipe actions and the batch all-read or delete-all requests call the
 * user service. Afterwards they either edit the loaded list locally or reset pageNo to 1 and call
 * getData again. curType, batchMode and the four counters are shared by most methods, so a change
 * on one path usually affects the title, the batch bar and the swipe actions together.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.NoticesAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.bean.NoticeData;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.customview.NoticeRemindDialog;
import com.sylarel.enplus.ui.main.holder.NoticeViewHolder;
import com.sylarel.enplus.ui.main.pub.NoticeJoinHandler;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.more.tools.NoticeRouter;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 消息中心：按未读/已读/全部筛选消息，支持批量已读与删除。
 * curType 为 1 时是主列表（mData），为 2 时是搜索列表（mSearchData）。
 */

public class NoticesActivity extends BaseListActivity<NoticeBean> implements View.OnClickListener{

    /**
     * List for the main data (curType 1). It is hidden by onEditorAction when a search runs and
     * shown again by searchChange.
     */
    private SweepView contentSweep;
    /**
     * Holds the search results. It becomes visible when the keyboard's search action fires and is
     * hidden again by searchChange.
     */
    private SweepView searchSweep;
    private RelativeLayout batchLayout; //批量处理 布局
    private RelativeLayout searchBatchLayout;
    private RelativeLayout bottomLayout; // 底部处理 布局
    private TextView batchTv; //批量处理数量
    private TextView searchBatchTv;
    private TextView agreeTv; //标为已读 全部
    private TextView deleteTv; //删除消息 全部
    private LinearLayout listStopLayout; //置顶布局容器
    /**
     * Runs the extra button action of a notice; in this class it is used only by showItemMenu.
     */
    private NoticeJoinHandler noticeOperator;

    private ImageView batchLeftIcon; //批量操作左侧图标

    /**
     * Remembers whether getData last showed the main batch bar, so the bar can be restored after
     * leaving batch mode, after a batch request succeeds, or after returning from search.
     */
    private boolean batchVisible; //用于标记 是否显示批量操作栏
    private boolean searchBatchVisible; //搜索列表是否显示批量操作栏

    // 未读/已读 类型
    private String noticeType = "";

    /**
     * True while the long-press batch mode is active. While it is set, the back button leaves this
     * mode instead of closing the screen.
     */
    private boolean batchMode = false;


    /**
     * Server counts from commParams "num" and "totalNum" for the main list. removeFromList
     * decrements them locally, so the title stays right without waiting for a reload.
     */
    private int unreadNum;
    private int totalNum;
    /**
     * The same pair of counts for the search list, kept apart so a search load never overwrites
     * the main list's title numbers.
     */
    private int searchUnreadNum;
    private int searchTotalNum;


    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that is not an
     * Activity, so this works from application or service contexts.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, NoticesActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Back button handler. In batch mode it restores the default back icon and the swipe actions.
     * If batch is enabled, it also restores the batch bar of the current list, but only when
     * getData had marked that bar visible. Outside batch mode it finishes the activity.
     */
    class TitleClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (batchMode){
                batchMode = false;
                titlebar.setDefaultBackIcon();
                mAdapter.notifyDataSetChanged();
                showBatchActions();
                if (UserSession.getUserInfoOrDefault().isOpenMainBatch()){
                    // Only the bar belonging to the current list comes back; the bottom bar used
                    // during batch mode is hidden for the main list.
                    if (curType == 1) {
                        bottomLayout.setVisibility(View.GONE);
                        if (batchVisible){
                            batchLayout.setVisibility(View.VISIBLE);
                        }
                    }else if(curType == 2) {
                        if (searchBatchVisible) {
                            searchBatchLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }else {
                finish();
            }
        }
    }


    /**
     * Binds views after the base list setup. getData's callbacks write into batchLayout, batchTv
     * and listStopLayout, so these fields must be bound before any load completes.
     */
    @Override
    public void initView() {
        super.initView();
        noticeOperator = new NoticeJoinHandler(this);
        titlebar.setMainTitle("消息中心");
        titlebar.setBackClickListener(new TitleClickListener());
        titlebar.setAction2("a00_01_yc_shit", this);
        // Read from the Intent here, but getData replaces it from the session flags on every load.
        noticeType = getIntent().getStringExtra("noticeType");
        contentSweep = (SweepView) findViewById(R.id.content_sweep);
        searchSweep = (SweepView) findViewById(R.id.search_sweep);
        batchLayout = (RelativeLayout) findViewById(R.id.batch_layout);
        searchBatchLayout = (RelativeLayout) findViewById(R.id.search_batch_layout);
        batchTv = (TextView) findViewById(R.id.batch_tv);
        searchBatchTv = (TextView) findViewById(R.id.search_batch_tv);
        agreeTv = (TextView) findViewById(R.id.agree_tv);
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

        batchLeftIcon = (ImageView) findViewById(R.id.batch_layout_left_icon);

        listStopLayout = (LinearLayout) findViewById(R.id.base_list_stop_layout);
        // bottomLayout gets a listener whose case in onClick does nothing. A clickable view also
        // keeps the touch from reaching views under it.
        agreeTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

    }


    /**
     * 未读/已读/全部 类型，通过noticeType字段控制，为"000"表示未读，为"001"表示已读，为""表示全部
     */
    @Override
    protected void getData() {

        // noticeType is recomputed from the session flags on each load, so a value set elsewhere
        // only lasts if the session agrees. The filter dialog therefore saves its choice to the
        // session before calling this. Unread wins when both flags are set.
        if (UserSession.getUserInfoOrDefault().isDisplayUnreadType()){
            noticeType = "000";
        }else if (UserSession.getUserInfoOrDefault().isDisplayReadType()){
            noticeType = "001";
        }else {
            noticeType = "";
        }

        // Pull-to-refresh and load-more have their own indicators, so the blocking loading dialog
        // is used only for other loads, such as the first load or a filter change.
        if ( !isRefreshIng && !isLoadMoreIng ) {
            showLoadDialog(LoadingTip.LOAD);
        }
        // Requests page pageNo with a page size of 10. searchFlag and searchStr are passed through
        // from the base class's search state.
        Observable<BaseData<NoticeData>> noticeDataObservable = ApiManager.getFormService().loadNotices(null, pageNo, 10, noticeType,searchFlag,searchStr);
        noticeDataObservable.compose(new BaseDataTransformer<NoticeData>())
                .subscribe(getSubscriber(new ApiCallback<NoticeData>() {
                    @Override
                    public void onSuccess(NoticeData data) {

                        dataErrorView.hide();
                        if (data != null) {

                            List<NoticeBean> noticeBeens = data.getRecords();
                            // Counts are applied before the list is processed, so the title
                            // matches the returned page. applyCounts reads curType to decide which
                            // counter pair to fill.
                            applyCounts(data.getCommParams());

                            // 第一条 isReturnResult 的消息置顶显示，并从列表中移除
                            boolean hasReturnItem = false;
                            // Only the first receipt-result notice is pinned. The loop breaks
                            // right after remove, so the for-each iterator never steps over the
                            // list it just changed.
                            if (noticeBeens != null) {
                                for (NoticeBean item : noticeBeens) {
                                    if (item.isReturnResult()) {
                                        showReturnItem(item);
                                        noticeBeens.remove(item);
                                        hasReturnItem = true;
                                        break;
                                    }
                                }
                            }
                            // With no pinned item, the pin area is emptied and title action 1 is
                            // shown with the "huizhi" icon. With a pinned item, that action is
                            // hidden.
                            if (!hasReturnItem) {
                                listStopLayout.removeAllViews();
                                titlebar.setAction1("huizhi",NoticesActivity.this);
                            } else {
                                titlebar.goneAction1();
                            }

                            // 刷新列表数据
                            if ((noticeBeens == null || noticeBeens.isEmpty()) && hasReturnItem){

                                if (curType == 1){
                                    mData.clear();
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    mSearchData.clear();
                                    mSearchAdapter.notifyDataSetChanged();
                                }

                            }else {
                                processDataAndLayout(noticeBeens);
                                titlebar.initBackButton();
                            }

                            // Batch bars exist only when the user has batch enabled. Both bars are
                            // hidden first, so the bar of the other list never stays up.
                            if (UserSession.getUserInfoOrDefault().isOpenMainBatch()){
                                batchLayout.setVisibility(View.GONE);
                                searchBatchLayout.setVisibility(View.GONE);
                                // The bar needs more than 3 loaded rows and a returned page
                                // shorter than the page size of 10. Example: with 17 rows loaded
                                // and a page of 7, the bar is shown. A full page of 10 hides it
                                // until a shorter page arrives.
                                if (curType == 1) {
                                    // 显示批量操作布局
                                    if (noticeBeens != null && mData.size() > 3 && noticeBeens.size() < 10){
                                        batchLayout.setVisibility(View.VISIBLE);
                                        batchVisible = true;
                                        // showBatchActions adds the all-read and delete-all swipe
                                        // actions. hideBatchActions strips every swipe action from
                                        // both lists.
                                        showBatchActions();
                                    }else {
                                        batchLayout.setVisibility(View.GONE);
                                        batchVisible = false;
                                        hideBatchActions();
                                    }

                                    // Shows the number of loaded rows, not the server total.
                                    batchTv.setText("" + mData.size());
                                }else {
                                    if (noticeBeens != null && mSearchData.size() > 3 && noticeBeens.size() < 10){
                                        searchBatchLayout.setVisibility(View.VISIBLE);
                                        searchBatchVisible = true;
                                        showBatchActions();
                                    }else {
                                        searchBatchLayout.setVisibility(View.GONE);
                                        searchBatchVisible = false;
                                        hideBatchActions();
                                    }
                                    searchBatchTv.setText(""+mSearchData.size());
                                }

                            }

                            // For search loads the bar is hidden again here, so the VISIBLE set
                            // above does not appear. Only searchBatchVisible keeps that decision,
                            // and the back handler uses it.
                            if (curType == 2){
                                searchBatchLayout.setVisibility(View.GONE);
                            }

                            // num 不为 0 时显示小红点，反之隐藏
                            boolean flag = true;
                            // A num of 0 clears the badge flag; any other value keeps the badge
                            // on.
                            if (NumberUtils.toInt(StrUtils.asString(data.getCommParams().get("num"))) == 0){
                                flag = false;
                            }
                            // Only main-list loads update the home badge.
                            if (curType == 1) {
                                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES,flag));
                            }
                        }
                    }

                    // Failures pass the error code to the base class's layout handling and restore
                    // the back button, as the normal success path does.
                    @Override
                    public void onFailed(int errorCode, String error) {
                        processDataAndLayout(errorCode);
                        titlebar.initBackButton();
                    }

                    @Override
                    public void onError(int errorType, Throwable e) {
                        processDataAndLayout(errorType);
                        titlebar.initBackButton();
                    }
                }, 2));

    }

    /**
     * 置顶显示回执结果消息
     */
    private void showReturnItem(final NoticeBean item) {
        // Clears the previous pin, so at most one notice is shown here.
        listStopLayout.removeAllViews();
        // Because a root is passed, LayoutInflater attaches the item layout to listStopLayout and
        // returns that container. childView below is therefore listStopLayout, and the sizing,
        // background and height callback apply to it.
        final View childView = LayoutInflater.from(this).inflate(R.layout.item_main_notices_read, listStopLayout);
        childView.setMinimumHeight(ScreenUtils.dpToPx(75.0F));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        childView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        childView.setBackgroundColor(ResourceUtils.getColor(this, R.color.C11));
        RelativeLayout layoutItem = (RelativeLayout) childView.findViewById(R.id.notice_return_item_layout);
        View facusLine = childView.findViewById(R.id.main_notices_down_line);
        ImageView headerIv = (ImageView) childView.findViewById(R.id.avatar_iv);
        TextView nameTv = (TextView) childView.findViewById(R.id.title_tv);
        FoldTextView contentTv = (FoldTextView) childView.findViewById(R.id.content_tv);
        TextView dateTv = (TextView) childView.findViewById(R.id.date_tv);
        ImageView dotIv = (ImageView) childView.findViewById(R.id.unread_dot);

        // 绑定数据
        facusLine.setVisibility(View.VISIBLE);
        headerIv.setBackgroundResource(item.getTypeImage());
        nameTv.setText(item.getName());
        contentTv.setOriginalText(item.getMessage());
        String dateStr = item.getModifyTime();
        if ( item.isUnreadStatus() ) {
            dotIv.setVisibility(View.VISIBLE);
        } else {
            dotIv.setVisibility(View.GONE);
        }

        String pattern;
        // Today's notices show only hours and minutes, notices from earlier this year show month
        // and day, and older ones include the year.
        if (DateUtils.isToday(dateStr)) {
            pattern = "HH:mm";
        } else if (DateUtils.isThisYear(dateStr)){
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        dateTv.setText(DateUtils.convertFormat(dateStr, pattern));

        layoutItem.setOnClickListener(new ReturnItemClickListener(this, item));
        // When the folded text opens or closes, the layout height changes by offsetHeight so the
        // pin area follows the text.
        contentTv.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
            @Override
            public void onOpenAndClose(int offsetHeight, boolean isOpen) {
                childView.getLayoutParams().height = childView.getHeight() + offsetHeight;
            }
        });
    }

    // 应用 服务器返回的 计数信息
    private void applyCounts(Map<String, Object> map) {
        // curType decides which counter pair is written. map must not be null, because get is
        // called on it directly.
        if ( curType == 1 ) {
            unreadNum = NumberUtils.toInt(StrUtils.asString(map.get("num")));
            totalNum = NumberUtils.toInt(StrUtils.asString(map.get("totalNum")));
        } else {
            searchUnreadNum = NumberUtils.toInt(StrUtils.asString(map.get("num")));
            searchTotalNum = NumberUtils.toInt(StrUtils.asString(map.get("totalNum")));
        }
        updateTitle();
    }

    // 刷新主页面标题
    private void updateTitle() {
        // Example: with 3 unread out of 20, the all filter shows 消息中心(3/20), the read filter shows
        // 消息中心(17) and the unread filter shows 消息中心(3). The unread and all forms drop the numbers
        // when their counts are zero or below.
        String title;
        if ( curType == 1 ) {
            if ( isUnreadMode() ) {
                title = unreadNum <=0 ? "消息中心" : "消息中心(" +unreadNum+ ")";
            } else if ( isReadMode() ) {
                title = "消息中心(" +(totalNum - unreadNum)+ ")";
            } else {
                title = unreadNum <=0 && totalNum <=0 ? "消息中心" : "消息中心(" +unreadNum+ "/" +totalNum+ ")";
            }
        } else {
            if ( isUnreadMode() ) {
                title = searchUnreadNum <=0 ? "消息中心" : "消息中心(" +searchUnreadNum+ ")";
            } else if ( isReadMode() ) {
                title = "消息中心(" +(searchTotalNum - searchUnreadNum)+ ")";
            } else {
                title = searchUnreadNum <=0 && searchTotalNum <=0 ? "消息中心" : "消息中心(" +searchUnreadNum+ "/" +searchTotalNum+ ")";
            }
        }
        // The length limit is taken from the title itself, so a longer count string raises it.
        titlebar.setTitleMaxLength(title.length());
        titlebar.setMainTitle(title);
    }

    @Override
    @SingleClick
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.bottom_layout:
                break;

            case R.id.agree_tv://全部已读
                // Marks all notices read with a null id, flag 1 and "0", the same request as swipe
                // action 10006.
                runAndRefresh(ApiManager.getUserService().markNoticeRead(null,1, "0"));
                break;

            case R.id.delete_tv:
                confirmDeleteAll();
                break;

            case R.id.base_title_action_layout1: //回执列表
                NoticesReceiptListActivity.launchWithType(this,null,"2");
                break;

            case R.id.base_title_action_layout2:
                showFilterDialog();
                break;
        }
    }

    private void showFilterDialog() {
        SingleSelectDialog dialog = new SingleSelectDialog(this, "未读", "已读", "全部");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String titleName) {
                // Positions follow the dialog labels: 0 unread, 1 read, 2 all. Each case acts only
                // when the choice differs. It then resets paging to page 1 with refresh_Type 101
                // and stores a config code both in the saved session and on the server.
                switch (position){
                    case 0://未读

                        if (!"000".equals(noticeType)){

                            noticeType = "000";

                            pageNo = 1;
                            refresh_Type = 101;
                            UserInfo userInfo = UserSession.getUserInfoOrDefault();
                            // Config codes are "1" for unread, "3" for read and "2" for all,
                            // unlike the noticeType values. The session copy is saved before
                            // getData, which reads the session flags.
                            userInfo.setKeyNoticeConfig("1");
                            UserSession.saveUserWithCredentials(userInfo, userInfo.getAccount(), userInfo.getPassword());
                            getData();
                            saveNoticeConfig("1");
                        }

                        break;

                    case 1://已读
                        if (!"001".equals(noticeType)) {

                            noticeType = "001";

                            pageNo = 1;
                            refresh_Type = 101;
                            UserInfo userInfo = UserSession.getUserInfoOrDefault();
                            userInfo.setKeyNoticeConfig("3");
                            UserSession.saveUserWithCredentials(userInfo, userInfo.getAccount(), userInfo.getPassword());
                            getData();
                            saveNoticeConfig("3");
                        }
                        break;

                    case 2:
                        if (!"".equals(noticeType)){

                            noticeType = "";

                            pageNo = 1;
                            refresh_Type = 101;
                            UserInfo userInfo = UserSession.getUserInfoOrDefault();
                            userInfo.setKeyNoticeConfig("2");
                            UserSession.saveUserWithCredentials(userInfo, userInfo.getAccount(), userInfo.getPassword());
                            getData();
                            saveNoticeConfig("2");
                        }
                        break;
                }
                // Posted for every selection, including one that leaves the filter unchanged.
                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
            }
        });
        dialog.show();

    }

    private boolean isUnreadMode() {
        return "000".equals(noticeType);
    }

    private boolean isReadMode() {
        return "001".equals(noticeType);
    }

    private void saveNoticeConfig(String config){

        // The result is ignored because all three callbacks are empty. A failed save leaves only
        // the local session copy updated.
        ApiManager.getFormService().saveUserConfig("keyNoticeConfig", config)
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailed(int errorCode, String error) {

                    }

                    @Override
                    public void onError(int errorType, Throwable e) {

                    }
                },0,false));
    }

    // 搜索模式切换
    @Override
    protected void searchChange() {
        // Returning from search shows the main list again and reloads it from page 1. If batch is
        // enabled and getData had shown the batch bar, the bar and swipe actions come back as
        // well.
        super.searchChange();
        contentSweep.setVisibility(View.VISIBLE);
        searchSweep.setVisibility(View.GONE);
        pageNo = 1;
        getData();
        if (UserSession.getUserInfoOrDefault().isOpenMainBatch() && curType == 1){
            if (batchVisible){
                showBatchActions();
                batchLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Switches to the search list before the base class handles the search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            contentSweep.setVisibility(View.GONE);
            searchSweep.setVisibility(View.VISIBLE);
        }
        return super.onEditorAction(v, actionId, event);
    }

    /**
     * 有其他操作按钮的消息交由 NoticeRouter 弹框处理，否则直接打开；随后标为已读
     */
    @Override
    protected void onListItemClick(int section, int row) {

        // Stops quietly if no bean exists at this position.
        final NoticeBean item = getItemData(section, row);
        if (item == null) {
            return;
        }

        // Notices with another button open the router's dialog. Other notices set the next tenant
        // and are dispatched directly. Both paths mark the notice read on the server without a
        // toast. They also flip the local status at once, so the unread dot disappears before the
        // reply.
        if (item.isHasOtherBtn()){
            NoticeRouter.showNoticeDialog(this,item);
            markRead(item,false);
            if (item.isUnreadStatus()){
                item.setRead();
                getAdapter().notifyDataSetChanged();
            }

        }else {
            setNextTenantId(item.getTenantId());
            NoticeRouter.dispatchNotice(this, item, false);
            markRead(item,false);
            if (item.isUnreadStatus()){
                item.setRead();
                getAdapter().notifyDataSetChanged();
            }

        }
    }


    @Override
    protected void onListItemLongClick(int section, int row) {
        super.onListItemLongClick(section, row);
        // Enters batch mode only when batch is enabled, batch mode is off, the main list is
        // current and it has more than 3 rows. The back icon changes, swipe actions are removed,
        // and the bottom bar with all-read and delete-all replaces the batch bar.
        if ((UserSession.getUserInfoOrDefault().isOpenMainBatch() && !batchMode) && curType == 1 && mData != null && mData.size() > 3){

            batchMode = true;
            titlebar.setBackIconByName("a00_01_zc_qx");
            hideBatchActions();
            mAdapter.notifyDataSetChanged();
            bottomLayout.setVisibility(View.VISIBLE);
            // All-read is hidden when no notice is unread.
            if (unreadNum <=0 || curType == 2){
                agreeTv.setVisibility(View.GONE);
            }
            if (batchLayout.getVisibility() == View.VISIBLE){
                batchLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 滑动操作回调
     */
    @Override
    protected void onMoveAction(SlideAction action, int section, int row) {

        final NoticeBean item = getItemData(section, row);

        // Action codes: 10001 recall, 10002 mark read with a toast, 10003 delete, 10004 reminder,
        // 10005 delete all after confirmation, 10006 mark all read. Codes 10005 and 10006 are the
        // ones showBatchActions adds.
        switch (action.getAction()) {
            case 10001:
                recallNotice(item);
                break;

            case 10002://标为已读
                markRead(item, true);
                break;

            case 10003: //删除
                deleteNotice(item);
                break;
            case 10004: //弹框提醒
                showRemindDialog(item);
                break;

            case 10005://删除 全部

                confirmDeleteAll();
                break;

            case 10006 : //全部 已读
                runAndRefresh(ApiManager.getUserService().markNoticeRead(null, 1, "0"));

                break;

        }
    }

    /**
     * Option 0 runs the notice's other button through noticeOperator, and option 1 opens it the
     * way a plain click does. Either way the notice is then marked read without a toast.
     */
    private void showItemMenu(final NoticeBean item){
        final SingleSelectDialog dialog = new SingleSelectDialog(this,item.getOthetBtnName(),"查看详情");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int i, String titleName) {
                if (i == 0){
                    noticeOperator.handleNotice(item);
                } else {
                    setNextTenantId(item.getTenantId());
                    NoticeRouter.dispatchNotice(NoticesActivity.this, item, false);
                }
                markRead(item,false);
            }
        });
        dialog.show();
    }

    /**
     * 执行命令后，刷新
     */
    private void runAndRefresh(Observable observable) {

        // Takes a raw Observable whose data is read as a Map. On success it shows the server's map
        // as text, leaves batch mode, restores the batch bar if getData had shown it, and reloads
        // from page 1. The failure callbacks are empty, so batch mode and the list stay as they
        // were.
        showLoadDialog(LoadingTip.PROCESS);
        observable.compose(new BaseDataTransformer<Map>())
                .subscribe(getSubscriber(new ApiCallback<Map>(){

                    @Override
                    public void onSuccess(Map map) {
                        showToast(StrUtils.asString(map));
                        batchMode = false;
                        titlebar.setDefaultBackIcon();
                        showBatchActions();

                        bottomLayout.setVisibility(View.GONE);
                        if (batchVisible){
                            batchLayout.setVisibility(View.VISIBLE);
                        }
                        // mData is cleared before the reload, so page 1 replaces the old rows
                        // rather than being appended to them.
                        mData.clear();
                        pageNo = 1;
                        getData();
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {

                    }

                    @Override
                    public void onError(int errorType, Throwable e) {

                    }
                }));
    }

    /**
     * 显示提醒设置框
     */
    private void showRemindDialog(final NoticeBean item) {
        NoticeRemindDialog dialog = new NoticeRemindDialog(this);
        dialog.show();
        dialog.setRemindListener(new NoticeRemindDialog.RemindResultListener() {
            @Override
            public void RemindResult(int choice, String remindStr) {
                // Choice 1 sends remindStr as the minutes argument and any other choice sends it
                // as the time argument, so exactly one of the two is non-null.
                if (choice == 1){
                    addRemind(item,remindStr,null);
                }else {
                    addRemind(item,null,remindStr);
                }
            }
        });
    }

    /**
     * 添加提醒：min 与 time 二者取一
     */
    private void addRemind(final NoticeBean item,String min,String time){
        // On success the notice leaves the current list, as it does after a delete, and the home
        // badge is refreshed.
        loadDialog.show();
        ApiManager.getUserService().addImMessageNotice("1",item.getId(),min,time,null)
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> stringStringMap) {
                        promptDialog.success("已添加提醒");
                        removeFromList(item);
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {

                    }

                    @Override
                    public void onError(int errorType, Throwable e) {

                    }
                }));
    }

    private void confirmDeleteAll(){
        final ComAlertDialog dialog = new ComAlertDialog(this);
        dialog.show();
        dialog.setText("确认全部删除?","取消","确认");
        // The sure listener only dismisses the dialog; the delete runs from the listener set with
        // setCancelListener.
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // readTag mirrors the current filter, so the delete covers what that filter shows.
                String readTag = "";
                if (isUnreadMode()){
                    readTag = "000";
                }else if (isReadMode()){
                    readTag = "001";
                }else {
                    readTag = "";
                }

                // The main list deletes everything the read filter shows (flag "0"). The search list
                // sends its loaded items as JSON with flag "1", so only the search results are deleted.
                if (curType == 1){
                    runAndRefresh(ApiManager.getUserService().deleteNotice(null, "0", readTag));
                }else {
                    runAndRefresh(ApiManager.getUserService()
                            .deleteNotice(JsonUtils.toJson(mSearchData), "1",readTag));
                }
            }
        });
    }

    /**
     * 显示批量操作 功能
     */
    private void showBatchActions() {


        // Returns early in search mode, so swipe actions are added only while the main list is
        // current.
        if (curType == 2){return;}

        NoticesAction action1 = new NoticesAction();
        action1.setAction(10006);
        NoticesAction action2 = new NoticesAction();
        action2.setAction(10005);
        // With no unread notices, only delete-all is offered and the batch bar's left icon is
        // hidden. Otherwise the two sides offer mark-all-read and delete-all.
        if (unreadNum <=0){
            contentSweep.addRightAction(action2);
            batchLeftIcon.setVisibility(View.GONE);
        }else {
            contentSweep.addLeftAndRightAction(action1, action2);
        }

        // 设置滑动回调
        contentSweep.setMoveDelegate(new ListMoveDelegate());

        NoticesAction action3 = new NoticesAction();
        action3.setAction(10006);
        NoticesAction action4 = new NoticesAction();
        action4.setAction(10005);
        // The search list gets both actions whatever the unread count, each with its own move
        // delegate.
        searchSweep.addLeftAndRightAction(action3, action4);
        searchSweep.setMoveDelegate(new SearchMoveDelegate());
    }

    /**
     * 隐藏批量操作功能
     */
    private void hideBatchActions() {
        // Removes every swipe action from both lists, including the single-item ones the rows use.
        contentSweep.clearAction();
        searchSweep.clearAction();
    }

    /*=================================================== adapter相关 ==========================================================*/

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int row) {
        // Every row uses NoticeViewHolder.
        return NoticeViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int row) {
        // Binds the bean at this position through the holder's own refreshView.
        holder.refreshView(getItemData(section, row));
    }

    /**
     * 将消息标为已读
     */
    private void markRead(final NoticeBean item, final boolean isShowToast){

        // Marks one notice read with its id, flag 0 and "1", unlike the all-read request, which
        // uses a null id.
        ApiManager.getUserService().markNoticeRead(item.getId(),0,"1")
                .compose(new BaseDataTransformer<Map>())
                .subscribe(getSubscriber(new ApiCallback<Map>(){

                    @Override
                    public void onSuccess(Map map) {

                        if (isShowToast){
                            promptDialog.success();
                        }

                        // When noticeType is "1", the item is only removed locally. Otherwise the
                        // current list is reloaded from page 1.
                        if ("1".equals(noticeType)){
                            removeFromList(item);
                        }else {
                            // isRefreshIng is set first, so getData skips the blocking loading
                            // dialog. Load-more is re-enabled because a fresh page 1 may be
                            // followed by more pages.
                            isRefreshIng = true;
                            refreshLayout.setCanLoadMore(true);
                            pageNo = 1;
                            refresh_Type = 101;
                            getData();
                        }

                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {

                    }

                    @Override
                    public void onError(int errorType, Throwable e) {

                    }
                },0));
    }

    /**
     * 调用接口成功后刷新列表
     */
    private void recallNotice(final NoticeBean item) {

        // On success, page 1 is reloaded without the blocking dialog, the same way as in markRead,
        // and the home badge is refreshed.
        loadDialog.show();
        ApiManager.getUserService().recallNotice(item.getId())
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {

                        promptDialog.success();
                        isRefreshIng = true;
                        refreshLayout.setCanLoadMore(true);
                        pageNo = 1;
                        refresh_Type = 101;
                        getData();
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {

                    }

                    @Override
                    public void onError(int errorType, Throwable e) {

                    }
                }));
    }

    /**
     * 消息删除
     */
    private void deleteNotice(final NoticeBean item) {

        requestDelete(item,true);
    }


    private void requestDelete(final NoticeBean item, boolean isShowDialog) {

        // Passing false for isShowDialog deletes without the loading dialog; the success toast is
        // shown either way.
        if (isShowDialog){
            showLoadDialog(LoadingTip.DELETE);
        }
        // A single delete sends the id with flag "1" and no read tag.
        ApiManager.getUserService().deleteNotice(item.getId(), "1",null)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        promptDialog.success(LoadingTip.DELETE.getSuccessMessage());
                        removeFromList(item);
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {

                    }

                    @Override
                    public void onError(int errorType, Throwable e) {

                    }
                }));
    }

    private void removeFromList(NoticeBean item) {
        // Edits the current list and its counters locally. Example: with 10 rows, removing an
        // unread one leaves 9, lowers unread and total by 1, and updates the title and the count
        // text. Because 9 is below 10, the list is then cleared and page 1 is reloaded to fill it.
        if ( curType == 1 ) {
            mData.remove(item);
            mAdapter.notifyDataSetChanged();
            batchTv.setText("" + mData.size());
            if ( item.isUnreadStatus() ) {
                unreadNum--;
            }
            totalNum--;
            updateTitle();
            if (mData.size() < 10){
                mData.clear();
                pageNo = 1;
                getData();
            }
        } else {
            mSearchData.remove(item);
            mSearchAdapter.notifyDataSetChanged();
            searchBatchTv.setText("" + mSearchData.size());
            if ( item.isUnreadStatus() ) {
                searchUnreadNum--;
            }
            searchTotalNum--;
            updateTitle();
            if (mSearchData.size() < 10){
                mSearchData.clear();
                pageNo = 1;
                getData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_unread;
    }


}
