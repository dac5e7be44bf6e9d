/*
 * Screen where a user enters a new phone number or email, requests a verification code for it,
 * confirms the code and then changes the account. The start helper passes the old contact and a
 * title as extras, which initView reads. A confirmed code flows from onClick into
 * submitAccountChange and then into a dialog that logs out to the login screen. timerHandler is
 * shared by the resend countdown and the SMS receiver. The receiver is registered only once the
 * RECEIVE_SMS permission is granted, and onDestroy releases both.
 */
package com.sylarel.enplus.ui.more.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.receiver.SmsBroadcastReceiver;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ui 验证新账号
 */
public class AccountNewVerifyActivity extends BaseActivity{

    /**
     * Request code checked in onActivityResult: a result with this code and RESULT_OK finishes
     * this screen.
     */
    public static final int REQUEST_CODE_VERIFY = 10001;

    /**
     * Modes chosen in initView from whichever extra is present; they select the hint, the
     * validation rule and the toast texts.
     */
    private static final int TYPE_PHONE = 1000;
    private static final int TYPE_EMAIL = 1001;
    @BindView(R.id.findpw_account_edit)
    ClearableEditText accountEdit;
    @BindView(R.id.findpw_code_edit)
    ClearableEditText codeEdit;
    @BindView(R.id.findpw_code_txt)
    TextView codeTxt;
    @BindView(R.id.findpw_sure_btn)
    Button nextBtn;

    private int verifyType;
    private String title;
    /**
     * Current phone or email taken from the intent, sent as the old contact in
     * submitAccountChange.
     */
    private String contact;
    /**
     * New account that passed validation when a code was last sent; it stays null until then,
     * which the confirm branch checks.
     */
    private String account;

    /**
     * Seconds left before the resend link is enabled again; reset to 60 on each successful send
     * and when the count finishes.
     */
    private int countdown = 60;

    /**
     * Handles two kinds of message: MSG_CODE carries a code string from SmsBroadcastReceiver, and
     * any other what value is a countdown tick.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SmsBroadcastReceiver.MSG_CODE) {
                String code = (String)msg.obj;
                // codeEdit may already be null if the bindings were cleared before an SMS message
                // arrives.
                if (codeEdit != null) {
                    codeEdit.setText(code);
                }
            } else {
                // Each tick lowers the count and reposts itself one second later. Starting at 60,
                // the label runs from 59 down to 0; the tick after 0 restores the plain label,
                // enables it and resets the count, so about 61 seconds pass.
                if (countdown > 0) {
                    countdown--;
                    codeTxt.setText("重新获取("+countdown+")");
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    codeTxt.setText("重新获取");
                    codeTxt.setEnabled(true);
                    countdown = 60;
                }
            }
        }
    };

    private SmsBroadcastReceiver smsReceiver;

    /**
     * Only one of the phone or email keys is put, and initView picks the mode from whichever key
     * exists; originId is the account being replaced.
     */
    public static void start(Activity activity, String title, String originId, boolean isPhone) {
        Intent intent = new Intent(activity, AccountNewVerifyActivity.class);
        intent.putExtra(isPhone ? "phone" : "email", originId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_find_pw);
        //注册短信监听权限
        requestSmsPermission();
    }

    @Override
    public void initView() {
        // Falls back to a default title when the caller passed none.
        title = getIntent().hasExtra("title") ? StrUtils.asString(getIntent().getStringExtra("title")) : "修改账号";
        titlebar.setMainTitle(title);
        accountEdit.addTextChangedListener(accountWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        // Stays disabled until codeWatcher sees a six-character code.
        nextBtn.setEnabled(false);
        //判断是手机还是邮箱验证
        Intent intent = getIntent();
        if (intent.hasExtra("phone")) {
            verifyType = TYPE_PHONE;
            contact = StrUtils.asString(intent.getStringExtra("phone"));
            accountEdit.setHint("验证新手机号");
            nextBtn.setText("确定");
        }
        if (intent.hasExtra("email")) {
            verifyType = TYPE_EMAIL;
            contact = StrUtils.asString(intent.getStringExtra("email"));
            accountEdit.setHint("验证新邮箱号");
            nextBtn.setText("确定");
        }
    }

    /**
     * Both views share this handler; a validation message is collected into toast and shown once
     * at the end, so a click shows at most one toast.
     */
    @OnClick({R.id.findpw_code_txt, R.id.findpw_sure_btn})
    public void onClick(View view) {
        String toast = null;
        switch (view.getId()) {
            case R.id.findpw_code_txt:
                // This local shadows the field; the field is set only after the input passes the
                // checks below.
                String account = accountEdit.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    toast = verifyType == TYPE_PHONE ? "请输入新手机号码" : "请输入新邮箱号码";
                } else if (verifyType == TYPE_PHONE && !StrUtils.isPhoneNumber(account)) {
                    toast = "手机号码格式不正确";
                } else if (verifyType != TYPE_PHONE && !StrUtils.isEmail(account)) {
                    toast = "邮箱格式不正确";
                } else {
                    this.account = account;
                    // Disabled before the request so repeated taps cannot send twice; onFailed and
                    // onError enable it again, while onSuccess keeps it off and starts the
                    // countdown.
                    codeTxt.setEnabled(false);
                    showLoadDialog(LoadingTip.SENDCODE);
                    ApiManager.getUserService().sendVerifyCode(account, "2")
                            .compose(new BaseDataTransformer<>())
                            .subscribe(getSubscriber(new ApiCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    if (verifyType == TYPE_PHONE) {
                                        promptDialog.success("发送验证码成功\n请在手机上查看");
                                    } else {
                                        promptDialog.success("发送验证码成功\n请在邮箱中查看");
                                    }
                                    // Clears any running countdown first so two tick chains never
                                    // run together after a resend.
                                    timerHandler.removeMessages(0);
                                    countdown = 60;
                                    codeTxt.setText("重新获取("+countdown+")");
                                    codeTxt.setEnabled(false);
                                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                                }

                                @Override
                                public void onFailed(int code, String err) {
                                    codeTxt.setEnabled(true);
                                }

                                @Override
                                public void onError(int code, Throwable e) {
                                    codeTxt.setEnabled(true);
                                }
                            }, 1));
                }
                break;
            case R.id.findpw_sure_btn:
                // final so the success callback can pass the same code on to submitAccountChange.
                final String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toast = "请输入验证码";
                } else if (TextUtils.isEmpty(this.account)) {
                    toast = "请先获取验证码";
                } else {
                    showLoadDialog(LoadingTip.PROCESS);
                    // this.account is set only after a send passes validation, so a code must
                    // have been requested in this screen before it is used here.
                    ApiManager.getUserService().checkVerifyCode(code, this.account)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(getSubscriber(new ApiCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    submitAccountChange(code);
                                }

                                @Override
                                public void onFailed(int code, String err) {

                                }

                                @Override
                                public void onError(int code, Throwable e) {

                                }
                            }, 1));
                }
                break;
        }
        if (toast != null) {
            showToast(toast);
        }
    }

    /**
     * Sends the new account, the old contact from the intent, the session's current account and
     * the checked code; only a success goes on, to the relogin dialog.
     */
    private void submitAccountChange(String verifyCode) {
        ApiManager.getUserService().changeAccount(account, contact, UserSession.getUserInfo().getCurrentAccount(), verifyCode)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        showAccountChangedDialog();
                    }

                    @Override
                    public void onFailed(int code, String err) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 1));
    }

    //提示修改账号成功
    private void showAccountChangedDialog() {
        // Built on the activity at the top of ActivityStack and not dismissed by an outside touch,
        // so the user must press its single confirm button.
        final ComAlertDialog comAlertDialog = new ComAlertDialog(ActivityStack.getInstance().getTopActivity());
        comAlertDialog.canceledOnTouchOutside(false);
        comAlertDialog.show();
        comAlertDialog.setText("账号已修改,请重新登录","确定");
        comAlertDialog.showOneBtn();
        comAlertDialog.setSureListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                comAlertDialog.dismiss();
                // Logs out, finishes every activity in the stack and opens LoginActivity, so the
                // user signs in again with the changed account.
                LogoutHelper.logout(AccountNewVerifyActivity.this);
                ActivityStack.getInstance().finishAllActivities();
                goActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Enables the send-code link only while the text is a valid phone number or email for the
     * current mode; the early return skips disabling a link that is already disabled.
     */
    TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (verifyType == TYPE_PHONE && !StrUtils.isPhoneNumber(s.toString()) || verifyType == TYPE_EMAIL && !StrUtils.isEmail(s.toString())) {
                if (!codeTxt.isEnabled()) {
                    return;
                }
                codeTxt.setEnabled(false);
            } else {
                codeTxt.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Enables the confirm button only when the code is exactly six characters; for example, five
     * or seven characters keep it disabled.
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.toString().length() == 6) {
                nextBtn.setEnabled(true);
            } else {
                if (!nextBtn.isEnabled()) {
                    return;
                }
                nextBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_VERIFY) {
                finish();
            }
        }
    }

    /**
     * Unregisters the SMS receiver only if a permission grant created it, and drops pending ticks
     * so the handler no longer updates views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        if (timerHandler.hasMessages(0)) {
            timerHandler.removeMessages(0);
        }
    }

    //验证短信广播权限
    private final int smsPermissionCode = 10007;
    private void requestSmsPermission() {
        PermissionHelper.with(this)
                .requestCode(smsPermissionCode)
                .permissions(new String[] {
                        Manifest.permission.RECEIVE_SMS
                }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every permission result to PermissionHelper; registerSmsReceiver is marked for the
        // grant of smsPermissionCode.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = smsPermissionCode)
    public void registerSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        // Shares timerHandler with the receiver; the handler's MSG_CODE branch puts a code string
        // into codeEdit.
        smsReceiver.setHandler(timerHandler);
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority 1000 places this receiver early among the receivers of the ordered SMS_RECEIVED
        // broadcast.
        filter.setPriority(1000);
        registerReceiver(smsReceiver, filter);
    }
}
