/*
 * Sends one request to the report service to handle a button-rule exception by its log id, showing
 * a progress dialog first and a success prompt when the call succeeds.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

public class LogRuleHelper extends BaseHelper {


    public LogRuleHelper(BaseActivity activity) {
        super(activity);
    }


    /**
     * showDialog runs before the request so the loading state covers the whole call. The prompt
     * text 操作成功 (operation succeeded) is fixed, whatever id the server returns.
     */
    public void process(String logId){
        showDialog();
        ApiManager.getReportService().handleBtnRuleException(logId).compose(new BaseDataTransformer<String>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String id) {
                        showSuccess(id);
                    }

                    public void showSuccess(String id) {
                        showSuccessPrompt("操作成功");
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
