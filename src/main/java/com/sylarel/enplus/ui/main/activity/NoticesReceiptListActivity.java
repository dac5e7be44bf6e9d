/*
 * A receipt list screen built on BaseListActivity. It pages NoticeBean rows from loadReceipts,
 * filtered by receiptType and the search text, and shows the pending or pending/total counts in
 * the title. launchWithType puts the extras, initView reads them, and getData loads a page whose
 * handleData updates the counts, the list and the sweep actions. Row swipes, clicks and a
 * long-press batch mode call user-service endpoints, then either drop the row locally or reset
 * pageNo to 1 and reload, and post a MainRefreshEvent for HomeMenuType.NOTICES. batchMode, the
 * count fields, receiptType and the inherited pageNo and curType are shared by all these
 * callbacks.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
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
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.NoticesAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.bean.NoticeData;
import com.sylarel.enplus.ui.main.customview.NoticeRemindDialog;
import com.sylarel.enplus.ui.main.holder.NoticeReadViewHolder;
import com.sylarel.enplus.ui.main.pub.NoticeJoinHandler;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.more.tools.NoticeRouter;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Description : 回执列表
 */
public class NoticesReceiptListActivity extends BaseListActivity<NoticeBean> implements View.OnClickListener{

    /**
     * Bar put back to VISIBLE after batch mode or a search change only when mainBatchVisible is
     * set; every successful load hides it again.
     */
    private RelativeLayout batchLayout;
    /**
     * Search-side counterpart of batchLayout, shown again on leaving batch mode only while curType
     * is 2 and searchBatchVisible is set.
     */
    private RelativeLayout searchBatchLayout;
    /**
     * Bottom bar holding agreeText and deleteText; it is shown on entering batch mode and hidden
     * when batch mode ends. Its own click is caught in onClick and does nothing.
     */
    private RelativeLayout bottomLayout;
    /**
     * After a local removal on the main list, this is set to the remaining row count of mData.
     */
    private TextView batchText;
    private TextView searchBatchText;
    private TextView agreeText;
    private TextView deleteText;
    /**
     * Hidden when updateBottomActions puts only the delete action on contentSweep.
     */
    private ImageView batchLeftIcon;
    private NoticeJoinHandler actionHelper;
    /**
     * Only one of the two sweep views is visible at a time: searchChange shows contentSweep, and
     * an IME search action shows searchSweep.
     */
    private SweepView contentSweep;
    private SweepView searchSweep;
    private LinearLayout stopLayout;
    /**
     * Both flags only decide whether a batch bar is shown again; this class reads them but does
     * not change them.
     */
    private boolean mainBatchVisible;
    private boolean searchBatchVisible;
    /**
     * True from a qualifying long press until the back tap, a receipt or a bulk result ends it.
     * While true, the back button leaves batch mode instead of finishing, and further long presses
     * are ignored.
     */
    private boolean batchMode = false;

    /**
     * Main-list counts come from the "receipt0" and "totalNum" entries of the response's
     * commParams, and the search pair below is filled instead when curType is not 1. removeNotice
     * decrements them locally between loads.
     */
    private int unreadNum;
    private int totalNum;
    private int searchUnreadNum;
    private int searchTotalNum;
    /**
     * Compared only as "1".equals(noticeType), so a null from a missing intent extra falls into
     * the non-"1" branches: reload after markRead, and an empty delete type.
     */
    private String noticeType = "";
    private String businessKey;
    /**
     * "0" is the first filter choice and "2" the second in showFilterDialog. The value picks the
     * title format, whether a long press may enter batch mode, and which sweep actions are added.
     */
    private String receiptType = "0";

    /**
     * Opens the list with receiptType "0".
     */
    public static void launch(Context context, String businessKey) {
        launchWithType(context, businessKey, "0");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void launchWithType(Context context, String businessKey, String receiptType) {
        Intent intent = new Intent(context, NoticesReceiptListActivity.class);
        intent.putExtra("businessKey", businessKey);
        intent.putExtra("receiptType", receiptType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        actionHelper = new NoticeJoinHandler(this);
        titlebar.setMainTitle("回执列表");
        titlebar.setBackClickListener(new TitleActionListener());
        // The action registers this activity as listener; onClick opens the filter dialog for the
        // id base_title_action_layout1.
        titlebar.setAction1("a00_01_yc_shit", this);
        noticeType = getIntent().getStringExtra("noticeType");

        contentSweep = (SweepView) findViewById(R.id.content_sweep);
        searchSweep = (SweepView) findViewById(R.id.search_sweep);
        batchLayout = (RelativeLayout) findViewById(R.id.batch_layout);
        searchBatchLayout = (RelativeLayout) findViewById(R.id.search_batch_layout);
        batchText = (TextView) findViewById(R.id.batch_tv);
        searchBatchText = (TextView) findViewById(R.id.search_batch_tv);
        agreeText = (TextView) findViewById(R.id.agree_tv);
        deleteText = (TextView) findViewById(R.id.delete_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        batchLeftIcon = (ImageView) findViewById(R.id.batch_layout_left_icon);
        stopLayout = (LinearLayout)findViewById(R.id.base_list_stop_layout);
        agreeText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        // The extras are read last. A missing "receiptType" extra leaves null, which every
        // "0".equals check treats like a non-"0" type.
        businessKey = getIntent().getStringExtra("businessKey");
        receiptType = getIntent().getStringExtra("receiptType");

    }

    @Override
    protected void getData() {
        // The blocking load dialog is skipped while a pull refresh or load-more is running;
        // markRead and confirmNotice set isRefreshIng before reloading for this reason.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadingTip.LOAD);
        }
        //按receiptType获取回执列表
        ApiManager.getFormService().loadReceipts(businessKey, receiptType, searchStr, pageNo, 10)
                .compose(new BaseDataTransformer<NoticeData>())
                .subscribe(getSubscriber(new ApiCallback<Object>(){
                    @Override
                    public void onSuccess(Object data) {
                        // The cast relies on BaseDataTransformer<NoticeData> having produced a
                        // NoticeData; a null result only hides the error view.
                        handleData((NoticeData) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failures and errors both pass the code to the base class's
                        // processDataAndLayout, with no list data.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }

                    private void handleData(NoticeData noticeData) {
                        dataErrorView.hide();
                        if(noticeData != null){

                            List<NoticeBean> noticesList = noticeData.getRecords();
                            // Counts are updated and the title rebuilt before the rows are handed
                            // to the base list, so title and rows come from the same response.
                            updateCounts(noticeData.getCommParams());
                            processDataAndLayout(noticesList);
                            // After each load the batch bar is hidden and the sweep actions are
                            // rebuilt for the new counts.
                            batchLayout.setVisibility(View.GONE);
                            updateBottomActions();

                            // A non-zero "num" in commParams sets the flag on the home refresh
                            // event; for example "4" gives 4 and true, "0" gives false.
                            int num = NumberUtils.toInt(StrUtils.getString(noticeData.getCommParams().get("num")));
                            boolean b = false;
                            if(num != 0){
                                b = true;
                            }

                            // Only loads of the main list (curType 1) post this flagged event.
                            if(curType == 1){
                                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES, b));
                            }

                        }
                    }
                }, 2));
    }
    /**
     * Fills the main pair when curType is 1 and the search pair otherwise, both from "receipt0"
     * and "totalNum", then rebuilds the title.
     */
    private void updateCounts(Map<String, Object> map) {
        if (curType == 1) {
            unreadNum = NumberUtils.toInt(StrUtils.getString(map.get("receipt0")));
            totalNum = NumberUtils.toInt(StrUtils.getString(map.get("totalNum")));
        } else {
            searchUnreadNum = NumberUtils.toInt(StrUtils.getString(map.get("receipt0")));
            searchTotalNum = NumberUtils.toInt(StrUtils.getString(map.get("totalNum")));
        }
        updateTitle();
    }
    /**
     * With receiptType "0" the title shows one number, e.g. unreadNum 5 gives "回执列表(5)". Any other
     * type shows both, e.g. 5 and 12 give "回执列表(5/12)". It reads only unreadNum and totalNum.
     */
    private void updateTitle() {
        StringBuilder title = new StringBuilder();
        title.append("回执列表(");
        if ("0".equals(receiptType)) {
            title.append(unreadNum);
        } else {
            title.append(unreadNum).append("/").append(totalNum);
        }
        title.append(")");
        // The max length is set to the built text's length so the whole count fits.
        titlebar.setTitleMaxLength(title.length());
        titlebar.setMainTitle(title.toString());
    }
    /**
     * Back-button handler: in batch mode it leaves the mode and restores normal rows and bars;
     * otherwise it finishes the activity.
     */
    class TitleActionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (batchMode) {
                batchMode = false;
                titlebar.setDefaultBackIcon();
                // Rows are redrawn because batchMode has changed, and updateBottomActions then
                // adds back the swipe actions that clearSweepActions removed.
                mAdapter.notifyDataSetChanged();
                updateBottomActions();
                // Batch bars come back only when the user setting isOpenMainBatch is on, and each
                // only if its visibility flag is set.
                if (UserSession.getUserInfoOrDefault().isOpenMainBatch()) {
                    if (curType == 1) {
                        bottomLayout.setVisibility(View.GONE);
                        if (mainBatchVisible)
                            batchLayout.setVisibility(View.VISIBLE);
                    } else if (curType == 2) {
                        if (searchBatchVisible)
                            searchBatchLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                finish();
            }
        }
    }
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_tv:
                // A null id asks operateReceipt to handle every receipt, not one row.
                receiptBatch(null);
                break;
            case R.id.delete_tv:
                confirmDeleteAll();
                break;
            case R.id.bottom_layout:
                break;
            case R.id.base_title_action_layout1:
                showFilterDialog();
                break;
        }
    }

    /**
     * Position 0 sets receiptType "0" and position 1 sets "2". Both restart at page 1 with
     * refresh_Type 101 before getData. The home refresh event is posted for every selection,
     * including positions with no case.
     */
    private void showFilterDialog() {
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this, "待回执", "全部");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                switch (position) {
                    case 0:
                        receiptType = "0";
                        pageNo = 1;
                        refresh_Type = 101;
                        getData();
                        break;
                    case 1:
                        receiptType = "2";
                        pageNo = 1;
                        refresh_Type = 101;
                        getData();
                        break;
                    default:
                        break;
                }
                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
            }
        });
        singleSelectDialog.show();
    }
    private boolean isAllNotices() {
        return "000".equals(noticeType);
    }
    private void updateNoticeConfig(String value) {
        ApiManager.getFormService().saveUserConfig("keyNoticeConfig", value)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                },0,false));
    }
    /**
     * After the base search handling, this shows the main sweep view again and reloads from page
     * 1. On the main list it also puts the batch bar back when the setting and mainBatchVisible
     * allow.
     */
    @Override
    protected void searchChange() {
        super.searchChange();
        contentSweep.setVisibility(View.VISIBLE);
        searchSweep.setVisibility(View.GONE);
        pageNo = 1;
        getData();
        if (UserSession.getUserInfoOrDefault().isOpenMainBatch()) {
            if (curType == 1 && mainBatchVisible) {
                updateBottomActions();
                batchLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * On the keyboard's search action the search sweep view replaces the main one before the base
     * class runs the search; other actions only reach the base class.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            contentSweep.setVisibility(View.GONE);
            searchSweep.setVisibility(View.VISIBLE);
        }
        return super.onEditorAction(textView, actionId, keyEvent);
    }
    /**
     * Rows with another button open NoticeRouter's dialog instead of the normal dispatch. Both
     * paths then call markRead without a success prompt. setNextTenantId runs before dispatch so
     * the next screen uses the row's tenant.
     */
    @Override
    protected void onListItemClick(int section, int position) {
        NoticeBean notice = getItemData(section, position);
        if (notice != null) {
            if (notice.isHasOtherBtn()) {
                NoticeRouter.showNoticeDialog(this,notice);
                markRead(notice,false);
                return;
            }
            setNextTenantId(notice.getTenantId());
            NoticeRouter.dispatchNotice(this, notice,false);
            markRead(notice,false);
        }
    }
    @Override
    protected void onListItemLongClick(int section, int position) {
        super.onListItemLongClick(section, position);
        if (!UserSession.getUserInfoOrDefault().isOpenMainBatch() || batchMode)
            return;
        // Batch mode needs the main list with more than 3 rows. Since && binds tighter than ||,
        // the test is (unread > 0 and type "0") or (type not "0" and unread <= 0). For example
        // type "0" with 3 pending enters, type "2" with 0 pending enters, and type "2" with 2
        // pending does not.
        if (curType == 1 && mData != null && mData.size() > 3) {
            if (unreadNum > 0 && "0".equals(receiptType) || !"0".equals(receiptType) && unreadNum <= 0) {
                batchMode = true;
                titlebar.setBackIconByName("a00_01_zc_qx");
                // Swipe actions are removed from both sweep views while batch mode lasts;
                // updateBottomActions adds them back when it ends.
                clearSweepActions();
                mAdapter.notifyDataSetChanged();
                bottomLayout.setVisibility(View.VISIBLE);
                // Type "0", or pending equal to total, offers "全部回执". Otherwise no pending rows
                // offers delete-all, and any other case shows neither button.
                if ("0".equals(receiptType) || unreadNum == totalNum) {
                    agreeText.setText("全部回执");
                    agreeText.setVisibility(View.VISIBLE);
                    deleteText.setVisibility(View.GONE);
                } else if (unreadNum <= 0) {
                    agreeText.setVisibility(View.GONE);
                    deleteText.setVisibility(View.VISIBLE);
                } else {
                    agreeText.setVisibility(View.GONE);
                    deleteText.setVisibility(View.GONE);
                }
                if (batchLayout.getVisibility() == View.VISIBLE)
                    batchLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int position) {
        // Each action code is routed to its request. Codes 10005, 10006 and 10009 do not use the
        // row.
        NoticeBean notice = getItemData(section, position);
        switch (action.getAction()) {
            case 10001:
                confirmNotice(notice);
                break;
            case 10002:
                markRead(notice,true);
                break;
            case 10003:
                deleteNotice(notice);
                break;
            case 10004:
                showRemindDialog(notice);
                break;
            case 10005: //全部删除
                confirmDeleteAll();
                break;
            case 10006:
                // Code 10006 passes a null id with 1 and "0" to markNoticeRead and goes through
                // the shared bulk-result handling.
                handleBatchResult(ApiManager.getUserService().markNoticeRead(null, 1, "0"));
                break;
            case 10008: //回执
                receiptBatch(notice.getId());
                break;
            case 10009: //全部回执
                receiptBatch(null);
                break;
        }
    }

    /**
     * Receipts one row by id, or all rows when id is null, with operateReceipt(id, "0"). On
     * success it leaves batch mode if needed, clears the rows and reloads page 1. Failures only
     * close the subscriber.
     */
    private void receiptBatch(String id) {
        loadDialog.show();
        ApiManager.getUserService().operateReceipt(id, "0")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((Map<String, String>) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void handleResult(Map<String, String> response) {
                        // The prompt is shown before the list reload starts.
                        promptDialog.success("回执成功");
                        if (batchMode) {
                            batchMode = false;
                            titlebar.setDefaultBackIcon();
                            bottomLayout.setVisibility(View.GONE);
                            if (mainBatchVisible)
                                batchLayout.setVisibility(View.VISIBLE);
                        }
                        updateBottomActions();
                        // The list is cleared before reloading so stale rows do not remain; pageNo
                        // is reset to 1.
                        mData.clear();
                        pageNo = 1;
                        getData();
                        /**
                         * 发出主页刷新消息
                         */
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }
                }));
    }

    /**
     * The first choice carries the row's other-button name and goes to actionHelper. The second
     * dispatches the notice like a normal click. Either way the row is then marked read.
     */
    private void showItemMenu(NoticeBean notice) {
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this, notice.getOthetBtnName(), "查看详情");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                if (position == 0) {
                    actionHelper.handleNotice(notice);
                } else {
                    setNextTenantId(notice.getTenantId());
                    NoticeRouter.dispatchNotice(NoticesReceiptListActivity.this, notice,false);
                }
                markRead(notice,false);
            }
        });
        singleSelectDialog.show();
    }

    /**
     * Shared success path for bulk operations: it shows the response as a toast and always leaves
     * batch mode, unlike receiptBatch, which checks batchMode first. It then clears the rows,
     * reloads page 1 and posts the home refresh.
     */
    private void handleBatchResult(Observable observable) {
        showLoadDialog(LoadingTip.PROCESS);
        observable.compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((Map<String, Object>) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void handleResult(Map<String, Object> response) {
                        String msg = StrUtils.getString(response);
                        showToast(msg);
                        batchMode = false;
                        titlebar.setDefaultBackIcon();
                        updateBottomActions();
                        bottomLayout.setVisibility(View.GONE);
                        if (mainBatchVisible)
                            batchLayout.setVisibility(View.VISIBLE);
                        mData.clear();
                        pageNo = 1;
                        getData();
                        /**
                         * 发出主页刷新消息
                         */
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }
                }));
    }
    /**
     * A result of 1 passes the returned time as the day argument of addRemind; any other result
     * passes it as the datetime argument.
     */
    private void showRemindDialog(NoticeBean notice) {
        NoticeRemindDialog remindDialog = new NoticeRemindDialog(this);
        remindDialog.show();
        remindDialog.setRemindListener(new NoticeRemindDialog.RemindResultListener() {
            @Override
            public void RemindResult(int result, String time) {
                if (result == 1) {
                    addRemind(notice, time, null);
                } else {
                    addRemind(notice, null, time);
                }
            }
        });
    }
    /**
     * Registers a reminder through addImMessageNotice with the row's id and one of day or datetime
     * set. On success the row is dropped locally, as it is after a delete.
     */
    private void addRemind(NoticeBean notice, String day, String datetime) {
        loadDialog.show();
        ApiManager.getUserService().addImMessageNotice("1", notice.getId(), day, datetime, null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((Map<String, String>) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void handleResult(Map<String, String> response) {
                        promptDialog.success("已添加提醒");
                        removeNotice(notice);
                        /**
                         * 发出主页刷新消息
                         */
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }
                }));
    }
    /**
     * The listener given to setSureListener only dismisses the dialog; the one given to
     * setCancelListener dismisses it and then runs the delete-all request.
     */
    private void confirmDeleteAll() {
        ComAlertDialog dialog = new ComAlertDialog(this);
        dialog.show();
        dialog.setText("确认全部删除?", "取消", "确认");
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
                }
        );
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String type = "";
                // noticeType "1" sends the type "000"; any other value sends an empty type.
                if ("1".equals(noticeType)) {
                    type = "000";
                }
                // The main list deletes with a null id and mode "0". A search deletes the rows in
                // mSearchData, sent as JSON with mode "1".
                if (curType == 1) {
                    handleBatchResult(ApiManager.getUserService().deleteNotice(null, "0", type));
                } else {
                    handleBatchResult(ApiManager.getUserService().deleteNotice(JsonUtils.toJson(mSearchData), "1", type));
                }
            }
                }
        );
    }
    /**
     * Rebuilds swipe actions for the main list only. With type "0", or pending equal to total, the
     * left receipt-all action (10009) is added. Otherwise, only when nothing is pending, the right
     * delete-all action (10005) is added and the batch icon hidden. The search view always gets
     * both actions, and each call sets new move delegates.
     */
    private void updateBottomActions() {
        if (curType == 2)
            return;
        //全部回执, 全部删除
        NoticesAction leftAgreeAction = new NoticesAction();
        leftAgreeAction.setAction(10009);

        NoticesAction rightDeleteAction = new NoticesAction();
        rightDeleteAction.setAction(10005);

        if (!"0".equals(receiptType) && unreadNum != totalNum) {
            if (unreadNum <= 0) {
                contentSweep.addRightAction(rightDeleteAction);
                batchLeftIcon.setVisibility(View.GONE);
            }
        } else {
            contentSweep.addLeftAction(leftAgreeAction);
        }

        contentSweep.setMoveDelegate(new ListMoveDelegate());

        NoticesAction searchLeftAction = new NoticesAction();
        searchLeftAction.setAction(10009);

        NoticesAction searchRightAction = new NoticesAction();
        searchRightAction.setAction(10005);
        searchSweep.addLeftAndRightAction(searchLeftAction, searchRightAction);
        searchSweep.setMoveDelegate(new SearchMoveDelegate());
    }
    private void clearSweepActions() {
        contentSweep.clearAction();
        searchSweep.clearAction();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_unread;
    }
    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int position) {
        return NoticeReadViewHolder.class;
    }
    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int position) {
        // Each row is bound through the holder's refreshView with its NoticeBean.
        holder.refreshView(getItemData(section, position));
    }

    /**
     * Marks one row read with markNoticeRead(id, 0, "1"). The show flag, true only from the swipe
     * action, adds a success prompt. With noticeType "1" the row is removed locally. Otherwise the
     * list reloads from page 1 as a refresh, so getData skips the load dialog and load-more is
     * turned back on.
     */
    private void markRead(NoticeBean notice,boolean show) {
        ApiManager.getUserService().markNoticeRead(notice.getId(), 0, "1")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((Map<String, String>) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void handleResult(Map<String, String> response) {
                        if(show){
                            promptDialog.success();
                        }
                        if ("1".equals(noticeType)) {
                            removeNotice(notice);
                        } else {
                            isRefreshIng = true;
                            refreshLayout.setCanLoadMore(true);
                            pageNo = 1;
                            refresh_Type = 101;
                            getData();
                        }
                        /**
                         * 发出主页刷新消息
                         */
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }
                }, 0));
    }
    /**
     * Confirms one row and then reloads page 1 in the same refresh mode that markRead uses, rather
     * than removing the row locally.
     */
    private void confirmNotice(NoticeBean notice) {
        loadDialog.show();
        ApiManager.getUserService().confirmNotice(notice.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((String) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void handleResult(String response) {
                        promptDialog.success();
                        isRefreshIng = true;
                        refreshLayout.setCanLoadMore(true);
                        pageNo = 1;
                        refresh_Type = 101;
                        getData();
                        /**
                         * 发出主页刷新消息
                         */
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }
                }));
    }
    /**
     * Deletes one row by id with mode "1" and a null type, then removes it locally instead of
     * reloading.
     */
    private void deleteNotice(NoticeBean notice) {
        showLoadDialog(LoadingTip.DELETE);
        ApiManager.getUserService().deleteNotice(notice.getId(), "1", null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((String) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void handleResult(String response) {
                        promptDialog.success(LoadingTip.DELETE.getSuccessMessage());
                        removeNotice(notice);
                        /**
                         * 发出主页刷新消息
                         */
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.NOTICES));
                    }
                }));
    }
    /**
     * Drops the row from whichever list curType selects and decrements that side's counts, one
     * more for pending when the row is unread. With a page size of 10, fewer than 10 remaining
     * rows clears that list and reloads page 1. For example 10 rows minus one leaves 9, which
     * triggers a reload.
     */
    private void removeNotice(NoticeBean notice) {
        if (curType == 1) {
            mData.remove(notice);
            mAdapter.notifyDataSetChanged();
            batchText.setText(mData.size() + "");
            if (notice.isUnreadStatus()) {
                unreadNum--;
            }
            totalNum--;
            updateTitle();
            // The threshold matches the page size 10 that getData requests.
            if (mData.size() < 10) {
                mData.clear();
                pageNo = 1;
                getData();

            }

        } else {
            mSearchData.remove(notice);
            mSearchAdapter.notifyDataSetChanged();
            // The search badge shows the size of mSearchData.
            searchBatchText.setText(mSearchData.size() + "");
            // Only the search counts change here, but updateTitle still reads the main-list
            // counts.
            if (notice.isUnreadStatus()) {
                searchUnreadNum--;
            }
            searchTotalNum--;
            updateTitle();
            if (mSearchData.size() < 10) {
                mSearchData.clear();
                pageNo = 1;
                getData();

            }
        }
    }
}
