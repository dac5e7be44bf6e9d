/*
 * Shows two tabs for one template: choosing people to share with, and managing shared groups. The
 * template id and an isShowMe flag come from the launching Intent. The title-bar add action opens
 * a different screen depending on the current page. A successful result is sent back to the
 * fragment whose request code it carries.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;
import com.sylarel.enplus.ui.theme.fragment.SelectSharedFragment;
import com.sylarel.enplus.ui.theme.fragment.SharedManagementFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看共享
 *
 */
public class LookSharedActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.content_vp)
    ScrollViewPager mViewPager;
    private ThemeFragmentAdapter pagerAdapter;
    private SelectSharedFragment selectFragment;
    private SharedManagementFragment managementFragment;
    private List<BaseFragment> fragmentList;
    /**
     * The titles are in the same order as the fragments added in initView: the selection tab at
     * page 0 and the management tab at page 1.
     */
    private String[] tabTitles = {"选择共享人","共享管理"};
    private String templateId;

    /**
     * The list is created here so initView can append both fragments before the adapter is built.
     */
    public LookSharedActivity(){
        fragmentList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_look_shared);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("查看共享");
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_tj", "增加", this);
        }else {
            titlebar.setAction1("a00_01_yc_tj",this);
        }
        // templateId is null when the extra is absent, and isShowMe defaults to false.
        templateId = getIntent().getStringExtra("templateId");
        boolean isShowMe = getIntent().getBooleanExtra("isShowMe",false);
        selectFragment = SelectSharedFragment.newInstance(templateId,isShowMe);
        managementFragment = SharedManagementFragment.newInstance(templateId);
        fragmentList.add(selectFragment);
        fragmentList.add(managementFragment);

        pagerAdapter = new ThemeFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                // A fresh Intent that carries only the template id to the next screen.
                Intent intent = new Intent();
                intent.putExtra("templateId", templateId);
                int position = mViewPager.getCurrentItem();
                // Page 0 opens SelectRemindActivity with code 2004. Any other page opens
                // NewSharingGroupActivity with code 2005.
                if(position == 0){
                    goActivityForResult(SelectRemindActivity.class, intent, 2004);
                }else {
                    goActivityForResult(NewSharingGroupActivity.class,intent,2005);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed by code: 2004 to the selection fragment and 2005 to
        // the management fragment. super runs afterwards in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2004:
                    if (selectFragment != null) {
                        selectFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 2005:
                    if (managementFragment != null) {
                        managementFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
