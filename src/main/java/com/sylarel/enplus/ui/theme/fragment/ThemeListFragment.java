/*
 * Shows the query tabs passed in the arguments as lists of records for one template and view. With
 * no tabs it shows the no-data view; with one tab it places a single ListCommntFragment in the
 * frame container and hides the tab strip; with more it builds one list page per tab in a
 * ViewPager with sliding tabs. setExtraFilter has to be called before initView for the filter to
 * reach the lists as a pending user id. getFieldList and onActivityResult delegate to the single
 * list or to the current page.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeListFragment extends BaseFragment{

    @BindView(R.id.content_vp)
    ScrollViewPager mViewPager;
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.fragment_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;

    private String extraFilter;

    private ThemeFragmentAdapter pagerAdapter;

    /**
     * Stays null unless there are at least two tabs, which getFieldList checks before reading it.
     */
    private List<BaseFragment> fragments;
    private ListCommntFragment listFragment;
    private View rootView;

    private boolean showAdd;

    private String[] titles;

    private String templateId;

    private String viewId;


    private List<QueryTabs> tabs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_theme_commnt,container,false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }



    public static ThemeListFragment newInstance(boolean isShowAdd, List<QueryTabs> tabs, String viewId, String templateId) {
        ThemeListFragment fragment = new ThemeListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_add",isShowAdd);
        bundle.putSerializable("theme_title_list", (Serializable) tabs);
        bundle.putString("templateId",templateId);
        bundle.putString("viewId",viewId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();

        if (null != bundle) {
            showAdd = bundle.getBoolean("is_show_add");
            templateId = bundle.getString("templateId");
            tabs = (List<QueryTabs>) bundle.getSerializable("theme_title_list");
            viewId = bundle.getString("viewId");
        }


        // dataErrorView may still be null at this point, so it is looked up in this fragment's own
        // layout before the no-data state is shown.
        if(tabs == null || tabs.size() <=0){
            if (dataErrorView == null) {
                dataErrorView = (DataErrorView) rootView.findViewById(R.id.data_error_layout);
            }
            dataErrorView.setNodata();
            return;
        }

        // With exactly one tab, that tab's id selects the list. The fragment is created only once
        // and reused if initView runs again, while extraFilter is applied again on every run.
        if(tabs.size() <=1){
            mTabLayout.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.VISIBLE);
            if (null == listFragment) {
                listFragment = ListCommntFragment.newInstance(templateId,tabs.get(0).getId(),viewId);
                listFragment.setContainerId(R.id.fragment_layout);

            }
            if(!TextUtils.isEmpty(extraFilter)){
                listFragment.setPendingUserId(extraFilter);
            }
            switchContent(listFragment);
        }else if(tabs.size() > 1 && tabs.size() <=3){
            mSlidingTabLayout.setTabSpaceEqual(true);
        }else if(tabs.size() >3){
            int width = ScreenUtils.getScreenWidth()/3;
            mSlidingTabLayout.setTabWidth(width - 20);
        }

        if(tabs.size() > 1){
            titles = new String[tabs.size()];
            fragments = new ArrayList<>();
            // Each tab gets its own list fragment built from that tab's id, with titles in the
            // same order; the local listFragment shadows the field, which stays unset on this
            // path.
            for (int i = 0; i < tabs.size(); i++) {
                titles[i] = tabs.get(i).getName();
                ListCommntFragment listFragment = ListCommntFragment.newInstance(templateId, tabs.get(i).getId(), viewId);
                fragments.add(listFragment);
                if(!TextUtils.isEmpty(extraFilter)){
                    listFragment.setPendingUserId(extraFilter);
                }
            }

            pagerAdapter = new ThemeFragmentAdapter(getChildFragmentManager(),fragments,titles);
            mViewPager.setAdapter(pagerAdapter);
            // A limit equal to the tab count keeps every page alive; e.g. with 5 tabs, all 4 other
            // pages are kept while one is shown.
            mViewPager.setOffscreenPageLimit(tabs.size());
            mSlidingTabLayout.setViewPager(mViewPager);
        }
    }



    public void setExtraFilter(String extraFilter) {
        this.extraFilter = extraFilter;
    }

    /**
     * 当前页面的字段列表
     * @return
     */
    public List<ObjectFieldBean> getFieldList(){
        // The single-tab path uses listFragment. With no tabs an empty list is returned.
        if(tabs != null && tabs.size() <=1 && listFragment != null){
            return listFragment.buildSelectedJson();
        }
        if(fragments == null){
            return new ArrayList<>();
        }
        // Every page added in initView is a ListCommntFragment, so this cast holds.
        ListCommntFragment fragment = (ListCommntFragment) fragments.get(mViewPager.getCurrentItem());
        return fragment.buildSelectedJson();
    }


    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs at least one tab: with none, neither listFragment nor fragments is ever set.
        if(tabs.size() <=1 && listFragment != null){
            listFragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ListCommntFragment fragment = (ListCommntFragment) fragments.get(mViewPager.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
