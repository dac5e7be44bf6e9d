/*
 * Requests the mail-account list from the stat service and passes it to a DataCallback.
 * loadAccounts builds one Rx chain: the request, a 5-second debounce, BaseDataTransformer, and a
 * subscriber from BaseHelper.getSubscriber that wraps an ApiCallback. Both the error path and the
 * failure path report null, so callers must treat a null result as a failed load rather than as an
 * empty account list.
 */
package com.sylarel.enplus.ui.mailbox.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 邮箱账户加载
 */
public class MailAccountCallback extends BaseHelper{

    public MailAccountCallback(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载邮箱账户数据
     */
    public void loadAccounts(DataCallback<List<MailAccountApiBean>> callback) {
        // debounce delivers an item only after 5 seconds pass with no newer one, but when the
        // source completes, the pending item is emitted at once. A single-response request is
        // therefore not held for the full 5 seconds.
        ApiManager.getStatService()
                .getMailAccounts()
                .debounce(5L, TimeUnit.SECONDS)
                .compose(new BaseDataTransformer<List<MailAccountApiBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<MailAccountApiBean>>(){

                    // callback.onResult receives the list on success, and null on error or failure.
                    @Override
                    public void onSuccess(List<MailAccountApiBean> list) {
                        onAccountsLoaded(list);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        callback.onResult(null);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callback.onResult(null);
                    }

                    private void onAccountsLoaded(List<MailAccountApiBean> list) {
                        callback.onResult(list);
                    }
                },0,false));
    }


}
