/*
 * Feeds a fixed list of BaseFragment pages to a pager through FragmentPagerAdapter, returning the
 * fragment stored at each index.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylarel.enplus.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 主界面fragment填充适配器
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Replaced by the constructor's list, which is kept by reference; it must not be null, because
     * getCount calls size on it.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    public MainFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Index must be below getCount; the same stored instance is returned each time.
     */
    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
