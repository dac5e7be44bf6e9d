/*
 * Resets a password through a code sent to a phone number or e-mail, in two steps that share the
 * same two fields. sendCode asks the server for a code and starts a 60-second countdown on the
 * resend text through the handler. checkCode verifies the entered code against the remembered
 * account, and showPasswordStep then turns both fields into password fields. resetPassword sends
 * the encrypted new password with the account and the checked code. onClick picks checkCode or
 * resetPassword from codeChecked, so the steps must run in that order.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.main.voice.PasswordEncryptor;

/**
 * 找回密码/修改密码 by a verification code: first the account (phone or e-mail) and the code sent
 * to it, then the new password twice. From the login screen it returns there; from a signed-in
 * screen the session ends, as the old password no longer holds.
 */
public class FindPwActivity extends BaseActivity {

    /** Codes sent for a password change (the account change uses "2"). */
    private static final String CODE_TYPE = "1";

    @BindView(R.id.findpw_account_edit)
    ClearableEditText accountEdit;
    @BindView(R.id.findpw_code_edit)
    ClearableEditText codeEdit;
    @BindView(R.id.findpw_code_txt)
    TextView codeTxt;
    @BindView(R.id.findpw_sure_btn)
    Button nextBtn;
    @BindView(R.id.choose_account_iv)
    ImageView chooseAccountIv;

    /**
     * Phone and e-mail passed in by start; they fill the account field and give the picker its two
     * choices.
     */
    private String phone;
    private String email;
    /** The simple name of the screen that opened this one. */
    private String source;
    /** The account the code was sent to and checked against. */
    private String account;
    /**
     * The code the server accepted in checkCode; it is sent again with the new password.
     */
    private String verifyCode;
    /** false: entering the code; true: entering the new password. */
    private boolean codeChecked;
    /**
     * Seconds left before a new code may be requested; it counts down from 60 and goes back to 60
     * when it reaches zero.
     */
    private int countdown = 60;

    /**
     * Ticks once a second while a code is on its way: each message lowers countdown and posts the
     * next one. Starting from 60, the text shows 59 down to 0, and the message after the one
     * showing 0 restores the plain text, enables the resend text and resets countdown, about 61
     * seconds in all.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the ticking once the bound view is null; no further message is posted.
            if (codeTxt == null) {
                return;
            }
            if (countdown > 0) {
                codeTxt.setText("重新获取(" + (--countdown) + ")");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                codeTxt.setText("重新获取");
                codeTxt.setEnabled(true);
                countdown = 60;
            }
        }
    };

    /**
     * @param title  the title; null for "找回密码"
     * @param phone  the user's phone, offered as the account (may be null)
     * @param email  the user's e-mail, offered as the account (may be null)
     * @param source the simple name of the calling screen
     */
    public static void start(Activity activity, String title, String phone, String email, String source) {
        Intent intent = new Intent(activity, FindPwActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("phone", phone);
        intent.putExtra("email", email);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_find_pw);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // An empty or missing title falls back to 找回密码.
        titlebar.setMainTitle(TextUtils.isEmpty(title) ? "找回密码" : title);
        phone = intent.getStringExtra("phone");
        email = intent.getStringExtra("email");
        source = intent.getStringExtra("source");
        // The phone takes precedence over the e-mail as the pre-filled account.
        if (!TextUtils.isEmpty(phone)) {
            accountEdit.setText(phone);
        } else if (!TextUtils.isEmpty(email)) {
            accountEdit.setText(email);
        }
        // The picker is offered only when both a phone and an e-mail are known.
        chooseAccountIv.setVisibility(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(email) ? View.VISIBLE : View.GONE);
        nextBtn.setText("下一步");
    }

    /**
     * Routes taps on the picker icon, the resend text and the main button; the main button checks
     * the code in the first step and sets the password in the second.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_account_iv:
                chooseAccount();
                break;
            case R.id.findpw_code_txt:
                sendCode();
                break;
            case R.id.findpw_sure_btn:
                if (codeChecked) {
                    resetPassword();
                } else {
                    checkCode();
                }
                break;
            default:
                break;
        }
    }

    private void chooseAccount() {
        // Ignored in the password step, where the account field holds the new password.
        if (codeChecked) {
            return;
        }
        SingleSelectDialog dialog = new SingleSelectDialog(this, phone, email);
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String text) {
                accountEdit.setText(text);
            }
        });
        dialog.show();
    }

    /**
     * Returns the trimmed account, or null after a toast when it is empty or is neither a phone
     * number nor an e-mail address.
     */
    private String inputAccount() {
        String input = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            showToast("请输入手机号码或邮箱");
            return null;
        }
        if (!StrUtils.isPhone(input) && !StrUtils.isEmail(input)) {
            showToast("手机号码或邮箱格式不正确");
            return null;
        }
        return input;
    }

    private void sendCode() {
        final String input = inputAccount();
        if (input == null) {
            return;
        }
        // Disabled before the request so a second tap can't send another code. The failure and
        // error callbacks enable it again; on success it stays disabled until the countdown ends.
        codeTxt.setEnabled(false);
        showLoadDialog(LoadDialogType.SENDCODE);
        ApiManager.getUserService().sendVerifyCode(input, CODE_TYPE)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The account is kept only once a code was sent to it; checkCode and
                        // resetPassword use this value, not whatever the field holds later.
                        account = input;
                        promptDialog.success(StrUtils.isPhone(input) ? "发送验证码成功\n请在手机上查看" : "发送验证码成功\n请在邮箱中查看");
                        // Shows the full 60 at once; the first tick a second later shows 59.
                        codeTxt.setText("重新获取(" + countdown + ")");
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        codeTxt.setEnabled(true);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        codeTxt.setEnabled(true);
                    }
                }, 1));
    }

    private void checkCode() {
        final String code = codeEdit.getText().toString().trim();
        // No code has been sent yet, since account is set only by a successful sendCode.
        if (account == null) {
            showToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        loadDialog.show();
        ApiManager.getUserService().checkVerifyCode(code, account)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Kept for resetPassword, which sends it together with the new password.
                        verifyCode = code;
                        showPasswordStep();
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                    }
                }, 1));
    }

    /** The same two fields now take the new password and its repeat. */
    private void showPasswordStep() {
        codeChecked = true;
        // Cancels a running countdown; the resend text stays hidden from here on.
        handler.removeMessages(0);
        codeTxt.setVisibility(View.GONE);
        chooseAccountIv.setVisibility(View.GONE);
        // Both fields are cleared so the account and the code are not taken as the new password.
        accountEdit.setText("");
        codeEdit.setText("");
        accountEdit.setHint("请输入新密码");
        codeEdit.setHint("请再次输入新密码");
        // Masks the typed text in both fields.
        int passwordType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        accountEdit.setInputType(passwordType);
        codeEdit.setInputType(passwordType);
        nextBtn.setText("确定");
    }

    private void resetPassword() {
        // Not trimmed, unlike the account and the code, so spaces count toward the length and must
        // match in the repeat.
        String password = accountEdit.getText().toString();
        String repeat = codeEdit.getText().toString();
        // At least 6 characters: "abc12" (5) is refused, while "abc123" goes on to the comparison.
        if (password.length() < 6) {
            showToast("密码至少6位");
            return;
        }
        if (!password.equals(repeat)) {
            showToast("两次输入的密码不一致");
            return;
        }
        String encrypted;
        try {
            // The password is sent only after encryption with the public key; if encryption
            // throws, a toast is shown and no request is made.
            encrypted = PasswordEncryptor.encryptByPublicKey(this, password);
        } catch (Exception e) {
            showToast("密码加密失败");
            return;
        }
        loadDialog.show();
        ApiManager.getUserService().resetPassword(account, encrypted, verifyCode, account)
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData data) {
                        promptDialog.successActivity("密码修改成功", new PromptDialog.PromptDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Opened from the login screen, closing simply returns there. Any
                                // other source, null included, takes the else branch, which logs
                                // out and opens the login screen.
                                if (LoginActivity.class.getSimpleName().equals(source)) {
                                    finish();
                                } else {
                                    // The session's password is no longer valid.
                                    LogoutHelper.logout(FindPwActivity.this);
                                    goActivity(LoginActivity.class);
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 1));
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the handler posts nothing after the screen is gone.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
