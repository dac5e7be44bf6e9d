/*
 * Drives a home-screen list of pending tasks: it fetches the user's sort setting, saves it in
 * preferences, then requests the first page of ten tasks sorted by modify time in that direction.
 * Per-task actions and batch approval build a service Observable but do not subscribe to it at
 * once. Instead the task leaves the list, a banner offers undo, and a Handler message commits the
 * operation five seconds later. Only one operation waits at a time, because each new one first
 * commits the previous one. The action, commit and undo paths share pendingOperations,
 * pendingTasks, pendingCount and stateMap, and buildNodes turns stateMap and items into display
 * nodes.
 */
package com.sylarel.enplus.ui.main.home;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.SortEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.UnreadCountEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NetworkUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.activity.BillPendActivity;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.bill.customview.RejectDialog;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.bean.TaskData;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
 * 任务列表presenter
 */

public class BillPendListPresenter extends LimitedListMenuBase<TaskBean> implements RejectDialog.RejectListener {

    /**
     * The what code of the delayed commit message; removeMessages uses it to cancel that message.
     */
    private static final int REFRESH_WHAT = 0;

    /**
     * Subscription of the latest task page request. It is unsubscribed before a commit, on undo
     * and on release, so an older page response no longer reaches items.
     */
    private Subscription listSubscription;

    /**
     * Created on the first build that has a visible banner, then reused on every later build.
     */
    HomeNodeBean homeNode; //显示是否再操作结果

    /**
     * Kept so releaseSubscription can stop listening for SortEvent.
     */
    private Subscription sortEventSubscription;

    /**
     * Set on each page response to the server total minus locally removed but uncommitted tasks.
     * It is then lowered on each removal and raised again on undo.
     */
    private int pendingCount; //待办数量

    /**
     * The no-arg Handler delivers on the looper of the thread that built the presenter. When the
     * undo window ends it commits the waiting operation with a list reload and refreshes the view.
     * commitPending and resetPending remove this message so the commit does not run a second time.
     */
    Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ( msg.what ==  REFRESH_WHAT){//提交数据
                commitPending(true);
                showLoading();
            }
        }
    };

    /**
     * Holds the deferred request: key true for a single-task operation, false for a batch.
     * commitPending runs before every put and clears the map after subscribing, so at most one
     * entry exists.
     */
    private Map<Boolean, Observable> pendingOperations = new HashMap<>(); //待处理操作
    /**
     * Tasks hidden from the list whose operation has not been sent yet. Their count is subtracted
     * from the server total and added back on undo.
     */
    private List<TaskBean> pendingTasks = new LinkedList<>();
    /**
     * Backs the banner node with three keys: state_visibility, state_iv_visibility (the icon,
     * shown only for the network error) and state_tv_content.
     */
    private Map<String,Object> stateMap = new HashMap<>(); //状态显示map
    /**
     * Set before the reject dialog opens, and read by handleReject and onReject.
     */
    private TaskBean currentTask;

    /**
     * Label of the reject or rebut action. The reject requests send it as the operation name.
     */
    String actionName = null;

    /**
     * The anonymous TypeToken subclass keeps List<TaskBean> available at runtime, which erasure
     * would otherwise lose.
     */
    @Override
    protected Type getListType() {
        return new TypeToken<List<TaskBean>>() {}.getType();
    }

    @Override
    protected void subscribeRefresh() {
        // Besides the base subscriptions, this listens on RxBus for SortEvent. Each event
        // refetches the sort setting, which then reloads the list.
        super.subscribeRefresh();
        sortEventSubscription = RxBus.getInstance()
                .toObservable(SortEvent.class)
                .subscribe(new Action1<SortEvent>() {
                    @Override
                    public void call(SortEvent o) {
                        handleSortEvent(o);
                    }

                    public void handleSortEvent(SortEvent event) {
                        loadSortType();
                    }
                });
    }


    /**
     * Every load goes through the sort-setting request first, so the task list is requested only
     * after that request completes or fails.
     */
    @Override
    public void load() {
        loadSortType();
    }

    /**
     * 获取排序类型
     */
    public void loadSortType() {
        // The list is loaded from onCompleted, after the preference has been written. This way
        // the page request reads the new sort type. On error, the page loads with the saved one.
        ApiManager.getUserService()
                .loadUserConfig("taskToDoSortType")
                .compose(new BaseDataTransformer<UserConfigBean>())
                .subscribe(new Subscriber<BaseData<UserConfigBean>>() {
                    @Override
                    public void onNext(BaseData<UserConfigBean> baseData) {
                        saveSortValue(baseData);
                    }

                    @Override
                    public void onCompleted() {
                        loadTaskPage(null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadTaskPage(null);
                    }

                    // Stores only a successful, non-empty value, under SORT_KEY plus the user id,
                    // so each user on the device keeps a separate sort order. Otherwise the saved
                    // value stays as it was.
                    public void saveSortValue(BaseData<UserConfigBean> baseData) {
                        if (baseData != null && baseData.isSuccess()) {
                            final UserConfigBean rspData = baseData.getRspData();
                            if (rspData != null && !TextUtils.isEmpty(rspData.getValue())) {
                                String sortValue = rspData.getValue();
                                String key = BillPendActivity.SORT_KEY + UserSession.getUserInfoOrDefault().getUserId();
                                PreferenceUtils.put(BaseApplication.getContext(), key, sortValue);
                            }
                        }
                    }

                });
    }


    /**
     * loadMore only decides whether the list is replaced: null resets items and the counters,
     * non-null appends to them. The request is always page 1 with 10 rows. Its search JSON holds
     * field modifyTime and the saved sortType, or SORT_TYPE_MODIFY_TIME when none is saved.
     */
    private void loadTaskPage(final TaskBean loadMore) {
        // Batch approval stays hidden while the page loads. It comes back, clickable, only in
        // onCompleted.
        viewState.put("batch_visibility",View.GONE); //隐藏批量审批
        showLoadBar();
        String key = BillPendActivity.SORT_KEY + UserSession.getUserInfoOrDefault().getUserId();
        String  userSortType = (String) PreferenceUtils.get(BaseApplication.getContext(),key, BillPendActivity.SORT_TYPE_MODIFY_TIME);
        HashMap<String,String> map = new HashMap<>();
        map.put("field","modifyTime");
        map.put("sortType",userSortType);
        String search = JsonUtils.toJson(map);
        listSubscription = ApiManager.getUserService()
                .loadTasks(1,10,"000", null, null, search, null)
                .compose(new BaseDataTransformer<TaskData>())
                .subscribe(new Subscriber<BaseData<TaskData>>() {
                    @Override
                    public void onNext(BaseData<TaskData> baseTaskData) {
                        handleTaskResult(baseTaskData);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                        viewState.put("batch_visibility",View.VISIBLE); //显示批量审批
                        viewState.put("batch_clickable", true);
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    // A failed response marks the list as having no data and leaves items as they
                    // were.
                    public void handleTaskResult(BaseData<TaskData> baseTaskData) {
                        if (baseTaskData.isSuccess()) {
                            applyTaskData(baseTaskData, loadMore == null);
                        } else {
                            setHasData(false);
                        }
                    }

                });
    }

    private void applyTaskData(BaseData<TaskData> baseTaskData, boolean reset) {
        setHasData(true);
        TaskData taskData = baseTaskData.getRspData();
        if (taskData == null) {
            setHasData(false);
            return;
        }
        // Example: a server total of 12 while 2 tasks wait for their commit gives pendingCount 10,
        // so the hidden tasks are not counted twice.
        pendingCount = taskData.getTotal() - pendingTasks.size();
        // Only a reset publishes the count through UnreadCountEvent and may empty the list;
        // appended pages leave the count alone.
        if (reset){
            RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.TASK, pendingCount));
            // If nothing remains once pending tasks are subtracted, the list is cleared and the
            // empty state is shown instead of adding records.
            if (pendingCount <= 0 || taskData.getTotal() <= 0) {
                if(items != null && items.size() > 0) {
                    items.clear();
                }
                setHasData(false);
                return;
            }
            setTotalNum(pendingCount);
        }
        List<TaskBean> tasks = taskData.getRecords();
        // A reset replaces items with the new records; otherwise the records are appended to what
        // is already shown.
        if (reset) {
            items.clear();
        }
        if (tasks != null && !tasks.isEmpty()){
            items.addAll(tasks);
        }
    }

    /**
     * 批量审批
     */
    public void batchApprove() {
        List<TaskBean> selectedTasks = new ArrayList<>();
        // Takes at most the first three shown tasks. With 5 items it takes items 0 to 2; with 2
        // items it takes both.
        selectedTasks.addAll(items.subList(0, items.size() <= 3 ? items.size() : 3));
        String params = JsonUtils.listToJson(selectedTasks);
        // The batch request is only built here. commitPending subscribes to it once the undo
        // window ends.
        Observable observable = ApiManager.getApprovalService().batchApproveAgree(params,"app",
                "批量处理","1");
        handleBatchResult(observable,selectedTasks,"批量审批");
    }

    /**
     * 处理代办动作
     */
    public void onProcessAction(MainOperaProcessAction action, TaskBean task) {
        // Dispatches first on the button, then on the task kind; a kind that matches no branch
        // does nothing. DISAGREE is handled only for model tasks. SUBMIT and APPROVE go straight
        // into the deferred-commit path, while REJECT, REBUT and END open a dialog first.
        final String name = action.getName();
        switch (action.getProcessBtn()) {
            case SUBMIT:
                if (task.isBillType()) {
                    submitBill(task,name);
                } else if (task.isModelType()) {
                    submitModel(task,name);
                } else if (task.isCarType()) {
                    submitCar(task, name);
                }
                break;
            case APPROVE:
                if (task.isBillType()) {
                    approveBill(task,name);
                } else if (task.isModelType()) {
                    approveModel(task,name);
                } else if (task.isCarType()) {
                    approveCar(task, name);
                }
                break;
            case REJECT:
            case REBUT:
                // currentTask and actionName are stored here because the reject dialog answers
                // through onReject. That callback has no other way to know the task or the
                // action label.
                currentTask = task;
                actionName=name;
                handleReject(task,name,action.getProcessBtn());
                break;
            case END:
                showConfirmDialog(OperaProcessBtn.END, task,name);
                break;
            case DISAGREE:
                if (task.isModelType()) {
                    disagreeModel(task,name);
                }
                break;
        }

    }

    /**
     * Serves both END and the callback variant; only the title and content strings depend on btn.
     * The END operation runs from cancelDialogAction, while sureDialogAction only refreshes
     * silently. For END, bill and model tasks stop the process and car tasks are withdrawn.
     */
    private void showConfirmDialog(final OperaProcessBtn btn , final TaskBean bean, final String name) {
        // The top activity must exist; it hosts the dialog and also supplies the colour and
        // strings.
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        BaseCommonDialog dialog = new BaseCommonDialog(activity);
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setContentColorAndSize(activity.getResources().getColor(R.color.Z12), 15);
        dialog.showTitleWithoutLine(activity.getString(OperaProcessBtn.END == btn? R.string.confirm_end: R.string.confirm_callback));
        dialog.setText(activity.getString(OperaProcessBtn.END == btn? R.string.confirm_content_end: R.string.confirm_content_callback),
                activity.getString(R.string.picker_cancel),
                activity.getString(R.string.picker_sure));
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
                showLoadingSilently();
            }

            @Override
            public void cancelDialogAction(Object o) {
                switch (btn) {
                    case END:
                        if (bean.isBillType()) {
                            completeProcess(bean, name);
                        } else if (bean.isModelType()) {
                            completeProcess(bean, name);
                        } else if (bean.isCarType()) {
                            withdrawCar(bean, name);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Each of these builders only creates the request Observable for its service and hands it to
     * handleOperationResult. Nothing is subscribed here.
     */
    private void submitBill(final TaskBean taskBean,final String name) {
        Observable observable = ApiManager.getApprovalService()
                .addBillData(taskBean.getFormId(), taskBean.getId(), taskBean.getTripId(), null, "001", null, null, taskBean.getBillStatus(), null, null, null, null, null, null, null, taskBean.getSubmitIdMap(), null, "app", name, null, null);
        handleOperationResult(observable, taskBean,name);
    }

    private void submitModel(TaskBean bean,String name) {
        Observable observable = ApiManager.getReportService().agree(bean.getId(), bean.getpId(), null, null, null, null, null, null, null, "app", name);
        handleOperationResult(observable, bean,name);
    }

    private void submitCar(TaskBean taskBean,String name) {
        Observable observable = ApiManager.getOrgService().carAgainSubmit(taskBean.getId(),taskBean.getpId(),null,null, "app",name);
        handleOperationResult(observable, taskBean,name);
    }

    private void approveBill(final TaskBean taskBean,String name) {
        Observable observable = ApiManager.getApprovalService().approveBill(taskBean.getId(),taskBean.getFormId(),taskBean.getpId(),name,null,"001",null,"app",name);
        handleOperationResult(observable,taskBean,name);
    }

    private void approveModel(TaskBean bean,String name) {
        Observable observable = ApiManager.getReportService().agree(bean.getId(),bean.getpId(),null,null,name,null,null,null,null,"app",name);
        handleOperationResult(observable,bean,name);
    }

    private void disagreeModel(TaskBean bean,String name) {
        Observable observable = ApiManager.getReportService().disagree(bean.getId(),bean.getpId(),null,null,name,null,null,null,null, name);
        handleOperationResult(observable, bean,name);
    }

    private void approveCar(TaskBean taskBean,String name) {
        Observable observable = ApiManager.getOrgService().carAgree(taskBean.getId(),taskBean.getpId(),null,null, name, "app",name);
        handleOperationResult(observable, taskBean,name);
    }

    /**
     * This presenter is the listener, so the user's choice comes back through onReject or
     * onRejectCancel. When notes is null, the dialog gets no list of reject targets.
     */
    private void showRejectDialog(TaskBean bean, List<RejectNoteBean> notes, String name) {
        RejectDialog dialog = new RejectDialog(ActivityStack.getInstance().getTopActivity(), notes, name);
        dialog.setRejectListener(this);
        dialog.show();
    }

    /**
     * 驳回操作
     */
    private void handleReject(final TaskBean bean,final String name,OperaProcessBtn btn) {
        // Checks currentTask, which onProcessAction set to this same task just before the call.
        if (currentTask.isBillType() || currentTask.isModelType()) {//表单单据、报表表单
            if (btn == OperaProcessBtn.REBUT || bean.isReference()){ //反驳不需要请求驳回原因和是否是直接连接
                showRejectDialog(null,null,name);
                return;
            }
            // A loading dialog covers the node-info request and is dismissed on completion or on
            // error.
            ActivityStack.getInstance().getTopActivity().showLoadDialog(LoadingTip.LOAD);
            final Observable<BaseData<List<RejectNoteBean>>> observable = ApiManager.getApprovalService().getFlowNodeInfo(bean.getId(), bean.getNodeId(), bean.getpId());
            observable.compose(new BaseDataTransformer<List<RejectNoteBean>>())
                    .subscribe(new Subscriber<BaseData<List<RejectNoteBean>>>() {
                        @Override
                        public void onCompleted() {
                            ActivityStack.getInstance().getTopActivity().getLoadDialog().dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ActivityStack.getInstance().getTopActivity().getLoadDialog().dismiss();
                        }

                        @Override
                        public void onNext(BaseData<List<RejectNoteBean>> data) {
                            handleRejectNotes(data);
                        }

                        // Only a successful response opens the dialog, with the returned nodes as
                        // notes; a failure shows the response message as a toast.
                        public void handleRejectNotes(BaseData<List<RejectNoteBean>> data) {
                            if (data == null || !data.isSuccess()){
                                ActivityStack.getInstance().getTopActivity().showToast(data.getRspMsg());
                               return;
                            }
                            showRejectDialog(bean,data.getRspData(),name);
                        }
                    });

        } else {
            // Car and other tasks never request nodes.
            showRejectDialog(null,null,name);
        }
    }

    /**
     * Called by RejectDialog. It uses the currentTask and actionName stored in onProcessAction.
     * For bills the tag and the approve value also reach the request; model and car rejects send
     * only the content.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void onReject(String rejectTag, String approve, final String content) { //驳回回调
        hideKeyboard();
        LogUtils.debug("  onReject  ");
        if (currentTask.isBillType()) {
            submitReject(currentTask, rejectTag, approve, content);
        } else if (currentTask.isModelType()) {
            rejectModel(currentTask, content);
        } else if (currentTask.isCarType()) {
            rejectCar(currentTask, content);
        }
    }

    /**
     * Cancelling the dialog leaves the task in the list and only refreshes the view silently.
     */
    @Override
    public void onRejectCancel() {
        showLoadingSilently();
    }

    /**
     * toggleSoftInput with HIDE_NOT_ALWAYS toggles the keyboard rather than forcing it closed, so
     * it relies on the dialog's keyboard being open.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) ActivityStack.getInstance().getTopActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * nextTaskId receives the approve value passed to onReject.
     */
    private void submitReject(TaskBean bean,String rejectTag,String nextTaskId,String content){
        Observable observable = ApiManager.getApprovalService().rejectBill(bean.getId(), bean.getFormId(), bean.getpId(), content, null, "001",rejectTag,nextTaskId,null, "app", actionName);
        handleOperationResult(observable, bean,actionName);
    }

    private void rejectModel(TaskBean bean,String content){
        Observable observable = ApiManager.getReportService().reject(bean.getId(),bean.getpId(),null,null,content,null,null,null,null,null,null,"app", actionName);
        handleOperationResult(observable, bean,actionName);
    }

    public void rejectCar(TaskBean bean, String rejectReason) {
        Observable observable = ApiManager.getOrgService().carReject(bean.getId(), bean.getpId(), null, null, rejectReason, "app",actionName);
        handleOperationResult(observable, bean,actionName);
    }

    /**
     * Stops the process for END on bill and model tasks.
     */
    private void completeProcess(TaskBean bean, String name) {
        Observable observable = ApiManager.getApprovalService().stopProcess(bean.getProcessDefinitionId(), bean.getId(), bean.getNodeId(), bean.getProcessDefinitionId(), bean.getpId(), bean.getAssignee(), "app", name, null);
        handleOperationResult(observable, bean, name);
    }

    private void withdrawCar(TaskBean bean, String name){
        Observable observable = ApiManager.getOrgService().withdrawCar(bean.getId(), bean.getpId(), "app", name);
        handleOperationResult(observable, bean, name);
    }


    /**
     * 处理操作结果
     */
    private void handleOperationResult(Observable observable, TaskBean bean,String name) {
        // With a network: any earlier waiting operation is committed first without a reload, the
        // banner offers undo for this action, the task leaves the list, and the commit is
        // scheduled 5000 ms later. Without a network only the banner shows, with its icon and an
        // error text; the task stays and nothing is stored.
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())){
            commitPending(false);
            stateMap.put("state_visibility",View.VISIBLE);
            stateMap.put("state_iv_visibility",View.GONE);
            stateMap.put("state_tv_content","您当前操作了“"+name+"”,点击可撤销");
            // removeTask runs before the task joins pendingTasks. A page it starts subtracts
            // pendingTasks only when its response arrives, by which time this task is included.
            removeTask(bean);
            pendingOperations.put(true,observable);
            pendingTasks.add(bean);
            refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT,5000);
        } else {
            stateMap.put("state_visibility",View.VISIBLE);
            stateMap.put("state_iv_visibility",View.VISIBLE);
            stateMap.put("state_tv_content","网络连接异常");
        }
        // Runs in both branches so the banner change appears.
        showLoading();
    }

    /**
     * Same flow as handleOperationResult for a list of tasks. Storing under key false makes
     * commitPending parse the batch reply.
     */
    private void handleBatchResult(Observable observable, List<TaskBean> tasks,String name){
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())){
            commitPending(false);
            stateMap.put("state_visibility",View.VISIBLE);
            stateMap.put("state_iv_visibility",View.GONE);
            stateMap.put("state_tv_content","您当前操作了“"+name+"”,点击可撤销");
            removeTasks(tasks);
            pendingOperations.put(false,observable);
            pendingTasks.addAll(tasks);
            refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT,5000);
        } else {
            stateMap.put("state_visibility",View.VISIBLE);
            stateMap.put("state_iv_visibility",View.VISIBLE);
            stateMap.put("state_tv_content","网络连接异常");
        }
        showLoading();
    }

    /**
     * Lowers the count and publishes it, then tops the list up before removing the task. An empty
     * list with a task triggers a reload; a list of one or two rows loads more when the remaining
     * count covers them. Example: two rows shown and pendingCount 4 after the decrement gives 2 <=
     * 4, so a page is requested with the last row as loadMore, which appends.
     */
    private void removeTask(TaskBean bean){
        pendingCount--;
        setTotalNum(pendingCount);
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.TASK, pendingCount));
        if (items.isEmpty() && bean != null) {
            loadTaskPage(bean);
        } else if (!items.isEmpty() && items.size() < 3 && items.size() <= pendingCount) {
            loadTaskPage(items.get(items.size() -1));
        }
        // The removal comes after the size checks, so those checks see the list with the task
        // still in it.
        items.remove(bean);
    }

    /**
     * Batch version of removeTask: the count drops by the number of tasks, so approving 3 with
     * pendingCount 9 leaves 6.
     */
    private void removeTasks(List<TaskBean> tasks){
        pendingCount -= tasks.size();
        setTotalNum(pendingCount);
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.TASK, pendingCount));
        if (items.isEmpty() && !tasks.isEmpty()){
            loadTaskPage(tasks.get(tasks.size()-1));
        } else if (!items.isEmpty() && items.size() < 3 && items.size() <= pendingCount){
            loadTaskPage(items.get(items.size()-1));
        }
        items.removeAll(tasks);
    }

    /**
     * Sends the waiting operation. With reload true (the timer path) the list is reloaded after
     * the reply; with false (before a new operation) it is not. The pending collections are
     * cleared right after subscribing, so a later undo finds nothing to restore.
     */
    private void commitPending(final boolean reload){
        // With nothing waiting there is no timer to cancel and no request to send.
        if (pendingOperations.isEmpty())return;
        // Cancelling the timer stops a commit started here from running again when the delay ends.
        // Unsubscribing the page load drops any list response still in flight.
        refreshHandler.removeMessages(REFRESH_WHAT);
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        if (MapUtils.getInt(stateMap,"state_visibility",View.GONE) == View.VISIBLE){ //显示的时候隐藏
            stateMap.put("state_visibility",View.GONE);
        }
        // A single-task operation is used when present; otherwise the batch entry under false is
        // sent.
        Observable observable = pendingOperations.get(true);
        if (observable != null) {
            observable.compose(new BaseDataTransformer<Object>())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // The reply goes to the top activity's processResultErrorDialog before
                            // any reload.
                            ActivityStack.getInstance().getTopActivity().processResultErrorDialog(o);
                            if (reload) {
                                loadTaskPage(null);
                            }
                        }
                    });
        } else {
            pendingOperations.get(false)
                    .compose(new BaseDataTransformer<Object>())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // A non-empty result map in the batch reply is shown as a toast, then
                            // the reply goes to processResultErrorDialog.
                            if (o != null){
                               BaseData<Map<String,Object>>data = JsonUtils.toMapData(o);
                                if (data != null && data.getRspData() != null ){
                                    Map<String,Object> result = data.getRspData();
                                    if (result != null && !result.isEmpty()){
                                        ToastUtils.show(StrUtils.formatMap(result));
                                    }
                                }
                                ActivityStack.getInstance().getTopActivity().processResultErrorDialog(o);
                            }
                            if (reload) {
                                loadTaskPage(null);
                            }
                        }
                    });
        }
        // Cleared synchronously once subscribed, not inside the callbacks.
        pendingTasks.clear();
        pendingOperations.clear();
    }

    /**
     * Undo path: drops the waiting operation without subscribing to it, cancels the timer and the
     * running page load, and hides the banner. The hidden tasks are added back to the count, so
     * pendingCount 6 with 3 pending becomes 9. A reset reload follows; pendingTasks is already
     * empty by then, so the new total is not reduced.
     */
    public void resetPending(){
        stateMap.put("state_visibility",View.GONE);
        refreshHandler.removeMessages(REFRESH_WHAT);
        pendingOperations.clear();
        if (listSubscription != null){
            listSubscription.unsubscribe();
        }
        if (!pendingTasks.isEmpty()) {
            pendingCount += pendingTasks.size();
            setTotalNum(pendingCount);
            pendingTasks.clear();
        }
        showLoading();
        loadTaskPage(null);
    }

    @Override
    public List<HomeNodeBean> buildNodes() {
        // The order sets the display: the banner node comes first when visible, then the head
        // node, then one node per task.
        nodes.clear();
        addHomeNode();
        buildHeadNode();
        buildItemNodes();
        return nodes;
    }

    private void addHomeNode() {
        // Without a visible banner no node is added, so the banner disappears on the next build.
        if (isStateVisible()){
            if(homeNode == null) {
                homeNode = new HomeNodeBean<>(stateMap,2,this.getMenuId(), (this).getMenuEventData().getCode());
            }
            nodes.add(homeNode);
        }
    }

    /**
     * Lets the view hide or show the banner and rebuild at once.
     */
    public void setStateVisibility(int visibility){
        stateMap.put("state_visibility",visibility);
        refreshView();
    }

    @Override
    public void releaseSubscription() {
        // Also stops the page request and the SortEvent listener, after the base subscriptions.
        super.releaseSubscription();
        if (listSubscription != null && !listSubscription.isUnsubscribed()) {
            listSubscription.unsubscribe();
        }
        if (sortEventSubscription != null && !sortEventSubscription.isUnsubscribed()) {
            sortEventSubscription.unsubscribe();
        }
    }

    public boolean isStateVisible() {
        // A missing state_visibility counts as GONE.
        return MapUtils.getInt(stateMap,"state_visibility",View.GONE) == View.VISIBLE;
    }


    @Override
    protected int getItemType(TaskBean item) {
        return 4;
    }

    @Override
    public int getHeadType() {
        return 3;
    }
}
