/*
 * Shows two menu lists: a four-column grid of common items that can be dragged to reorder, and a
 * vertical list of every menu group. initView sets up the layout managers, and callers then supply
 * data through setCommonMenus and setAllMenus. Both adapters receive this activity as their
 * GroupMenuCallback, so taps and removals come back here, edit the shared commonMenuBeans list and
 * redraw both lists. Header clicks are wrapped in an AspectJ join point handed to
 * SingleClickAspect, and handleViewClick sorts them by view id.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.main.adapter.menu.GroupMenuAdapter;
import com.sylarel.enplus.ui.main.adapter.menu.GroupMenuDataSetAdapter;
import com.sylarel.enplus.ui.main.adapter.menu.MenuMode;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.main.pub.dialog.GroupMenuCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupMenuActivity extends BaseScreenActivity implements GroupMenuCallback {
    /**
     * Built once by the static initializer and reused by onViewClicked to make a fresh JoinPoint
     * on each click.
     */
    private static JoinPoint.StaticPart viewClickedStaticPart = null;
    protected List<GroupMenuBean> commonMenuBeans;
    @BindView(R.id.group_menu_all_menu_rv)
    RecyclerView allMenuRv;
    protected List<GroupMenuDataSet> allMenuDataSets;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    protected GroupMenuAdapter commonMenuAdapter;
    @BindView(R.id.group_menu_common_menu_layout)
    LinearLayout commonMenuLayout;
    @BindView(R.id.group_menu_common_menu_rv)
    RecyclerView commonMenuRv;
    protected GroupMenuDataSetAdapter allMenuAdapter;
    @BindView(R.id.data_content_layout)
    protected LinearLayout dataContentLayout;
    @BindView(R.id.root_layout)
    protected LinearLayout rootLayout;
    @BindView(R.id.title_sure_iv)
    ImageView settingIv;
    @BindView(R.id.tv_title)
    protected TextView titleTv;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("GroupMenuActivity.java", GroupMenuActivity.class);
        // The signature strings name this class's onViewClicked with a single View parameter named
        // view and a void return, so the aspect sees the intercepted method correctly.
        viewClickedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.sylarel.enplus.ui.main.activity.menu.GroupMenuActivity", "android.view.View", "view", "", "void"), 157);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentViewId(R.layout.activity_group_menu);
    }

    @Override
    public void initView() {
        // Four columns, so a full common list of eight (the cap in hasPendingItems) fills two
        // rows.
        this.commonMenuRv.setLayoutManager(new GridLayoutManager(this, 4));
        this.allMenuRv.setLayoutManager(new LinearLayoutManager(this));
        this.allMenuRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                // Only items after the first get 8 dp of space above them, so there is no gap
                // above the first group. getChildAdapterPosition returns -1 for a view with no
                // adapter position, which also gets no offset.
                if (recyclerView.getChildAdapterPosition(view) > 0) {
                    rect.top = ScreenUtils.dpToPx(8.0f);
                }
            }
        });
    }

    protected void hideCommonMenu() {
        // GONE, not INVISIBLE, so the whole common section stops taking up space.
        this.commonMenuLayout.setVisibility(View.GONE);
    }

    /**
     * The adapter shares the list object stored here, so later add and remove calls on
     * commonMenuBeans show up after notifyDataSetChanged. The ItemTouchHelper with
     * DragSwipeCallback supplies the drag gestures on the grid.
     */
    protected void setCommonMenus(List<GroupMenuBean> list) {
        this.commonMenuBeans = list;
        this.commonMenuAdapter = new GroupMenuAdapter(this, MenuMode.SORTABLE, this, this.commonMenuBeans);
        new ItemTouchHelper(new DragSwipeCallback(this.commonMenuAdapter)).attachToRecyclerView(this.commonMenuRv);
        this.commonMenuRv.setAdapter(this.commonMenuAdapter);
    }

    protected void setAllMenus(List<GroupMenuDataSet> list) {
        this.allMenuDataSets = list;
        this.allMenuAdapter = new GroupMenuDataSetAdapter(this, this, this.allMenuDataSets);
        this.allMenuRv.setAdapter(this.allMenuAdapter);
    }

    @Override
    public boolean hasPendingItems() {
        // Needs setCommonMenus to have run, or commonMenuBeans is null. With eight items the
        // answer is false and the toast says common items can't exceed 8; with seven it is true.
        if (this.commonMenuBeans.size() >= 8) {
            showToast("常用最多不能超过8个");
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(GroupMenuBean groupMenuBean) {
        // Beans not allowed in the common list are ignored. For others the commonUse flag is
        // flipped and the bean appended before the list is re-sorted.
        if (groupMenuBean.isEnableCommon()) {
            groupMenuBean.setCommonUse(!groupMenuBean.isCommonUse());
            this.commonMenuBeans.add(groupMenuBean);
            // Sorts ascending by getSort, so sort values 3, 1, 2 come out as 1, 2, 3. The
            // subtraction holds only while sort values are far enough from the int limits that
            // their difference does not overflow.
            Collections.sort(this.commonMenuBeans, new Comparator<GroupMenuBean>() {
                public int compareBySort(GroupMenuBean groupMenuBean2, GroupMenuBean groupMenuBean3) {
                    return groupMenuBean2.getSort() - groupMenuBean3.getSort();
                }

                @Override
                public int compare(GroupMenuBean groupMenuBean2, GroupMenuBean groupMenuBean3) {
                    return compareBySort(groupMenuBean2, groupMenuBean3);
                }
            });
            // Both lists are redrawn because the changed bean is shown in both.
            this.commonMenuAdapter.notifyDataSetChanged();
            this.allMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemRemoved(GroupMenuBean groupMenuBean) {
        groupMenuBean.setCommonUse(false);
        // Removal uses equals; if the bean is not in the list it stays unchanged, but both lists
        // are still redrawn.
        this.commonMenuBeans.remove(groupMenuBean);
        this.commonMenuAdapter.notifyDataSetChanged();
        this.allMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Static and given the activity explicitly, matching how it is reached from the click closure.
     * Back finishes the screen, the confirm icon calls the onSettingClicked hook, and any other id
     * does nothing.
     */
    static final void handleViewClick(GroupMenuActivity groupMenuActivity, final View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                groupMenuActivity.finish();
                return;
            case R.id.title_sure_iv:
                groupMenuActivity.onSettingClicked();
                return;
            default:
                return;
        }
    }

    // Clicks are routed through SingleClickAspect, which debounces repeated taps before handleViewClick runs.
    @SingleClick
    @OnClick({R.id.title_back_iv, R.id.title_sure_iv})
    public void onViewClicked(View view) {
        try {
            // The activity is both this and target of the join point; the clicked view is its only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(viewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure carries the activity, view and join point, and the aspect's around
            // advice decides whether the click goes through.
            aspect.arountJoinPoint(new GroupMenuClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    protected void setSettingIcon(String str) {
        // The string is turned into a drawable resource id by ResourceUtils before it is set.
        this.settingIv.setImageResource(ResourceUtils.getResourceId(this, str));
    }

    /**
     * Empty hook; overriding it gives the confirm icon an action.
     */
    protected void onSettingClicked() {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemSelected(GroupMenuBean groupMenuBean) {
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown as is, even a checked one, with
     * no throws clause on callers. The return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
