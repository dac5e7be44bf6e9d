/*
 * Asks the report service to calculate attendance durations for overtime, sell-off or leave fields
 * and reports the result through the listener inherited from BaseHelper. The field decides the
 * calculation type and which request parameter carries the time value. Other fields send no
 * request.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.AttendanceCalculateBean;

/**
 * 考勤模块的相关帮助类
 *
 */
public class ModelAttendanceHelper extends BaseHelper {


    public ModelAttendanceHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * Overtime sends calcType "2" with the time in data. The sell-off and leave fields send "1"
     * with the time in sloveData; the other parameter stays null in both cases.
     */
    public void queryAtteandanceTimeduration(String modelId,String buttonId,  String field,String time,String resultData, String slaveField){
        String calcType = "";
        String data = null;
        String sloveData = null;

        if(ModelKey.OVERTIMELONGTIME.equals(field)){
            calcType = "2";
            data = time;
            sloveData = null;
        }else if(ModelKey.SELLLONGTIME.equals(field) || ModelKey.LEAVELONGTIME.equals(field) ){
            calcType = "1";
            data = null;
            sloveData = time;
        }else{
            // Returning here means no dialog and no request, and the listener is never called.
            return;
        }
        showDialog();

        ApiManager.getReportService().calculateAttendanceDuration(modelId, buttonId, calcType, data, sloveData, resultData, slaveField).compose(new BaseDataTransformer<AttendanceCalculateBean>())
                .subscribe(getSubscriber(new ApiCallback<AttendanceCalculateBean>() {
                    @Override
                    public void onSuccess(AttendanceCalculateBean attendanceCalculateBean) {
                        notifyCalculateResult(attendanceCalculateBean);
                    }

                    public void notifyCalculateResult(AttendanceCalculateBean attendanceCalculateBean) {
                        // A successful call with a null bean notifies nobody, unlike failures,
                        // which report null.
                        if(listener != null && attendanceCalculateBean != null){
                            listener.onResult(attendanceCalculateBean);
                        }
                    }

                    @Override
                    public void onFailed(int what, String msg) {
                        // Failures and errors both deliver null, so a listener must treat null as
                        // "no duration computed".
                        if(listener != null ){
                            listener.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int what, Throwable e) {
                        if(listener != null ){
                            listener.onResult(null);
                        }
                    }
                }, 1, true));


    }


}
