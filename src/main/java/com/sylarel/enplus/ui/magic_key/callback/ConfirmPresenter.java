/*
 * Sends a confirmation with a remark for a confirm bean and hands the returned string to the
 * listener inherited from BaseHelper; the error and failure callbacks here do nothing.
 */
package com.sylarel.enplus.ui.magic_key.callback;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.magic_key.bean.MagicConfirmBean;

public class ConfirmPresenter extends BaseHelper {

    public ConfirmPresenter(BaseActivity activity) {
        super(activity);
    }

    public void confirmSubmit(MagicConfirmBean confirmBean, String remark) {
        // Nothing is sent and no dialog is shown unless the bean exists and reports a confirm
        // button.
        if(confirmBean == null || !confirmBean.hasConfirmBtn()) {
            return;
        }
        showDialog();
        ApiManager.getPushService().confirm(confirmBean.getId(), remark)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        handleConfirm(o);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }, 1, true));
    }

    private void handleConfirm(String o) {
        // Unlike ApplyPresenter, there is no null check here, so a listener must be set before
        // confirmSubmit.
        listener.onResult(o);
    }
}
