/*
 * Binds a home tab strip from a map that holds the tab list under "tab_data" and the selected
 * index under "tab_index". bindItem fills a ViewPager whose pages are blank views, attaches it to
 * the SlidingTabLayout and selects the stored tab. Each page change is forwarded to the node's
 * HomeTemplateList through selectTab, so the pager supplies only titles and paging.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.BaseHomeHolder;
import com.sylarel.enplus.ui.main.home.HomeTemplateList;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;
import com.sylarel.enplus.ui.theme.callback.ThemeTabListener;

import java.util.List;
import java.util.Map;

public class TabsHolder extends BaseHomeHolder<HomeNodeBean>{
    private SlidingTabLayout tabLayout;
    private ViewPager contentPager;
    private TabPagerAdapter pagerAdapter;
    private List<QueryTabs> tabs;
    public TabsHolder(ViewGroup itemView, int type) {
        super(itemView,type);
        tabLayout = findView(R.id.tab_layout);
        contentPager = findView(R.id.content_vp);
    }


    @Override
    public void bindItem(HomeNodeBean node, int position) {
        HomeTemplateList presenter = getNodeItem(node);
        final Map<String,Object> map = castTo(node.getData());
        // instanceof is false for null, so a missing map skips binding entirely; a missing
        // tab_index defaults to 0.
        if(map instanceof Map) {
            int index = MapUtils.getInt(map, "tab_index", 0);
            tabs = (List<QueryTabs>) (List<?>) MapUtils.getList(map, "tab_data");
            int length = tabs.size();
            // Two or three tabs share the width equally. More than three get a fixed width of a
            // third of the screen minus 20, which is 340 on a 1080px-wide screen. Zero or one tab
            // sets neither.
            if (length > 1 && length <= 3) {
                tabLayout.setTabSpaceEqual(true);
            } else if (length > 3) {
                int tabWidth = (ScreenUtils.getScreenWidth() / 3) - 20;
                tabLayout.setTabWidth(tabWidth);
            }

            String[] titles = new String[tabs.size()];
            for(int i = 0;i<length;i++){
                titles[i] = StrUtils.toStr(tabs.get(i).getName());
            }
            // A new adapter on every bind; it is set on the pager before the pager is given to the
            // tab layout, and the stored index is applied after that.
            pagerAdapter = new TabPagerAdapter(titles);
            contentPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(contentPager);

            tabLayout.setCurrentTab(index);
            tabLayout.setOnTabSelectListener(new ThemeTabListener() {
                @Override
                public void onPageChanged(int position) {
                    presenter.selectTab(position);
                }

                @Override
                public void onTabSelected(int position) {
                }
            });
        }
    }

    private class TabPagerAdapter extends PagerAdapter{
        String[] titles;
        public TabPagerAdapter(String[] titles){
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles != null ? titles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions give an empty title instead of throwing.
            if(position>=0 && position < titles.length) {
                return titles[position];
            }else{
                return "";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Each page is an empty View added to the container and returned as its own key.
            View view = new View(viewGroup.getContext());
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view matches the object returned for it by instantiateItem.
            return view == object;
        }
    }

}
