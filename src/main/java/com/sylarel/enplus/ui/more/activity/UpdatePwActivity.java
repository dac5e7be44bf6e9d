/*
 * Screen where the user types a new password and submits it. onClick either toggles whether the
 * field shows its text, or validates the input and, if it passes, sends the stored password and
 * the new one to the user service off the main thread. On success a one-button dialog appears
 * whose confirm logs out, finishes the activity stack and opens LoginActivity; on failure or error
 * only the submit button is re-enabled.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePwActivity extends BaseActivity {

    /**
     * Intent key that startForResult writes and initView reads back.
     */
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * Launches this screen with the given type string; the caller receives the result in
     * onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(activity, UpdatePwActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.hide_ibtn)
    ImageButton hideIBtn;

    private String extraType;

    /**
     * 标记密码是否隐藏
     */
    private boolean passwordHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_update_pw);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("\u4fee\u6539\u5bc6\u7801");
        // Yields null when the screen was started without this extra, for example other than
        // through startForResult.
        extraType = getIntent().getStringExtra(EXTRA_TYPE);
    }

    @OnClick({R.id.hide_ibtn, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {

            // 点击修改密码可见
            case R.id.hide_ibtn:
                // The flag starts false, so the first tap switches the field to the masked
                // password variation and the hide icon; each later tap flips between the two
                // states.
                if (passwordHidden) {
                    // 转换为可见
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordHidden = false;
                    hideIBtn.setBackgroundResource(R.mipmap.icon_update_pw_display);
                } else {
                    // 转换为不可见
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordHidden = true;
                    hideIBtn.setBackgroundResource(R.mipmap.icon_update_pw_hide);
                }
                // Puts the cursor after the last character of the current text once the input type
                // has been swapped.
                Editable etext = passwordEt.getText();
                Selection.setSelection(etext, etext.length());
                break;

            case R.id.submit_btn:
                if (checkPasswordValid()) {
                    // The button stays disabled while the request runs, so repeated taps cannot
                    // send a second update; only onFailed and onError enable it again.
                    submitBtn.setEnabled(false);
                    showLoadDialog(LoadingTip.PROCESS);

                    // The old password comes from the cached session user info and the new one
                    // from the field; the request runs on the io scheduler and the callbacks on
                    // the main thread, where views may be touched.
                    ApiManager.getUserService().updatePassword(UserSession.getUserInfoOrDefault().getPassword().toString(), passwordEt.getText().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(getSubscriber(new ApiCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // The button is left disabled here because the dialog's only
                                    // action logs the user out.
                                    showPasswordChangedDialog();
                                }

                                @Override
                                public void onFailed(int errCode, String errMsg) {
                                    submitBtn.setEnabled(true);
                                }

                                @Override
                                public void onError(int errCode, Throwable e) {
                                    submitBtn.setEnabled(true);
                                }
                            }));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirmation dialog: touching outside does not close it, only one button is
     * shown, and confirming runs the logout sequence below.
     */
    private void showPasswordChangedDialog() {
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("\u5bc6\u7801\u5df2\u4fee\u6539,\u8bf7\u91cd\u65b0\u767b\u5f55", "\u786e\u5b9a");
        dialog.showOneBtn();
        dialog.setSureListener(null,false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object t) {
                // Logs out first, then finishes every activity held by ActivityStack, and only
                // then opens LoginActivity.
                LogoutHelper.logout(UpdatePwActivity.this);
                ActivityStack.getInstance().finishAllActivities();
                goActivity(LoginActivity.class);
            }

            @Override
            public void cancelDialogAction(Object t) {

            }
        });
    }
    /**
     * 校验密码格式是否通过
     *
     * @return true表示密码合法
     */
    private boolean checkPasswordValid() {
        // Checks run in order and the first failure picks the toast text: empty, under 8
        // characters, over 20, then the StrUtils letter-and-digit test. For example, 7 characters
        // gives the short message, 21 the long one, and 8 to 20 reach the letter-and-digit test.
        String password = passwordEt.getText().toString();
        String msg = "";
        if (TextUtils.isEmpty(password)) {
            msg = "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801";
        } else if (password.length() < 8) {
            msg = "\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u8db38\u4f4d";
        } else if (password.length() > 20) {
            msg = "\u8f93\u5165\u7684\u5bc6\u7801\u8d85\u8fc720\u4f4d";
        } else {
            if (StrUtils.containsLetterAndDigit(password)) {
                return true;
            } else {
                msg = "\u8f93\u5165\u7684\u5bc6\u7801\u5fc5\u987b\u5305\u542b\u5b57\u6bcd\uff08\u5927\u5199\u6216\u5c0f\u5199\uff09\u548c\u6570\u5b57\u7684\u7ec4\u5408";
            }
        }
        // Every failing branch ends here with a single toast; only passing the letter-and-digit
        // test returns true.
        showToast(msg);
        return false;
    }

}
