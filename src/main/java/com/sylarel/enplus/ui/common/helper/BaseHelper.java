/*
 * Builds RxJava Subscribers that turn a BaseData<T> response stream into ApiCallback calls and
 * on-screen feedback for a BaseActivity. Each public getSubscriber overload fills in one more
 * default and passes on to the next, ending in the five-argument version. Its flags choose how
 * errors are shown (prompt dialog, DataErrorView, the activity's error dialog or a hint dialog)
 * and whether the loading dialog is dismissed when the stream ends. Session-ending responses show
 * a toast, log out and open LoginActivity. Every UI helper does nothing when the activity is null
 * or finishing.
 */
package com.sylarel.enplus.ui.common.helper;

import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.NetworkException;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class BaseHelper {

    /**
     * Host for dialogs, toasts, the loading dialog and logout; when it is null every UI helper
     * below does nothing.
     */
    protected BaseActivity mActivity;

    /**
     * Created on the first prompt and then reused, so failure and success prompts share one dialog
     * instance.
     */
    protected PromptDialog promptDialog;
    /**
     * Optional target for errorType 2 failures; when it is null those failures fall back to the
     * prompt dialog.
     */
    protected DataErrorView dataErrorView;
    protected DataCallback listener;

    public BaseHelper(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setDelegate(DataCallback listener) {
        this.listener = listener;
    }


    /**
     * Same defaults as getSubscriber(callback), but a server response flagged by isShowErrorDialog
     * opens the activity's error dialog.
     */
    public <T> Subscriber getErrorDialogSubscriber(final ApiCallback<? super T> callback) {
        return getSubscriber(callback, 1,true,false,true);
    }

    /**
     * Defaults: errorType 1 (failure prompt), loading dialog closed when the stream ends, and both
     * the hint dialog and the error dialog turned off.
     */
    public <T> Subscriber getSubscriber(final ApiCallback<? super T> callback) {
        return getSubscriber(callback, 1, true);
    }

    public <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, int errorType) {
        return getSubscriber(callback,errorType,true);
    }

    public <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, int errorType,boolean isFinishedClose) {
        return getSubscriber(callback, errorType, isFinishedClose,false);
    }

    /**
     * @param callback        http请求回调
     * @param errorType       错误加载类型
     * @param isFinishedClose 是否在完成时关闭提示框
     */
    public <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, int errorType, boolean isFinishedClose,boolean isBtnHint) {
        return getSubscriber(callback, errorType, isFinishedClose,isBtnHint,false);
    }



    /**
     * errorType 1 shows failures in the prompt dialog, errorType 2 sends them to dataErrorView (or
     * a prompt if none is set), and any other value shows nothing; the callback is still notified.
     * isBtnHint and isErrorDialog take effect only when the server response carries the matching
     * flag.
     */
    protected <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, final int errorType, final boolean isFinishedClose, final boolean isBtnHint, final boolean isErrorDialog) {
        return new Subscriber<BaseData<T>>() {
            //默认错误码以及错误信息
            int errorCode = -1;
            // Both fields belong to this subscriber instance and are overwritten by each onError
            // or failing onNext. An empty message shows no prompt under errorType 1.
            String message = "";

            @Override
            public void onCompleted() {
                // Rx delivers either onCompleted or onError as the terminal event, so each of them
                // closes the loading dialog when the flag is set.
                if (isFinishedClose) {
                    closeDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Each exception maps to a fixed code: timeout 1002, ConnectException or
                // NetworkException 1003, JsonParseException 1005, anything else 1001. The callback
                // hears the code before any UI is shown.
                if (e instanceof SocketTimeoutException) {
                    errorCode = 1002;
                    message = "请求超时";
                    callback.onError(errorCode, e);
                } else if (e instanceof ConnectException) {
                    errorCode = 1003;
                    message = "网络连接异常";
                    callback.onError(errorCode, e);
                } else if(e instanceof JsonParseException){
                    // No message is set here, so under errorType 1 a parse failure reaches the
                    // callback but shows no prompt unless message was already set.
                    errorCode = 1005;
                    callback.onError(errorCode, e);
                } else if(e instanceof NetworkException) {
                    errorCode = 1003;
                    message = "无网络连接";
                    callback.onError(errorCode, e);
                } else {
                    errorCode = 1001;
                    callback.onError(errorCode, e);
                    message = "系统异常";
                }

                // errorCode has been set by every branch above, so the -1 test never blocks
                // errorType 2 here; for example a timeout with a DataErrorView present calls
                // setRetryWarn(1002).
                if (errorType == 1) {
                    if (message != null && !message.isEmpty()) {
                        showPrompt(message);
                    }
                } else if (errorType == 2 && errorCode != -1) {
                    if (dataErrorView != null) {
                        dataErrorView.setRetryWarn(errorCode);
                    } else {
                        showPrompt(message);
                    }
                }
                if (isFinishedClose) {
                    closeDialog();
                }
            }

            @Override
            public void onNext(BaseData<T> data) {
                // Only getRspData is passed on, not the BaseData wrapper.
                if (data.isSuccess()) {
                    callback.onSuccess(data.getRspData());
                } else {
                    // These three session-ending cases log out without calling onSuccess or
                    // onFailed, so the caller's callback gets no result from them.
                    if (data.isSessionOverdue()) {
                        showToast(data.getRspMsg());
                        loginOut();
                    } else if(data.isUpdatePassword()){     //密码改变
                        showToast("密码已修改，请重新登录");
                        loginOut();
                    } else if(data.isOtherClientLogin()){   //其他设备登陆
                        showToast("该账户在另一台设备登录，请重新登录");
                        loginOut();
                    } else {
                        // Needs both the server flag and the caller's flag; like the hint branch
                        // below, it does not call callback.onFailed.
                        if (data.isShowErrorDialog() && isErrorDialog) {
                            message = data.getRspMsg();
                            mActivity.showErrorDialogHint(message);
                        } else if (data.isBtnHint() && isBtnHint) {
                            showBtnHint(data.getRspMsg());
                        } else {
                            // Plain business failure: it is shown according to errorType and then
                            // reported through onFailed with code 1007 and the server message,
                            // while 1004 stays inside the subscriber.
                            errorCode = 1004;
                            message = data.getRspMsg();
                            if (errorType == 1) {
                                showPrompt(message);
                            } else if (errorType == 2 && errorCode != -1) {
                                if (dataErrorView != null) {
                                    dataErrorView.setNoData(data.getRspMsg());
                                } else {
                                    showPrompt(message);
                                }
                            }
                            callback.onFailed(1007, data.getRspMsg());
                        }
                    }
                }
            }


        };
    }

    /**
     * Clears the session through LogoutHelper before starting LoginActivity; does nothing without
     * an activity.
     */
    private void loginOut(){
        if(mActivity != null){
            LogoutHelper.logout(mActivity);
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        }
    }


    protected void showToast(String message) {
        if (mActivity != null && !mActivity.isFinishing()) {
            ToastUtils.show(message);
        }
    }

    public void showPrompt(String message) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (promptDialog == null) {
                promptDialog = new PromptDialog(mActivity);
            }
            promptDialog.fail(message);
        }
    }

    public void showSuccessPrompt(String message) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (promptDialog == null) {
                promptDialog = new PromptDialog(mActivity);
            }
            promptDialog.success(message);
        }
    }


    public void showSuccessPrompt(String message, boolean isFinishActivity) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (promptDialog == null) {
                promptDialog = new PromptDialog(mActivity);
            }
            promptDialog.success(message, isFinishActivity);
        }
    }

    /**
     * Builds a new dialog on every call, closable by a touch outside, with the message rendered as
     * HTML and the operation button hidden.
     */
    private void showBtnHint(String message) {
        if (mActivity != null && !mActivity.isFinishing()) {
            BaseCommonDialog dialog = new BaseCommonDialog(mActivity);
            dialog.show();
            dialog.canceledOnTouchOutside(true);
            dialog.setHtmlText(message);
            dialog.showTitle("提示");
            dialog.hideOperaBtn();
        }
    }

    /**
     * Dismisses the activity's shared loading dialog; the checks skip a finishing activity or a
     * missing dialog.
     */
    protected void closeDialog() {
        if (mActivity != null && !mActivity.isFinishing() && mActivity.getLoadDialog() != null) {
            mActivity.getLoadDialog().dismiss();
        }
    }

    protected void showDialog() {
        // Shows only when the dialog is not already showing, so overlapping requests do not call
        // show twice.
        if (mActivity != null && !mActivity.isFinishing() && mActivity.getLoadDialog() != null && !mActivity.getLoadDialog().isShowing()) {
            mActivity.getLoadDialog().show();
        }
    }

    /**
     * Precondition: getLoadDialog() must be non-null, since only the activity is checked here.
     */
    protected void showDialog(String msg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.getLoadDialog().showDialog(msg);
        }
    }

    /**
     * Must be set before an errorType 2 request fails, otherwise its failure falls back to the
     * prompt dialog.
     */
    public void setDataErrorView(DataErrorView dataErrorView) {
        this.dataErrorView = dataErrorView;
    }

}
