/*
 * Shows the account's phone, email and password passed in through start and opens the matching
 * change flow when one of the three rows is tapped. onClick wraps each click in an AspectJ join
 * point and passes it to SingleClickAspect, which runs handleClick through
 * ChangeAccountClickClosure. handleClick picks the flow from the clicked id and from whether a
 * current phone or email exists. The static clickJoinPoint that each join point is built from is
 * set by initJoinPoints in the static initializer.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChangeAccountAndPwActivity extends BaseActivity {
    /**
     * Static description of onClick's execution, built once at class load and shared by every
     * click's join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Read from the starting intent in initView; any of them may be null if start was given null.
     */
    private String phone;
    private String email;
    private String password;

    @BindView(R.id.change_email_layout)
    LinearLayout emailLayout;
    @BindView(R.id.change_email_value)
    TextView emailTv;
    @BindView(R.id.change_phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.change_phone_value)
    TextView phoneTv;
    @BindView(R.id.change_pw_layout)
    LinearLayout pwLayout;
    @BindView(R.id.change_pw_value)
    TextView pwTv;

    static {
        // Runs at class load, so clickJoinPoint is set before any click can arrive.
        initJoinPoints();
    }

    /**
     * Stores the three values under the extra keys that initView reads back.
     */
    public static void start(Activity activity, String phone, String email, String pw) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangeAccountAndPwActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("email", email);
        intent.putExtra("password", pw);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_change_id_and_pw_layout);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("账号密码");
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        email = intent.getStringExtra("email");
        password = intent.getStringExtra("password");

        // Phone and email go through their format helpers before display, while the password text
        // is shown as received.
        phoneTv.setText(StrUtils.formatPhone(StrUtils.objToString(phone)));
        emailTv.setText(StrUtils.formatEmail(StrUtils.objToString(email)));
        pwTv.setText(StrUtils.objToString(password));
    }

    // The click is routed through SingleClickAspect, which runs handleClick via the closure
    @SingleClick
    @OnClick({R.id.change_phone_layout, R.id.change_email_layout, R.id.change_pw_layout})
    public void onClick(View view){
        try {
            // Builds this click's join point with the activity as both this and target, and the
            // view as its argument.
            JoinPoint pjp = Factory.makeJP(clickJoinPoint, this, this, view);
            // The closure carries the activity, the view and the join point; whether handleClick
            // runs is left to the aspect.
            SingleClickAspect.aspectOf().arountJoinPoint(new ChangeAccountClickClosure(new Object[]{this, view, pjp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked ones included, is rethrown unchanged rather
            // than wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that declares none;
     * the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChangeAccountAndPwActivity.java", ChangeAccountAndPwActivity.class);
        // Describes the public void onClick(View) of this class, used as the static part of every
        // click's join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.more.activity.ChangeAccountAndPwActivity", "android.view.View", "v", "", "void"), 77);
    }

    /**
     * Reached only through the closure run by the aspect; an id other than the three rows does
     * nothing.
     */
    static final void handleClick(ChangeAccountAndPwActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.change_phone_layout:
                // An existing phone goes through verification of the old number first, while a
                // null or empty one starts the new-number flow with null; true marks both phone
                // flows.
                if (activity.phone != null && !activity.phone.isEmpty()) {
                    AccountOldVerifyActivity.launch(activity, "修改手机号", activity.phone, true);
                    break;
                } else {
                    AccountNewVerifyActivity.start(activity, "修改手机号", null, true);
                    break;
                }
            case R.id.change_email_layout:
                // Same choice for email, with false as the flag; an empty string counts as no
                // email.
                if (activity.email != null && !activity.email.isEmpty()) {
                    AccountOldVerifyActivity.launch(activity, "修改邮箱", activity.email, false);
                    break;
                } else {
                    AccountNewVerifyActivity.start(activity, "修改邮箱", null, false);
                    break;
                }
            case R.id.change_pw_layout:
                // The password flow gets both phone and email, either of which may be null, plus
                // this class's simple name.
                FindPwActivity.start(activity, "修改密码", activity.phone, activity.email, ChangeAccountAndPwActivity.class.getSimpleName());
                break;
        }
    }
}
