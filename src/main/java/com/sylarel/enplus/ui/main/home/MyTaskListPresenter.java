/*
 * Loads the current user's tasks for a home-screen list section and lets a slide gesture mark a
 * task complete or incomplete. A load() before any zipped load has finished pairs a
 * getSearchPowerInfo query with the task query and records the outcome in completeStatus. Later
 * loads fetch tasks alone. The mark actions show the top activity's load dialog and send
 * editTaskInfo with a JSON completeFlag body. They then call load() again so the list reflects the
 * change.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.task.bean.MyTaskData;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class MyTaskListPresenter extends LimitedListMenuBase<TaskBean> {

    /**
     * Set from the status query: 1 when it succeeded with "0", and 0 otherwise or on error.
     * Nothing in this class sets it back to -1, so once a zipped load has finished, later loads
     * skip the status query.
     */
    private int completeStatus = -1;// -1 表示尚未查询

    @Override
    protected int getItemType(TaskBean taskBean) {
        return 19;
    }

    @Override
    public String getItemKey(TaskBean taskBean) {
        return getTaskId(taskBean);
    }

    @Override
    public boolean isRefreshable() {
        return hasRefreshedItem();
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<TaskBean>>() {
        }.getType();
    }

    public String getTaskId(TaskBean taskBean) {
        return taskBean.getId();
    }

    @Override
    public void load() {
        showLoadBar();
        // Both observables are built on every call, but only the branch chosen below subscribes to
        // them.
        Observable<BaseData<String>> checkObservable = ApiManager.getReportService().getSearchPowerInfo("180824142656336515");
        Observable<BaseData<MyTaskData>> taskObservable = ApiManager.getUserService().loadMyTasks(1, 10);
        if(completeStatus == -1){
            loadTasksWithStatus(checkObservable,taskObservable);
        }else{
            loadTasks(taskObservable);
        }
    }

    private void loadTasks(Observable<BaseData<MyTaskData>> taskObservable) {
        taskObservable.compose(new BaseDataTransformer<>()).subscribe(new Subscriber<BaseData<MyTaskData>>() {
            public void onCompleted() {
            }

            // On error the load bar is hidden and has-data cleared; items keep their previous
            // contents.
            public void onError(Throwable throwable) {
                hideLoadBar();
                setHasData(false);
            }

            public void onNext(BaseData<MyTaskData> data) {
                handleData(data);
            }

            public void handleData(BaseData<MyTaskData> data) {
                // An unsuccessful response leaves items untouched, so the has-data check below
                // reflects the previous list: 4 old tasks and a failed reply still report data.
                if (data.isSuccess()) {
                    List<TaskBean> tasks = data.getRspData().getRecords();
                    if (tasks != null) {
                        items.clear();
                        items.addAll(tasks);
                    }
                }
                if (items != null && items.size() > 0) {
                    setHasData(true);
                } else {
                    setHasData(false);
                }
                refreshView();
            }
        });
    }

    private void loadTasksWithStatus(Observable<BaseData<String>> checkObservable, Observable<BaseData<MyTaskData>> taskObservable) {
        // zip waits for one emission from each source and pairs them. The combiner sets
        // completeStatus and returns the task records, or null when the task query failed or had
        // no records.
        Observable.zip(checkObservable, taskObservable, new Func2<BaseData<String>, BaseData<MyTaskData>, List<TaskBean>>() {
            public List<TaskBean> call(BaseData<String> statusData, BaseData<MyTaskData> taskData) {
                // Example: success with rspData "0" gives 1; success with "1", or any failure,
                // gives 0.
                completeStatus = statusData.isSuccess() && "0".equals(statusData.getRspData()) ? 1 : 0;
                if (taskData.isSuccess()) {
                    List<TaskBean> tasks = taskData.getRspData().getRecords();
                    if (tasks != null) {
                        return tasks;
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TaskBean>>() {
            public void onCompleted() {
            }

            public void onError(Throwable throwable) {
                // Setting 0 on error means later loads skip the status query instead of retrying
                // it.
                completeStatus = 0;
                hideLoadBar();
                setHasData(false);
            }

            public void onNext(List<TaskBean> tasks) {
                handleTasks(tasks);
            }

            public void handleTasks(List<TaskBean> tasks){
                // Unlike loadTasks, items are cleared first, so a null result from the combiner
                // empties the list and sets has-data false.
                items.clear();
                if (tasks != null) {
                    items.addAll(tasks);
                }
                if (items != null && items.size() > 0) {
                    setHasData(true);
                } else {
                    setHasData(false);
                }
                // When the status query returned "0", the inherited reloadAll() runs before the
                // redraw.
                if (completeStatus == 1) {
                    reloadAll();
                }
                refreshView();
            }
        });
    }
    // 处理滑动操作
    public void onSlideAction(SlideAction action, TaskBean task) {
        // Action code 10001 marks the task complete and 10002 marks it incomplete; any other code
        // does nothing.
        switch(action.getAction()) {
            case 10001:
                markComplete(task);
                break;
            case 10002:
                markIncomplete(task);
                break;
        }
    }

    // 标记完成
    public void markComplete(TaskBean taskBean) {
        ActivityStack.getInstance().getTopActivity().getLoadDialog().show();
        ApiManager.getSyncService().editTaskInfo(taskBean.getId(), taskBean.getTemplateId(), buildCompleteParams(true))
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<BaseMapData>>() {

                    // The refresh from handleData runs before onCompleted, so load() starts while
                    // the dialog is still open.
                    public void onCompleted() {
                        ActivityStack.getInstance().getTopActivity().getLoadDialog().dismiss();
                        showLoading();
                    }

                    // On error the list is not reloaded; the dialog closes and a failure toast
                    // shows.
                    public void onError(Throwable e) {
                        ActivityStack.getInstance().getTopActivity().getLoadDialog().dismiss();
                        ActivityStack.getInstance().getTopActivity().showToast("操作失败");
                    }

                    public void onNext(BaseData<BaseMapData> data) {
                        handleData(data);
                    }

                    // A hint message from the server is shown in an HTML dialog regardless of
                    // success, and load() runs whether or not the edit succeeded.
                    public void handleData(BaseData<BaseMapData> data) {
                        if(data.isBtnHint()){
                            showHtmlDialog(data.getRspMsg());
                        }
                        if(data.isSuccess()){
                            ActivityStack.getInstance().getTopActivity().showToast("已标记为完成");
                        }
                        // 刷新列表
                        load();
                    }
                });
    }

    // 标记未完成
    public void markIncomplete(TaskBean taskBean) {
        ActivityStack.getInstance().getTopActivity().getLoadDialog().show();
        // Same flow as markComplete, but sends completeFlag 1; see buildCompleteParams.
        ApiManager.getSyncService().editTaskInfo(taskBean.getId(), taskBean.getTemplateId(), buildCompleteParams(false))
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<BaseMapData>>() {
                    public void onCompleted() {
                        ActivityStack.getInstance().getTopActivity().getLoadDialog().dismiss();
                        showLoading();
                    }

                    public void onError(Throwable e) {
                        ActivityStack.getInstance().getTopActivity().getLoadDialog().dismiss();
                        ActivityStack.getInstance().getTopActivity().showToast("操作失败");
                    }

                    public void onNext(BaseData<BaseMapData> data) {
                        handleData(data);
                    }

                    public void handleData(BaseData<BaseMapData> data) {
                        if(data.isBtnHint()){
                            showHtmlDialog(data.getRspMsg());
                        }
                        if(data.isSuccess()){
                            ActivityStack.getInstance().getTopActivity().showToast("已标记为未完成");
                        }
                        // 刷新列表
                        load();
                    }
                });
    }

    // 构建完成状态参数
    private String buildCompleteParams(boolean completed) {
        // completed true yields completeFlag 0 and false yields 1. The map is serialized by
        // JsonUtils.toJson into the body passed to editTaskInfo.
        Map<String, Integer> params = new HashMap<>();
        params.put("completeFlag", completed ? 0 : 1);
        return JsonUtils.toJson(params);
    }

    // 显示提示对话框
    private void showHtmlDialog(String htmlMsg) {
        // The dialog is built on whichever activity is on top of ActivityStack. It is shown first,
        // then filled with HTML text and a title, with its operation button hidden.
        BaseCommonDialog commonDialog = new BaseCommonDialog(ActivityStack.getInstance().getTopActivity());
        commonDialog.show();
        commonDialog.canceledOnTouchOutside(true);
        commonDialog.setHtmlText(htmlMsg);
        commonDialog.showTitle("提示");
        commonDialog.hideOperaBtn();
    }

}
