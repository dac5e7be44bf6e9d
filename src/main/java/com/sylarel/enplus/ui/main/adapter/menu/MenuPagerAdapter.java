/*
 * Pages through a list of fragments supplied by the caller. setFragments replaces the whole list.
 * Because getItemPosition always answers POSITION_NONE, each notifyDataSetChanged makes the pager
 * drop its current pages and ask getItem again.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class MenuPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public MenuPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<Fragment> fragments){
        if(this.fragments != null){
            // The old fragments are removed from the manager first. Otherwise FragmentPagerAdapter
            // would find and reattach them by their tags instead of adding the new ones.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for(Fragment f:this.fragments){
                fragmentTransaction.remove(f);
            }
            fragmentTransaction.commit();
            // The removal runs right away, so it is finished before the pager rebuilds its pages.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }

}
