/*
 * Fetches resource report data for a model over a time range and passes the list to the listener
 * inherited from BaseHelper. queryResourceReport calls showDialog, then sends the model id, name,
 * start time and end time to the report service's queryResources, with null as the last argument.
 * On success, notifyResources hands the list to listener.onResult.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;

import java.util.List;

/**
 * 工时拆分帮助类
 */

public class TimerShalfHelper extends BaseHelper{

    public TimerShalfHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 查询资源报告数据
     */
    public void queryResourceReport(String modelId , String name ,String startTime , String endTime){
        showDialog();
        ApiManager.getReportService().queryResources(modelId,name , startTime , endTime , null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelResourceBean>>() {

                    @Override
                    public void onSuccess(List<ModelResourceBean> modelResourceBeans) {
                        notifyResources(modelResourceBeans);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable error) {

                    }

                    /**
                     *  资源开始处理
                     * @param modelResourceBeans
                     */
                    public void notifyResources(List<ModelResourceBean> modelResourceBeans) {
                        // The check runs when the response arrives, so a listener set after the
                        // call but before the response still receives the list; with no listener
                        // the list is dropped.
                        if(listener != null) {
                            listener.onResult(modelResourceBeans);
                        }
                    }

                }, 1, true));

    }
}
