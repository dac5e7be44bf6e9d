/*
 * Asks the report service to enable or disable one base-data record of a model and forwards the
 * server's reply string to the listener. true is sent as "000" and false as "001", the same codes
 * ListFieldLogicHelper.processEnable shows as 启用 and 停用.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

public class ModelAbleHelper extends BaseHelper {


    public ModelAbleHelper(BaseActivity activity) {
        super(activity);
    }


    public void processEnable(String billId,String modelId,boolean isEnable){
        showDialog();

        ApiManager.getReportService().enableBaseData(billId, modelId, isEnable ? "000" : "001").compose(new BaseDataTransformer<String>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        notifyEnableResult(s);
                    }

                    public void notifyEnableResult(String s) {
                        // With no listener set, the result is dropped after the dialog flow ends.
                        if(listener != null){
                            listener.onResult(s);
                        }
                    }

                    @Override
                    public void onError(int what, Throwable e) {
                    }

                    @Override
                    public void onFailed(int what, String msg) {
                    }
                }));
    }
}
