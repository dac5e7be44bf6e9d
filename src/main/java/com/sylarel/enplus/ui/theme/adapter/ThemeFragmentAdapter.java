/*
 * Pages a list of fragments with matching tab titles. update swaps both lists and tells the pager
 * to refresh.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylarel.enplus.ui.common.fragment.BaseFragment;

import java.util.List;

public class ThemeFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragments;

    public ThemeFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public void update(List<BaseFragment> fragments, String[] titles) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the fragment's hashCode, so a new instance at the same position gets a new id.
        // FragmentPagerAdapter then creates it instead of reusing the old fragment.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments still in the list report their current index. Ones dropped by update return
        // POSITION_NONE, so the pager removes them.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If there are fewer titles than fragments, the extra pages get an empty title instead of
        // an out-of-range error.
        if(position >= 0 && position < titles.length) {
            return titles[position];
        }else {
            return "";
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
