/*
 * Sends a salary password to the server and reports the outcome to an ICheckListener. A progress
 * dialog is shown before the request, and the result integer from the response map goes straight
 * to the listener.
 */
package com.sylarel.enplus.ui.salary.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.Map;

public class SalaryCheckService extends BaseHelper {
    private ICheckListener listener;

    public SalaryCheckService(BaseActivity activity, ICheckListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Each call starts a new request, and the same listener receives every result.
     */
    public void checkPaySlip(String password) {
        showDialog();
        ApiManager.getAuthService().checkSalaryPassword(password)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,Integer>>() {
                    @Override
                    public void onSuccess(Map<String, Integer> m) {
                        handleCheckResult(m);
                    }

                    public void handleCheckResult(Map<String, Integer> m) {
                        Integer integer = m.get("result");
                        //0 密码正确 非0表示密码错误了，变量值表示连续校验错误次数
                        listener.result(integer);
                    }

                    // Errors and failures do nothing here, so the listener hears only of responses
                    // that reach onSuccess.
                    @Override
                    public void onError(int i, Throwable e) {

                    }

                    @Override
                    public void onFailed(int i, String msg) {

                    }
                },1,true));
    }

}
