/*
 * Lock screen that either enrolls an unlock method (setup mode, the default) or checks the user
 * against one (verify mode, from the isVerify extra). initView reads the extras, shows the user's
 * avatar and name, then chooseUnlockMode picks fingerprint or the gesture grid. unlockMode records
 * the shown method and steers onClick, the switch dialog and onComplete. Fingerprint and gesture
 * failures each count down from five and, at zero, log out and open LoginActivity. On success,
 * preference flags are written and the instances ActivityStack tracks are finished.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.KeyConstants;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.SalaryCheckEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.AvatarGenerator;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockView;
import com.sylarel.enplus.ui.common.customview.lockview.listener.OnGestureLockListener;
import com.sylarel.enplus.ui.common.customview.lockview.painter.AliPayPainter;
import com.sylarel.enplus.ui.common.customview.lockview.util.FingerprintCore;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.more.tools.UnLockUtil;

import java.util.List;

/**
 * 解锁界面（包括设置界面、登录界面中触发解锁界面）
 */
public class UnlockSetActivity extends BaseScreenActivity implements View.OnClickListener,
        OnGestureLockListener, FingerprintCore.IFingerprintResultListener,
        UnLockUtil.UnlockCallback {

    @BindView(R.id.unlock_lockview_tv)
    TextView lockViewTv;
    @BindView(R.id.unlock_noset_tv)
    TextView noSetTv;
    @BindView(R.id.unlock_lockview_gl)
    GestureLockView lockView;
    @BindView(R.id.unlock_me_head_iv)
    ImageView headIv;
    @BindView(R.id.unlock_me_name_tv)
    TextView nameTv;
    @BindView(R.id.unlock_more_tv)
    TextView moreTv;
    @BindView(R.id.unlock_fingerprint_iv)
    ImageView fingerprintIv;
    @BindView(R.id.unlock_fingerprint_tv)
    TextView fingerprintTv;
    @BindView(R.id.unlock_lockview_layout)
    LinearLayout lockviewLayout;
    @BindView(R.id.unlock_fingerprint_layout)
    LinearLayout fingerprintLayout;

    private boolean verifyMode; // 验证模式（来源于启动的登录界面），还是设置模式（默认）
    /**
     * Set only by startVerifyForResult; it hides the switch entry and, in verify mode, makes back
     * disable fingerprint login and close the screen.
     */
    private boolean returnSpecial; // 返回特殊处理
    private UnLockUtil unlockUtil;

    private int firstInputCount = 0;   // 第一次输入手势的次数
    private int unlockMode = 0;        // 当前解锁模式，0为指纹，1为手势
    private String firstGesture; // 创建手势时暂存第一次手势的变量
    private AliPayPainter gesturePainter;

    /**
     * onFingerprintHelp and onFingerprintFailed both decrement this, so the two kinds of event
     * share five tries; e.g. two counted help events plus three failures reach zero.
     */
    private int fingerprintAttemptsLeft = 5; // 指纹剩余尝试次数
    private int gestureAttemptsLeft = 5; // 手势剩余尝试次数
    /**
     * From the hasReturn extra; when true, a successful unlock posts SalaryCheckEvent(true) on
     * RxBus.
     */
    private boolean hasReturnResult;

    /**
     * Starts setup mode: no extras are added, so initView reads isVerify, isReturnSpecial and
     * hasReturn as false.
     */
    public static void startUnlockSet(Context context) {
        context.startActivity(new Intent(context, UnlockSetActivity.class));
    }

    // 带返回结果
    public static void startVerifyWithReturn(Context context, boolean verifyMode, boolean hasReturnResult){
        // NEW_TASK lets a non-activity context start this screen; the extras are read back in
        // initView.
        Intent intent = new Intent(context, UnlockSetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isVerify",verifyMode);
        intent.putExtra("hasReturn",hasReturnResult);
        context.startActivity(intent);
    }

    public static void startVerify(Context context, boolean verifyMode) {
        Intent intent = new Intent(context, UnlockSetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isVerify", verifyMode);
        context.startActivity(intent);
    }

    public static void startVerifyForResult(Activity activity, boolean verifyMode, int requestCode) {
        // Unlike the other starters this one returns a result and adds no NEW_TASK flag;
        // isReturnSpecial changes the back-key handling.
        Intent intent = new Intent(activity, UnlockSetActivity.class);
        intent.putExtra("isVerify", verifyMode);
        intent.putExtra("isReturnSpecial", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_unlock_set);
    }

    @Override
    public void initView() {
        // With the back button hidden, leaving goes through onBackPressed, which in verify mode
        // without returnSpecial does nothing.
        titlebar.hideBackButton();
        verifyMode = getIntent().getBooleanExtra("isVerify", false);
        returnSpecial = getIntent().getBooleanExtra("isReturnSpecial", false);
        hasReturnResult = getIntent().getBooleanExtra("hasReturn",false);
        if (returnSpecial) {
            moreTv.setVisibility(View.GONE);
        }

        // Built before the name line and chooseUnlockMode, which both use it.
        unlockUtil = new UnLockUtil(this);

        // When info is null the avatar and name keep what the layout gives them.
        UserInfo info = UserSession.getUserInfoOrDefault();
        if (info != null) {
            if (TextUtils.isEmpty(info.getUserLogo())) {
                headIv.setImageBitmap(AvatarGenerator.getInstance().createCircleAvatar(info.getName()));
            } else {
                ImageLoader.loadImageClearTag(this, info.getUserLogo(), R.mipmap.a00_03_ger, headIv);
            }
            nameTv.setText(info.getName()+unlockUtil.getNameSuffix());
        }

        moreTv.setOnClickListener(this);
        noSetTv.setOnClickListener(this);

        chooseUnlockMode();

    }

    // 选择解锁模式，手势或者指纹
    private void chooseUnlockMode() {
        // Verify mode needs the user's fingerprint-login flag besides hardware support and an
        // enrolled finger; setup mode needs only the latter two, so it offers fingerprint first
        // whenever the device can.
        if (verifyMode) {        // 验证模式
            boolean enableFingerprint = PreferenceUtils.getBoolean(KeyConstants.FINGERPRINT_LOGIN_ENABLED);
            boolean hasCreateGesture = PreferenceUtils.getBoolean(KeyConstants.HAS_CREATE_GESTURE);
            if (unlockUtil.isFingerprintSupported() && unlockUtil.hasEnrolledFingerprint()  && enableFingerprint) {    // 指纹处于可用状态，且已开启了指纹登录
                fingerprintTv.setText("录入指纹解锁");
                fingerprintTv.setTextColor(ResourceUtils.getColor(this, R.color.Z18));
                fingerprintIv.setBackground(ResourceUtils.getDrawable(this, R.mipmap.a01_zhiw_b));

                // unlockMode 0 makes the more entry offer switching to gesture next.
                unlockUtil.startFingerprint(this);
                unlockMode = 0;
                fingerprintLayout.setVisibility(View.VISIBLE);
                lockviewLayout.setVisibility(View.GONE);
                noSetTv.setVisibility(View.GONE);

            } else {            // 指纹处于不可用状态，或者未开启指纹登录
                lockViewTv.setText("绘制手势解锁");
                lockViewTv.setTextColor(ResourceUtils.getColor(this, R.color.Z18));
                // showGestureLock sets unlockMode to 1; the reset label set below makes a click on
                // noSetTv log out and open login in onClick.
                showGestureLock();
                noSetTv.setText("忘记手势密码");

            }
        } else {                  // 设置模式
            // Records that the setup screen has been shown, whichever method follows.
            PreferenceUtils.setFlag(KeyConstants.UNLOCK_SET_SHOWN);
            if (unlockUtil.isFingerprintSupported() && unlockUtil.hasEnrolledFingerprint()) {

                unlockUtil.startFingerprint(this);
                unlockMode = 0;
                fingerprintLayout.setVisibility(View.VISIBLE);
                lockviewLayout.setVisibility(View.GONE);

            } else {

                showGestureLock();

            }
        }
    }

    private void showGestureLock() {
        // Painter and listener are attached only on the first call, so switching methods back and
        // forth does not register them again; the layouts are swapped on every call.
        unlockMode = 1;
        if (gesturePainter == null) {
            gesturePainter = new AliPayPainter();
            lockView.setPainter(gesturePainter);
            lockView.setGestureLockListener(this);
            if (verifyMode) {
                lockViewTv.setText("绘制手势解锁");
                lockViewTv.setTextColor(ResourceUtils.getColor(this, R.color.Z18));
            }
        }

        fingerprintLayout.setVisibility(View.GONE);
        lockviewLayout.setVisibility(View.VISIBLE);

    }

    //重新登录提示对话框
    private void showLoginExpiredDialog(String msg){
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText(msg, "重新登录");
        dialog.showOneBtn();
        dialog.setSureListener(null,false);
        dialog.setBackKey(true);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                goActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void cancelDialogAction(Object object) {

            }
        });
    }

    @Override
    public void onFingerprintHelp(int helpCode, CharSequence helpString) {

        // Help messages containing the cancel text cost no attempt; every other help message
        // counts as a miss.
        if (helpString != null && helpString.toString().contains("取消")) {
            return;
        }
        fingerprintAttemptsLeft--;
        // Exactly zero logs out and leaves; the positive branch only reports the remaining count,
        // and a value below zero shows nothing.
        if (fingerprintAttemptsLeft == 0){
            LogoutHelper.logout(this);
            goActivity(LoginActivity.class);
            showToast("你已连续输错5次，指纹系统已关闭，请重新登录");
            finish();
        } else if (fingerprintAttemptsLeft > 0){
            showToast("指纹错误，还可以输入"+fingerprintAttemptsLeft+"次");
        }
    }

    @Override
    public void onFingerprintFailed() {

        // Same countdown as onFingerprintHelp: starting at 5, the fifth counted miss across both
        // callbacks triggers logout.
        fingerprintAttemptsLeft--;
        if (fingerprintAttemptsLeft == 0){
            LogoutHelper.logout(this);
            goActivity(LoginActivity.class);
            showToast("你已连续输错5次，指纹系统已关闭，请重新登录");
            finish();
        } else if (fingerprintAttemptsLeft > 0){
            showToast("指纹错误，还可以输入"+fingerprintAttemptsLeft+"次");
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onFingerprintSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        List<String> fingerprintInfo = unlockUtil.getFingerprintInfo();
        // FINGERPRINT_INFO is written only when exactly one entry comes back, while the count is
        // written for any non-empty list, so with several fingers FINGERPRINT_INFO keeps whatever
        // it held before.
        if (fingerprintInfo != null && !fingerprintInfo.isEmpty()) {
            // 记录指纹信息【指纹第一个特征】，如果只存一个指纹，直接记录；否则不记录
            if (fingerprintInfo.size() == 1) {
                PreferenceUtils.put(this, KeyConstants.FINGERPRINT_INFO, fingerprintInfo.get(0));
            }
            // 记录当前的指纹个数
            PreferenceUtils.put(this, KeyConstants.FINGERPRINT_COUNT, fingerprintInfo.size());
        }

        // Setup mode continues to the main screen; in both modes fingerprint login is then flagged
        // as enabled.
        if (!verifyMode) {
            MainActivity.start(this);
        }

        PreferenceUtils.setFlag(KeyConstants.FINGERPRINT_LOGIN_ENABLED);

        // Without a MainActivity on the stack, it is started and this screen closes without
        // finishing other instances, setting a result or posting the RxBus event.
        if (ActivityStack.getInstance().findActivity(MainActivity.class)==null){    // 首页异常直接跳转
            MainActivity.start(this);
            finish();
            return;
        }

        // Finishes every instance ActivityStack lists; RESULT_OK is set only when it lists none.
        List<BaseActivity> list = ActivityStack.getInstance().findAllActivities(UnlockSetActivity.class);
        if (list != null && !list.isEmpty()) {
            for (BaseActivity activity : list) {
                activity.finish();
            }
        } else {
            setResult(RESULT_OK);
        }

        finish();
        // finish only schedules closing, so this post after it still runs.
        if(hasReturnResult){    // 通知验证成功
            RxBus.getInstance().post(new SalaryCheckEvent(true));
        }

    }

    /**
     * These hooks do nothing; fingerprint outcomes are handled in onFingerprintSucceeded,
     * onFingerprintFailed, onFingerprintHelp and onAuthenticateSuccess.
     */
    @Override
    public void onAuthenticateError(int errorNum) {
    }

    @Override
    public void onAuthenticateFailed(int canRetry) {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStartAuthenticateResult(boolean success) {
    }

    @Override
    public void onProgress(String message) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unlock_fingerprint_iv:
                showToast("请先进入系统设置中录入指纹");
                break;

            case R.id.unlock_more_tv:
                // In verify mode with no saved gesture, a null title makes the dialog offer only
                // account switching.
                if (unlockMode == 0) {    // 指纹解锁，切换为手势解锁
                    boolean hasCreateGesture = PreferenceUtils.getBoolean(KeyConstants.HAS_CREATE_GESTURE);
                    if (!hasCreateGesture && verifyMode) {
                        showSwitchAccountDialog(null);
                        return;
                    }
                    showSwitchAccountDialog(verifyMode ? "手势登录" : "手势录入");
                } else if (unlockMode == 1) {

                    boolean enableFingerprint = PreferenceUtils.getBoolean(KeyConstants.FINGERPRINT_LOGIN_ENABLED);
                    // In setup mode the fingerprint-login flag is not required, so an enrolled
                    // finger is enough to offer switching to fingerprint.
                    if (unlockUtil.isFingerprintSupported() && unlockUtil.hasEnrolledFingerprint() && (enableFingerprint || !verifyMode)) {    // 指纹处于可用状态，且已开启了指纹登录

                        showSwitchAccountDialog(verifyMode ? "指纹登录" : "指纹录入");

                    } else {            // 指纹处于不可用状态，或者未开启指纹登录

                        showSwitchAccountDialog(null);
                    }

                }
                break;
            case R.id.unlock_noset_tv:  // “忘记手势密码”
                // The label text picks the action: the reset label logs out and opens login; any
                // other text opens the main screen and closes this one.
                if ("忘记手势密码".equals(noSetTv.getText().toString())){  // 手势登录，点击次按钮，跳转到登录界面
                    LogoutHelper.logout(this);
                    goActivity(LoginActivity.class);
                    finish();
                }else{
                    MainActivity.start(this);
                    finish();
                }
                break;
        }
    }

    /**
     * With a title, item 0 switches method and item 1 switches account; with null, item 0 is
     * account switching, handled by the title == null branch.
     */
    private void showSwitchAccountDialog(final String title) {
        SingleSelectDialog dialog;
        if (title == null) {
            dialog = new SingleSelectDialog(this, "切换账户");
        } else {
            dialog = new SingleSelectDialog(this, title, "切换账户");
        }
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String item) {
                switch (which) {
                    case 0:
                        if (title == null) {
                            LogoutHelper.logout(UnlockSetActivity.this);
                            UnlockSetActivity.this.goActivity(LoginActivity.class);
                        } else {
                            // unlockMode is read when an item is picked, not when the dialog was
                            // built.
                            if (unlockMode == 0) {    // 指纹解锁，切换为手势解锁
                                showGestureLock();
                                if (UnlockSetActivity.this.verifyMode) {
                                    noSetTv.setText("忘记手势密码");
                                    noSetTv.setVisibility(View.VISIBLE);
                                }
                            } else if (unlockMode == 1) {
                                // Only the mode and layouts change here; startFingerprint is
                                // called only from chooseUnlockMode.
                                unlockMode = 0;

                                lockviewLayout.setVisibility(View.GONE);
                                fingerprintLayout.setVisibility(View.VISIBLE);
                                if (verifyMode) noSetTv.setVisibility(View.GONE);
                            }
                        }

                        break;
                    case 1:
                        // Logs out and opens login without finishing this screen.
                        LogoutHelper.logout(UnlockSetActivity.this);
                        UnlockSetActivity.this.goActivity(LoginActivity.class);
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onComplete(String password) {

        // Returns early when the bound label is null, for example after the views were unbound.
        if (lockViewTv == null) return;

        // A short drawing is rejected before any mode check, so it neither costs an attempt nor
        // advances setup.
        if (password == null || password.length() < 4) {
            lockViewTv.setText("请至少连接4个点");
            lockViewTv.setTextColor(ResourceUtils.getColor(this, R.color.Z19));
            lockView.showErrorStatus(400);
            return;
        }

        // Drawings are handled only while the grid is the active method.
        if (unlockMode == 1) {
            if (verifyMode) {
                // The stored gesture is compared as a plain string with the drawn one.
                String savedGesture = (String) PreferenceUtils.get(this, KeyConstants.GESTURE_PASSWORD, "");
                if (savedGesture.equals(password)) {  // 手势密码正确
                    // The result is set before finishing so a startVerifyForResult caller receives
                    // it.
                    setResult(RESULT_OK);
                    List<BaseActivity> list = ActivityStack.getInstance().findAllActivities(UnlockSetActivity.class);
                    if (list != null && !list.isEmpty()) {
                        for (BaseActivity activity : list) {
                            activity.finish();
                        }
                    } else {
                        finish();
                    }

                    // Checked after finishing; MainActivity is started if absent, and the RxBus
                    // event is still posted when requested.
                    if (ActivityStack.getInstance().findActivity(MainActivity.class)==null){    // 首页异常直接跳转
                        MainActivity.start(this);
                        finish();
                    }
                    if(hasReturnResult){    // 解锁成功
                        RxBus.getInstance().post(new SalaryCheckEvent(true));
                    }

                } else {
                    // 处理手势失败
                    onGestureFailed();
                }
            } else {
                // Setup needs two matching drawings: the first is held in firstGesture and the
                // second must equal it.
                if (firstInputCount == 0) {   // 第一次创建手势
                    firstGesture = password;
                    firstInputCount = 1;
                    lockViewTv.setText("录入解锁手势确认");
                    lockViewTv.setTextColor(ResourceUtils.getColor(this, R.color.Z7));
                    lockView.clearView();
                } else if (firstGesture != null && firstGesture.equals(password)) {
                    PreferenceUtils.put(this, KeyConstants.GESTURE_PASSWORD, password); // 确认一致后存入最新手势
                    PreferenceUtils.setFlag(KeyConstants.HAS_CREATE_GESTURE);   // 记录已创建手势
                    // Saving ends setup: the main screen starts and every listed instance closes.
                    MainActivity.start(this);
                    List<BaseActivity> list = ActivityStack.getInstance().findAllActivities(UnlockSetActivity.class);
                    if (list != null && !list.isEmpty()) {
                        for (BaseActivity activity : list) {
                            activity.finish();
                        }
                    } else {
                        finish();
                    }
                } else {  // 两次手势不一致，重新录入
                    // A mismatch returns to the first step; e.g. drawing A then B starts over, and
                    // only A then A saves.
                    firstInputCount = 0;
                    firstGesture = null;
                    lockViewTv.setText("两次手势不一致，请重新绘制");
                    lockViewTv.setTextColor(ResourceUtils.getColor(this, R.color.Z19));
                    lockView.showErrorStatus(400);
                }

            }
        }
    }

    private void onGestureFailed() {
        // Each new instance starts at five; e.g. after the second wrong drawing the label reports
        // 3 tries left.
        gestureAttemptsLeft--;
        if (gestureAttemptsLeft == 0) {
            LogoutHelper.logout(this);
            goActivity(LoginActivity.class);
            finish();
            showToast("你已连续输错5次，手势密码已关闭，请重新登录");
        } else if (gestureAttemptsLeft > 0){
            lockViewTv.setText("密码错误，还可尝试" + gestureAttemptsLeft + "次");
            lockViewTv.setTextColor(ResourceUtils.getColor(this, R.color.Z19));
            lockView.showErrorStatus(400);
        }
    }

    @Override
    public void onBackPressed() {
        // Setup mode opens the main screen; verify mode with returnSpecial turns fingerprint login
        // off and closes; plain verify mode ignores back.
        if (!verifyMode) {

            MainActivity.start(this);
            finishUnlockActivities();
            super.onBackPressed();

        } else if (returnSpecial) {
            PreferenceUtils.putBoolean(KeyConstants.FINGERPRINT_LOGIN_ENABLED, false); // 关闭指纹登录
            finishUnlockActivities();
            // Covers the case where ActivityStack lists other instances but not this one.
            UnlockSetActivity.this.finish();
        }
    }

    private void finishUnlockActivities() {
        // Finishes every listed instance, falling back to this one when none are listed.
        List<BaseActivity> list = ActivityStack.getInstance().findAllActivities(UnlockSetActivity.class);
        if (list != null && !list.isEmpty()) {
            for (BaseActivity activity : list) {
                activity.finish();
            }
        } else {
            UnlockSetActivity.this.finish();
        }
    }

    /**
     * Start and error events are not acted on.
     */
    @Override
    public void onFingerprintStarted() {
    }

    @Override
    public void onFingerprintError(int retCode, CharSequence errString) {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onAuthenticateSuccess() {
        // Like onFingerprintSucceeded, but records fingerprint data only in setup mode, and has no
        // MainActivity check, no setResult and no RxBus event.
        if (!verifyMode) {
            List<String> fingerprintInfo = unlockUtil.getFingerprintInfo();
            if (fingerprintInfo != null && !fingerprintInfo.isEmpty()) {
                // 记录指纹信息【指纹第一个特征】，如果只存一个指纹，直接记录；否则不记录
                if (fingerprintInfo.size() == 1) {
                    PreferenceUtils.put(this, KeyConstants.FINGERPRINT_INFO, fingerprintInfo.get(0));
                }
                // 记录当前的指纹个数
                PreferenceUtils.put(this, KeyConstants.FINGERPRINT_COUNT, fingerprintInfo.size());
            }

            MainActivity.start(this);
        }

        PreferenceUtils.setFlag(KeyConstants.FINGERPRINT_LOGIN_ENABLED);

        List<BaseActivity> list = ActivityStack.getInstance().findAllActivities(UnlockSetActivity.class);
        if (list != null && !list.isEmpty()) {
            for (BaseActivity activity : list) {
                activity.finish();
            }
        } else {
            finish();
        }
    }

}
