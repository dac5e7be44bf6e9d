/*
 * Base fragment that gives screens a shared lifecycle, network-result handling and small UI
 * helpers. After the view exists it runs initView, then wires the retry listener on the data error
 * view, then initData; retry calls initData again. A CompositeSubscription is made in onCreate and
 * unsubscribed in onDestroy, and the RxJava subscribers built by getSubscriber check it before
 * touching UI. Those subscribers turn each BaseData response or throwable into ApiCallback calls,
 * prompt dialogs or error-view states. Session-loss responses share one re-login dialog per
 * fragment. Child-fragment transactions, isAdded-guarded posting on a static Handler, keyboard
 * control and activity navigation complete the helpers.
 */
package com.sylarel.enplus.ui.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.NetworkException;
import com.sylarel.enplus.frame.net.interceptor.SessionManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.customview.InputPanel;
import com.sylarel.enplus.ui.chat.ui.customview.MessageListPanel;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.LoginAlertDialog;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Found by R.id.data_error_layout in setSuperView; stays null when the layout lacks that view,
     * and the subscribers then fall back to the activity's prompt dialog.
     */
    protected DataErrorView dataErrorView;
    private boolean isInHome; //当前是否是应用的首页
    /**
     * Taken from the host BaseActivity when it has one, otherwise created here; dismissed in
     * onPause and when a subscriber built with showLoadingDialog finishes.
     */
    protected LoadDialog loadDialog;  //加载请求框
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Static, so a single Handler serves every instance; the no-argument constructor binds it to
     * the looper of the thread that loads this class. Posted runnables outlive the fragment, which
     * is why postRunnable and postDelayed check isAdded.
     */
    private static final Handler handler = new Handler();
    /**
     * Set true in onDestroy and back to false in onActivityCreated.
     */
    private boolean isDestroyed;
    protected InputPanel inputPanel;
    protected MessageListPanel messageListPanel;

    static final String TAG = "a";


    /**
     * View id that switchContent uses as the replace target; it must be set on a fragment before
     * that fragment is passed to switchContent.
     */
    private int containerId;

    /**
     * Reused across requests of this fragment; null until the first session-loss response, and
     * reset to null before each new session-loss branch builds its own.
     */
    LoginAlertDialog mLoginAlertDialog;
    /** The callback and server message of the latest request that opened the re-login dialog. */
    ApiCallback<?> mReLoginCallback;
    /**
     * Server message paired with mReLoginCallback, reported with code 1004 when confirm happens
     * while the login screen is already on top.
     */
    String mReLoginMessage;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so subscriptions added in initData join a live
        // composite.
        mCompositeSubscription = new CompositeSubscription();
        // Runs in onCreate, when getActivity is already attached, so the dialog gets a context.
        initSuperView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setSuperView needs getView for findViewById, and initData runs last so
        // its requests can report errors to the error view.
        initView();
        setSuperView();
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isDestroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // 统一在此处解绑订阅
        mCompositeSubscription.unsubscribe();
    }

    public abstract void initView();
    /**
     * Default no-op; the retry listener calls it again, so overrides must tolerate repeated calls.
     */
    public void initData(){
    }

    private void initSuperView(){
        // getBaseActivity may fall back to the top of ActivityStack, so the shared dialog can
        // belong to a different activity than getActivity.
        if(getBaseActivity() != null && getBaseActivity().loadDialog!=null){
            loadDialog = getBaseActivity().loadDialog;
        }else{
            loadDialog = new LoadDialog(getActivity());
        }
    }

    private void setSuperView(){
        // getView is null when onCreateView returned no view; the error view is then never wired.
        if(getView()!=null){
            dataErrorView = getView().findViewById(R.id.data_error_layout);
            if(dataErrorView != null){
                dataErrorView.setDataRetryListener(new RetryListener());
            }
        }
    }

    public class RetryListener implements DataErrorView.OnDataRetryListener {

        @Override
        public void onClickRetry() {
            initData();
        }
    }

    protected void closeLoadDialog() {
        // isAdded guards against dismissing after the fragment has left its activity.
        if (isAdded() && loadDialog!=null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }




    /**
     * Shows a dialog with a single confirm button that can also be closed by touching outside it.
     */
    final void showErrorDialogHint(String msg) {
        BaseCommonDialog baseCommonDialog = new BaseCommonDialog(getActivity());
        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(true);
        baseCommonDialog.setText(msg,
                " 确定");
        baseCommonDialog.setSureListener();
        baseCommonDialog.showOneBtn();
    }

    public void processResultErrorDialog(Object object) {
        // Converts any response object to BaseData through JsonUtils and shows the dialog only
        // when the server flag asks for it.
        BaseData baseData = JsonUtils.convert(object, BaseData.class);
        if (baseData != null && baseData.isShowErrorDialog()) {
            showErrorDialogHint(baseData.getRspMsg());
        }
    }

    /**
     * Truncates only when the fragment is marked as home. Example: "abcdefgh" with length 5 gives
     * "abcde" in home and is unchanged outside. In home, null or empty gives "", while outside
     * home null is returned as is.
     */
    public String getShowValue(String value, int length) {
        if(!isInHome()){
            return value;
        }
        if(!TextUtils.isEmpty(value)){
            if (value.length() > length) {
                return value.substring(0, length);
            }
        }else {
            return "";
        }
        return value;
    }

    public boolean isInHome() {
        return isInHome;
    }

    public void setInHome(boolean inHome) {
        isInHome = inHome;
    }


    /**
     * Replaces without adding to the back stack.
     */
    public BaseFragment switchContent(BaseFragment fragment) {
        return switchContent(fragment, false);
    }

    protected final boolean isDestroyed() {
        return isDestroyed;
    }

    //得到关联BaseActivity对象
    public BaseActivity getBaseActivity(){
        // Falls back to the top of ActivityStack when the host is not a BaseActivity, for example
        // once detached, so the result may be null or another screen.
        FragmentActivity activity = getActivity();
        if(activity instanceof BaseActivity){
            return (BaseActivity) activity;
        }else{
            //如果到这里说明Fragment与BaseActivity已经解绑了
            return ActivityStack.getInstance().getTopActivity();
        }
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    protected final Handler getHandler() {
        return handler;
    }

    public void goActivity(Class from) {
        goActivity(from, null);
    }

    /**
     * putExtras copies the extras of the given Intent, not the Intent itself.
     */
    protected void goActivity(Class from, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void goActivityForResult(Class from, Intent extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * errorDisplayType: 1 通过提示框显示错误，2 优先显示在错误视图上
     */
    protected <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, final int errorDisplayType, final boolean showLoadingDialog, final boolean isPublic, final boolean showErrorDialog) {
        // Each subscriber keeps its own errorCode and errorMessage. showLoadingDialog only
        // controls closing the loading dialog, never opening it. isPublic enables the 908 path,
        // and showErrorDialog enables the server-requested error dialog.
        return new Subscriber<BaseData<T>>() {

            /** 错误状态码:默认为-1 */
            int errorCode = -1;
            /** 错误信息:默认空字符串 */
            String errorMessage = "";

            @Override
            public void onNext(BaseData<T> baseData) {
                handleResponse(baseData);
            }

            @Override
            public void onCompleted() {
                // Clears the session-invalid flag once a request completes.
                if (SessionManager.getInstance().isSessionInvalid()) {
                    SessionManager.getInstance().resetSessionInvalid();

                }
                // The loading dialog is closed only while the composite is still live and the
                // caller asked for it.
                if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
                    if (showLoadingDialog) {
                        closeLoadDialog();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
                // After onDestroy, errors are dropped entirely and the callback is never told.
                if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {

                    // Mapping: timeout gives 1002, ConnectException gives 1003, Gson parse gives
                    // 1005 with an empty message, NetworkException gives 1003, and anything else
                    // gives 1001. The callback gets the code and the original throwable.
                    if (e instanceof SocketTimeoutException) { // 请求超时的错误SocketTimeoutException
                        this.errorCode = 1002; // 请求超时1002
                        this.errorMessage = "请求超时";
                        callback.onError(errorCode, e);
                    } else if (e instanceof ConnectException) {//无法连接的错误异常
                        this.errorCode = 1003; // 网络异常1003
                        this.errorMessage = "网络连接异常";
                        callback.onError(errorCode, e);
                    } else if (e instanceof JsonParseException) {//Gson解析异常
                        this.errorCode = 1005; // 解析异常1005
                        callback.onError(errorCode, e);
                    } else if (e instanceof NetworkException) { // 网络异常NetworkException
                        this.errorCode = 1003; // 网络异常1003
                        this.errorMessage = "无网络连接";
                        callback.onError(errorCode, e);
                    } else { // 系统异常
                        this.errorCode = 1001; // 系统异常1001
                        callback.onError(errorCode, e);
                        this.errorMessage = "系统异常";
                    }
                    // Type 1 shows a prompt only with a non-empty message, so parse errors show
                    // nothing. Type 2 hands the code to the error view, or falls back to the
                    // prompt when the layout has no error view.
                    if (errorDisplayType == 1 && errorMessage != null && !errorMessage.isEmpty()) {
                        getBaseActivity().getPromptDialog().fail(errorMessage);
                    } else if (errorDisplayType == 2 && errorCode != -1) {
                        if (dataErrorView != null) {
                            dataErrorView.setRetryWarn(errorCode);
                        }else{
                            getBaseActivity().getPromptDialog().fail(errorMessage);
                        }
                    }
                    // Closes the loading dialog after an error, mirroring onCompleted.
                    if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
                        if (showLoadingDialog) {
                            closeLoadDialog();
                        }
                    }
                }
            }

            // Checks run in this order: fragment destroyed, other-device login, authorization
            // lost, password changed, generic failure, then success. Each branch returns, so
            // exactly one outcome is reached per response.
            public void handleResponse(final BaseData<T> baseData) {
                String alertMessage;
                // Once destroyed, successes still reach the callback, but failures are silently
                // ignored.
                if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
                    if (baseData.isSuccess()) {
                        callback.onSuccess(baseData.getRspData());
                    }
                    return;
                }
                // The dialog of an earlier request is closed, so each of the three branches
                // below builds its own and confirm runs that branch's action.
                if (!baseData.isSuccess() && mLoginAlertDialog != null && (baseData.isOtherClientLogin()
                        || baseData.isAuthorizeLoginOut() || baseData.isUpdatePassword())) {
                    mLoginAlertDialog.dismiss();
                    mLoginAlertDialog = null;
                }
                //用户是否在其他手机登录
                if (!baseData.isSuccess() && baseData.isOtherClientLogin()) {
                    // The dialog's listener tells the latest request's callback.
                    if (mLoginAlertDialog == null) {
                        // On confirm, if the top activity is not the login screen, all activities
                        // are finished and login is started. Otherwise the stored latest callback
                        // gets failure 1004.
                        mLoginAlertDialog = new LoginAlertDialog(getContext(), new LoginAlertDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                BaseActivity baseActivity = ActivityStack.getInstance().getTopActivity();

                                if (!(baseActivity instanceof LoginActivity) && baseActivity != null) {
                                    ActivityStack.getInstance().finishAllActivities();
                                    goActivity(LoginActivity.class);
                                } else {
                                    mReLoginCallback.onFailed(1004, mReLoginMessage);
                                }
                            }
                        });
                    }
                    // Stored on every response, after the dialog exists, so confirm reports to the
                    // most recent request.
                    mReLoginCallback = callback;
                    mReLoginMessage = baseData.getRspMsg();
                    mLoginAlertDialog.showDialog("该账户在另一台设备登录，请重新登录");
                    return;
                }

                //校验sessionId
                if (!baseData.isSuccess() && baseData.isAuthorizeLoginOut()) {
                    //重新登陆
                    if (mLoginAlertDialog == null) {
                        mLoginAlertDialog = new LoginAlertDialog(getContext(), new LoginAlertDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                BaseActivity baseActivity = ActivityStack.getInstance().getTopActivity();
                                if (!(baseActivity instanceof LoginActivity) && baseActivity != null) {
                                    // Unlike the other-device branch, this logs out through
                                    // LogoutHelper instead of finishing the activity stack.
                                    LogoutHelper.logout(getContext());
                                    goActivity(LoginActivity.class);
                                } else {
                                    mReLoginCallback.onFailed(1004, mReLoginMessage);
                                }
                            }
                        });
                    }
                    // Without stored user info no dialog is shown: a toast appears and the
                    // callback fails with 1004.
                    if (!UserSession.hasUserInfo()) {
                        showToast("用户名或密码错误，请重新登录");
                        this.errorCode = 1004;
                        this.errorMessage = baseData.getRspMsg();
                        callback.onFailed(errorCode, errorMessage);
                        return;
                    }
                    alertMessage = "登录授权已失效，请重新登录";
                    mReLoginCallback = callback;
                    mReLoginMessage = baseData.getRspMsg();
                    mLoginAlertDialog.showDialog(alertMessage);
                    return;
                }

                //判断是否需要修改密码
                if (!baseData.isSuccess() && baseData.isUpdatePassword()) {
                    if (mLoginAlertDialog == null) {
                        mLoginAlertDialog = new LoginAlertDialog(getContext(), new LoginAlertDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                BaseActivity baseActivity = ActivityStack.getInstance().getTopActivity();
                                if (!(baseActivity instanceof LoginActivity) && baseActivity != null) {
                                    // Same confirm action as the authorization branch: log out,
                                    // then open login.
                                    LogoutHelper.logout(getContext());
                                    goActivity(LoginActivity.class);
                                } else {
                                    mReLoginCallback.onFailed(1004, mReLoginMessage);
                                }
                            }
                        });
                    }
                    // Here the toast shows the server message instead of a fixed text.
                    if (!UserSession.hasUserInfo()) {
                        this.errorCode = 1004;
                        this.errorMessage = baseData.getRspMsg();
                        showToast(errorMessage);
                        callback.onFailed(errorCode, errorMessage);
                        return;
                    }

                    alertMessage = "账号或者密码已修改,请重新登录";
                    mReLoginCallback = callback;
                    mReLoginMessage = baseData.getRspMsg();
                    mLoginAlertDialog.showDialog(alertMessage);
                    return;
                }
                if (!baseData.isSuccess()) {
                    // Server-requested dialog: errorCode is still -1 here, so the callback
                    // receives -1 with the server message.
                    if (!baseData.isSuccess() && baseData.isShowErrorDialog() && showErrorDialog) {
                        this.errorMessage = baseData.getRspMsg();
                        callback.onFailed(errorCode, errorMessage);
                        showErrorDialogHint(baseData.getRspMsg());
                        return;
                    }

                    // A public request whose response asks for a button hint is reported as 908,
                    // with no prompt or error view.
                    if (baseData.isBtnHint() && isPublic) {
                        this.errorCode = 908;
                        this.errorMessage = baseData.getRspMsg();
                        callback.onFailed(errorCode, errorMessage);
                        return;
                    }
                    // Setting 1004 before display means the errorCode != -1 test below always
                    // passes on this path.
                    this.errorCode = 1004;
                    this.errorMessage = baseData.getRspMsg();

                    if (errorDisplayType == 1) {
                        getBaseActivity().getPromptDialog().fail(errorMessage);
                    } else if (errorDisplayType == 2 && errorCode != -1) {
                        if (dataErrorView != null) {
                            dataErrorView.setNoData(baseData.getRspMsg());
                        }else{
                            getBaseActivity().getPromptDialog().fail(errorMessage);
                        }
                    }
                    // The callback receives 1007, not the 1004 just stored, after the error has
                    // been shown.
                    callback.onFailed(1007, errorMessage);
                    return;
                }
                // Only a successful response reaches this line, and the callback gets just the
                // unwrapped payload.
                callback.onSuccess(baseData.getRspData());
            }
        };
    }


    /**
     * Prompt-dialog display, loading dialog closed, not public, server error dialogs enabled.
     */
    public <T> Subscriber getErrorDialogSubscriber(ApiCallback<? super T> callback) {
        return getSubscriber(callback, 1, true, false, true);
    }

    public <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, final int errorDisplayType,
                                        final boolean showLoadingDialog, final boolean isPublic) {
        // Defaults showErrorDialog to false.
        return getSubscriber(callback, errorDisplayType, showLoadingDialog, isPublic, false);
    }

    public <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, final int errorDisplayType, final boolean showLoadingDialog) {
        // Defaults isPublic to false.
        return getSubscriber(callback, errorDisplayType, showLoadingDialog, false);
    }

    protected <T> Subscriber getSubscriber(final ApiCallback<? super T> callback) {
        // Defaults to prompt-dialog display (type 1) with loading-dialog closing.
        return getSubscriber(callback, 1, true);
    }
    protected <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, final int errorDisplayType) {
        // Defaults showLoadingDialog to true.
        return getSubscriber(callback, errorDisplayType, true);
    }

    /**
     * 非常规界面切换方式
     */
    protected BaseFragment switchContent(BaseFragment fragment, boolean addToBackStack) {
        // Uses the child fragment manager, so the fragment's containerId must be a view inside
        // this fragment.
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(fragment.getContainerId(), fragment);
        if (addToBackStack) {
            trans.addToBackStack(null);
        }
        try {
            // State loss is allowed and any exception is swallowed; the fragment is returned
            // whether or not the commit succeeded.
            trans.commitAllowingStateLoss();
        } catch (Exception e) {

        }
        return fragment;
    }

    protected void showContent(BaseFragment fragment) {
        // Shows the fragment through the child manager, with the commit exception swallowed.
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.show(fragment);
        try {
            trans.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    protected void hideContent(BaseFragment fragment) {
        // Hides through the manager holding this fragment, whereas showContent uses the child
        // manager; nothing happens when that manager is null.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.hide(fragment);
            try {
                trans.commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    protected final void postRunnable(final Runnable runnable) {
        // Runs on the shared static handler and skips the runnable if the fragment is no longer
        // added when it comes up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // validate
                if (!isAdded()) {
                    return;
                }

                // run
                runnable.run();
            }
        });
    }

    protected final void postDelayed(final Runnable runnable, long delay) {
        // Same isAdded check as postRunnable, applied after the delay in milliseconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // validate
                if (!isAdded()) {
                    return;
                }

                // run
                runnable.run();
            }
        }, delay);
    }

    protected void showKeyboard(boolean show) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        if (show) {
            // 显示键盘
            if (activity.getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else {
            // 隐藏键盘
            if (activity.getCurrentFocus() != null) {
                // Hiding needs a window token, so nothing happens when no view has focus.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void hideKeyboard(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Uses the given view's window token, so it works even when the activity has no focused
        // view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast to the caller's type; getView must be non-null, so call it only after
        // onCreateView.
        return (T) getView().findViewById(id);
    }

    protected void showToast(String showText){
        ToastUtils.show(showText);
    }

    /**
     * 是否消费了back事件
     */
    public boolean onBackPressed() {
        // Back is consumed when the input panel collapses; only otherwise is the message list
        // panel asked.
        return (inputPanel != null && inputPanel.collapse(true)) || (messageListPanel != null && messageListPanel.onBackPressed());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any loading dialog on pause, whichever request opened it.
        if (loadDialog!=null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
