/*
 * Sends task status changes to the sync service and reports progress through one shared listener.
 * Both finishTask and reopenTask call changeTaskStatus with a JSON body from buildParams. They
 * differ only in the completeFlag value, and each passes the reply through BaseDataTransformer
 * before its subscriber handles it. On success the listener is told, and two RxBus events ask the
 * task list and the home screen's MY_TASK menu to refresh. A failed reply goes to showHint or
 * showError depending on isBtnHint, and a failed request goes to hideLoading and then showError.
 */
package com.sylarel.enplus.ui.task.complete;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.TaskRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 任务完成/重新打开，成功后刷新任务列表和我的任务
 */
public class TaskCompleteManager {

    /**
     * Shared by every request and read when each callback runs, not when the request starts.
     * Replacing it mid-request redirects that request's results, and while it is null those
     * results are ignored.
     */
    private TaskCompleteListener listener;

    /**
     * Private, so the holder's instance is the only one.
     */
    private TaskCompleteManager() {
    }

    public static TaskCompleteManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setListener(TaskCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Each call shows loading before the request, and hideLoading is called from onCompleted and
     * from onError, so on an error the listener gets hideLoading followed by showError.
     */
    public void finishTask(String taskId,String taskType){
        if(listener != null){
            listener.showLoading();
        }
        // buildParams(true) puts completeFlag 0 in the body, and onNext receives what
        // BaseDataTransformer emits rather than the raw service reply.
        ApiManager.getSyncService()
                .changeTaskStatus(taskId,taskType,buildParams(true))
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber delivers Object, so the reply is cast to the type
                        // handleResult expects.
                        handleResult((BaseData<BaseMapData>) o);
                    }

                    @Override
                    public void onCompleted() {
                        if (listener != null) {
                            listener.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.hideLoading();
                            listener.showError("操作失败");
                        }
                    }

                    public void handleResult(BaseData<BaseMapData> baseRsp) {
                        if (listener != null) {
                            // On success the listener is notified first, then TaskRefreshEvent and
                            // a MY_TASK MainRefreshEvent are posted so the task list and home menu
                            // reload.
                            if (baseRsp.isSuccess()) {
                                listener.onSuccess();
                                RxBus.getInstance().post(new TaskRefreshEvent());
                                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_TASK));
                            } else {
                                // A failed reply flagged isBtnHint is shown as a hint with the
                                // server's message; any other failure passes that message to
                                // showError.
                                if (baseRsp.isBtnHint()) {
                                    if (listener != null) {
                                        listener.showHint(baseRsp.getRspMsg());
                                    }
                                } else {
                                    listener.showError(baseRsp.getRspMsg());
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Same flow as finishTask, except buildParams(false) sends completeFlag 1.
     */
    public void reopenTask(String taskId,String taskType){
        if(listener != null){
            listener.showLoading();
        }
        ApiManager.getSyncService()
                .changeTaskStatus(taskId,taskType,buildParams(false))
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleResult((BaseData<BaseMapData>) data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or transformer errors show a fixed message instead of the
                        // server's rspMsg.
                        if (listener != null) {
                            listener.hideLoading();
                            listener.showError("操作失败");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (listener != null) {
                            listener.hideLoading();
                        }
                    }

                    public void handleResult(BaseData<BaseMapData> baseRsp) {
                        if (listener != null) {
                            if (baseRsp.isSuccess()) {
                                listener.onSuccess();
                                RxBus.getInstance().post(new TaskRefreshEvent());
                                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_TASK));
                            } else {
                                if (baseRsp.isBtnHint()) {
                                    if (listener != null) {
                                        listener.showHint(baseRsp.getRspMsg());
                                    }
                                } else {
                                    listener.showError(baseRsp.getRspMsg());
                                }
                            }

                        }
                    }

                });
    }

    /**
     * Builds a one-key JSON object where finish true gives completeFlag 0 and false gives 1.
     */
    private String buildParams(boolean finish){
        Map<String,Object> map = new HashMap<>();
        map.put("completeFlag",finish?0:1);
        return JsonUtils.toJson(map);
    }


    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then,
     * once, under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        public static TaskCompleteManager INSTANCE = new TaskCompleteManager();
    }

    /**
     * For one request the UI receives showLoading, then onSuccess, showHint or showError from the
     * reply, then hideLoading. If the request errors, it receives hideLoading followed by
     * showError.
     */
    public interface TaskCompleteListener {
        void showLoading();
        void showError(String msg);
        void showHint(String msg);
        void hideLoading();
        void onSuccess();
    }

}
