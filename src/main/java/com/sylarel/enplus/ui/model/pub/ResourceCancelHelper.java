/*
 * Cancels one report object through the report service while a processing dialog is shown. On
 * success it shows a success prompt, closes the dialog and calls the helper's listener with null
 * if one is set. On a failed response it shows a prompt. The request passes through
 * BaseDataTransformer and is subscribed through getSubscriber from BaseHelper.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.bean.OperaResultBean;

public class ResourceCancelHelper extends BaseHelper{
    public ResourceCancelHelper(BaseActivity activity) {
        super(activity);
    }

    public void cancel(String objId){
        showDialog(LoadingTip.PROCESS.getMessage());
        ApiManager.getReportService().cancel(objId)
                .compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Casts the payload to OperaResultBean; handleSuccess does not read any of
                        // its fields.
                        handleSuccess((OperaResultBean) data);
                    }

                    public void handleSuccess(OperaResultBean result){
                        //成功
                        showSuccessPrompt("取消成功");
                        closeDialog();
                        if(listener != null)
                            listener.onResult(null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showSuccessPrompt("取消失败");
                    }

                    @Override
                    public void onError(int code, Throwable ex) {

                    }
                }));
    }
}
