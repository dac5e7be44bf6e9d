/*
 * FragmentPagerAdapter that serves pages straight from a list supplied by the caller, so page
 * positions follow that list's order and the page count is its size.
 */
package com.sylarel.enplus.ui.trip.supplement.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylarel.enplus.ui.trip.supplement.fragment.BaseSupplementFragment;

import java.util.List;

public class SupplementPagerAdapter extends FragmentPagerAdapter{

    private List<BaseSupplementFragment> fragments;

    public SupplementPagerAdapter(FragmentManager fm, List<BaseSupplementFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public SupplementPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the caller's existing instance; no new fragment is created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
