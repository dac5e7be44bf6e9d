/*
 * Edits the user's email address. The title-bar action checks the field and hasText, and saveEmail
 * validates the text and sends user id, tenant id and email as JSON through updateUserInfo. On
 * success the new email is written into the stored session and returned to the caller under
 * EXTRA_EMAIL with RESULT_OK.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class EmailActivity extends BaseActivity {

    @BindView(R.id.email_et)
    ClearableEditText emailEt;
    /**
     * Set in afterTextChanged; until the first text change a non-empty field is not submitted, and
     * the toast asking for a new address is shown instead.
     */
    public boolean hasText = false;
    /**
     * Key under which the saved address is returned to the caller in the result intent.
     */
    public static final String EXTRA_EMAIL = "email_extra";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_email);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("邮箱地址");
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email_str = emailEt.getText().toString();
                // An empty field passes here and is then rejected by saveEmail with its own toast;
                // non-empty text is submitted only once hasText is true.
                if(email_str==null|| "".equals(email_str)||hasText){
                    saveEmail(email_str);
                }
                else
                    showToast("请先输入新邮箱地址");
            }
        });
        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable!=null)
                    hasText=true;
                else
                    hasText=false;
            }
        });
    }

    private void saveEmail(final String email) {
        // Checks run in order: empty text, then the format test in StrUtils.isEmail; either
        // failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(email)) {
            showToast("请输入邮箱地址");
            return;
        }

        if (!StrUtils.isEmail(email)) {
            showToast("邮箱地址格式不正确");
            return;
        }

        // Raw map serialized by JsonUtils into a body with the keys id, tenantId and email.
        Map map = new HashMap();
        UserInfo user =  UserSession.getUserInfoOrDefault();
        map.put("id",user.getUserId());
        map.put("tenantId",user.getTenantId());
        map.put("email",email);
        String json = JsonUtils.toJson(map);
        loadDialog.show();
        ApiManager.getFormService().updateUserInfo(json).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The session user is read again inside the callback, given the new email
                        // and re-saved with its own account and password, so the stored copy
                        // matches what was sent.
                        UserInfo user = UserSession.getUserInfo();
                        user.setEmail(email);
                        UserSession.saveUserWithCredentials(user, user.getAccount(),user.getPassword());
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_EMAIL,email);
                        setResult(Activity.RESULT_OK,intent);


                        promptDialog.successActivity("修改邮箱成功");
                    }

                    @Override
                    public void onError(int type, Throwable err) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }));

        }
}
