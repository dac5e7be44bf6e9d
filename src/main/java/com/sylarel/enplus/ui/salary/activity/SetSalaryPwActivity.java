/*
 * Lets the user set a salary-slip password. The two entered passwords are validated locally, then
 * sent through the auth service; once accepted, a salary check runs before the app moves to a
 * screen chosen from the launch extras. launch stores a record id and a type string, which
 * initView reads back into recordId and salaryType; the success callback uses them to pick
 * MySalaryActivity, SalaryDetailActivity or SalaryClassifyActivity. The submit button is disabled
 * while a request is in flight and is enabled again only on failure or error. A second button
 * toggles whether the first password field is masked.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.content.Context;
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
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.salary.pub.ICheckListener;
import com.sylarel.enplus.ui.salary.pub.SalaryCheckHelper;
import com.sylarel.enplus.ui.salary.pub.SalaryType;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  设置或修改工资条密码
 */
public class SetSalaryPwActivity extends BaseActivity {

    private static final String extraTypeKey = "extra_type";
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.password_et_next)
    EditText nextPasswordEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.hide_ibtn)
    ImageButton hideIBtn;

    /**
     * Starts false, so the first tap on the toggle button switches passwordEt to the masked
     * password input type.
     */
    private boolean passwordHidden = false;

    private String recordId;
    private String salaryType;

    /**
     * initView reads both extras back. After a successful submit, type "1" leads to
     * MySalaryActivity, "3" to SalaryDetailActivity, and any other value, including a missing one,
     * to SalaryClassifyActivity.
     */
    public static void launch(Context context,String id,String type){
        Intent intent = new Intent(context,SetSalaryPwActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_set_salary_pw);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("设置工资条密码");
        recordId = getIntent().getStringExtra("id");
        salaryType = getIntent().getStringExtra("type");
    }



    @OnClick({R.id.submit_btn, R.id.hide_ibtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:

                // checkPasswordValid has already toasted the reason, so an invalid form returns
                // here with the button still enabled.
                if (!checkPasswordValid()) {
                    return;
                }

                // The button is disabled before the request so repeated taps cannot send the
                // password twice; only onFailed and onError turn it back on.
                submitBtn.setEnabled(false);
                String password = passwordEt.getText().toString();
                showLoadDialog(LoadDialogType.PROCESS);

                // The request runs on an io thread and its callbacks are delivered on the main
                // thread, which the toast and button updates inside them require.
                ApiManager.getAuthService().setSalaryPassword(password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getSubscriber(new ApiCallback<Map<String,Object>>() {
                            @Override
                            public void onSuccess(Map<String,Object> map) {
                                onResetSucceeded(map);
                            }

                            public void onResetSucceeded(Map<String, Object> map) {
                                showToast("重置密码成功!请重新输入密码登录!");
                                // SalaryCheckHelper is bound to whichever activity is on top of
                                // the ActivityStack, then its check runs. Only result 0 is
                                // handled, so on any other result this screen stays open and the
                                // submit button stays disabled.
                                SalaryCheckHelper.getInstance(ActivityStack.getInstance().getTopActivity())
                                        .setListener(new ICheckListener() {
                                            @Override
                                            public void result(int result) {
                                                if(result == 0){
                                                    if("1".equals(salaryType)){
                                                        MySalaryActivity.start(SetSalaryPwActivity.this,recordId);
                                                    }else if("3".equals(salaryType)){
                                                        SalaryDetailActivity.start(SetSalaryPwActivity.this,recordId,"",SalaryType.USER);
                                                    }else{
                                                        SalaryClassifyActivity.start(SetSalaryPwActivity.this);
                                                    }
                                                    // finish follows the start call so that pressing
                                                    // back from the next screen does not return to this
                                                    // password form.
                                                    finish();
                                                }
                                            }
                                        }).check();
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                submitBtn.setEnabled(true);
                            }

                            @Override
                            public void onError(int errorCode, Throwable t) {
                                submitBtn.setEnabled(true);
                            }
                        }));

                break;
            case R.id.hide_ibtn:

                // The branches flip passwordEt between the visible and masked password input types
                // and swap the button icon to match. nextPasswordEt keeps its own input type.
                if (passwordHidden) {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordHidden = false;
                    hideIBtn.setBackgroundResource(R.mipmap.icon_update_pw_display);
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordHidden = true;
                    hideIBtn.setBackgroundResource(R.mipmap.icon_update_pw_hide);
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // entered text.
                Editable etext = passwordEt.getText();
                Selection.setSelection(etext, etext.length());

                break;
        }
    }

    /**
     * Shows a one-button dialog that an outside touch cannot dismiss. Confirming logs the user
     * out, finishes every activity on the stack and opens LoginActivity; the cancel action does
     * nothing.
     */
    private void showPasswordChangedDialog() {
        BaseCommonDialog commonDialog = new BaseCommonDialog(SetSalaryPwActivity.this);
        commonDialog.show();
        commonDialog.canceledOnTouchOutside(false);
        commonDialog.setText("密码已修改,请重新登录","确定");
        commonDialog.showOneBtn();
        commonDialog.setSureListener(null, false);
        commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                LogoutHelper.logout(SetSalaryPwActivity.this);
                ActivityStack.getInstance().finishAllActivities();
                goActivity(LoginActivity.class);
            }

            @Override
            public void cancelDialogAction(Object object) {

            }
        });
    }

    /**
     * Runs the checks in a fixed order and toasts only the first one that fails: empty password,
     * empty confirmation, either entry shorter than 8, either longer than 20, a mismatch, then the
     * StrUtils letter-and-digit rule. Lengths from 8 to 20 inclusive pass the length checks. For
     * example, a 7-character entry fails the third check and a 21-character one fails the fourth,
     * before the two entries are ever compared.
     */
    private boolean checkPasswordValid() {

        String password = passwordEt.getText().toString();
        String nextPassword = nextPasswordEt.getText().toString();

        boolean valid = true;
        String errorMsg = "";
        if (TextUtils.isEmpty(password)) {
            errorMsg = "请输入密码";
            valid = false;
        } else if (TextUtils.isEmpty(nextPassword)) {
            errorMsg = "请输入确认密码";
            valid = false;
        } else if (password.length() < 8 || nextPassword.length() < 8) {
            errorMsg = "输入的密码不足8位";
            valid = false;
        } else if (password.length() > 20 || nextPassword.length() > 20) {
            errorMsg = "输入的密码超过20位";
            valid = false;
        } else if (!password.equals(nextPassword)) {
            errorMsg = "两次输入的密码不一致，请重新输入";
            valid = false;
        } else if (!StrUtils.containsLetterAndDigit(password)
                || !StrUtils.containsLetterAndDigit(nextPassword)) {

            errorMsg = "输入的密码必须包含字母（大写或小写）和数字的组合";
            valid = false;
        }

        if (!valid) {
            showToast(errorMsg);
        }

        return valid;

    }
}
