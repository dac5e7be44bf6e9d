/*
 * Shows the first pending approval tasks on the main screen and lets the user act on them (submit,
 * approve, reject, disagree, withdraw, batch approve), with a five-second window to undo.
 * getSortConfig syncs the sort order from the user config and always ends in loadTasks, whose
 * handleTaskData fills taskBeans and posts the unread count on RxBus. An action builds its request
 * Observable without subscribing to it. submitOperation or submitBatchOperation then removes the
 * tasks from the list, stores the Observable in pendingObservables and schedules MSG_REFRESH.
 * flushPending later sends the stored request, and a tap on the status bar runs undoPending, which
 * drops it and restores the count.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.SortEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.UnreadCountEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.NetworkUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.activity.BillPendActivity;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.bill.customview.RejectDialog;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.bean.TaskData;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.main.holder.PendTaskViewHolder;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.IntPairListener;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the reject dialog's listener and the sweep adapter's move delegate. It is also the
 * callback of each row holder, so row clicks and slide actions come back here by list position.
 */
public class MainPendView extends BaseMainView implements RejectDialog.RejectListener, SweepMoveDelegate, IntPairListener {

    private static final String TAG3 = "MainPendView";

    private static final int MSG_REFRESH = 0;
    private BaseSweepAdapter adapter;
    /**
     * taskBeans holds every record from the last load (page size 10), while the adapter shows at
     * most the first three of them.
     */
    private List<TaskBean> taskBeans, tempTasks;
    /**
     * The status bar above the list, not the content view. While an operation is queued it shows
     * the undo prompt, and after a failed connection check it shows the network error.
     */
    private View rootView;
    private ImageView statusIcon;
    private TextView statusText;
    private SelfHeightListView listView;
    private TextView countText;
    private ImageView batchIcon;
    /**
     * Number of pending tasks not yet acted on: the server total minus queued tasks, lowered
     * locally on each action and raised again on undo.
     */
    private int unreadCount;
    private Subscription sortSubscription;
    /**
     * Kept so flushPending and undoPending can cancel an in-flight task load before the list
     * changes under it.
     */
    private Subscription requestSubscription;
    private long lastTime = 0;


    /**
     * Set when a reject action is chosen and read later by the reject methods, because the
     * RejectDialog callback does not carry the action name.
     */
    String operationName = null;
    /**
     * Runs on the thread that creates this view. Only MSG_REFRESH is handled; it is the
     * five-second timer posted by the submit methods, and it flushes the queued operation with
     * manual set to true.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) { // 提交待执行的操作
                flushPending(true);
            }
        }
    };
    /**
     * Key true holds a single-task request and key false a batch request. Each submit flushes
     * first, so at most one entry is present at a time.
     */
    private Map<Boolean, Observable> pendingObservables = new HashMap<>(); // 待提交的操作
    /**
     * Tasks taken off the list but not yet sent. handleTaskData subtracts them from the server
     * total and filters them out of appended records.
     */
    private List<TaskBean> pendingBeans = new LinkedList<>();
    /**
     * The task whose reject dialog is open. onReject reads it because the dialog callback only
     * returns the reject node, token and message.
     */
    private TaskBean rejectTask;

    public MainPendView(BaseActivity activity, View rootView, MainMenuDataBean dataBean, DisplayListener
            displayListener) {
        // Registers this view as the pending-bill menu entry and inflates the pend layout as its
        // content.
        super(activity, MainMenuConstants.HomeMenuType.BILL_PEND, dataBean, displayListener);
        this.rootView = rootView;
        setContentRid(R.layout.view_main_pend);
    }

    @Override
    void initViews() {
        // Status views come from rootView; the list, batch icon and count badge come further down
        // from contentView.
        statusIcon = (ImageView) rootView.findViewById(R.id.main_session_status_bar_iv);
        statusText = (TextView) rootView.findViewById(R.id.main_session_status_bar_tv);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the bar shows the network error nothing is queued, so a tap only hides the
                // bar. Any other tap undoes the queued operation.
                if("网络连接异常".equals(statusText.getText())){
                    rootView.setVisibility(View.GONE);
                    return;
                }

                undoPending();
            }
        });

        listView = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);
        batchIcon = (ImageView) contentView.findViewById(R.id.main_view_batch_iv);
        countText = (TextView) contentView.findViewById(R.id.main_view_count_tv);

        // The adapter keeps this same list instance, so later code always clears and refills
        // taskBeans instead of replacing it.
        taskBeans = new ArrayList<>();
        adapter = new BaseSweepAdapter<>(activity, taskBeans, new TaskAdapterDelegate());
        listView.setAdapter(adapter);
        adapter.setSweepMoveDelegate(this);

        updateBatchButton();

        // A SortEvent means the sort preference changed elsewhere, so the list is reloaded through
        // getSortConfig. The subscription is released in onDetachedFromWindow.
        sortSubscription = RxBus.getInstance().toObservable(SortEvent.class).subscribe(new Action1<SortEvent>() {

            public void onSortEvent(SortEvent event) {
                getSortConfig();
            }

            @Override
            public void call(SortEvent sortEvent) {
                onSortEvent(sortEvent);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing these references is why flushPending checks rootView for null before hiding it.
        this.rootView = null;
        this.statusIcon = null;
        this.statusText = null;
        if (this.sortSubscription != null) {
            this.sortSubscription.unsubscribe();
        }
    }


    /**
     * Lets callers outside this view send the queued operation at once instead of waiting for the
     * timer.
     */
    public void flushPendingNow() {
        flushPending(true);
    }

    @Override
    void refreshData() {
        // Resets the badge count before the reload, which recomputes it in handleTaskData.
        unreadCount = 0;
        updateBatchButton();
        getSortConfig();
    }

    /**
     * Reads the server-side setting "taskToDoSortType", stores a non-empty value in the per-user
     * preference, and then loads tasks. Success, error and failure all end in loadTasks(null), so
     * a full reload happens even when the config can't be read.
     */
    public void getSortConfig(){
        ApiManager.getUserService().loadUserConfig("taskToDoSortType")
                .compose(new BaseDataTransformer< UserConfigBean>() )
                .subscribe((activity.getSubscriber(new ApiCallback<UserConfigBean>() {

                    public void applySortConfig(UserConfigBean configBean) {
                        if (configBean != null && !TextUtils.isEmpty(configBean.getValue())) {
                            String value = configBean.getValue();

                            //更新设置
                            PreferenceUtils.put(activity, BillPendActivity.SORT_KEY + UserSession.getUserInfoOrDefault().getUserId(), value);

                        }
                        loadTasks(null);
                    }

                    @Override
                    public void onSuccess(UserConfigBean result) {
                        applySortConfig(result);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        loadTasks(null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        loadTasks(null);
                    }
                })));
    }

    /**
     * A null taskBean means a full reload that replaces the list. A non-null one comes from
     * removeTask or removeTasks and only switches handleTaskData to appending, with no other use
     * in the request.
     */
    private void loadTasks(final TaskBean taskBean) {


        if (taskBean != null) {
            taskBean.getModifyTime();
        }

        // Title and batch icon stay hidden while loading. handleTaskData shows the title on data,
        // and onCompleted and onError restore the batch icon through updateBatchButton.
        titleLine.setVisibility(View.GONE);
        batchIcon.setVisibility(View.GONE);
        showLoading();

        // Falls back to SORT_TYPE_MODIFY_TIME when no preference has been stored yet.
        String sortType = (String) PreferenceUtils.get(activity, BillPendActivity.SORT_KEY + UserSession.getUserInfoOrDefault().getUserId(), BillPendActivity.SORT_TYPE_MODIFY_TIME);

        HashMap<String, Object> sort = new HashMap<>();
        sort.put("field", "modifyTime");
        sort.put("sortType", sortType);
        // The sort is always on modifyTime; only the direction or type comes from the preference,
        // sent as a JSON object with keys field and sortType.
        String sortRule = JsonUtils.toJson(sort);


        // Always requests the first page of ten. Appending after an action therefore re-reads page
        // one and relies on handleTaskData to skip records already listed or queued.
        requestSubscription = ApiManager.getUserService().loadTasks(1, 10, "000", null, null, sortRule, null)
                .compose(new BaseDataTransformer<TaskData>())
                .subscribe(new Subscriber<BaseData<TaskData>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        updateBatchButton();
                        if (callback != null) {
                            callback.onHide();
                        }
                        batchIcon.setClickable(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        updateBatchButton();
                        batchIcon.setClickable(true);
                    }

                    @Override
                    public void onNext(BaseData<TaskData> taskDataBaseData) {
                        if (taskDataBaseData.isSuccess()) {
                            // The anchor decides the mode: with no anchor the result replaces the
                            // list, otherwise it is appended.
                            handleTaskData(taskDataBaseData, taskBean == null);
                        } else {
                            setDataTag(false);
                        }
                    }
                });
    }

    /**
     * Fills taskBeans from a successful response and updates the badge and unread count. A null
     * payload stops here with the data tag cleared.
     */
    private void handleTaskData(BaseData<TaskData> taskDataBaseData, boolean clear) {
        setDataTag(true);
        TaskData taskData = taskDataBaseData.getRspData();
        if (taskData == null) {
            setDataTag(false);
            return;
        }
        titleLine.setVisibility(View.VISIBLE);

        // Example: with a server total of 5 and one task still queued, the count is 4, because the
        // server has not yet seen the queued action.
        unreadCount = taskData.getTotal() - pendingBeans.size();

        // Only a full reload, which passes no anchor task, publishes the count and can switch to
        // the empty state. A load started from removeTask only appends records that are neither
        // listed nor pending.
        if (clear) {
            RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.TASK, unreadCount));
            // The empty state is shown when nothing is left after subtracting queued tasks, even
            // if the server still reports records.
            if (unreadCount <= 0 || taskData.getTotal() <= 0) {
                setDataTag(false);
                return;
            }
            updateCount(unreadCount);
        }
        List<TaskBean> taskBeans = taskData.getRecords();
        if (clear) {
            this.taskBeans.clear();
        }
        if (taskBeans != null && !taskBeans.isEmpty()) {
            for (TaskBean record : taskBeans) {
                // On a full reload every record is taken as is; when appending, duplicates of
                // listed or queued tasks are skipped, which relies on TaskBean equality.
                if (clear || (!this.taskBeans.contains(record) && !pendingBeans.contains(record))) {
                    this.taskBeans.add(record);
                }
            }
        }
        listView.notifyDataSetChanged();
    }

    /**
     * Shows the batch icon only when the user setting enables main-screen batch approval, and sets
     * the click handler each time it runs.
     */
    private void updateBatchButton() {
        if (UserSession.getUserInfoOrDefault().isOpenMainBatch()) {
            batchIcon.setVisibility(View.VISIBLE);
            batchIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<TaskBean> tasks = new ArrayList<>();
                    // The batch covers only the visible rows: with 5 tasks the limit is 3, with 2
                    // tasks it is 2, and with none the batch is empty.
                    int limit = MainPendView.this.taskBeans.size() <= 3 ? MainPendView.this.taskBeans.size() : 3;
                    tasks.addAll(MainPendView.this.taskBeans.subList(0, limit));
                    // 待办批量审批
                    String ids = JsonUtils.listToJson(tasks);
                    // The chosen tasks are sent as a JSON list, and the request is queued like a
                    // single action so it can still be undone.
                    submitBatchOperation(ApiManager.getApprovalService().batchApproveAgree(ids, "app", "批量处理", "1"),
                            tasks, "批量审批");
                    // When the operation was queued, blocks repeated batch taps until the next task
                    // load completes or fails. Both of those paths make the icon clickable again.
                    batchIcon.setClickable(!NetworkUtils.isConnected(getContext()));
                }
            });
        } else {
            batchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    void onTitleClick() {
        BillPendActivity.start(activity);
    }

    @Override
    public void onItemClick(int position) {
        // Sets the task's tenant on the top activity before any screen opens, so the opened detail
        // uses the task's tenant.
        TaskBean taskBean = taskBeans.get(position);
        ActivityStack.getInstance().getTopActivity().setNextTenantId(taskBean.getTenantId());
        String type = taskBean.getBusinessType();

        // businessType selects the screen: "0" bill detail, "1" base-data form, "2" business form,
        // "3" car rental order. Any other value opens nothing.
        if (type.equals("0")) {
            // 打开单据
            BillActivity.startDetailWithPid(activity, taskBean.getId(), taskBean.getpId());
        } else if (type.equals("1")) {
            // 打开基础数据表单
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setDataId(taskBean.getBusinessKey())
                    .setTemplateId(taskBean.getFormId())
                    .setModelType(ModelType.DETAIL)
                    .build();
            BaseDataModelActivity.start(activity, intent);
        } else if (type.equals("2")) {
            // 打开业务表单
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setDataId(taskBean.getBusinessKey())
                    .setTemplateId(taskBean.getFormId())
                    .setModelType(ModelType.DETAIL)
                    .build();
            BusinessModelActivity.start(activity, intent);
        } else if (type.equals("3")) {
            // 打开租车订单
            CarOrderDetailActivity.start(activity, taskBean.getBarCode(), taskBean.getpId());
        }
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        // The position indexes taskBeans directly, which matches the adapter rows because the
        // adapter shows the head of that list.
        final TaskBean bean = taskBeans.get(position);
        MainOperaProcessAction operaProcessAction = (MainOperaProcessAction) action;
        // The action's display name is used both as the comment sent with the request and as the
        // operation name in the undo prompt.
        final String commentText = operaProcessAction.getName();
        // 根据操作类型 和 bean 类型 选择请求
        switch (operaProcessAction.getProcessBtn()) {
            // The task's type picks the service. A task matching none of the type checks sends no
            // request here.
            case SUBMIT: // 提交
                if (bean.isBillType()) {
                    submitBill(bean, commentText);
                } else if (bean.isModelType()) {
                    submitModel(bean, commentText);
                } else if (bean.isCarType()) {
                    submitCar(bean, commentText);
                }
                break;

            case APPROVE: // 审批
                if (bean.isBillType()) {
                    approveBill(bean, commentText);
                } else if (bean.isModelType()) {
                    approveModel(bean, commentText);
                } else if (bean.isCarType()) {
                    approveCar(bean, commentText);
                }
                break;

            case REBUT: // 驳回
            case REJECT: // 驳回
                // The reject request can't be built yet because it needs the dialog's result, so
                // the task and name are saved for onReject.
                rejectTask = bean;
                operationName = commentText;
                handleReject(bean, commentText, operaProcessAction.getProcessBtn());
                break;

            // Withdrawal first asks for confirmation; the request is built only from the dialog
            // listener.
            case END: // 收回, 弹提示
                showConfirmDialog(OperaProcessBtn.END, bean, commentText);
                break;

            // Only model tasks support disagree; for other types this action does nothing.
            case DISAGREE: // 不同意
                if (bean.isModelType()) {
                    disagreeModel(bean, commentText);
                }
                break;
        }
    }

    /**
     * Builds a confirm dialog whose title and text follow btn. The withdrawal runs from the
     * listener's cancelDialogAction, and sureDialogAction is empty.
     */
    private void showConfirmDialog(final OperaProcessBtn btn, final TaskBean bean, final String operaName) {
        final BaseCommonDialog dialog = new BaseCommonDialog(activity);
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setContentColorAndSize(getResources().getColor(R.color.Z12), 15);
        dialog.showTitleWithoutLine(activity.getString(OperaProcessBtn.END == btn ? R.string.confirm_end : R.string.confirm_callback));

        dialog.setText(activity.getString(OperaProcessBtn.END == btn ? R.string.confirm_content_end : R.string.confirm_content_callback),
                activity.getString(R.string.picker_cancel),
                activity.getString(R.string.picker_sure));

        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object valueObject) {
                switch (btn) {
                    case END:
                        // Bill and model tasks both go through returnBill, so both use the
                        // approval service withdraw request; car tasks use revokeCar.
                        if (bean.isBillType()) {
                            returnBill(bean, operaName);
                        } else if (bean.isModelType()) {
                            returnBill(bean, operaName);
                        } else if (bean.isCarType()) {
                            revokeCar(bean, operaName);
                        }
                }
            }

            @Override
            public void sureDialogAction(Object valueObject) {

            }
        });
    }

    // 单据提交
    private void submitBill(TaskBean bean, String operaName) {
        // Resubmits a bill through addBillData using its form, application and trip ids, current
        // bill status and the submit id map from the task. The result is queued, not sent.
        submitOperation(ApiManager.getApprovalService().addBillData(bean.getFormId(),  //表单id
                bean.getId(),  //单据申请ID
                bean.getTripId(),  //行程id
                null,
                "001",
                null,
                null,
                bean.getBillStatus(),  //单据状态
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                bean.getSubmitIdMap(),
                null,
                "app",
                operaName,
                null,
                null), bean, operaName);
    }

    // 自定义表单提交
    private void submitModel(TaskBean bean, String operaName) {
        // Submitting a custom form reuses the report service agree request with no approval
        // comment.
        submitOperation(ApiManager.getReportService().agree(bean.getId(),
                bean.getpId(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "app",
                operaName), bean, operaName);

    }

    // 用车申请提交
    private void submitCar(TaskBean bean, String operaName) {
        submitOperation(ApiManager.getOrgService().carAgainSubmit(bean.getId(),  //申请Id
                bean.getpId(),
                null,
                null,
                "app",
                operaName), bean, operaName);
    }

    // 单据审批
    private void approveBill(TaskBean bean, String operaName) {
        // operaName is sent twice, as the annotation and as the final argument.
        submitOperation(ApiManager.getApprovalService().approveBill(bean.getId(),  //申请id
                bean.getFormId(),  //表单Fid
                bean.getpId(),
                operaName,  //批注

                null,
                "001",
                null,
                "app",
                operaName
                ), bean, operaName);
    }

    // 自定义表单审批
    private void approveModel(TaskBean bean, String operaName) {
        // Same agree request as submitModel, but with the action name as the approval comment.
        submitOperation(ApiManager.getReportService().agree(bean.getId(),
                bean.getpId(),
                null,
                null,
                operaName,  // 审批意见
                null,
                null,
                null,
                null,
                "app",
                operaName), bean, operaName);
    }

    // 自定义表单不同意
    private void disagreeModel(TaskBean bean, String operaName) {
        submitOperation(ApiManager.getReportService().disagree(bean.getId(),  // 申请id
                bean.getpId(),
                null,
                null,
                operaName,  // 审批意见
                null,
                null,
                null,
                null,
                operaName), bean, operaName);
    }

    // 用车审批
    private void approveCar(TaskBean bean, String operaName) {
        submitOperation(ApiManager.getOrgService().carAgree(bean.getId(),//申请id
                bean.getpId(),
                null,
                null,
                operaName,
                "app",
                operaName), bean, operaName);
    }


    /**
     * bean is not passed to the dialog; the task is taken from rejectTask when onReject fires.
     */
    private void showRejectDialog(final TaskBean bean, List<RejectNoteBean> rejectNotes, final String operaName) {
        RejectDialog rejectDialog = new RejectDialog(getContext(), rejectNotes, operaName);
        rejectDialog.setRejectListener(this);
        rejectDialog.show();
    }

    /**
     * Node lookup is done only for bill and model tasks chosen through REJECT that are not
     * references. Other cases open the dialog with no node list.
     */
    private void handleReject(final TaskBean bean, final String operaName, OperaProcessBtn btn) {

        // Reads the rejectTask field, which operationAction sets to the same task just before this
        // call.
        if (!rejectTask.isBillType() && !rejectTask.isModelType()) {
            showRejectDialog(null, null, operaName);
            return;
        }

        if (btn == OperaProcessBtn.REBUT || bean.isReference()) {
            showRejectDialog(null, null, operaName);
            return;
        }
        // 请求可驳回节点
        activity.showLoadDialog(LoadDialogType.LoadingTip.LOAD);
        // Asks the flow service which nodes the task can be sent back to. The loading dialog is
        // dismissed on both completion and error.
        ApiManager.getApprovalService().getFlowNodeInfo(bean.getId(), // 单据申请id
                bean.getNodeId(), // 节点id
                bean.getpId())
                .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                .subscribe(new Subscriber<BaseData<List<RejectNoteBean>>>() {
                    @Override
                    public void onCompleted() {
                        activity.getLoadDialog().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.getLoadDialog().dismiss();
                    }

                    @Override
                    public void onNext(BaseData<List<RejectNoteBean>> dataBaseData) {
                        // A null or failed response opens no dialog; a failure shows the server
                        // message as a toast.
                        if (dataBaseData == null) {
                            return;
                        }
                        if (!dataBaseData.isSuccess()) {
                            activity.showToast(dataBaseData.getRspMsg());
                            return;
                        }
                        showRejectDialog(bean, dataBaseData.getRspData(), operaName);
                    }
                });
    }

    @RequiresApi(api = 3)
    @Override
    public void onReject(String rejectId, String versionToken, String message) {
        hideKeyboard();
        LogUtils.log("  onReject  ");
        if (rejectTask.isBillType()) {
            rejectBill(rejectTask, rejectId, versionToken, message);
        } else if (rejectTask.isModelType()) {
            rejectModel(rejectTask, message);
        } else if (rejectTask.isCarType()) {
            rejectCar(rejectTask, message);
        }
    }

    @RequiresApi(api = 3)
    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput with HIDE_NOT_ALWAYS is used to close the keyboard left open by the
        // dialog's text input.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 单据驳回
    private void rejectBill(TaskBean bean, String rejectId, String versionToken, String message) {

        // Sends the chosen node as rejectId together with versionToken. The operation name comes
        // from the operationName field rather than a parameter.
        submitOperation(ApiManager.getApprovalService().rejectBill(bean.getId(),  //申请id
                bean.getFormId(),  //表单Fid
                bean.getpId(),
                message,  //批注
                null,
                "001",
                rejectId,//驳回Id
                versionToken,//版本token
                null,
                "app",
                operationName), bean, operationName);
    }

    // 自定义表单驳回
    private void rejectModel(TaskBean bean, String message) {
        submitOperation(ApiManager.getReportService().reject(bean.getId(),  // 申请id
                bean.getpId(),
                null,
                null,
                message,  // 批注
                null,
                null,
                null,
                null,
                null,
                null,
                "app",
                operationName), bean, operationName);
    }

    public void rejectCar(TaskBean bean, String message) {
        // Like the other reject methods, the undo prompt text comes from the shared operationName
        // field.
        submitOperation(ApiManager.getOrgService().carReject(bean.getId(),  //申请id
                bean.getpId(),
                null,
                null,
                message,
                "app",
                operationName), bean, operationName);
    }

    // 单据收回
    private void returnBill(TaskBean bean, String operaName) {
        // The process definition id is passed in both the first and fourth positions, and the
        // task's assignee is included.
        submitOperation(ApiManager.getApprovalService().withdraw(bean.getProcessDefinitionId(),  //流程定义ID
                bean.getId(),  //申请ID
                bean.getNodeId(),  //节点ID
                bean.getProcessDefinitionId(),  //流程定义ID
                bean.getpId(),
                bean.getAssignee(),
                "app",
                operaName,
                null), bean, operaName);
    }

    // 用车收回
    private void revokeCar(TaskBean bean, String operaName) {
        submitOperation(ApiManager.getOrgService().withdrawCar(bean.getId(),  //申请id
                bean.getpId(),
                "app",
                operaName),  bean, operaName);
    }


    /**
     * Queues one task's request when the device is online. Any previous queued operation is
     * flushed first with manual false, the task leaves the list, and a flush is scheduled five
     * seconds later. Offline, only the network error bar is shown: nothing is queued and the task
     * stays listed.
     */
    private void submitOperation(Observable observable, TaskBean bean, String operaName) {
        if (NetworkUtils.isConnected(BaseApplication.getContext())) {
            flushPending(false);
            rootView.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);

            statusText.setText("您当前操作了“" + operaName + "”,点击可撤销");
            // removeTask runs before the bean is added to pendingBeans, so its count change does
            // not subtract the same task twice.
            removeTask(bean);
            pendingObservables.put(true, observable);
            pendingBeans.add(bean);
            // Each queued action posts its own delayed message. flushPending removes all
            // MSG_REFRESH messages, so an older timer can't flush a newer operation early.
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 5000);
        } else {
            rootView.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);

            statusText.setText("网络连接异常");
        }
    }

    /**
     * Batch counterpart of submitOperation. The request is stored under key false, so the flush
     * takes the batch result branch.
     */
    private void submitBatchOperation(Observable observable, List<TaskBean> beans, String operaName) {
        if (NetworkUtils.isConnected(getContext())) {
            flushPending(false);
            rootView.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);

            statusText.setText("您当前操作了“" + operaName + "”,点击可撤销");
            removeTasks(beans);
            pendingObservables.put(false, observable);
            pendingBeans.addAll(beans);
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 5000);
        } else {
            rootView.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);

            statusText.setText("网络连接异常");
        }
    }

    /**
     * Lowers the count and posts it, then refills the list from the server when too few rows are
     * left. Example: 3 rows and count 5; after removing one the count is 4 and 2 rows remain, and
     * since 2 is below 3 and not above 4, loadTasks is called with the last remaining task as
     * anchor.
     */
    private void removeTask(TaskBean bean) {
        unreadCount--;
        updateCount(unreadCount);
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.TASK, unreadCount));

        // The bean is removed first, so the reload checks below see the remaining size.
        taskBeans.remove(bean);
        if (taskBeans.isEmpty() && bean != null) { // 为空时并且审批还有数据，则拉数据
            loadTasks(bean);
        } else {  // 审批队列仍不为空
            if (!taskBeans.isEmpty() && taskBeans.size() < 3
                    && taskBeans.size() <= unreadCount) {  // 待办未空时，显示不足三个需要接着拉取
                // The anchor only switches handleTaskData to append mode, so rows still shown stay
                // in place.
                loadTasks(taskBeans.get(taskBeans.size() - 1));
            }
        }
        listView.notifyDataSetChanged();
    }

    private void removeTasks(List<TaskBean> beans) {
        // Subtracts the whole batch at once. Example: count 7 and a batch of 3 leaves 4.
        unreadCount -= beans.size();
        updateCount(unreadCount);
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.TASK, unreadCount));
        TaskBean taskBean;
        taskBeans.removeAll(beans);
        // When the list is empty after removal, the last task of the batch becomes the anchor
        // passed to loadTasks.
        if (taskBeans.isEmpty() && !beans.isEmpty()) { // 为空时并且审批还有数据，则拉数据
            taskBean = beans.get(beans.size() - 1); // 拉取上一次删除的最后一个
            loadTasks(taskBean);
        } else {  // 审批队列仍不为空
            if (!taskBeans.isEmpty() && taskBeans.size() < 3
                    && taskBeans.size() <= unreadCount) {  // 待办未空时，显示不足三个需要接着拉取
                taskBean = taskBeans.get(taskBeans.size() - 1);
                loadTasks(taskBean);
            }
        }
        listView.notifyDataSetChanged();
    }


    /**
     * The count is hidden at zero or below. From 10 upward it gets 7 dp of horizontal padding so
     * two or more digits fit the badge.
     */
    private void updateCount(int count) {
        if (count > 0) {
            countText.setVisibility(View.VISIBLE);
            if (count >= 10) {
                countText.setPadding(DensityUtils.dp2px(getContext(), 7), 0, DensityUtils.dp2px(getContext(), 7), 0);
            } else {
                countText.setPadding(0, 0, 0, 0);
            }
            countText.setText(count + "");
        } else {
            countText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the queued request and empties the queue. manual is true only from the timer and
     * flushPendingNow, and only then does a batch result trigger a reload. Single actions already
     * removed their task locally, so they don't reload here.
     */
    private void flushPending(boolean manual) {
        if (pendingObservables.isEmpty()) {
            return;
        }
        handler.removeMessages(MSG_REFRESH);

        // Cancels a task load still in flight, so its result can't add the tasks whose action is
        // now being sent.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        if (rootView != null && rootView.isShown()) {
            rootView.setVisibility(View.GONE);
        }

        // Only the keys true and false are ever stored, so a non-empty map without true holds the
        // batch request under false.
        Observable observable = pendingObservables.get(true);
        if (observable != null) {
            observable.compose(new BaseDataTransformer<Boolean>())
                    .subscribe(new Subscriber<BaseData<Boolean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseData<Boolean> booleanBaseData) {
                            // The result goes to the top activity, which decides whether to show
                            // an error dialog.
                            ActivityStack.getInstance().getTopActivity().processResultErrorDialog(booleanBaseData);
                        }
                    });
        } else {
            pendingObservables.get(false).compose(new BaseDataTransformer<Boolean>())
                    .subscribe(new Subscriber<BaseData<Boolean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseData<Boolean> booleanBaseData) {
                            if (booleanBaseData != null) {
                                // The batch reply is reread as a map; a non-empty map is shown as
                                // a toast through StrUtils.fromMap before the usual error
                                // handling.
                                BaseData<Map<String, Object>> dataBaseData = JsonUtils.toMapData(booleanBaseData);
                                if (dataBaseData != null && dataBaseData.getRspData() != null) {
                                    Map<String, Object> mapBaseData = dataBaseData.getRspData();
                                    if (mapBaseData != null && !mapBaseData.isEmpty()) {
                                        ToastUtils.show(StrUtils.fromMap(mapBaseData));
                                    }
                                }
                                ActivityStack.getInstance().getTopActivity().processResultErrorDialog(booleanBaseData);
                            }

                            if (manual) {
                                getSortConfig();
                            }
                        }
                    });
        }

        // Runs right after the subscription starts, so later submits and undos see an empty queue.
        pendingBeans.clear();
        pendingObservables.clear();
    }

    /**
     * Drops the queued request without subscribing to it, cancels the timer and any in-flight
     * load, and adds the queued tasks back to the count before refresh() rebuilds the view.
     */
    private void undoPending() {
        rootView.setVisibility(View.GONE);

        handler.removeMessages(MSG_REFRESH);
        pendingObservables.clear();
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }

        if (!pendingBeans.isEmpty()) {
            // Example: count 4 with one queued task goes back to 5.
            unreadCount += pendingBeans.size();
            updateCount(unreadCount);
            pendingBeans.clear();
        }

        refresh();
    }


    /**
     * Binds the list rows to taskBeans through PendTaskViewHolder; this is the only view type.
     */
    class TaskAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return PendTaskViewHolder.class;
        }

        @Override
        public int getDataCount() {
            if (MainPendView.this.taskBeans == null) {
                return 0;
            }

            // Caps the visible rows at three even though a load can bring up to ten records.
            // removeTask's below-three check and the batch limit use the same number.
            if (MainPendView.this.taskBeans.size() > 3) {
                return 3;
            }

            return MainPendView.this.taskBeans.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            if (MainPendView.this.taskBeans != null) {
                if (viewHolder instanceof PendTaskViewHolder) {
                    ((PendTaskViewHolder) viewHolder).setCallback(MainPendView.this);
                }
                // Passes the row count so the holder can lay out the row by its place among the
                // visible rows.
                viewHolder.refreshView(MainPendView.this.taskBeans.get(position), position, getDataCount());
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    @Override
    public void onChange(int overScrollLen, int scrollLen) {
        adapter.notifyDataSetChanged();

        listView.getLayoutParams().height = listView.getHeight() + overScrollLen;
    }


    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemLong(int position) {

    }

}
