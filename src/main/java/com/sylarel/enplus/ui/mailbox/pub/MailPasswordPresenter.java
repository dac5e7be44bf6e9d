package com.sylarel.enplus.ui.mailbox.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.mailbox.activity.MailChangePWActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 收取邮件并检查账户密码: asks the server to fetch new mail for the account (or for all accounts);
 * the accounts the mail server refused (wrong password) come back as a list
 * (errorMailAccount, errorMailAccountId), and then the password screen opens for them.
 */
public class MailPasswordPresenter extends BaseHelper {

    /** The mailbox screen reloads every folder when this request returns (as on an account change). */
    public static final int REQUEST_CHANGE_PW = 16001;

    /** The fetch in flight, if any. */
    private Subscription request;

    public MailPasswordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The callback runs once the fetch has ended, whatever its outcome, so the list can load the
     * mails it has.
     */
    public void requestPasswordStatus(MailAccountApiBean account, final DataCallback callback) {
        String mailAccount = account != null ? account.getMailFullAccount() : null;
        releaseRequest();
        request = ApiManager.getStatService().receiveMails(mailAccount)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> errorAccounts) {
                        if (errorAccounts != null && !errorAccounts.isEmpty()) {
                            MailChangePWActivity.start(mActivity, errorAccounts, REQUEST_CHANGE_PW);
                        }
                        if (callback != null) {
                            callback.onResult(errorAccounts);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                }, 0));
    }

    /**
     * 释放正在运行的收取请求: its answer is dropped and the callback does not run.
     */
    public void releaseRequest() {
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
        }
        request = null;
    }
}
