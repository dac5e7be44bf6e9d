/*
 * Switches the signed-in account to another tenant. changeSignAccount and customChangeSignAccount
 * each reject empty input, call showDialog, and send the account, password and tenant id to a
 * report-service endpoint: switchTenant or customSwitchTenant. On success, the returned UserInfo's
 * tenant id is written into the MainActivity found on ActivityStack (if any) and into this
 * helper's mActivity. The user is then saved to UserSession, MainActivity is opened, a
 * MainUserRefreshEvent is posted, the activity stack is trimmed and a transition animation is
 * applied. The two methods differ only in the endpoint they call; their success steps run in the
 * same order.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainUserRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;

/**
 * 切换账号帮助类
 */

public class SignOnHelper extends BaseHelper {

    public SignOnHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 切换登录账号
     */
    public void changeSignAccount(String account,String password,String tenantId) {

        // If any of the three values is null or empty the call ends silently, before showDialog
        // runs, so no request is sent and no callback fires.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(tenantId)) {
            return ;
        }
        showDialog();

        // The Observable is composed with BaseDataTransformer and subscribed through getSubscriber
        // wrapping this ApiCallback; onSuccess forwards the UserInfo to onAccountSwitched below.
        ApiManager.getReportService().switchTenant(account, password, tenantId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        onAccountSwitched(userInfo);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable error) {
                    }

                    /**
                     * 处理切换帐号值
                     * @param userInfo
                     */
                    public void onAccountSwitched(UserInfo userInfo) {
                        // The main screen may be absent from the activity stack here; the result
                        // is null-checked, like the later lookup.
                        BaseActivity baseActivity = ActivityStack.getInstance().findActivity(MainActivity.class);
                        if (baseActivity != null) {
                            // The current and next tenant id on the main screen both get the same
                            // returned value.
                            baseActivity.setTenantId(userInfo.getTenantId());
                            baseActivity.setNextTenantId(userInfo.getTenantId());
                        }
                        // mActivity is the activity this helper was built with; it is updated as
                        // well because it may not be the main screen found above.
                        mActivity.setTenantId(userInfo.getTenantId());
                        mActivity.setNextTenantId(userInfo.getTenantId());
                        //需要保存userInfo信息
                        UserSession.saveUserWithCredentials(userInfo, UserSession.getUserInfoOrDefault().getAccount(), UserSession.getUserInfoOrDefault().getPassword());
                        showSuccessPrompt("切换成功");
                        // MainActivity is requested before the refresh event is posted and before
                        // finishAllExceptMain runs.
                        mActivity.goActivity(MainActivity.class);
                        RxBus.getInstance().post(new MainUserRefreshEvent());
                        // The main screen is looked up again after goActivity; when it is found,
                        // its token and user data are refreshed directly, in addition to the
                        // posted event.
                        MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
                        if(mainActivity != null) {
                            mainActivity.refreshToken();
                            mainActivity.refreshUserData();
                        }
                        // This is the last stack operation, so the tenant ids, the saved session
                        // and the refresh calls above are all applied before any activity is
                        // closed.
                        ActivityStack.getInstance().finishAllExceptMain();
                        mActivity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                    }
                }, 1 , true));
    }

    /**
     * 切换登录账号（自定义）
     */
    public void customChangeSignAccount(String account,String password,String tenantId) {

        // Same guard as changeSignAccount: an empty account, password or tenant id returns before
        // any dialog or request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(tenantId)) {
            return ;
        }
        showDialog();

        // customSwitchTenant is used here instead of switchTenant; the success handling below
        // repeats changeSignAccount's steps in the same order.
        ApiManager.getReportService().customSwitchTenant(account, password, tenantId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        onAccountSwitched(userInfo);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable error) {
                    }

                    /**
                     * 处理切换帐号值
                     * @param userInfo
                     */
                    public void onAccountSwitched(UserInfo userInfo) {
                        // Checked for null, as the lookup below also checks for
                        // null.
                        BaseActivity baseActivity = ActivityStack.getInstance().findActivity(MainActivity.class);
                        if (baseActivity != null) {
                            baseActivity.setTenantId(userInfo.getTenantId());
                            baseActivity.setNextTenantId(userInfo.getTenantId());
                        }
                        mActivity.setTenantId(userInfo.getTenantId());
                        mActivity.setNextTenantId(userInfo.getTenantId());
                        //需要保存userInfo信息
                        UserSession.saveUserWithCredentials(userInfo, UserSession.getUserInfoOrDefault().getAccount(), UserSession.getUserInfoOrDefault().getPassword());
                        showSuccessPrompt("切换成功");
                        mActivity.goActivity(MainActivity.class);
                        RxBus.getInstance().post(new MainUserRefreshEvent());
                        // The lookup result is cast to MainActivity only after the null check,
                        // which has the same effect as the cast followed by a check in
                        // changeSignAccount.
                        BaseActivity activity = ActivityStack.getInstance().findActivity(MainActivity.class);
                        if(activity != null) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.refreshToken();
                            mainActivity.refreshUserData();
                        }
                        ActivityStack.getInstance().finishAllExceptMain();
                        mActivity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                    }
                }, 1 , true));
    }
}
