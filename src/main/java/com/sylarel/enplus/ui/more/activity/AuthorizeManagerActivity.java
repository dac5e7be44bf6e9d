package com.sylarel.enplus.ui.more.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.more.adapter.TabPagerAdapter;
import com.sylarel.enplus.ui.more.fragment.AuthorizeToMeFragment;
import com.sylarel.enplus.ui.more.fragment.MyAuthorizeFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权管理: the authorisations the user gave ("我的授权", tab 0), where "+" adds one, and the ones
 * given to the user ("授权给我", tab 1), which log in as the grantor. The title's "审批授权" opens the
 * delegations of approvals.
 */
public class AuthorizeManagerActivity extends BaseActivity implements View.OnClickListener {

    /** The tab of the authorisations given to the user. */
    public static final int TAB_TO_ME = 1;
    private static JoinPoint.StaticPart onClickStaticPart;

    private ViewPager viewPager;

    static {
        Factory factory = new Factory("AuthorizeManagerActivity.java", AuthorizeManagerActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.more.activity.AuthorizeManagerActivity",
                        "android.view.View", "view", "", "void"), 90);
    }

    public static void start(Context context) {
        start(context, 0);
    }

    /** Opens the screen on a tab: 0 my authorisations, 1 the ones given to me. */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, AuthorizeManagerActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_authorize_manager);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("授权管理");
        titlebar.setAction1Text("新增", this);
        titlebar.setAction3("审批授权", this);
        viewPager = findViewById(R.id.authorize_manager_vp);
        TabLayout tabLayout = findViewById(R.id.authorize_manager_tab);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyAuthorizeFragment.newInstance());
        fragments.add(AuthorizeToMeFragment.newInstance());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"我的授权", "授权给我"}));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        Object[] state = {this, view, point};
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new AuthorizeManagerClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A title click as the single-click aspect lets it through: "新增" adds a login authorisation,
     * "审批授权" opens the delegations of approvals.
     */
    static final void handleClick(AuthorizeManagerActivity activity, View view, JoinPoint point) {
        if (view.getId() == R.id.base_title_action_layout3) {
            ApproveAuthorActivity.start(activity);
            return;
        }
        AddAuthorizeLoginActivity.start(activity);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
