/*
 * Serialises session recovery after an expiry. The first caller logs in again synchronously with
 * the saved credentials. The result then decides whether new user data is saved or all calls are
 * cancelled and the user is sent to login or shown a dialog. A sessionInvalid flag, shared through
 * the singleton, blocks further refreshes once one outcome is handled, until resetSessionInvalid
 * is called. Dialog work is posted to the main thread because refreshSession runs on its caller's
 * thread, as from SessionExpiredInterceptor.
 */
package com.sylarel.enplus.frame.net.interceptor;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.LoginAlertDialog;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;

import java.io.IOException;

/**
 * 注释信息：会话管理/刷新请求队列
 */

public class SessionManager {

    private static final String TAG = "i";
    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    private static SessionManager instance = null;

    /**
     * Counts refreshSession calls; it is only used in the log line.
     */
    private int refreshCount;
    /**
     * Once true, refreshSession returns false at once. Each handled login outcome sets it, while
     * null data or an IOException leave it unchanged, so a later call can try again.
     */
    private boolean sessionInvalid = false;
    /**
     * Shared by the other-client and authorize-logout branches and created on first use. Its
     * confirm listener and owning activity are therefore fixed by the first time it is shown.
     */
    private LoginAlertDialog alertDialog = null;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    //登录重刷逻辑在此处触发，请求重放在拦截器中
    public boolean refreshSession() {
        // Locks the same monitor as getInstance, so concurrent expired responses refresh one at a
        // time, and later callers see the flag set by the first.
        synchronized (SessionManager.class) {//多线程中的线程安全
            //如果sessionInvalid已经是true，会直接返回false
            Log.e(TAG, "refreshSession: " + sessionInvalid + "  count :" + refreshCount++);
            if (sessionInvalid)
                return false;

            // Without saved user info there are no credentials to log in with, so the call reports
            // failure.
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo != null) {
                String account = userInfo.getAccount();
                String password = userInfo.getPassword();

                try {
                    // The login call runs synchronously on the current thread while the lock is
                    // held, so other callers wait for its result.
                    BaseData<UserInfo> baseData = (BaseData) ApiManager.getLoginApi().login(password, "0", FileOpenUtils.getMachineCode(BaseApplication.getContext())).execute().body();

                    if (baseData == null)
                        return false;

                    // Checks run in this order: password update, login from another client,
                    // authorization logout, then normal success; only the first matching case is
                    // acted on.
                    if (baseData.isUpdatePassword()) {
                        ToastUtils.show(BaseApplication.getContext().getResources().getString(R.string.password_expired));
                        ActivityStack.getInstance().getTopActivity().startActivity(new Intent(BaseApplication.getContext(), LoginActivity.class));
                        // cancelAll stops every queued and running call on the shared client,
                        // which can include the request that started this refresh.
                        ApiManager.getInstance().getOkHttpClient().dispatcher().cancelAll();
                        sessionInvalid = true;
                    } else if (baseData.isOtherClientLogin()) {
                        //登录到登录页的处理
                        ApiManager.getInstance().getOkHttpClient().dispatcher().cancelAll();
                        // The dialog works with views, so it is built and shown on the main
                        // looper; sessionInvalid is set straight away without waiting for it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (alertDialog == null) {
                                    alertDialog = new LoginAlertDialog(ActivityStack.getInstance().getTopActivity(),
                                            new LoginAlertDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // The activity is looked up when the user confirms,
                                                    // so logout and the login screen start from whatever
                                                    // activity is on top at that moment.
                                                    BaseActivity activity = ActivityStack.getInstance().getTopActivity();
                                                    LogoutHelper.logout(activity);
                                                    activity.startActivity(new Intent(BaseApplication.getContext(), LoginActivity.class));
                                                }
                                            });
                                }
                                alertDialog.showDialog(BaseApplication.getContext().getResources().getString(R.string.other_land_reland));
                            }
                        });
                        sessionInvalid = true;
                    } else if (baseData.isAuthorizeLoginOut()) {
                        //登录到登录页的处理
                        ApiManager.getInstance().getOkHttpClient().dispatcher().cancelAll();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (alertDialog == null) {
                                    alertDialog = new LoginAlertDialog(ActivityStack.getInstance().getTopActivity(),
                                            new LoginAlertDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    BaseActivity activity = ActivityStack.getInstance().getTopActivity();
                                                    LogoutHelper.logout(activity);
                                                    activity.startActivity(new Intent(BaseApplication.getContext(), LoginActivity.class));
                                                }
                                            });
                                }
                                alertDialog.showDialog(BaseApplication.getContext().getResources().getString(R.string.outhorize_land_reland));
                            }
                        });
                        sessionInvalid = true;
                    } else {
                        // A success response without user data counts as a failed refresh and
                        // leaves the flag unchanged.
                        UserInfo data = baseData.getRspData();
                        if (data == null)
                            return false;

                        // Stores the new session with the same account and password so a later
                        // refresh can log in again.
                        UserSession.saveUserWithCredentials(data, account, password);

                        GuideUtils.dismissSeenGuides(data.getLoadAppMap());
                        sessionInvalid = true;
                    }

                    // True means a login outcome was handled, not that the session is usable
                    // again.
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public boolean isSessionInvalid() {
        return sessionInvalid;
    }

    /**
     * Must be called after a new login before refreshSession can run again.
     */
    public void resetSessionInvalid() {
        sessionInvalid = false;
    }
}
