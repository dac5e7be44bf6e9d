/*
 * Lets the user choose the apps in one custom group, either creating the group (type 1) or editing
 * an existing one (type 2). The start methods put the full classify list in DataStore under
 * "extra_menu_list" and pass the type, name and optional id as Intent extras. initView reads these
 * back, builds a CustomMenuBuilder, and shows all apps plus the group's current picks. The submit
 * icon turns the picked items (commonMenus) into one JSON group and saves it. On success it posts
 * refresh events for the menu screens.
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
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.pub.dialog.CustomMenuBuilder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**编辑自定义菜单
 */

public class MenuAddCustomActivity extends BaseMenuActivity {

    private List<MenuClassifyData> menuList = new ArrayList<>();
    private String menuId;
    private String menuName;
    /**
     * 1 means a new group and 2 means an edit; initView resets it from the Intent and falls back
     * to 1 when the extra is absent.
     */
    private int menuType = 1;
    /**
     * Created lazily by getClassifyHelper; use that getter rather than the field.
     */
    CustomMenuBuilder classifyHelper;

    public static void startForNewMenu(Context context, String inputName,ArrayList<MainMenuClassifyBean> menuList){
        // The list travels through DataStore rather than the Intent; initView reads it back under
        // the same key.
        DataStore.getInstance().put("extra_menu_list", menuList);

        Intent intent = new Intent(context, MenuAddCustomActivity.class);
        intent.putExtra("extra_menu_type", 1);
        intent.putExtra("extra_menu_name", inputName);
        context.startActivity(intent);
    }

    public static void startForEditMenu(Context context, String menuId, String menuName,
                                        List<MainMenuClassifyBean> menuList){
        DataStore.getInstance().put("extra_menu_list", menuList);

        Intent intent = new Intent(context, MenuAddCustomActivity.class);
        intent.putExtra("extra_menu_id", menuId);
        // Type 2 together with the id makes submitCustomMenu send this id, so the existing group
        // is updated.
        intent.putExtra("extra_menu_type", 2);
        intent.putExtra("extra_menu_name", menuName);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setLimitToastEnabled(false);
        titleTv.setText("自定义设置");
        commonLogoIv.setBackgroundResource(R.mipmap.a02_02_01_zidy);
        rootLayout.setVisibility(View.VISIBLE);
        settingIv.setImageResource(R.mipmap.a00_01_yc_qd);
        // In this screen the title-bar setting icon works as the submit button.
        settingIv.setOnClickListener(new SubmitClickListener());


        Intent intent = getIntent();
        menuType = intent.getIntExtra("extra_menu_type", 1);
        // Only edits carry an id; for a new group menuId stays null.
        if(intent.hasExtra("extra_menu_id")) {
            menuId = intent.getStringExtra("extra_menu_id");
        }
        menuName = intent.getStringExtra("extra_menu_name");
        Object object = com.sylarel.enplus.pub.session.DataStore.getInstance().get("extra_menu_list");
        // A missing entry yields null, and bindClassifyList then shows nothing; the cast to
        // ArrayList is unchecked.
        ArrayList<MainMenuClassifyBean> menuList = object != null ? (ArrayList<MainMenuClassifyBean>) object : null;
        commonTitleTv.setText(menuName);
        bindClassifyList(menuList);
    }

    private void bindClassifyList(List<MainMenuClassifyBean> data) {
        if(data == null || data.isEmpty()){
            return;
        }
        // The builder needs the group name to tell which apps already belong to it.
        getClassifyHelper().buildCustomMenu(data, menuName);
        showAllMenu(getClassifyHelper());
        showCommonMenu(getClassifyHelper().getMenuDataList());
        // Merging the builder's keys marks the apps already in the group as starred.
        starredKeys.putAll(getClassifyHelper().getKeyMap());
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return false;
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
        // Editing is on and the trip entry is off, so this screen only selects apps.
        return true;
    }

    /**
     * Item updates need no handling on this screen.
     */
    @Override
    public void onUpdate(BaseMenuData menuData) {

    }

    private void submitCustomMenu(){
        // With no picked items it shows a toast and sends no request.
        if(commonMenus != null && commonMenus.size() > 0) {
            List resList = new ArrayList<>();
            Map menuMap = new HashMap<>();
            // An edit sends the existing id; a new group sends an empty id.
            if(menuType == 2) {
                menuMap.put("id", menuId);
            }
            else {
                menuMap.put("id", "");
            }
            menuMap.put("name", menuName);
            menuMap.put("icon", "1_1");
            menuMap.put("type", "1");
            List second = new ArrayList<>();
            Map<String, Object> sendData = null;
            MainMenuDataBean dataBean;
            MainMenuClassifyBean classifyBean;

            // Each picked item adds its own getSubmitData map; items with null data or another
            // data type are skipped. For example, three picks with one null data give a dataList
            // of two.
            for(MenuData menuData : commonMenus){
                if(menuData != null && menuData.getData() != null) {
                    if(menuData.getData() instanceof MainMenuDataBean) {
                        dataBean = (MainMenuDataBean) menuData.getData();
                        sendData = dataBean.getSubmitData();
                        second.add(sendData);
                    }
                    else if(menuData.getData() instanceof MainMenuClassifyBean) {
                        classifyBean = (MainMenuClassifyBean) menuData.getData();
                        sendData = classifyBean.getSubmitData();
                        second.add(sendData);
                    }
                }
            }

            menuMap.put("dataList",second);
            // The request body is a JSON list holding exactly this one group map.
            resList.add(menuMap);
            showLoadDialog(LoadingTip.LOAD);
            ApiManager.getUserService().saveCustomMenu(JsonUtils.toJson(resList))
                    .compose(new BaseDataTransformer<String>())
                    .subscribe(getSubscriber(new ApiCallback<String>(){

                        @Override
                        public void onSuccess(String result) {
                            //刷新菜单数据
                            RxBus.getInstance().post(new MenuRefreshEvent());

                            // This test reads the int field; inside the branch, a local
                            // HomeMenuType named menuType shadows it.
                            if(menuType == 2){
                                //更新单个分组
                                HomeMenuType menuType = HomeMenuType.CLASSIFY_MENU;
                                // The custom code is the type's code, an underscore, then the
                                // group id; for id "12" it ends in "_12".
                                menuType.setCustomCode(menuType.getCode() + "_" + menuId);
                                RxBus.getInstance().post(new MainRefreshEvent(menuType));
                            }
                            // The success dialog runs only after both events have been posted.
                            promptDialog.successActivity();
                        }

                        @Override
                        public void onError(int e, Throwable t) {
                        }

                        @Override
                        public void onFailed(int errCode, String msg) {
                        }

                    }));
        }
        else {
            showToast("分类应用不能为空");
        }

    }

    public CustomMenuBuilder getClassifyHelper() {
        if(classifyHelper == null) {
            classifyHelper = new CustomMenuBuilder();
        }
        return classifyHelper;
    }



    class SubmitClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            submitCustomMenu();
        }
    }

}
