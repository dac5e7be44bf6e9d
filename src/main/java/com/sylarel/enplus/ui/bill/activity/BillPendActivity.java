/*
 * Shows the user's pending approval tasks in a paged main list and a separate search list, and
 * lets the user act on them one at a time through swipe actions or together in a batch mode. Each
 * load through fetchSortType first reads the sort setting from the server user config. loadTasks
 * then requests a page of 10 rows and updates the batch summary bars. The sort button flips the
 * setting, stores it in preferences and on the server, and reloads. Long-pressing a row enters
 * batch mode, where clicks toggle selection and the agree bar sends a batch approval; the back
 * button leaves batch mode before it closes the screen. Single actions go through
 * executeTaskAction, which removes the row on success, and curType picks which list each step
 * reads and writes: 1 for the main list, the search list otherwise.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.SortEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.bill.customview.RejectDialog;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.NoticesAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.bean.TaskData;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.main.holder.PendTaskViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 待办事项
 */
public class BillPendActivity extends BaseListActivity<TaskBean> implements View.OnClickListener, RejectDialog.RejectListener {

    /**
     * Preference key prefix. The user id is appended so each user keeps their own sort type; for
     * example, user id 42 gives KEY_SORT42.
     */
    public static String SORT_KEY = "KEY_SORT";

    /**
     * The two sort codes the title button toggles between. Either one is sent as sortType in the
     * order JSON and saved under the server config key taskToDoSortType.
     */
    public static String SORT_TYPE_ALL = "000";
    public static String SORT_TYPE_MODIFY_TIME = "001";
    /**
     * When true, row clicks toggle selection instead of opening the task, the agree bar is shown,
     * and rows are drawn in selection form through refreshItemView.
     */
    private boolean batchMode = false;
    /**
     * Remember whether the last load of each list qualified for the batch summary bar, so that
     * leaving batch mode can put the bar back as it was.
     */
    private boolean mainBatchShown;
    private boolean searchBatchShown;

    private SweepView contentSweep, searchSweep;
    private RelativeLayout batchLayout, searchBatchLayout,agreeLayout,searchAgreeLayout;
    private TextView batchTv, searchBatchTv,agreeTv,searchAgreeTv,agreeNumTv,searchAgreeNumTv;
    /**
     * RxBus subscription to RouteListRefreshEvent, kept so that onDestroy can unsubscribe it.
     */
    private Subscription refreshSubscription;
    /**
     * Starts as the modify-time code and is replaced by the server value once fetchSortType
     * returns a non-empty one.
     */
    String sortType = SORT_TYPE_MODIFY_TIME;

    public static void start(Context context) {
        Intent i = new Intent(context, BillPendActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // an application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_pend;
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("待办事项");
        // The back button goes through BatchExitClickListener, so in batch mode it first leaves
        // batch mode rather than closing the screen.
        titlebar.setBackClickListener(new BatchExitClickListener());
        contentSweep = findViewById(R.id.content_sweep);
        searchSweep = findViewById(R.id.search_sweep);
        batchLayout = findViewById(R.id.batch_layout);
        searchBatchLayout = findViewById(R.id.search_batch_layout);
        batchTv = findViewById(R.id.batch_tv);
        searchBatchTv = findViewById(R.id.search_batch_tv);

        //主页选中
        agreeTv = findViewById(R.id.agree_tv);
        agreeNumTv = findViewById(R.id.agree_num_tv);
        searchAgreeTv = findViewById(R.id.search_agree_tv);
        searchAgreeNumTv = findViewById(R.id.search_agree_num_tv);
        agreeLayout = findViewById(R.id.agree_layout);
        searchAgreeLayout = findViewById(R.id.search_agree_layout);

        agreeTv.setOnClickListener(this);
        searchAgreeTv.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        searchAgreeLayout.setOnClickListener(this);


        // The sort button flips between the two codes. SORT_TYPE_ALL becomes
        // SORT_TYPE_MODIFY_TIME, and any other value, including the default, becomes
        // SORT_TYPE_ALL.
        titlebar.setAction1("a00_01_yc_px", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortType != null && sortType.equals(SORT_TYPE_ALL)) {
                    sortType = SORT_TYPE_MODIFY_TIME;
                    // The new code is stored locally and on the server. The main list is then
                    // emptied and page 1 is loaded with loadTasks directly, so the new code is
                    // used without waiting for a config read.
                    PreferenceUtils.put(BillPendActivity.this, SORT_KEY + UserSession.getUserInfoOrDefault().getUserId(), sortType);
                    saveSortType();
                    pageNo = 1;
                    mData.clear();
                    loadTasks();
                } else {
                    sortType = SORT_TYPE_ALL;
                    PreferenceUtils.put(BillPendActivity.this, SORT_KEY + UserSession.getUserInfoOrDefault().getUserId(), sortType);
                    saveSortType();
                    pageNo = 1;
                    mData.clear();
                    loadTasks();
                }
            }
        });

        // Registered here so that list refresh events posted while this screen exists reload it.
        registerRefreshListener();
    }


    @Override
    public void initData() {
        // First load: the sort type is read before any tasks are requested.
        fetchSortType();
    }

    /**
     * 保存排序类型到服务器
     */
    @Override
    protected void onStop() {
        super.onStop();
        saveSortType();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before teardown stops refresh events from reaching fetchSortType and the
        // views once the activity is gone.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Every list reload goes through here. The server-stored sort type is read first, and
     * loadTasks runs after the reply. A failure or error loads with the current sort type.
     */
    public void fetchSortType() {
        ApiManager.getUserService().loadUserConfig("taskToDoSortType")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<UserConfigBean>() {
                    @Override
                    public void onSuccess(UserConfigBean userConfigBean) {
                        applySortType(userConfigBean);
                    }

                    private void applySortType(UserConfigBean userConfigBean) {
                        // A null config or an empty value keeps the current sortType and still
                        // loads.
                        if (userConfigBean != null && !TextUtils.isEmpty(userConfigBean.getValue())) {
                            sortType = userConfigBean.getValue();
                            // The server value is mirrored into preferences under the per-user
                            // key.
                            PreferenceUtils.put(BillPendActivity.this, SORT_KEY + UserSession.getUserInfoOrDefault().getUserId(), sortType);
                        }
                        loadTasks();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        loadTasks();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        loadTasks();
                    }
                }));
    }

    /**
     * Writes sortType to the server config key taskToDoSortType; this runs after each toggle and
     * in onStop. Only a successful save posts SortEvent for other subscribers, and failures are
     * dropped without notice.
     */
    public void saveSortType() {
        ApiManager.getUserService().saveUserConfig("taskToDoSortType", sortType)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        RxBus.getInstance().post(new SortEvent());
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 0, true));
    }

    @Override
    public void getData() {
        // Loads requested by the base list also pass through fetchSortType, so they pick up the
        // server sort type first.
        fetchSortType();
    }

    private void loadTasks() {
        if (isLoadMoreIng) {
            if (curType == 1) {
                if (mData != null && mData.size() > 0) {
                    mData.get(mData.size() - 1).getModifyTime();
                }
            } else {
                if (mSearchData != null && mSearchData.size() > 0) {
                    mSearchData.get(mSearchData.size()-1).getModifyTime();
                }
            }
        }

        // On a refresh, the selection count of the current list is reset to 0 and a visible
        // summary bar is hidden until the reply decides again. If both bars are visible, only the
        // main one is hidden.
        if (isRefreshIng) {
            if (curType == 1) {
                agreeNumTv.setText("0");
            } else {
                searchAgreeNumTv.setText("0");
            }
            if (batchLayout.getVisibility() == View.VISIBLE) {
                batchLayout.setVisibility(View.GONE);
            } else if (searchBatchLayout.getVisibility() == View.VISIBLE) {
                searchBatchLayout.setVisibility(View.GONE);
            }

        }
        showLoadingDialog();
        // The order parameter is a JSON object with two entries. For example, sortType 001 gives
        // field=modifyTime and sortType=001.
        Map<String,String> orderMap = new HashMap<>();
        orderMap.put("field", "modifyTime");
        orderMap.put("sortType", sortType);
        String sortMap = JsonUtils.toJson(orderMap);
        // Requests page pageNo with 10 rows and type code 000, plus the base class's searchFlag
        // and searchStr, so the same call serves both lists.
        ApiManager.getUserService().loadTasks(pageNo,10,"000", searchFlag, searchStr,sortMap,null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<TaskData>() {
                    @Override
                    public void onSuccess(TaskData taskData) {

                        dataErrorView.hide();
                        List<TaskBean> data = taskData.getRecords();
                        // processDataAndLayout hands the page to the base list handling. The size
                        // checks below read mData or mSearchData after it has run.
                        processDataAndLayout(data);

                        // The summary bar shows only when the list holds more than 3 rows and this
                        // page had fewer than 10. For example, 24 rows with a final page of 4
                        // shows the bar with 24, while a full page of 10 hides it. In batch mode
                        // the bar stays hidden, but the flag is still set for
                        // BatchExitClickListener.
                        if (UserSession.getUserInfoOrDefault().isOpenMainBatch()) {
                            if (curType == 1) {
                                if (data != null && mData.size() > 3 && data.size() < 10) {
                                    if (!batchMode) {
                                        batchLayout.setVisibility(View.VISIBLE);
                                        showBatchActions();
                                    }
                                    mainBatchShown = true;
                                } else {
                                    batchLayout.setVisibility(View.GONE);
                                    mainBatchShown = false;
                                    // Clearing removes the batch swipe action from both sweep
                                    // views, not only the current one.
                                    clearBatchActions();
                                }
                                batchTv.setText(mData.size() + "");
                            } else {
                                if (data != null && mSearchData.size() > 3 && data.size() < 10) {
                                    if (!batchMode) {
                                        searchBatchLayout.setVisibility(View.VISIBLE);
                                        showBatchActions();
                                    }
                                    searchBatchShown = true;
                                } else {
                                    searchBatchLayout.setVisibility(View.GONE);
                                    searchBatchShown = false;
                                    clearBatchActions();
                                }
                                searchBatchTv.setText(mSearchData.size() + "");
                            }


                        }
                        // An empty or null page, including a later page with no rows, posts
                        // MainRefreshEvent for BILL_PEND with false.
                        if (data == null || data.size() == 0) {
                            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_PEND, false));
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failures and errors pass the code to the base class's handling instead
                        // of data.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }, 2, true));
    }

    private void registerRefreshListener() {
        refreshSubscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class).subscribe(new Action1<RouteListRefreshEvent>() {
            @Override
            public void call(RouteListRefreshEvent event) {
                // Refresh events are handled only when no search text is set. With text present,
                // the event is ignored.
                if (searchStr == null || "".equals(searchStr)) {
                    if (curType == 2) {
                        // If the search list is showing, clearing the text switches back to the
                        // main list before it reloads.
                        onTextChange("");
                    }
                    pageNo = 1;
                    mData.clear();
                    fetchSortType();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        List<TaskBean> selectDatas = new LinkedList<>();
        switch (v.getId()) {
            case R.id.agree_tv:
                // The label decides the mode. 同意 sends only the selected main-list rows, and 全部同意
                // asks before approving every row; onListItemClick sets the label.
                if ("同意".equals(agreeTv.getText().toString())) {
                    for (TaskBean bean : mData) {
                        if (bean.isSelected()) {
                            selectDatas.add(bean);
                        }
                    }
                    if (selectDatas.isEmpty()) {
                        showToast("至少选择一条数据");
                        return;
                    }
                    // Selected rows are sent as a JSON array in one batch request. On success,
                    // executeBatchAction leaves batch mode and reloads.
                    executeBatchAction(ApiManager.getApprovalService().batchApproveAgree(JsonUtils.toJsonArray(selectDatas), "app", "批量处理","1"));
                } else if ("全部同意".equals(agreeTv.getText().toString())) {
                    confirmApproveAll();
                }
                break;
            case R.id.search_agree_tv:
                // The search bar always sends only the selected search rows, because its label is
                // never switched.
                for (TaskBean bean : mSearchData) {
                    if (bean.isSelected()) {
                        selectDatas.add(bean);
                    }
                }
                if (selectDatas.isEmpty()) {
                    showToast("至少选择一条数据");
                    return;
                }
                executeBatchAction(ApiManager.getApprovalService().batchApproveAgree(JsonUtils.toJsonArray(selectDatas), "app", "批量处理","1"));
        }
    }

    @Override
    protected void onListItemClick(int parentPos, int pos) {
        // A null row from getItemData is ignored.
        TaskBean taskBean = getItemData(parentPos, pos);
        if (taskBean == null) {
            return;
        }
        // In batch mode a click only flips the row's selection, redraws the current list and
        // updates the count. The task is not opened.
        if (batchMode) {
            taskBean.setSelected(!taskBean.isSelected());
            (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
            int selectNum = countSelected();
            if (batchMode) {
                if (curType == 1) {
                    agreeNumTv.setText("" + selectNum);
                    // No rows or all rows selected shows 全部同意, and a partial selection shows 同意.
                    // For example, with 5 rows, 0 or 5 selected gives 全部同意, and 2 selected gives
                    // 同意 with count 2.
                    if (selectNum == 0 || selectNum == mData.size()) {
                        agreeTv.setText("全部同意");
                    } else {
                        agreeTv.setText("同意");
                    }
                } else {
                    searchAgreeNumTv.setText("" + selectNum);
                }
            }
            return;
        }

        // Marking the row read locally and redrawing updates it at once, without a reload.
        if (taskBean.isUnread()) {
            taskBean.setRead();
            getAdapter().notifyDataSetChanged();
        }

        final String businessType = taskBean.getBusinessType();
        // The task's tenant id is set on the top activity before the detail screen opens.
        ActivityStack.getInstance().getTopActivity().setNextTenantId(taskBean.getTenantId());
        // businessType picks the detail screen: 0 for a bill, 1 for a base data model, 2 for a
        // business model, 3 for a car order. Any other value opens nothing.
        if (businessType.equals("0")) {
            BillActivity.startDetailWithPid(this, taskBean.getId(),taskBean.getpId());
        } else if (businessType.equals("1")) {
            BaseDataModelActivity.start(this,new ModelActIntent.Builder()
                    .setDataId(taskBean.getBusinessKey())
                    .setModelType(ModelType.DETAIL)
                    .build());
        } else if (businessType.equals("2")) {
            BusinessModelActivity.start(this,new ModelActIntent.Builder()
                    .setDataId(taskBean.getBusinessKey())
                    .setModelType(ModelType.DETAIL)
                    .build());
        } else if (businessType.equals("3")) {
            CarOrderDetailActivity.start(this, taskBean.getBarCode(),taskBean.getpId());
        }
    }

    @Override
    protected void onListItemLongClick(int parentPos, int pos) {
        super.onListItemLongClick(parentPos, pos);
        // Long press enters batch mode only when the user's main batch setting is on and batch
        // mode is not already active. The super call runs in every case.
        if (!UserSession.getUserInfoOrDefault().isOpenMainBatch() || batchMode) {
            return;
        }
        batchMode = true;
        // The back icon changes while in batch mode; BatchExitClickListener restores the default.
        titlebar.setBackIconByName("a00_01_zc_qx");
        // Batch swipe actions are removed and the summary bar is hidden while selecting, so the
        // agree bar is the only batch control.
        clearBatchActions();
        if (curType == 1) {
            // Notifying the adapter redraws the rows with batchMode true through refreshItemView.
            mAdapter.notifyDataSetChanged();
            agreeLayout.setVisibility(View.VISIBLE);
            if (batchLayout.getVisibility() == View.VISIBLE) {
                batchLayout.setVisibility(View.GONE);
            }
        } else {
            mSearchAdapter.notifyDataSetChanged();
            searchAgreeLayout.setVisibility(View.VISIBLE);
            if (searchBatchLayout.getVisibility() == View.VISIBLE) {
                searchBatchLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Back button handler. Outside batch mode it closes the screen. Inside, it leaves batch mode,
     * adds the batch swipe actions back, and, when the setting is on, restores the summary bar
     * from mainBatchShown or searchBatchShown.
     */
    class BatchExitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!batchMode) {
                finish();
                return;
            }
            batchMode = false;
            titlebar.setDefaultBackIcon();
            // The adapter of the current list is refreshed here.
            (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
            showBatchActions();
            if (UserSession.getUserInfoOrDefault().isOpenMainBatch()) {
                if (curType == 1) {
                    agreeLayout.setVisibility(View.GONE);
                    if (mainBatchShown) {
                        batchLayout.setVisibility(View.VISIBLE);
                    } else {
                        batchLayout.setVisibility(View.GONE);
                    }
                } else if (curType == 2) {
                    searchAgreeLayout.setVisibility(View.GONE);
                    if (searchBatchShown) {
                        searchBatchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchBatchLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /**
     * Asks before approving every row of the current list, selected or not. The request is sent
     * from the cancel listener, while the sure listener only dismisses the dialog.
     */
    private void confirmApproveAll(){
        ComAlertDialog alertDialog = new ComAlertDialog(BillPendActivity.this);
        alertDialog.show();
        alertDialog.setText("确认全部同意?", "取消", "确认");
        alertDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (curType == 1) {
                    executeBatchAction(ApiManager.getApprovalService().batchApproveAgree(JsonUtils.toJsonArray(mData), "app", "批量处理","1"));
                } else {
                    executeBatchAction(ApiManager.getApprovalService().batchApproveAgree(JsonUtils.toJsonArray(mSearchData), "app", "批量处理","1"));

                }
            }
        });
    }

    /**
     * Counts the selected rows in the current list; a null list counts as 0.
     */
    private int countSelected() {
        int count = 0;
        if (curType == 1) {
            if (mData != null) {
                for (TaskBean bean : mData) {
                    if (bean.isSelected()) {
                        count++;
                    }
                }
            }
        } else {
            if (mSearchData != null) {
                for (TaskBean bean : mSearchData) {
                    if (bean.isSelected()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Both sweep views get a left swipe action with code ALL_APPROVE, which onMoveAction treats as
     * approve-all.
     */
    private void showBatchActions() {
        NoticesAction mainBatchAction = new NoticesAction();
        mainBatchAction.setAction(NoticesAction.ALL_APPROVE);
        contentSweep.addLeftAction(mainBatchAction);
        contentSweep.setMoveDelegate(new ListMoveDelegate());

        NoticesAction searchBatchAction = new NoticesAction();
        searchBatchAction.setAction(NoticesAction.ALL_APPROVE);
        searchSweep.addLeftAction(searchBatchAction);
        searchSweep.setMoveDelegate(new SearchMoveDelegate());
    }

    private void clearBatchActions() {
        contentSweep.clearAction();
        searchSweep.clearAction();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key shows the search list in place of the main one. Clearing the text in
        // onTextChange swaps them back.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchSweep.setVisibility(View.VISIBLE);
            contentSweep.setVisibility(View.GONE);
        }
        return super.onEditorAction(v, actionId, event);
    }

    @Override
    public void onTextChange(String text) {
        super.onTextChange(text);
        // Clearing the text returns to the main list and restores the batch swipe actions when
        // the main list qualifies.
        if ("".equals(text)) {
            // An error view left over from a failed search is hidden when returning to the main
            // list.
            if (dataErrorView.getVisibility() == View.VISIBLE) {
                dataErrorView.hide();
            }
            if (UserSession.getUserInfoOrDefault().isOpenMainBatch() && mainBatchShown && !batchMode) {
                showBatchActions();
            } else {
                clearBatchActions();
            }
            searchSweep.setVisibility(View.GONE);
            contentSweep.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onMoveAction(SlideAction slideAction, final int parentPos, int pos) {
        if (slideAction instanceof NoticesAction) {
            // 批量操作的滑动项
            if (((NoticesAction) slideAction).getAction() == NoticesAction.ALL_APPROVE) {
                confirmApproveAll();
            }
            return;
        }
        // Rows are taken by parentPos from whichever list is current.
        final TaskBean data = curType == 1 ? mData.get(parentPos) : mSearchData.get(parentPos);
        // Any other action is treated as a process button. The action's name is sent both as the
        // comment and as the final argument of each request.
        MainOperaProcessAction item = (MainOperaProcessAction) slideAction;
        Observable<BaseData<Map<String, Object>>> observable;
        String comment = item.getName();
        switch (item.getProcessBtn()) {
            // Each action picks a service by row kind. A row that is none of the handled kinds
            // returns without sending a request.
            case APPROVE:
                if(data.isBillType()){
                    observable = ApiManager.getApprovalService().approveBill(data.getId(),data.getFormId(),data.getpId(),comment,null,"001",null,"app",comment);
                }else if(data.isModelType()){
                    observable = ApiManager.getReportService().agree(data.getId(),data.getpId(),
                            null,null,comment,null,null,null,null,"app",comment);
                }else if(data.isCarType()){
                    observable = ApiManager.getOrgService().carAgree(data.getId(),data.getpId(),
                            null,null,comment,"app",comment);
                } else {
                    return;
                }
                executeTaskAction(observable,data);
                return;
            case SUBMIT:
                if(data.isBillType()){
                    observable = ApiManager.getApprovalService().addBillData(
                            data.getFormId(),
                            data.getId(),
                            data.getTripId(),
                            null, "001", null, null,
                            data.getBillStatus(),
                            null,null,null,
                            null,null,null,null,data.getSubmitIdMap(),
                            null,"app",comment,null,null);
                } else if(data.isModelType()){
                    observable = ApiManager.getReportService().agree(data.getId(),data.getpId(),
                            null,null,null,null,null,null,null,"app",comment);
                }else if(data.isCarType()){
                    observable = ApiManager.getOrgService().carAgainSubmit(data.getId(),data.getpId(),
                            null,null,"app",comment);
                } else {
                    return;
                }
                executeTaskAction(observable,data);
                return;
            // Reject and rebut keep the row and the action name in fields, because onReject
            // receives only the dialog's reason code, note code and comment.
            case REBUT:
            case REJECT:
                rejectTask = data;
                rejectActionName = comment;
                showRejectDialog(data,comment,item.getProcessBtn());
                return;
            // Disagree is handled only for model rows; other kinds do nothing.
            case DISAGREE:
                if(data.isModelType()){
                    observable = ApiManager.getReportService().disagree(data.getId(),data.getpId(),
                            null,null,comment,null,null,null,null,comment);
                }else {
                    return;
                }
                executeTaskAction(observable,data);
                return;
            case END:
                // End needs confirmation first, and the request is sent from the dialog.
                showConfirmDialog(OperaProcessBtn.END,data);
                return;
        }
    }

    /**
     * Row waiting for a reject dialog result. It is set in onMoveAction and read by onReject.
     */
    private TaskBean rejectTask;
    private void showConfirmDialog(final OperaProcessBtn processBtn, final TaskBean task) {
        final BaseCommonDialog dialog = new BaseCommonDialog(BillPendActivity.this);
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setCancelListener(null,false);
        dialog.setSureListener(null,false);
        dialog.setContentColorAndSize(getResources().getColor(R.color.Z12),15.0F);
        // Title and body are picked by the button: END gets the end strings, and any other button
        // gets the callback strings.
        dialog.showTitleWithoutLine(getString(OperaProcessBtn.END == processBtn ? R.string.confirm_end:R.string.confirm_callback));
        dialog.setText(getString(OperaProcessBtn.END == processBtn ? R.string.confirm_content_end:R.string.confirm_content_callback),
                getString(R.string.picker_cancel),
                getString(R.string.picker_sure));
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            // The stop request is sent from cancelDialogAction, and sureDialogAction does nothing.
            // Only END is handled: bill and model rows use stopProcess, car rows use carStop, and
            // other kinds return.
            @Override
            public void cancelDialogAction(Object object) {
                Observable<BaseData<Map<String, Object>>> observable;
                switch (processBtn) {
                    case END:
                        if(task.isBillType() || task.isModelType()){
                            observable = ApiManager.getApprovalService().stopProcess(task.getProcessDefinitionId(),task.getId(),
                                    task.getNodeId(),task.getProcessDefinitionId(),task.getpId(),task.getAssignee(),"app",processBtn.getName(),null);
                        }else if(task.isCarType()){
                            observable = ApiManager.getOrgService().carStop(task.getId(),task.getpId(),"app",processBtn.getName());
                        } else{
                            return;
                        }
                        executeTaskAction(observable,task);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void sureDialogAction(Object object) {

            }
        });
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int parentPos, int pos) {
        // Every row in both lists uses PendTaskViewHolder.
        return PendTaskViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int parentPos, int pos) {
        // batchMode is passed to every row, which is why each change of batchMode is followed by
        // notifying the adapter.
        holder.refreshView(getItemData(parentPos,pos),batchMode);
    }

    /**
     * Action name shown in the reject dialog and sent as the final argument of the reject request.
     */
    private String rejectActionName = null;
    private void showRejectDialog(final TaskBean data, final String actionName, final OperaProcessBtn processBtn) {
        // A rebut, or a referenced task, opens the dialog with no node list. A reject otherwise
        // first loads the task's flow node list and opens the dialog only after it arrives.
        if(processBtn == OperaProcessBtn.REBUT || data.isReference()){
            RejectDialog rejectDialog = new RejectDialog(BillPendActivity.this,null,actionName);
            rejectDialog.setRejectListener(BillPendActivity.this);
            rejectDialog.show();
        } else {
            showLoadDialog(LoadDialogType.LOAD);
            ApiManager.getApprovalService().getFlowNodeInfo(data.getId(),data.getNodeId(),data.getpId())
                    .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                    .subscribe(getErrorDialogSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                        @Override
                        public void onSuccess(List<RejectNoteBean> rejectBeanList) {
                            RejectDialog rejectDialog = new RejectDialog(BillPendActivity.this,rejectBeanList,actionName);
                            rejectDialog.setRejectListener(BillPendActivity.this);
                            rejectDialog.show();
                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }

                        @Override
                        public void onError(int code, Throwable e) {

                        }
                    }));
        }
    }


    /**
     * Called by RejectDialog. It uses rejectTask and rejectActionName set in onMoveAction, with
     * the reason code, note code and comment from the dialog.
     */
    @Override
    public void onReject(String reasonCode, String noteCode, String comment) {
        Observable<BaseData<Map<String, Object>>> observable;
        if(rejectTask.isBillType()){
            observable = ApiManager.getApprovalService().rejectBill(rejectTask.getId(), rejectTask.getFormId(),
                    rejectTask.getpId(),comment, null,"001",
                    reasonCode,noteCode,null,"app",rejectActionName);
        } else if(rejectTask.isModelType()){
            observable = ApiManager.getReportService().reject(rejectTask.getId(), rejectTask.getpId(),
                    null,null,comment,null,null,
                    null,null,null,null,"app",rejectActionName);
        }else if(rejectTask.isCarType()) {
            observable = ApiManager.getOrgService().carReject(rejectTask.getId(), rejectTask.getpId(),
                    null, null, comment, "app", rejectActionName);
        } else {
            return;
        }
        executeTaskAction(observable,rejectTask);
    }

    private void executeTaskAction(Observable<BaseData<Map<String, Object>>> observable, final TaskBean task){
        // A null observable sends nothing and shows no dialog.
        if(observable != null){
            showLoadDialog(LoadDialogType.PROCESS);
            observable.compose(new BaseDataTransformer<>())
                    .subscribe(getErrorDialogSubscriber(new ApiCallback<Map<String, Object>>(){

                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            // Success removes the row locally instead of reloading the whole list
                            // at once.
                            removeTaskAndRefresh(task);
                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }

                        @Override
                        public void onError(int code, Throwable e) {

                        }
                    }));

        }
    }
    /**
     * Unlike executeTaskAction, there is no null check, so callers must pass a request.
     */
    private void executeBatchAction(Observable<BaseData<Map<String, Object>>> observable){
        showLoadDialog(LoadDialogType.PROCESS);
        observable.compose(new BaseDataTransformer<>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<Map<String, Object>>(){

                    @Override
                    public void onSuccess(Map<String, Object> responseMap) {
                        // A non-empty reply map is turned into a toast by StrUtils.mapToMessage.
                        if(responseMap != null && !responseMap.isEmpty()){
                            showToast(StrUtils.mapToMessage(responseMap));
                        }
                        // Leaving batch mode here resets the icon and the swipe actions and hides
                        // the agree bar. The summary bar is decided again by the reload.
                        if(batchMode){
                            batchMode = false;
                            titlebar.setDefaultBackIcon();
                            showBatchActions();
                            if(curType == 1 && agreeLayout.getVisibility() == View.VISIBLE){
                                agreeLayout.setVisibility(View.GONE);
                            } else if (curType == 2 && searchAgreeLayout.getVisibility() == View.VISIBLE){
                                searchAgreeLayout.setVisibility(View.GONE);
                            }
                        }
                        // The main list is cleared and reloaded from page 1 through fetchSortType.
                        // Home-screen subscribers are told to refresh both the pending and the
                        // approved menus.
                        mData.clear();
                        pageNo = 1;
                        fetchSortType();
                        RxBus.getInstance().post(new MainRefreshEvent(new Object[]{HomeMenuType.BILL_PEND, HomeMenuType.BILL_APPROVED}));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));

    }

    private void removeTaskAndRefresh(final TaskBean task){
        // The list changes only after the success prompt is dismissed, so the row stays visible
        // while the prompt shows.
        promptDialog.success(LoadDialogType.PROCESS.getSuccessMessage(), new PromptDialog.PromptDismissListener() {
            @Override
            public void onDismiss() {
                if(curType == 1){
                    mData.remove(task);
                    mAdapter.notifyDataSetChanged();
                    // Fewer than 20 rows left triggers reloading from page 1 to top the
                    // list up; the reply replaces the rows.
                    if(mData.size() < 20){
                        refresh_Type = LISTVIEW_TYPE_REFRESH;
                        pageNo = 1;
                        fetchSortType();
                    }
                } else {
                    mSearchData.remove(task);
                    mSearchAdapter.notifyDataSetChanged();
                    // Same threshold as the main list. For example, 20 rows dropping to 19
                    // triggers a reload, while 25 dropping to 24 does not.
                    if(mSearchData.size() < 20){
                        refresh_Type = LISTVIEW_TYPE_REFRESH;
                        pageNo = 1;
                        fetchSortType();
                    }
                }
                // Posted after every successful single action, for both the pending and the
                // approved home menus.
                RxBus.getInstance().post(new MainRefreshEvent(new Object[]{HomeMenuType.BILL_PEND, HomeMenuType.BILL_APPROVED}));
            }
        });
    }
}
