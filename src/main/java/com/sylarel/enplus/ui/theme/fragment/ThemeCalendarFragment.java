/*
 * Hosts a two-page calendar in a ViewPager with sliding tabs: page 0 is a month fragment and page
 * 1 a day fragment, both built for the viewId and templateId from the arguments. initView reads
 * the arguments and initData creates the pages from them, so initData gives null ids unless
 * initView has run first. Selecting the day page calls applySelection on it, and getFieldList and
 * onActivityResult forward to whichever page is current.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ThemeCalendarFragment extends BaseFragment {

    @BindView(R.id.content_vp)
    ViewPager mViewPager;

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;

    private ThemeFragmentAdapter pagerAdapter;

    private List<BaseFragment> fragments;
    private View rootView;

    private boolean showAdd;

    private String templateId;
    private String viewId;

    /**
     * Tab titles in page order; their count has to match the two fragments added in initData.
     */
    private String[] titles = new String[]{"日历","日"};

    private CalendarDayFragment dayFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_theme_calendar,container,false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public ThemeCalendarFragment() {
        fragments = new ArrayList<>();
    }

    public static ThemeCalendarFragment newInstance(boolean isShowAdd, String viewId, String templateId) {
        ThemeCalendarFragment fragment = new ThemeCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_add",isShowAdd);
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
            viewId = bundle.getString("viewId");
        }
    }


    @Override
    public void initData() {

        // Clearing first keeps a repeated initData from stacking extra pages, though each call
        // builds new page fragments and a new adapter.
        fragments.clear();
        fragments.add(CalendarMonthFragment.newInstance(viewId,templateId));
        dayFragment = CalendarDayFragment.newInstance(viewId,templateId);
        fragments.add(dayFragment);
        pagerAdapter = new ThemeFragmentAdapter(getChildFragmentManager(),fragments,titles);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a move to page 1 is handled, and applySelection runs each time the day page
                // becomes selected.
                if (position == 1) {
                    if(dayFragment != null){
                        dayFragment.applySelection();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);
    }


    /**
     * 当前页面的字段列表
     * @return
     */
    public List<ObjectFieldBean> getFieldList(){
        // Asks the current page for its selected fields; the result is null only if the current
        // page is neither a month nor a day fragment.
        BaseFragment fragment = fragments.get(mViewPager.getCurrentItem());
        if(fragment instanceof CalendarMonthFragment){
            return ((CalendarMonthFragment)fragment).buildSelectedJson();
        }else if(fragment instanceof CalendarDayFragment){
            return ((CalendarDayFragment)fragment).buildSelectedJson();
        }
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page currently shown receives the result.
        BaseFragment fragment = fragments.get(mViewPager.getCurrentItem());
        if(fragment instanceof CalendarMonthFragment){
            ((CalendarMonthFragment)fragment).onActivityResult(requestCode, resultCode, data);
        }else if(fragment instanceof CalendarDayFragment){
            ((CalendarDayFragment)fragment).onActivityResult(requestCode, resultCode, data);
        }
    }
}
