/*
 * Runs the login screen. It pre-fills the account from recent login records, lets the user pick
 * another account from a drop-down, and sends the account with a public-key-encrypted password to
 * the user service. A successful reply is recorded locally and then routed to a forced-update
 * dialog, a first-time password change, a profile-update return, unlock setup or the main screen.
 * A keyboard listener on the decor view slides the content up while the keyboard would cover the
 * login button. On Android M and above, storage permissions are requested when the screen is
 * created.
 */
package com.sylarel.enplus.ui.main.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.KeyConstants;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ShareToLoginEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.keyboard.KeyboardListeners;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.db.LoginRecordBeanDao;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.WaveView;
import com.sylarel.enplus.ui.main.bean.LoginRecordBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.customview.LoginSpinerWindow;
import com.sylarel.enplus.ui.main.customview.UpdateDialog;
import com.sylarel.enplus.ui.main.pub.AppUpdateManager;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.main.voice.PasswordEncryptor;
import com.sylarel.enplus.ui.more.activity.FindPwActivity;
import com.sylarel.enplus.ui.more.activity.UnlockSetActivity;
import com.sylarel.enplus.ui.more.activity.UpdatePwActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import java.net.URLEncoder;
import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends BaseScreenActivity implements KeyboardListeners.KeyboardListener{

    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.login_account_edit)
    ClearableEditText accountEdit;
    @BindView(R.id.login_password_edit)
    ClearableEditText passwordEdit;
    @BindView(R.id.login_account_tag_img)
    ImageView accountTagImg;
    @BindView(R.id.login_account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.login_findpw_txt)
    TextView findPwTxt;
    @BindView(R.id.login_sure_btn)
    Button loginBtn;
    @BindView(R.id.login_waveview)
    WaveView waveView;
    @BindView(R.id.login_logo_img)
    ImageView imLogo;
    /**
     * Created on the first tap of the account tag and reused afterwards; it keeps the records list
     * it was given at creation.
     */
    private LoginSpinerWindow spinnerWindow;
    /**
     * Holds up to three of the most recent login records, newest first; the first one pre-fills
     * the account field.
     */
    private List<LoginRecordBean> records;

    private KeyboardListeners keyboardWatcher;
    /**
     * How far the content is shifted up for the keyboard. Zero means not shifted and allows a new
     * calculation.
     */
    private int keyboardOffset;

    /**
     * Time of the previous logo tap, used with clickCount to detect a run of quick taps.
     */
    private long lastClickTime;

    /**
     * Both codes are constant variables, which the permission annotations below need for their
     * requestCode values.
     */
    private final int requestCodeUpdatePw = 10001;
    private final int requestCodePermission = 10002;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewId(R.layout.activity_login);
        // Watches layout changes of the whole window and reports keyboard show and hide through
        // onKeyboardChanged; the listener is removed in onDestroy.
        keyboardWatcher = new KeyboardListeners(getWindow().getDecorView());
        keyboardWatcher.setKeyboardListener(this);
        // Runtime permission requests exist only from Android M; earlier versions grant these
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }
    }

    @Override
    public void initView() {
        // Reads at most three records ordered by last login time, newest first.
        records = BaseApplication.getDaoSession().getLoginRecordBeanDao().queryBuilder()
                .orderDesc(LoginRecordBeanDao.Properties.LastLoginTime).limit(3).list();
        if (records != null && records.size() > 0) {
            accountEdit.setText(records.get(0).getAccount());
        }
        // With fewer than two records there is no other account to pick, so the drop-down tag is
        // hidden.
        if (records == null || records.size() < 2) {
            accountTagImg.setVisibility(View.GONE);
        }

        KeyboardUtil.moveCursorToEnd(accountEdit);
        waveView.startAnim();

        // Picks the logo from the channel string in the app meta-data. The first matching
        // substring wins, and any other channel keeps the logo set in the layout.
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
            String umengChannel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            if(umengChannel != null&&umengChannel.contains("A_MY")){
                imLogo.setImageResource(R.mipmap.ic_lun_logo);
            }else if(umengChannel != null&&umengChannel.contains("A_ZR")){
                imLogo.setImageResource(R.mipmap.logo_zhongruan);
            }else if(umengChannel != null&&umengChannel.contains("A_YD")){
                imLogo.setImageResource(R.mipmap.ic_lun_yandao_logo);
            }else if(umengChannel != null&&umengChannel.contains("A_JST")) {
                imLogo.setImageResource(R.mipmap.ic_lun_jishutong_logo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 自动登录
        if (AppConfig.autoLogin) {
            AppConfig.autoLogin = false;
            login("13800000000", "password_placeholder");
        }
    }

    /**
     * Counts quick consecutive logo taps; the count is reset whenever a tap comes a second or more
     * after the previous one.
     */
    private int clickCount = 0;
    @OnClick({R.id.login_account_tag_layout, R.id.login_findpw_txt,
            R.id.login_logo_img, R.id.login_sure_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears focus and hides the keyboard before opening the drop-down, then switches the
            // field background and arrow to the open state; SpinnerCallback restores them.
            case R.id.login_account_tag_layout:
                accountEdit.clearFocus();
                passwordEdit.clearFocus();
                showKeyboard(false);
                accountLayout.setBackground(getResources().getDrawable(R.drawable.shape_login_input_down));
                if (spinnerWindow == null) {
                    spinnerWindow = new LoginSpinerWindow(this);
                    spinnerWindow.setRecords(records);
                    spinnerWindow.setCallback(new SpinnerCallback());
                }
                // The width is set on every opening to match the account row. The -1 vertical
                // offset lifts the popup one pixel onto the row's bottom edge.
                spinnerWindow.setWidth(accountLayout.getWidth());
                spinnerWindow.showAsDropDown(accountLayout, 0, -1);
                accountTagImg.setBackgroundResource(R.mipmap.icon_login_up);
                break;
            case R.id.login_findpw_txt:
                // Passes the typed account to the password recovery screen as a phone number or an
                // email, depending on its format, or as neither when it matches neither.
                String userName = accountEdit.getText().toString();
                if (StrUtils.isPhone(userName)) {
                    FindPwActivity.start(this, null, userName, null, LoginActivity.class.getSimpleName());
                } else if (StrUtils.isEmail(userName)) {
                    FindPwActivity.start(this, null, null, userName, LoginActivity.class.getSimpleName());
                } else {
                    FindPwActivity.start(this, null, null, null, LoginActivity.class.getSimpleName());
                }
                break;
            case R.id.login_logo_img:
                // The first tap after a pause of at least a second sets the count to zero, and
                // each later tap within a second adds one. The thirtieth quick tap therefore
                // reaches 29 and opens SetServerActivity, and further taps in the same run do not
                // open it again.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 1000) {
                    clickCount ++;
                } else {
                    clickCount = 0;
                }
                lastClickTime = currentTime;
                if (clickCount == 29) {
                    goActivity(SetServerActivity.class);
                }
                break;
            case R.id.login_sure_btn:
                accountEdit.clearFocus();
                passwordEdit.clearFocus();
                String account = accountEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                StrUtils.isEmpty(password);
                // 登录
                login(account, password);
                break;
        }
    }

    /**
     * Signs in with the given account and password and routes the result. The button stays
     * disabled from submission until a callback or an encryption failure enables it again.
     */
    private void login(final String account, final String password) {
        // The local session and any logged-in NIMClient session are ended before the input is
        // checked, so even a rejected empty input leaves the user signed out.
        UserSession.clearUserInfo();
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(AuthService.class).logout();
        }
        if (StrUtils.isEmpty(account)) {
            showToast("请输入用户账号");
        } else if (StrUtils.isEmpty(password)) {
            showToast("请输入用户密码");
        } else {
            loginBtn.setEnabled(false);
            String encryptPassword = null;
            // An encryption failure stops here, before the loading dialog is shown, so only the
            // button needs restoring.
            try {
                encryptPassword = PasswordEncryptor.encryptByPublicKey(this, password);
            } catch (Exception e) {
                loginBtn.setEnabled(true);
                showToast("登录失败");
                return;
            }
            loadDialog.showDialog("正在登录...");
            // Sends the URL-encoded encrypted password together with the device id. On success,
            // the plain password is what gets passed to LogoutHelper.recordLogin.
            ApiManager.getUserService().login(account, URLEncoder.encode(encryptPassword), null, null,
                    FileOpenUtils.getDeviceId(this))
                    .compose(new BaseDataTransformer<UserInfo>())
                    .subscribe(getSubscriber(new ApiCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            onUserInfo(userInfo);
                        }

                        public void onUserInfo(UserInfo userInfo) {
                            loginBtn.setEnabled(true);
                            if (userInfo != null) {
                                LogoutHelper.recordLogin(account, password, userInfo);
                                AppUpdateManager.getInstance().setUpdateBean(userInfo.getAppVersion());
                                // 有更新则不进行下面的操作
                                if (AppUpdateManager.getInstance().shouldForceUpdate(LoginActivity.this)) {
                                    if (!UserSession.isTenantSwitching()) {
                                        UpdateDialog updateDialog = new UpdateDialog(LoginActivity.this, userInfo.getAppVersion());
                                        updateDialog.setCancelListener(new ShareLoginCallback());
                                        updateDialog.show();
                                        return;
                                    }
                                }
                                // A required password change, unless the tenant is a scheme
                                // tenant, opens the password screen for a result that
                                // onActivityResult handles.
                                if (userInfo.isUpdatePw() && !userInfo.isSchemeTenant()) {
                                    UpdatePwActivity.startForResult(LoginActivity.this, "firstupdate", requestCodeUpdatePw);
                                } else{
                                    // When returning from a profile update, it clears the flag and
                                    // posts ShareToLoginEvent instead of opening a new screen.
                                    if (UserSession.isUpdatingProfile()) {
                                        UserSession.setUpdatingProfile(false);
                                        RxBus.getInstance().post(new ShareToLoginEvent());
                                        promptDialog.successActivity("登录成功");
                                    } else {
                                        promptDialog.success("登录成功", new PromptDialog.PromptDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Unlock setup opens only while no unlock preference
                                                // is stored and the tenant type is not "4". In
                                                // either case this activity finishes after the
                                                // prompt closes.
                                                if(!PreferenceUtils.hasValue(KeyConstants.UNLOCK_SET)
                                                        && !"4".equals(userInfo.getTenantType())){
                                                    //未开启过解锁时跳转到解锁设置页
                                                    UnlockSetActivity.startUnlockSet(LoginActivity.this);
                                                }else {
                                                    MainActivity.start(LoginActivity.this);
                                                }
                                                finish();
                                            }
                                        });
                                    }
                                }
                            } else {
                                promptDialog.fail("数据异常");
                            }
                        }

                        // Failure and error only enable the button again, so the user can retry.
                        @Override
                        public void onFailed(int code, String msg) {
                            loginBtn.setEnabled(true);
                        }

                        @Override
                        public void onError(int type, Throwable e) {
                            loginBtn.setEnabled(true);
                        }
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password change goes on to the main screen; any other result leaves
        // the user on the login form.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeUpdatePw) {
            goActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onKeyboardChanged(boolean isShowing, int keyboardHeight) {
        // The offset is the login button bottom plus the keyboard height, minus the status bar
        // height and the screen height. For example, 1500 + 120 + 800 - 60 - 1920 = 440 pixels up.
        // It is computed only while the offset is zero, and a negative result moves nothing but is
        // kept until the keyboard hides.
        if (isShowing) {
            if (keyboardOffset == 0) {
                // 内容需上移的距离
                keyboardOffset = loginBtn.getTop() + loginBtn.getHeight() + keyboardHeight - ScreenUtils.getStatusBarHeight(this)
                        - getResources().getDisplayMetrics().heightPixels;
                if (keyboardOffset > 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", -keyboardOffset).setDuration(100);
                    animator.start();
                }
            }
        } else {
            // Hiding the keyboard resets the offset and animates the content back to its resting
            // position.
            if (keyboardOffset != 0) {
                keyboardOffset = 0;
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", keyboardOffset).setDuration(100);
                animator.start();
            }
        }
    }

    /**
     * 申请文件读写权限
     */
    private void requestStoragePermissions() {
        // The result arrives through onRequestPermissionsResult, where PermissionHelper calls the
        // annotated method whose request code matches.
        PermissionHelper.with(this)
                .requestCode(requestCodePermission)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * PermissionHelper calls this after the storage permissions are granted; it only shows a
     * toast.
     */
    @PermissionGranted(requestCode = requestCodePermission)
    public void onPermissionGranted() {
        LogUtils.toast("授权成功");
    }

    @PermissionDenied(requestCode = requestCodePermission)
    public void onPermissionDenied() {
        LogUtils.toast("授权失败");
    }

    @PermissionNeverAsk(requestCode = requestCodePermission)
    public void onPermissionNeverAsk() {
        LogUtils.toast("授权失败");
    }

    @Override
    public void onBackPressed() {
        // While a profile update is in progress, back closes every activity on the stack before
        // the default handling.
        if (UserSession.isUpdatingProfile()) {
            ActivityStack.getInstance().finishAllActivities();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the layout listener so the window no longer calls back into the destroyed
        // activity.
        if (keyboardWatcher != null) {
            keyboardWatcher.removeLayoutListener();
        }
    }

    /**
     * 下拉框回调
     */
    class SpinnerCallback implements LoginSpinerWindow.SpinerCallback {

        /**
         * Fills in the chosen account, moves the cursor to its end and restores the closed field
         * background.
         */
        @Override
        public void onSelected(String account) {
            accountEdit.setText(account);
            KeyboardUtil.moveCursorToEnd(accountEdit);
            accountLayout.setBackground(getResources().getDrawable(R.drawable.shape_login_input));
        }

        @Override
        public void onDismiss() {
            accountTagImg.setBackgroundResource(R.mipmap.icon_login_down);
            accountLayout.setBackground(getResources().getDrawable(R.drawable.shape_login_input));
        }

        /**
         * Besides restoring the closed state, hides the tag so the drop-down cannot be opened
         * again.
         */
        @Override
        public void onEmpty() {
            accountTagImg.setBackgroundResource(R.mipmap.icon_login_down);
            accountLayout.setBackground(getResources().getDrawable(R.drawable.shape_login_input));
            accountTagImg.setVisibility(View.GONE);
        }
    }

    /**
     * 更新弹窗取消回调
     */
    class ShareLoginCallback implements UpdateDialog.UpdateDialogCancelListener {

        /**
         * Continues the login after the update dialog is cancelled, as the success path in login
         * does, but goes straight to MainActivity with no unlock setup check.
         */
        @Override
        public void onCancel() {
            if (UserSession.isUpdatingProfile()) {
                UserSession.setUpdatingProfile(false);
                RxBus.getInstance().post(new ShareToLoginEvent());
                promptDialog.successActivity("登录成功");
            } else {
                promptDialog.success("登录成功", new PromptDialog.PromptDismissListener() {
                    @Override
                    public void onDismiss() {
                        MainActivity.start(LoginActivity.this);
                        finish();
                    }
                });
            }
        }
    }
}
