/*
 * Screen showing the menus of one classification with editing turned off. start parks the
 * MainMenuClassifyBean in DataStore under "extra_menu_list", and refreshCommonMenu builds it with
 * a SimpleMenuClassifyBuilder, showing all menus and, when any exist, the common ones. The edit
 * icon and onRemove both open MenuTypeSettingActivity with the same bean. Its MenuTypeRefreshEvent
 * carries the saved refIds, which updateCommonFlags writes onto the bean's entries before
 * rebuilding. onAdd opens the tapped menu through MainMenuJumper.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuTypeRefreshEvent;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.SimpleMenuClassifyBuilder;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class MenuTypeActivity extends BaseMenuActivity {

    public static void start(Context context, MainMenuClassifyBean menuData) {
        DataStore.getInstance().put("extra_menu_list", menuData);
        Intent intent = new Intent(context, MenuTypeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /* ********************************** 类属性定义 ************************************ */

    private Subscription refreshSubscription;

    private MainMenuClassifyBean classifyData;

    /* ********************************* 布局属性定义 ************************************** */

    SimpleMenuClassifyBuilder helper;

    /* ********************************* 业务属性定义 ************************************** */

    @Override
    public void initView() {
        super.initView();
        // Reads what start stored; a later put under the same key by another screen replaces it.
        Object obj = DataStore.getInstance().get("extra_menu_list");
        if(obj!=null){
            classifyData = (MainMenuClassifyBean) obj;
        }
        titleTv.setText(classifyData.getName());
        subscribeRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        settingIv.setImageResource(R.mipmap.a00_01_yc_bj);
        settingIv.setOnClickListener(new SettingClickClickListener());
        // rootLayout is shown before the build, so the screen appears even when classifyData is
        // null and nothing is built.
        rootLayout.setVisibility(View.VISIBLE);
        refreshCommonMenu();
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /**
     * 刷新菜单显示
     */
    private void refreshCommonMenu() {
        if(classifyData!=null){
            getHelper().buildMenus(classifyData);//根据菜单结构生成菜单模型
            showAllMenu(getHelper());
            // The common section is hidden when the builder finds no common entries and shown
            // otherwise.
            if (getHelper().getMenuDataList().size() > 0) {
                commonMenuLayout.setVisibility(View.VISIBLE);
                showCommonMenu(getHelper().getMenuDataList());
            } else {
                commonMenuLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isCommonMenuEnabled() {
        return true;
    }
    @Override
    protected boolean isTripMenuEnabled() {
        return false;
    }

    @Override
    protected boolean isEditEnabled() {
        // Editing is off here; changes happen in MenuTypeSettingActivity.
        return false;
    }

    @Override
    public void onAdd(BaseMenuData data) {
        super.onAdd(data);
        // After the base handling, adding an entry on this screen opens that menu.
        MainMenuJumper.openMenu(this,data);
    }

    @Override
    public void onRemove(BaseMenuData data) {
        // The remove action is redirected to the settings screen for this classification.
        MenuTypeSettingActivity.start(this,classifyData);

    }

    @Override
    public void onUpdate(BaseMenuData data) {

    }

    /* ********************************* 通用方法定义 ************************************** */

    /**
     * 订阅MenuTypeRefreshEvent，刷新菜单
     */
    private void subscribeRefresh() {
        refreshSubscription = RxBus.getInstance().toObservable(MenuTypeRefreshEvent.class).subscribe(new Action1<MenuTypeRefreshEvent>() {
            @Override
            public void call(MenuTypeRefreshEvent event) {
                onRefreshEvent(event);
            }
            public void onRefreshEvent(MenuTypeRefreshEvent event) {
                // Only the refIds used as keys in the event's map matter; its values are ignored.
                updateCommonFlags(event.getCommonMap());
            }
        });
    }

    /**
     * 更新常用flag
     */
    private void updateCommonFlags(Map<String, String> commonMap) {
        // Returns when the map, the bean or its child list is absent, leaving the flags as they
        // are.
        if(commonMap == null || classifyData==null||!classifyData.isHasDataList()) {
            return;
        }
        for (MainMenuDataBean menuData : classifyData.getDataList()) {
            // With the map {"5": ""} and entries with refIds 5 and 6, entry 5 gets "000" and entry
            // 6 gets "001"; every entry is rewritten, so ones no longer in the map lose "000".
            menuData.setIsCommon(commonMap.containsKey(menuData.getRefId()) ? "000" : "001");
        }
        // Rebuilds so the builder and the lists pick up the new flags.
        refreshCommonMenu();
    }

    public SimpleMenuClassifyBuilder getHelper() {
        if (helper == null) {
            helper = new SimpleMenuClassifyBuilder();
        }
        return helper;
    }
    /* ********************************* 事件方法定义 ************************************** */
    class SettingClickClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            MenuTypeSettingActivity.start(MenuTypeActivity.this,classifyData);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps RxBus from calling into the destroyed activity.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }
}
