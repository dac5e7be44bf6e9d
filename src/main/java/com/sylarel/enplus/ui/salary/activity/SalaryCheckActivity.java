/*
 * Asks for a password before salary data is shown and sends it to SalaryCheckService, which
 * reports back through result with a count of failed attempts. With zero failures, the screen
 * posts a SalaryCheckEvent(true) on RxBus, clears the field, finishes, and opens the screen chosen
 * by the "type" extra. At three or more failures it locks the record if an id was given, logs out
 * and opens the login screen. The forget-password row leads to FindPwActivity.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.SalaryCheckEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.more.activity.FindPwActivity;
import com.sylarel.enplus.ui.salary.pub.ICheckListener;
import com.sylarel.enplus.ui.salary.pub.SalaryCheckService;
import com.sylarel.enplus.ui.salary.pub.SalaryType;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class SalaryCheckActivity extends BaseActivity implements ICheckListener {

    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password_layout)
    LinearLayout forgetLayout;

    /**
     * From the "id" extra. It is the template id for MySalaryActivity, the record id for
     * SalaryDetailActivity, and the target of lockAccount.
     */
    private String checkId;
    /**
     * From the "type" extra: "1" opens MySalaryActivity, "2" opens SalaryClassifyActivity, and any
     * other value, including null, opens SalaryDetailActivity.
     */
    private String checkType;
    private SalaryCheckService checkService;

    public static void start(Context context,String id, String checkType){
        Intent intent = new Intent(context,SalaryCheckActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",checkType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_salary_check);
    }

    @Override
    public void initView() {
        // This activity is both the context and the ICheckListener that receives result. The
        // service must exist before the title action can be clicked.
        checkService = new SalaryCheckService(this, this);
        titlebar.setMainTitle("验证信息");
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and sends nothing; otherwise the text is sent with
                // surrounding spaces trimmed.
                if (TextUtils.isEmpty(passwordEt.getText())) {
                    showToast("请输入密码");
                    return;
                }
                checkService.checkPaySlip(passwordEt.getText().toString().trim());
            }
        });
        checkId = getIntent().getStringExtra("id");
        checkType = getIntent().getStringExtra("type");
    }

    @OnClick({R.id.forget_password_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password_layout:
                // Passes the current (or default) user's account and email, plus this class's
                // simple name as the caller tag.
                FindPwActivity.start(this, "修改密码", UserSession.getUserInfoOrDefault().getAccount(),
                        UserSession.getUserInfoOrDefault().getEmail(), SalaryCheckActivity.class.getSimpleName());
                break;
        }
    }

    @Override
    public void result(int errorCount) {
        if (errorCount == 0){
            RxBus.getInstance().post(new SalaryCheckEvent(true));
            passwordEt.setText("");
            // Finishing before starting the next screen keeps this check screen out of the back
            // stack.
            finish();
            if ("1".equals(checkType)){
                MySalaryActivity.start(this,checkId);
            }else if ("2".equals(checkType)){
                SalaryClassifyActivity.start(this);
            }else {
                SalaryDetailActivity.start(this, checkId,"", SalaryType.USER);
            }
        }else {
            // The toast appears on every failure, even below three attempts.
            ToastUtils.show("连续验证失败3次，将退出登录");
            if (errorCount >= 3){
                // The record is locked only when an id was passed in; logout and the jump to login
                // happen either way.
                if (!TextUtils.isEmpty(checkId)){
                    lockAccount();
                }
                LogoutHelper.logout(this);
                LoginActivity.start(this);
            }
        }
    }

    /** Marks the salary record as locked on the server. */
    private void lockAccount(){
        // The body sent is the JSON of {"lockStatus":1}, the value that MySalaryActivity compares
        // as "1".
        Map<String,Object> map = new HashMap<>();
        map.put("lockStatus",1);
        ApiManager.getAuthService().updateSalaryLockStatus(checkId,JsonUtils.toJson(map))
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<String> stringBaseData) {
                        handleData(stringBaseData);
                    }

                    public void handleData(BaseData<String> data){

                    }
                });
    }
}
