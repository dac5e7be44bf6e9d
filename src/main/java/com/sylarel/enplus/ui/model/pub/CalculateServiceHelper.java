/*
 * Calls two report-service calculations and passes each result to the BaseHelper listener. A
 * success delivers the reply cast to a String or a Map, while a failure or an error delivers null,
 * so listeners must handle null. Both requests pass 0 and false to getSubscriber.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.Map;

/**
 * 目标计算服务
 *
 */

public class CalculateServiceHelper extends BaseHelper {
    public CalculateServiceHelper(BaseActivity activity) {
        super(activity);
    }
    /**
     * The reply is cast to String without a check; calCode is passed to the service unchanged.
     */
    public void calcWeekDayDataByCondition(String startTime, String endTime, String calCode){
        ApiManager.getReportService().calcWeekDayData(startTime,endTime,calCode)
                .compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                notifyString((String) o);
            }

            public void notifyString(String str){
                if (listener != null){
                    listener.onResult(str);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failure and error are reported the same way, as null, so the listener cannot
                // tell them apart.
                if (listener != null){
                    listener.onResult(null);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (listener != null){
                    listener.onResult(null);
                }
            }
        },0,false));
    }


    /**
     * The reply is cast to a Map of field names to values without a check; the four arguments are
     * sent unchanged.
     */
    public void calCheckRuleSearchDataRange(String extSnapshotId, String startTime, String endTime, String dataRange){
        ApiManager.getReportService().calCheckRuleSearchDataRange(extSnapshotId,startTime,endTime,dataRange)
                .compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                notifyMap((Map<String, Object>) o);
            }

            public void notifyMap(Map<String, Object> map){
                if (listener != null){
                    listener.onResult(map);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null){
                    listener.onResult(null);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (listener != null){
                    listener.onResult(null);
                }
            }
        },0,false));
    }

}
