/*
 * Hosts one MagicManageFragment for the id from start inside a ViewPager tied to a sliding tab
 * strip. It hides the tab strip, search bar and empty view and turns off paging, so the fragment
 * fills the screen alone. The title bar's action button opens a dialog offering the other view
 * mode and passes the choice to the fragment. initView must read the Intent extras before
 * initFragment, since the fragment takes extraId as its target id.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.fragment.MagicManageFragment;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理列表Activity
 */
public class MagicKeyManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.content_vp)
    ScrollViewPager mViewPager;
    @BindView(R.id.common_search_edit)
    protected ClearableEditText searchEdit;     // 搜索框
    @BindView(R.id.base_list_search_layout)
    protected LinearLayout searchLayout;
    @BindView(R.id.view_empty)
    View viewEmpty;

    private ThemeFragmentAdapter pagerAdapter;
    private MagicManageFragment manageFragment;       // 管理页面容纳的

    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * titles and fragments hold one entry each and are given together to ThemeFragmentAdapter.
     */
    private String[] titles = {"物品管理"};
    private boolean commParams = false;
    private String extraId;

    private SingleSelectDialog viewModeDialog;

    public static void start(Context context, String id, boolean isCamera) {
        Intent intent = new Intent(context, MagicKeyManageActivity.class);
        intent.putExtra("comm_params", isCamera);
        intent.putExtra("extra_id", id);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_manage);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.add_items);

        titlebar.setAction1("moyao_shitu", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showViewModeDialog();
            }
        });

        searchLayout.setVisibility(View.GONE);
        // 获取参数
        commParams = getIntent().getBooleanExtra("comm_params", false);
        extraId = getIntent().getStringExtra("extra_id");

        // extraId is read on the line above because initFragment passes it to the new fragment.
        initFragment();

        // manageFragment is non-null here because initFragment has just created it.
        fragments.add(manageFragment);

        pagerAdapter = new ThemeFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(1);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setCurrentTab(0);
        // With only one page, the tab strip is hidden along with the empty view.
        mSlidingTabLayout.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        // 不让ViewPage滑动
        mViewPager.setNoScroll(true);
    }

    /**
     * 初始化所有Fragment
     */
    private void initFragment() {
        manageFragment = new MagicManageFragment();
        manageFragment.setTargetId(extraId);
    }

    // 展示视图切换选择dialog
    private void showViewModeDialog() {
        // Example: when the fragment's mode is 1, only the grid label is offered, and picking it
        // fails the list-label check below and sets mode 2. For mode 2 or any other value, only
        // the list label is offered, and picking it sets mode 1, so each pick toggles the mode.
        String[] data = manageFragment.getViewMode() == 1 ? new String[]{getString(R.string.magic_grid_view)} : new String[]{getString(R.string.magic_list_view)};
        // A new dialog is built on every click, so its single option always reflects the current
        // mode.
        viewModeDialog = new SingleSelectDialog(this, data);
        viewModeDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String data) {
                if (data.equals(getString(R.string.magic_list_view))) {
                    manageFragment.setViewMode(1);
                } else {
                    manageFragment.setViewMode(2);
                }
            }
        });
        viewModeDialog.show();
    }

    /**
     * Page callbacks are left empty, since paging is switched off and there is one page.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

}
