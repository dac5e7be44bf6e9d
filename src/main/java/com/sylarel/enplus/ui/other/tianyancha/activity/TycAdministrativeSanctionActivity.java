/*
 * Shows the administrative sanctions of one company as two swipeable tabs. initView reads the
 * company id and name from the intent and creates two fragments: the first gets both values and
 * the second gets only the name. It wires them into a TabPagerAdapter with labels from a string
 * array and attaches the tab strip to the pager. Other code can write counts into the tab labels
 * through the two update methods, and the title-bar action reloads both fragments.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.PagerSlidingTabStrips;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.more.adapter.TabPagerAdapter;
import com.sylarel.enplus.ui.other.tianyancha.fragment.AdaministrativeSanctionFragment;
import com.sylarel.enplus.ui.other.tianyancha.fragment.AdaministrativeSanctionNewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政处罚
 */

public class TycAdministrativeSanctionActivity extends BaseActivity {

    /**
     * Its tabs container holds one TextView per page, which the count updaters rewrite.
     */
    @BindView(R.id.pager_slide_tap_strips)
    PagerSlidingTabStrips pagerSlideTapStrips;
    @BindView(R.id.viewPager)
    ScrollViewPager viewPager;

    /**
     * Tab labels loaded in initView. Indexes 0 and 1 are the base text for the two count updaters,
     * so the array needs at least two entries.
     */
    private String[] titles;
    /**
     * Both fragments are kept as fields so the title-bar action can reload them together.
     */
    private AdaministrativeSanctionFragment    sanctionFragment;
    private AdaministrativeSanctionNewFragment sanctionNewFragment;

    public static void start(BaseActivity activity, String id, String name) {
        Intent intent = new Intent(activity, TycAdministrativeSanctionActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        activity.startActivity(intent);
    }

    private String extraId;
    private String extraName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_administrative_sanction);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("行政处罚");
        // The click handler reads the fragment fields, which are assigned further down in this
        // same method, before the user can tap the action.
        titlebar.setAction1("a00_01_yc_zccy", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sanctionFragment.reloadData();
                sanctionNewFragment.reloadData();
            }
        });

        titles = getResources().getStringArray(R.array.tyc_credit_china);
        // The id and name come from the extras that start put in the intent.
        extraId = getIntent().getStringExtra("extra_id");
        extraName = getIntent().getStringExtra("extra_name");
        sanctionFragment = AdaministrativeSanctionFragment.newInstance(extraId,extraName);
        sanctionNewFragment = AdaministrativeSanctionNewFragment.newInstance(extraName);

        // List order sets tab order: index 0 is the id-and-name fragment and index 1 the name-only
        // fragment, matching titles[0] and titles[1].
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(sanctionFragment);
        fragments.add(sanctionNewFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        pagerSlideTapStrips.setViewPager(viewPager);
    }

    /**
     * Appends the count in parentheses to the first label; for example, a count of 3 shows
     * titles[0] followed by "(3)".
     */
    public void updateFirstTabCount(int count) {
        TextView tab1 = (TextView) pagerSlideTapStrips.getTabsContainer().getChildAt(0);
        tab1.setText(titles[0] + "(" + count + ")");
    }

    /**
     * Same as the first-tab update, but for the child at index 1 and titles[1].
     */
    public void updateSecondTabCount(int count) {
        TextView tab2 = (TextView) pagerSlideTapStrips.getTabsContainer().getChildAt(1);
        tab2.setText(titles[1] + "(" + count + ")");
    }

    /**
     * Returns 0 while the first tab is shown and 1 for the second.
     */
    public int getCurrentTab(){
        return viewPager.getCurrentItem();
    }
}
