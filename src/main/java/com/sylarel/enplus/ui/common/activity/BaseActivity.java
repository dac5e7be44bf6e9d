package com.sylarel.enplus.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonParseException;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.NetworkException;
import com.sylarel.enplus.frame.net.interceptor.SessionManager;
import com.sylarel.enplus.frame.xfvoice.VoiceMenuListener;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.LoginAlertDialog;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.common.customview.voice.VoiceDialog;
import com.sylarel.enplus.ui.common.helper.TitleBarHelper;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.pub.VoiceCallback;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.UUID;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 基础Activity: every screen of the app extends it. It keeps the screen on the
 * {@link ActivityStack}, sets the layout with the title bar and the ButterKnife bindings
 * ({@link #setContentViewId(int)}, which then calls {@link #initView()} and {@link #initData()}),
 * holds the loading and prompt dialogs and builds the subscribers of the api calls.
 */
public abstract class BaseActivity extends AppCompatActivity implements VoiceCallback {

    private static final String TAG = "BaseActivity";
    /** Intent extra carrying the tenant the started screen works in. */
    public static final String EXTRA_TENANT_ID = "base_tenant_id";

    /** 标题栏 */
    public TitleBarHelper titlebar;
    /** The voice dialog while one is open on this screen; recognition results are handed to it. */
    protected VoiceDialog voiceDialog;
    /** The layout's data_error_layout, when it has one. */
    public DataErrorView dataErrorView;
    /** 加载请求框 */
    public LoadDialog loadDialog;
    public PromptDialog promptDialog;
    /** Sent with every request made while this screen is on top, so the server can drop repeats. */
    public String submitToken;
    protected CompositeSubscription mCompositeSubscription;

    /** The tenant this screen works in; "" means the logged-in user's tenant. */
    private String tenantId;
    /** The tenant handed to the screens this one starts; null means this screen's own. */
    private String nextTenantId;
    private long dialogCloseDelay;
    private Unbinder unbinder;
    private LoginAlertDialog mLoginAlertDialog;
    /** The callback and server message of the latest request that opened the re-login dialog. */
    private ApiCallback<?> mReLoginCallback;
    private String mReLoginMessage;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        mCompositeSubscription = new CompositeSubscription();
        submitToken = UUID.randomUUID().toString();
        Intent intent = getIntent();
        tenantId = intent != null ? intent.getStringExtra(EXTRA_TENANT_ID) : null;
        loadDialog = new LoadDialog(this);
        promptDialog = new PromptDialog(this);
    }

    /**
     * Sets the layout, then {@link #init(View)}: the title bar, the view bindings,
     * {@link #initView()} and {@link #initData()}.
     */
    public void setContentViewId(int layoutResId) {
        View root = LayoutInflater.from(this).inflate(layoutResId, null);
        setContentView(root);
        init(root);
    }

    public void setContentViewId(View view) {
        setContentView(view);
        init(view);
    }

    /**
     * Sets the screen up once its layout {@code root} is the content view: installs the title
     * bar, binds the views, wires the data error view's retry, then runs {@link #initView()} and
     * {@link #initData()}.
     */
    protected void init(View root) {
        titlebar = new TitleBarHelper(this);
        // A screen that takes list voice commands opens its voice assistant by a long press on
        // the title.
        View mainTitle = findViewById(R.id.base_title_maintitle_txt);
        if (this instanceof VoiceMenuListener && mainTitle != null) {
            mainTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showVoiceDialog();
                    return true;
                }
            });
        }
        unbinder = ButterKnife.bind(this);
        dataErrorView = root.findViewById(R.id.data_error_layout);
        if (dataErrorView != null) {
            dataErrorView.setDataRetryListener(new DataRetryListener());
        }
        initView();
        initData();
    }

    public abstract void initView();

    /**
     * Retry of a data error view: reruns {@link #initData()}, so initData must be safe to call
     * again.
     */
    public class DataRetryListener implements DataErrorView.OnDataRetryListener {
        @Override
        public void onClickRetry() {
            initData();
        }
    }

    public void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            closeLoadDialog();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        handler.removeCallbacksAndMessages(null);
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * A new submit token, so the next submission counts as a new one.
     */
    public void refreshToken() {
        submitToken = UUID.randomUUID().toString();
    }

    /**
     * Called by the title bar's back button; true when the screen handled the back itself.
     */
    public boolean finishActivity() {
        return false;
    }

    // ------------------------------------------------------------------ tenant

    /**
     * The tenant this screen works in: the one it was started with, else the user's.
     */
    public String getTenantId() {
        if (!TextUtils.isEmpty(tenantId)) {
            return tenantId;
        }
        return UserSession.hasUserInfo() ? UserSession.getUserInfoOrDefault().getTenantId() : "";
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * The tenant the screens started from here work in.
     */
    public void setNextTenantId(String nextTenantId) {
        this.nextTenantId = nextTenantId;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (intent != null && !intent.hasExtra(EXTRA_TENANT_ID)) {
            String next = !TextUtils.isEmpty(nextTenantId) ? nextTenantId : tenantId;
            if (!TextUtils.isEmpty(next)) {
                intent.putExtra(EXTRA_TENANT_ID, next);
            }
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    // ------------------------------------------------------------------ navigation

    public void goActivity(Class<?> to) {
        goActivity(to, null);
    }

    /**
     * Starts {@code to} with the extras of {@code extras}, when given.
     */
    public void goActivity(Class<?> to, Intent extras) {
        Intent intent = new Intent(this, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void goActivityForResult(Class<?> to, int requestCode) {
        goActivityForResult(to, null, requestCode);
    }

    public void goActivityForResult(Class<?> to, Intent extras, int requestCode) {
        Intent intent = new Intent(this, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows {@code fragment} in its container (fragment.getContainerId()), replacing what was
     * there.
     */
    public BaseFragment switchContent(BaseFragment fragment) {
        return switchContent(fragment, false);
    }

    protected BaseFragment switchContent(BaseFragment fragment, boolean addToBackStack) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(fragment.getContainerId(), fragment);
        if (addToBackStack) {
            trans.addToBackStack(null);
        }
        try {
            trans.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e(TAG, "switchContent: " + e.getMessage());
        }
        return fragment;
    }

    // ------------------------------------------------------------------ dialogs and toasts

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    public void showShortToast(String text) {
        ToastUtils.showShort(text);
    }

    public LoadDialog getLoadDialog() {
        return loadDialog;
    }

    public PromptDialog getPromptDialog() {
        return promptDialog;
    }

    /**
     * Shows the loading dialog with the tip's progress text.
     */
    public void showLoadDialog(LoadDialogType.LoadingTip tip) {
        if (isFinishing() || loadDialog == null) {
            return;
        }
        loadDialog.showDialog(tip != null ? tip.getMessage() : LoadDialogType.LOAD.getMessage());
    }

    public void showLoadDialog() {
        showLoadDialog(LoadDialogType.LOAD);
    }

    /**
     * Shows the tip's success text in the loading dialog; it closes with the next
     * {@link #closeLoadDialog()}.
     */
    public void showSuccessDialog(LoadDialogType.LoadingTip tip) {
        if (isFinishing() || loadDialog == null || tip == null) {
            return;
        }
        loadDialog.showSuccess(tip.getSuccessMessage());
    }

    /**
     * Closes of the loading dialog wait this long (ms) from now on; 0 closes at once.
     */
    public void setDelayedDialogClose(long delayMillis) {
        this.dialogCloseDelay = delayMillis;
    }

    public void closeLoadDialog() {
        if (dialogCloseDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadDialog();
                }
            }, dialogCloseDelay);
        } else {
            dismissLoadDialog();
        }
    }

    /** The same as {@link #closeLoadDialog()}. */
    public void finishLoadDialog() {
        closeLoadDialog();
    }

    private void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * A one-button dialog with the server's message.
     */
    public void showErrorDialogHint(String msg) {
        if (isFinishing()) {
            return;
        }
        BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(true);
        baseCommonDialog.setText(msg, " 确定");
        baseCommonDialog.setSureListener();
        baseCommonDialog.showOneBtn();
    }

    /**
     * Shows the error dialog when {@code object} is a reply that asks for one.
     */
    public void processResultErrorDialog(Object object) {
        BaseData baseData = JsonUtils.convert(object, BaseData.class);
        if (baseData != null && baseData.isShowErrorDialog()) {
            showErrorDialogHint(baseData.getRspMsg());
        }
    }

    // ------------------------------------------------------------------ keyboard and helpers

    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (show) {
            if (focus == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideKeyboard() {
        showKeyboard(false);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public Handler getHandler() {
        return handler;
    }

    // ------------------------------------------------------------------ api subscribers

    public <T> Subscriber getErrorDialogSubscriber(ApiCallback<? super T> callback) {
        return getSubscriber(callback, 1, true, false, true);
    }

    /**
     * A subscriber for a call whose result the screen does not read: it closes the loading
     * dialog and shows errors in the prompt dialog.
     */
    public Subscriber getSubscriber() {
        return getSubscriber(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }

            @Override
            public void onError(int errorCode, Throwable throwable) {
            }
        });
    }

    public <T> Subscriber getSubscriber(ApiCallback<? super T> callback) {
        return getSubscriber(callback, 1, true);
    }

    public <T> Subscriber getSubscriber(ApiCallback<? super T> callback, int errorDisplayType) {
        return getSubscriber(callback, errorDisplayType, true);
    }

    public <T> Subscriber getSubscriber(ApiCallback<? super T> callback, int errorDisplayType, boolean closeLoadingDialog) {
        return getSubscriber(callback, errorDisplayType, closeLoadingDialog, false);
    }

    public <T> Subscriber getSubscriber(ApiCallback<? super T> callback, int errorDisplayType,
                                        boolean closeLoadingDialog, boolean isPublic) {
        return getSubscriber(callback, errorDisplayType, closeLoadingDialog, isPublic, false);
    }

    /**
     * The subscriber of an api call. errorDisplayType: 1 shows errors in the prompt dialog, 2 in
     * the screen's data error view (the prompt dialog when there is none), anything else only
     * tells the callback. closeLoadingDialog closes the loading dialog when the call ends;
     * isPublic lets a caller show the server's button hint itself (code 908); showErrorDialog
     * shows a server message that asks for a dialog in one.
     */
    public <T> Subscriber getSubscriber(final ApiCallback<? super T> callback, final int errorDisplayType,
                                        final boolean closeLoadingDialog, final boolean isPublic,
                                        final boolean showErrorDialog) {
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
                if (SessionManager.getInstance().isSessionInvalid()) {
                    SessionManager.getInstance().resetSessionInvalid();
                }
                if (closeLoadingDialog) {
                    closeLoadDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
                if (e instanceof SocketTimeoutException) {
                    errorCode = ApiCallback.ERROR_CODE_1002;
                    errorMessage = "请求超时";
                } else if (e instanceof ConnectException) {
                    errorCode = ApiCallback.ERROR_CODE_1003;
                    errorMessage = "网络连接异常";
                } else if (e instanceof JsonParseException) {
                    errorCode = ApiCallback.ERROR_CODE_1005;
                    errorMessage = "数据解析异常";
                } else if (e instanceof NetworkException) {
                    errorCode = ApiCallback.ERROR_CODE_1003;
                    errorMessage = "无网络连接";
                } else {
                    errorCode = ApiCallback.ERROR_CODE_1001;
                    errorMessage = "系统异常";
                }
                callback.onError(errorCode, e);
                if (!isFinishing()) {
                    if (errorDisplayType == 1) {
                        promptDialog.fail(errorMessage);
                    } else if (errorDisplayType == 2) {
                        if (dataErrorView != null) {
                            dataErrorView.setRetryWarn(errorCode);
                        } else {
                            promptDialog.fail(errorMessage);
                        }
                    }
                }
                if (closeLoadingDialog) {
                    closeLoadDialog();
                }
            }

            private void handleResponse(final BaseData<T> baseData) {
                if (baseData == null) {
                    onError(new NullPointerException("empty reply"));
                    return;
                }
                if (baseData.isSuccess()) {
                    callback.onSuccess(baseData.getRspData());
                    return;
                }
                if (isFinishing()) {
                    callback.onFailed(ApiCallback.ERROR_CODE_1007, baseData.getRspMsg());
                    return;
                }
                // Logged in on another device, the session has expired or the password was
                // changed: the user has to log in again.
                if (baseData.isOtherClientLogin() || baseData.isAuthorizeLoginOut() || baseData.isUpdatePassword()) {
                    if (!UserSession.hasUserInfo()) {
                        // No stored user: a failed login rather than an expired session.
                        errorMessage = baseData.getRspMsg();
                        showToast(baseData.isAuthorizeLoginOut() ? "用户名或密码错误，请重新登录" : errorMessage);
                        callback.onFailed(ApiCallback.ERROR_CODE_1004, errorMessage);
                        return;
                    }
                    String alert;
                    if (baseData.isOtherClientLogin()) {
                        alert = "该账户在另一台设备登录，请重新登录";
                    } else if (baseData.isUpdatePassword()) {
                        alert = "账号或者密码已修改,请重新登录";
                    } else {
                        alert = "登录授权已失效，请重新登录";
                    }
                    showReLoginDialog(alert, baseData.getRspMsg(), callback);
                    return;
                }
                errorMessage = baseData.getRspMsg();
                if (baseData.isShowErrorDialog() && showErrorDialog) {
                    callback.onFailed(errorCode, errorMessage);
                    showErrorDialogHint(errorMessage);
                    return;
                }
                if (baseData.isBtnHint() && isPublic) {
                    callback.onFailed(ApiCallback.ERROR_CODE_908, errorMessage);
                    return;
                }
                errorCode = ApiCallback.ERROR_CODE_1004;
                if (errorDisplayType == 1) {
                    promptDialog.fail(errorMessage);
                } else if (errorDisplayType == 2) {
                    if (dataErrorView != null) {
                        dataErrorView.setNoData(errorMessage);
                    } else {
                        promptDialog.fail(errorMessage);
                    }
                }
                callback.onFailed(ApiCallback.ERROR_CODE_1007, errorMessage);
            }
        };
    }

    /**
     * The re-login dialog: confirming logs out and opens the login screen; on the login screen
     * itself the callback is told instead.
     */
    private void showReLoginDialog(String alert, final String serverMessage, final ApiCallback<?> callback) {
        mReLoginCallback = callback;
        mReLoginMessage = serverMessage;
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(this, new LoginAlertDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    BaseActivity top = ActivityStack.getInstance().getTopActivity();
                    if (top != null && !(top instanceof LoginActivity)) {
                        LogoutHelper.logout(BaseActivity.this);
                        ActivityStack.getInstance().finishAllActivities();
                        goActivity(LoginActivity.class);
                    } else {
                        mReLoginCallback.onFailed(ApiCallback.ERROR_CODE_1004, mReLoginMessage);
                    }
                }
            });
        }
        mLoginAlertDialog.showDialog(alert);
    }

    /**
     * Opens the voice assistant for this screen, which acts on what it understands
     * ({@link #onVoiceResult(VoiceResult)}).
     */
    public void showVoiceDialog() {
        voiceDialog = new VoiceDialog(this);
        voiceDialog.setVoiceResultListener(this);
        voiceDialog.showDialog();
    }

    @Override
    public Object onVoiceProcess(Object result) {
        return result;
    }

    /**
     * A voice command the voice assistant resolved for this screen. Screens that act on voice
     * override it; the base screen acts on none.
     */
    @Override
    public void onVoiceResult(VoiceResult result) {
    }
}
