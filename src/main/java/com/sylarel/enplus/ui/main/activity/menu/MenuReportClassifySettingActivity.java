/*
 * Editing screen for the common entries of one report classification. The bean arrives through
 * DataStore as in MenuReportClassifyActivity, and a lazily built CommonGroupMenuBuilder turns it
 * into a common list and an all-menus list. Taps add or remove entries in the builder, after which
 * both adapters redraw. The settings icon submits the common entries, in their current order, to
 * saveCommonData; on success the bean is stored again and refresh events go to the previous screen
 * and to the home page.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuReportClassifyRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.CommonGroupMenuBuilder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuReportClassifySettingActivity extends GroupMenuActivity {

    public static void start(Context context, MainMenuDataBean menuData) {
        DataStore.getInstance().put("extra_menu_list", menuData);
        // No FLAG_ACTIVITY_NEW_TASK is set, so the Context has to be an Activity; the shown caller
        // passes MenuReportClassifyActivity.
        context.startActivity(new Intent(context, MenuReportClassifySettingActivity.class));
    }

    /* ********************************** 类属性定义 ************************************ */

    private MainMenuDataBean menuData;

    /* ********************************** 布局属性定义 ************************************ */

    CommonGroupMenuBuilder helper;

    /* ********************************* 业务属性定义 ************************************** */

    @Override
    public void initView() {
        super.initView();
        // Reads the bean stored by start; if the key is empty, menuData stays null and
        // loadMenuData builds nothing.
        Object temp = DataStore.getInstance().get("extra_menu_list");
        if (temp != null) {
            menuData = (MainMenuDataBean) temp;
        }
        titleTv.setText("编辑常用");
        setSettingIcon("a00_01_yc_qd");
    }

    @Override
    public void initData() {
        super.initData();
        loadMenuData();
    }

    /**
     * 加载常用菜单数据
     */
    private void loadMenuData() {
        if (menuData != null && menuData.hasDataList()) {
            rootLayout.setVisibility(View.VISIBLE);
            // buildMenus must run first, since both getters below read the lists it produces on
            // this same builder instance.
            initJoinPoints().buildMenus(menuData);
            setCommonMenus(initJoinPoints().getGroupMenuList());
            setAllMenus(initJoinPoints().getGroupDataSets());
        }
    }



    @Override
    public void onItemClick(GroupMenuBean menu) {
        // The builder changes its lists in place, so both adapters are notified to redraw from
        // them.
        initJoinPoints().addCommonMenu(menu);
        commonMenuAdapter.notifyDataSetChanged();
        allMenuAdapter.notifyDataSetChanged();
    }
    @Override
    public void onItemRemoved(GroupMenuBean menu) {
        // Removal goes through the builder the same way, with both lists redrawn afterwards.
        initJoinPoints().removeCommonMenu(menu);
        commonMenuAdapter.notifyDataSetChanged();
        allMenuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSettingClicked() {
        super.onSettingClicked();
        submitSettings();
    }

    /* ********************************* 通用方法定义 ************************************** */

    /**
     * 提交修改
     */
    private void submitSettings() {
        // The loading dialog covers the request started below.
        loadDialog.show();
        List<Map<String,String>> common = new ArrayList<>();

    if(commonMenuBeans!=null && !commonMenuBeans.isEmpty()){
        for (int i = 0; i <commonMenuBeans.size(); i++) {
            // Each common entry must carry a ReportTypeItemBean or the cast throws. The list index
            // becomes the entry's sort value: common entries A then B give sorts 0 and 1 and the
            // payload [{"refId":A's id,"dataType":"1"},{"refId":B's id,"dataType":"1"}]; a null or
            // empty list sends "[]".
            ReportTypeItemBean item = (ReportTypeItemBean) commonMenuBeans.get(i).getData();
            item.setCommonSorts(i);
            Map<String,String> map = new HashMap<>();
            map.put("refId",item.getId());
            map.put("dataType","1");
            common.add(map);
        }
    }
        // Type "4" and the classification's refId select what is saved; the entries go as one JSON
        // string.
        ApiManager.getUserService().saveCommonData("4",menuData.getRefId(),new Gson().toJson(common))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Stored again before the post, because the previous screen's handler
                        // re-reads this key when the refresh event arrives.
                        DataStore.getInstance().put("extra_menu_list", menuData);
                        RxBus.getInstance().post(new MenuReportClassifyRefreshEvent());//通知前一个页面刷新数据
                        HomeMenuType type = HomeMenuType.REPORT_CLASSIFY;
                        // The custom code is the type's code, "_" and the refId, e.g. code C and
                        // refId 12 give "C_12", carried by the MainRefreshEvent to name this
                        // classification.
                        type.setCustomCode(type.getCode()+"_"+menuData.getRefId());
                        RxBus.getInstance().post(new MainRefreshEvent(type));
                        promptDialog.successActivity(LoadingTip.PROCESS.getSuccessMessage());
                    }
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

        }));

    }

    /**
     * Lazily creates the one builder every method here shares, so list state made by buildMenus
     * persists across add, remove and submit.
     */
    public CommonGroupMenuBuilder initJoinPoints() {
        if (helper == null) {
            helper = new CommonGroupMenuBuilder();
        }
        return helper;
    }

    /* ********************************* 事件方法定义 ************************************** */

    @Override
    public boolean hasPendingItems() {
        // Returns true unconditionally, whatever the lists hold.
        return true;
    }
}
