/*
 * Screen listing the menus of one report classification. start parks the MainMenuDataBean in
 * DataStore under "extra_menu_list", initView reads it back, and showMenuData feeds it through a
 * lazily built ReportMenuBuilder into the all-menus list while the common-menu section is hidden.
 * The settings icon and onDataChanged both open MenuReportClassifySettingActivity with the same
 * bean. When that screen saves, it puts the bean back into DataStore and posts
 * MenuReportClassifyRefreshEvent, and this screen's subscription answers by re-reading DataStore
 * and rebuilding. The subscription lives from initView until onDestroy.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuReportClassifyRefreshEvent;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.ReportMenuBuilder;

import rx.Subscription;
import rx.functions.Action1;

public class MenuReportClassifyActivity extends GroupMenuActivity {

    /**
     * The bean travels through the shared DataStore key instead of Intent extras, so any later put
     * under "extra_menu_list" replaces it before initView reads it.
     */
    public static void start(Context context, MainMenuDataBean menuData) {
        DataStore.getInstance().put("extra_menu_list", menuData);
        Intent intent = new Intent(context, MenuReportClassifyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /* ********************************** 类属性定义 ************************************ */

    private MainMenuDataBean menuData;

    private Subscription refreshSubscription;
    /* ********************************** 布局属性定义区域 ************************************ */

    ReportMenuBuilder helper;

    /* ********************************* 业务属性定义 ************************************** */

    @Override
    public void initView() {
        super.initView();
        // Reads what start stored; the cast assumes the key still holds a MainMenuDataBean and not
        // a bean put there by another screen.
        Object temp = DataStore.getInstance().get("extra_menu_list");
        if (temp != null) {
            menuData = (MainMenuDataBean) temp;
        }
        titleTv.setText(menuData.getName());
        // Subscribed here so refresh events posted by the settings screen reach this screen until
        // onDestroy unsubscribes.
        subscribeRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        setSettingIcon("a00_01_yc_bj");
        // This screen shows only the all-menus list, so the common section is hidden before the
        // data is shown.
        hideCommonMenu();
        showMenuData();
    }

    /**
     * 显示传进来的菜单
     */
    private void showMenuData() {
        // With no bean or no child data nothing is built, and rootLayout keeps whatever visibility
        // it had.
        if (menuData != null && menuData.hasDataList()) {
            rootLayout.setVisibility(View.VISIBLE);
            // The helper is built lazily and reused, so buildReportMenu and getAllMenus act on the
            // same builder instance; getGroupDataSets reads what buildReportMenu produced.
            initJoinPoints().buildReportMenu(menuData);
            setAllMenus(initJoinPoints().getGroupDataSets());
        }
    }

    @Override
    public void onItemSelected(GroupMenuBean menu) {
        // The builder resolves the selected entry to its report and navigates there, using this
        // activity as the context.
        initJoinPoints().navigateToReport(this, menu);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if (menuData != null && menuData.hasDataList()) {
            MenuReportClassifySettingActivity.start(this, menuData);
        }
    }

    @Override
    protected void onSettingClicked() {
        super.onSettingClicked();
        if (menuData != null && menuData.hasDataList()) {
            MenuReportClassifySettingActivity.start(this, menuData);
        }
    }
    /* ********************************* 通用方法定义 ************************************** */

    private void subscribeRefresh() {
        refreshSubscription = RxBus.getInstance().toObservable(MenuReportClassifyRefreshEvent.class).subscribe(new Action1<MenuReportClassifyRefreshEvent>() {
            @Override
            public void call(MenuReportClassifyRefreshEvent event) {
                onRefreshEvent(event);
            }

            public void onRefreshEvent(MenuReportClassifyRefreshEvent event) {
                // DataStore is re-read because the settings screen puts its bean back under the
                // same key just before posting this event; showMenuData then rebuilds from it.
                Object temp = DataStore.getInstance().get("extra_menu_list");
                if (temp != null) {
                    menuData = (MainMenuDataBean) temp;
                }
                showMenuData();
            }
        });
    }

    public ReportMenuBuilder initJoinPoints() {
        if (helper == null) {
            helper = new ReportMenuBuilder();
        }
        return helper;
    }

    /* ********************************* 事件方法定义 ************************************** */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus from delivering events to, and holding on to, the destroyed
        // activity.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }
}
