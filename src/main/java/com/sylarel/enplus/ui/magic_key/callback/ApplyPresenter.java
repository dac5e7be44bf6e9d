/*
 * Sends an apply request for a resource id, showing the helper's dialog first and passing the
 * response object to the inherited listener; the error and failure callbacks here do nothing.
 */
package com.sylarel.enplus.ui.magic_key.callback;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

public class ApplyPresenter extends BaseHelper {

    public ApplyPresenter(BaseActivity activity) {
        super(activity);
    }

    public void submitApply(String id) {
        showDialog();
        ApiManager.getPushService().applyResource(id)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The listener is optional; without one the response is dropped.
                        if(listener != null) {
                            listener.onResult(o);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }, 1, true));
    }
}
