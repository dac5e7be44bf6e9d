/*
 * Builds the home screen as one four-column RecyclerView of home nodes. showMenus turns each menu
 * bean into a cached MenuBase from MainMenuFactory and hands that list to HomeDataLoader, whose
 * refresh callback redraws HomeNodeAdapter and toggles the empty view. initView must run before
 * showMenus, which uses homeRv, adapter and dataLoader. Resume and activity results are passed on
 * to every current menu, and clicks go through SingleClickAspect before reaching onTitleClick.
 */
package com.sylarel.enplus.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.adapter.home.HomeNodeAdapter;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.holder.home.base.DividerHomeItemDecoration;
import com.sylarel.enplus.ui.main.home.base.MenuBase;
import com.sylarel.enplus.ui.main.pub.home.HomeDataLoader;
import com.sylarel.enplus.ui.main.pub.home.MainMenuFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（工作台），新版：每个常用菜单由 MainMenuFactory 给出一个首页菜单（presenter），其节点（标题、
 * 数据行、空数据行）排成一个列表，由 HomeNodeAdapter 按节点类型显示。首页菜单由 MainMenuFactory
 * 按菜单缓存，跨页面复用，因此这里不解除它们的刷新订阅。
 */
public class NewMainFragment extends MainListFragment {

    /**
     * Static description of the execution of onClick, built once in the static block and reused
     * for the join point of every click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        Factory factory = new Factory("NewMainFragment.java", NewMainFragment.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.main.fragment.NewMainFragment", "android.view.View", "view", "", "void"), 0);
    }

    private RecyclerView homeRv;
    private HomeNodeAdapter adapter;
    private HomeDataLoader dataLoader;
    /**
     * The menus now shown, in bean order and without duplicates; each showMenus call rebuilds it,
     * and onResume and onActivityResult walk it.
     */
    private List<MenuBase> menus = new ArrayList<>();

    @Override
    public void initView() {
        dataLoader = new HomeDataLoader();
        homeRv = new RecyclerView(getContext());
        homeRv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // With nested scrolling off, the list does not pass its scrolling on to a nested-scrolling
        // parent.
        homeRv.setNestedScrollingEnabled(false);
        // Four spans per row.
        homeRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        homeRv.addItemDecoration(new DividerHomeItemDecoration(getContext()));
        adapter = new HomeNodeAdapter(getContext(), dataLoader);
        homeRv.setAdapter(adapter);
        // The loader calls back after it refreshes its nodes, and the empty view then follows the
        // loaded nodes rather than the menu count used in showMenus.
        dataLoader.setCallback(new HomeDataLoader.RefreshCallback() {
            @Override
            public void onRefresh() {
                adapter.notifyDataSetChanged();
                showEmpty(!dataLoader.hasNodes());
            }
        });
        // Runs after all fields above are assigned.
        super.initView();
    }

    /**
     * One home menu per common menu (kinds without a home menu are left out); all of them load
     * again on every call.
     */
    @Override
    protected void showMenus(List<MainMenuDataBean> menuBeans) {
        // A null list becomes an empty one, so the loop and the empty check below still work; the
        // list is kept in the inherited homeMenus.
        homeMenus = menuBeans == null ? new ArrayList<MainMenuDataBean>() : menuBeans;
        menus.clear();
        for (MainMenuDataBean bean : homeMenus) {
            MenuBase menu = MainMenuFactory.getInstance().getCachedMenu(bean);
            // The factory returns null for kinds without a home menu. When two beans map to the
            // same cached menu, the contains check keeps a single entry, and only the first bean
            // reaches setMenuData.
            if (menu != null && !menus.contains(menu)) {
                menu.setMenuData(bean);
                menus.add(menu);
            }
        }
        // The list is attached only once. On later calls it already has a parent, and the content
        // layout is left as it is.
        if (homeRv.getParent() == null) {
            contentLayout.removeAllViews();
            contentLayout.addView(homeRv);
        }
        // Every call reloads the nodes of all menus, always with true as the second argument.
        dataLoader.loadNodes(menus, true);
        adapter.notifyDataSetChanged();
        // Decided here from the menu count; the loader callback decides it again later from the
        // nodes actually loaded.
        showEmpty(menus.isEmpty());
    }

    /**
     * Back on the home, each widget loads again if a refresh for it came in meanwhile (MenuBase
     * collects those that are not real-time).
     */
    @Override
    public void onResume() {
        super.onResume();
        for (MenuBase menu : menus) {
            menu.flushRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base class, each current menu gets the result as well.
        super.onActivityResult(requestCode, resultCode, data);
        for (MenuBase menu : menus) {
            menu.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Wraps the click in a join point and a closure holding this, the view and that join
        // point, then lets the around advice of SingleClickAspect decide whether handleClick runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect.aspectOf().arountJoinPoint(
                    new NewMainClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged; the outer
            // throw is never reached because rethrow always throws.
            throw NewMainFragment.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * The click body, run when SingleClickAspect lets the click through.
     */
    static final void handleClick(NewMainFragment fragment, View view, JoinPoint joinPoint) {
        // The view goes to the inherited onTitleClick.
        fragment.onTitleClick(view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
