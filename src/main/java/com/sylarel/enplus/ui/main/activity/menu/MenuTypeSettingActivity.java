/*
 * Editing screen for the common entries of one menu classification. The bean arrives through
 * DataStore, and a lazily built CommonMenuClassifyBuilder produces the all and common lists.
 * starredKeys is seeded from the builder's key map, and submitCommonMenus checks that set. The
 * confirm icon sends every child entry whose key is starred to saveCommonData. On success it posts
 * refresh events for the previous screen, for MenuTypeActivity with the saved refIds, and for this
 * classification on the home page.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuTypeRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.CommonMenuClassifyBuilder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuTypeSettingActivity extends BaseMenuActivity {

    public static void start(Context context, MainMenuClassifyBean commonMenuBeans) {
        // Stored under the key every screen here shares; no FLAG_ACTIVITY_NEW_TASK is set, so an
        // Activity Context is needed, as the shown callers pass.
        DataStore.getInstance().put("extra_menu_list", commonMenuBeans);
        context.startActivity(new Intent(context, MenuTypeSettingActivity.class));
    }

    /* ********************************** 类属性定义 ************************************ */

    private MainMenuClassifyBean classifyData;
    /* ********************************* 布局属性定义 ************************************** */

    CommonMenuClassifyBuilder helper;

    /* ********************************* 业务属性定义 ************************************** */

    @Override
    public void initView() {
        super.initView();
        Object obj = DataStore.getInstance().get("extra_menu_list");
        if(obj!=null){
            classifyData = (MainMenuClassifyBean) obj;
        }
        titleTv.setText(classifyData.getName());
    }

    @Override
    public void initData() {
        super.initData();
        settingIv.setImageResource(R.mipmap.a00_01_yc_qd);
        // The confirm icon runs the submit; nothing is saved until it is tapped.
        settingIv.setOnClickListener(new SubmitClickListener());
        rootLayout.setVisibility(View.VISIBLE);
        loadSettingData();
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isSelected() {
        // Reads classifyData, so it must not be called before initView has set it.
        return classifyData.isCustomType();
    }

    @Override
    protected boolean isCommonMenuEnabled() {
        return true;
    }

    @Override
    protected boolean isTripMenuEnabled() {
        return false;
    }

    /**
     * 生成数据
     */
    private void loadSettingData() {
        // Without a bean nothing is built and starredKeys gains nothing.
        if(classifyData == null){
            return;
        }
        getHelper().buildMenus(classifyData);//根据菜单结构生成菜单模型
        showAllMenu(getHelper());
        showCommonMenu(getHelper().getMenuDataList());
        // Seeds the starred set the submit step checks; putAll keeps keys already present.
        starredKeys.putAll(getHelper().getKeyMap());
    }

    @Override
    protected boolean isEditEnabled() {
        return true;
    }

    @Override
    public void onUpdate(BaseMenuData data) {

    }
    /* ********************************* 通用方法定义 ************************************** */

    /**
     * 提交常用菜单修改
     */
    private void submitCommonMenus() {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String,String> commonMap = new HashMap<>();
        // Entries are sent in the classification's own order, not the order they were starred; a
        // classification without children sends an empty list.
        if (classifyData.isHasDataList()) {
            for (MainMenuDataBean data : classifyData.getDataList()) {
                // The key is data type and refId concatenated, e.g. type 1 and refId "42" give
                // "142".
                if (starredKeys.containsKey(data.getDataType() + data.getRefId())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("refId",data.getRefId());
                    map.put("dataType","1");
                    list.add(map);
                    // Only the keys matter, since MenuTypeActivity tests refIds with containsKey.
                    commonMap.put(data.getRefId(),"");
                }
            }
        }
        showLoadDialog(LoadingTip.PROCESS);
        // Type "2" and the classification id select what is saved; the entries go as JSON.
        ApiManager.getUserService().saveCommonData("2",classifyData.getId(), JsonUtils.toJson(list))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        RxBus.getInstance().post(new MenuRefreshEvent());//通知前一个页面刷新数据
                        // This map lets MenuTypeActivity reset its common flags without a reload.
                        RxBus.getInstance().post(new MenuTypeRefreshEvent(commonMap));
                        HomeMenuType type = HomeMenuType.CLASSIFY_MENU;
                        // The custom code is the type's code, "_" and the id, e.g. code C and id 3
                        // give "C_3".
                        type.setCustomCode(type.getCode()+"_"+classifyData.getId());//更新首页下对应分类的菜单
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
     * Lazily creates one builder so getMenuDataList and getKeyMap read what buildMenus produced.
     */
    public CommonMenuClassifyBuilder getHelper() {
        if (helper == null) {
            helper = new CommonMenuClassifyBuilder();
        }
        return helper;
    }

    /* ********************************* 事件方法定义 ************************************** */

    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            submitCommonMenus();
        }
    }

}
