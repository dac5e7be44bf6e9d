/*
 * Hosts the filter tabs. The contrast-field tab is added only when sourcePage is "compara", and
 * the range-filter tab only when a field list was passed. Fragments are added in that order, so
 * the contrast tab is at page 0 whenever it exists. The title-bar confirm action calls confirm on
 * the fragment for the current page. Activity results are passed on to the range fragment.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.bean.ThemeHeaderBean;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;
import com.sylarel.enplus.ui.theme.fragment.ContrastFieldFragment;
import com.sylarel.enplus.ui.theme.fragment.RangeFilterFragment;
import com.sylarel.enplus.ui.theme.helper.ObjectFieldConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有筛选事件处理页面
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    private ThemeFragmentAdapter pagerAdapter;
    private ContrastFieldFragment contrastFragment;
    private RangeFilterFragment rangeFragment;
    private List<BaseFragment> fragmentList;
    /**
     * Titles are matched to fragments by position. Without the contrast tab the tab strip is
     * hidden, so only a single page shows.
     */
    private String[] tabTitles = {"对比字段","范围过滤"};
    private List<ObjectFieldBean> fieldList;
    private String viewId;
    /**
     * Default values, passed only to the contrast fragment.
     */
    private List<Map<String,Object>> defaultList;

    /**
     * The list is created here so the add methods can append to it before the adapter is built.
     */
    public FilterActivity(){
        fragmentList = new ArrayList<>();
    }

    public static void start(Activity activity, List<ObjectFieldBean> fieldList, String sourcePage,
                             String viewId, List<Map<String,Object>> defaultList, int requestCode){
        Intent intent = new Intent(activity, FilterActivity.class);
        // The list must be an ArrayList, or the cast throws ClassCastException. It is sent as a
        // Serializable extra under "model_filter".
        intent.putExtra("model_filter", (ArrayList) fieldList);
        intent.putExtra("sourcePage",sourcePage);
        intent.putExtra("viewId", viewId);
        intent.putExtra("defaultList", (Serializable) defaultList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Converts header fields into ObjectFieldBeans through ObjectFieldConverter and starts the
     * screen with no default list.
     */
    public static void start(Activity activity, List<ThemeHeaderBean.SupernatantFieldsBean> fieldList, String sourcePage,
                                 String viewId, int requestCode){
        List<ObjectFieldBean> objectFieldBeans = ObjectFieldConverter.getInstance().toObjectFields(fieldList);
        start(activity, objectFieldBeans, sourcePage, viewId, null, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null){
            // Read before super.onCreate, so fieldList is set before initView adds fragments that
            // need it.
            fieldList = (List<ObjectFieldBean>) intent.getSerializableExtra("model_filter");
        }
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_filter);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("筛选条件");
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
        }else {
            titlebar.setAction1("a00_01_yc_qd",this);
        }
        String sourcePage = getIntent().getStringExtra("sourcePage");
        viewId = getIntent().getStringExtra("viewId");
        defaultList = (List<Map<String, Object>>) getIntent().getSerializableExtra("defaultList");
        if("compara".equals(sourcePage)) {
            // 显示对比字段
            addContrastFragment();
        }
        // 范围过滤
        addRangeFragment(sourcePage);
        // The adapter is built only after both fragments have been added, so the page order
        // follows the order of the add calls.
        pagerAdapter = new ThemeFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // The tab strip is wired only when two tabs can exist; otherwise it is hidden.
        if("compara".equals(sourcePage)) {
            mSlidingTabLayout.setViewPager(mViewPager);
        }else {
            mSlidingTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                // Page 0 means the contrast tab only when that fragment exists. Example: with
                // source "compara" on page 1, confirm goes to the range fragment.
                if(mViewPager.getCurrentItem() <= 0 && contrastFragment != null) {
                    contrastFragment.confirm();
                }else {
                    rangeFragment.confirm();
                }
                break;
        }
    }

    private void addContrastFragment(){
        contrastFragment = new ContrastFieldFragment();
        contrastFragment.setFilterData(fieldList,viewId, defaultList);
        fragmentList.add(contrastFragment);
    }

    private void addRangeFragment(String sourcePage){
        // Without a field list no range fragment is created, and it is left out of the pager.
        if(fieldList != null) {
            rangeFragment = new RangeFilterFragment();
            rangeFragment.setData(sourcePage, fieldList, viewId);
            rangeFragment.setTemplateId(viewId);
            fragmentList.add(rangeFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the range fragment, whatever its request code, after the
        // base handling.
        rangeFragment.onActivityResult(requestCode, resultCode, data);
    }
}
