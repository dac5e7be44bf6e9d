/*
 * Settings screen for the home page's common menu across all menu classifications. initData uses
 * the classifications held in MenuCache when there are any and otherwise loads them from the
 * server. Either way showClassifyList builds them with a MainMenuClassifyBuilder, shows all and
 * common menus, and seeds starredKeys. The confirm icon is wired once data is shown, and
 * submitMenuSettings then turns the common menus into one classification record for saveMenu,
 * posting a MainRefreshEvent that carries the converted beans on success.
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
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.dialog.MainMenuClassifyBuilder;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuSettingActivity extends BaseMenuActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MenuSettingActivity.class);
        context.startActivity(intent);
    }

    /* ********************************** 类属性定义 ************************************ */

    /* ********************************* 布局属性定义 ************************************** */

    /* ********************************* 业务属性定义 ************************************** */

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("应用设置");
    }

    @Override
    public void initData() {
        super.initData();
        // A non-empty cache skips the request; the confirm icon is set in this branch because the
        // network path sets it in onSuccess instead.
        List<MainMenuClassifyBean> menuClassifyList = MenuCache.getInstance().getMenuClassifyList();
        if(menuClassifyList!=null && !menuClassifyList.isEmpty()){//使用缓存
            dataErrorView.hide();
            settingIv.setImageResource(R.mipmap.a00_01_yc_qd);
            settingIv.setOnClickListener(new SettingClickListener());
            showClassifyList(menuClassifyList);
        }else {//数据请求
            loadClassifyMenus();
        }
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /**
     * 读取分类菜单数据
     */
    private void loadClassifyMenus() {
        // The loading dialog covers the request; the callbacks below decide between the content
        // and the retry view.
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getUserService().loadMenuClassifications()
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<MainMenuClassifyBean>>() {
                    @Override
                    public void onSuccess(List<MainMenuClassifyBean> menuClassifyBeans) {
                        // A null or empty response is treated like a failure: retry code 1006 is
                        // shown and the content is hidden.
                        if(menuClassifyBeans!=null&&!menuClassifyBeans.isEmpty()) {
                            dataErrorView.hide();
                            dataContentLayout.setVisibility(View.VISIBLE);
                            settingIv.setImageResource(R.mipmap.a00_01_yc_qd);
                            // The confirm icon is wired only here and in the cache branch, so
                            // submitting can only start once classification data has been shown.
                            settingIv.setOnClickListener(new SettingClickListener());
                            showClassifyList(menuClassifyBeans);
                        }else{
                            dataErrorView.setRetryWarn(1006);
                            dataContentLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failure and error both hide the content and hand their code to the retry
                        // view.
                        dataErrorView.setRetryWarn(code);
                        dataContentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);
                        dataContentLayout.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * 设置分类菜单数据
     *
     * @param menuClassifyBeans
     */
    private void showClassifyList(List<MainMenuClassifyBean> menuClassifyBeans) {
        // Returns early on empty input, so the builder and the views keep their current state.
        if (menuClassifyBeans == null || menuClassifyBeans.isEmpty()) {
            return;
        }
        // buildMenus must precede every read below; all of them come from this one builder.
        getHelper().buildMenus(menuClassifyBeans);
        rootLayout.setVisibility(View.VISIBLE);
        showAllMenu(getHelper());
        showCommonMenu(getHelper().getMenuDataList());
        // putAll adds the builder's starred keys to any already present instead of replacing them.
        starredKeys.putAll(getHelper().getKeyMap());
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
        return true;
    }

    @Override
    public void onRemove(BaseMenuData data) {
        super.onRemove(data);
        // After the base handling, removing an entry whose data is a MainMenuDataBean with
        // children opens a board listing those children; other data types get only the base
        // handling.
        Object quotes = data.getData();
        if (quotes != null && quotes instanceof MainMenuDataBean) {
            MainMenuDataBean board = (MainMenuDataBean) quotes;
            if (board.hasDataList()) {
                // Data type 16 keeps its children as report templates in getTemplateList, while
                // every other type uses getDataList; each child is wrapped in a MenuData for the
                // board.
                if (board.getDataType() == 16) {
                    List<MenuData> innerMenu = new ArrayList<>();
                    List<ReportTypeItemBean> dataList = board.getTemplateList();
                    for (ReportTypeItemBean item : dataList) {
                        innerMenu.add(new MenuData(item));
                    }
                    showBoard(innerMenu, board);
                } else {
                    List<MenuData> innerMenu = new ArrayList<>();
                    List<MainMenuDataBean> dataList = board.getDataList();
                    for (MainMenuDataBean item : dataList) {
                        innerMenu.add(new MenuData(item));
                    }
                    showBoard(innerMenu, board);
                }
            }
        }
    }

    @Override
    public void onUpdate(BaseMenuData data) {
    }

    /* ********************************* 通用方法定义 ************************************** */

    /**
     * 提交保存修改
     */
    private void submitMenuSettings() {
        // beans collects the home-page records built alongside the submitted maps.
        List<MainMenuDataBean> beans = new ArrayList<>();
        List<Map<String, Object>> maps = new ArrayList<>();
        // One map describes the whole common classification: id and name are added only when the
        // builder found one, while icon "0_1" and type "0" are always sent.
        Map<String, Object> map = new HashMap<>();
        if(getHelper().getCommonClassify()!= null){
            map.put("id", getHelper().getCommonClassify().getId());
            map.put("name", getHelper().getCommonClassify().getName());
        }
        map.put("icon", "0_1");
        map.put("type", "0");
        List<Map<String, Object>> list = new ArrayList<>();
        // Walks commonMenus in display order, so list and beans stay aligned entry by entry; null
        // entries or entries without data are skipped.
        for (MenuData mainMenuData : commonMenus) {
            if(mainMenuData == null || mainMenuData.getData() == null){
                continue;
            }
            // A MainMenuDataBean is sent as is; classifications and report templates are converted
            // into new MainMenuDataBean records below because beans holds only that type.
            if (mainMenuData.getData() instanceof MainMenuDataBean) {
                MainMenuDataBean data = (MainMenuDataBean) mainMenuData.getData();
                beans.add(data);
                list.add(data.getSubmitData());
            }else if(mainMenuData.getData() instanceof MainMenuClassifyBean){//分类菜单
                MainMenuClassifyBean data = (MainMenuClassifyBean) mainMenuData.getData();
                MainMenuDataBean beanData = new MainMenuDataBean();
                // Classifications become data type 2, keeping id as refId, name and icon; the
                // submitted map still comes from the classification's own getSubmitData.
                beanData.setDataType(2);
                beanData.setRefId(data.getId());
                beanData.setName(data.getName());
                beanData.setIcon(data.getIcon());
                beans.add(beanData);
                list.add(data.getSubmitData());
            }else if(mainMenuData.getData() instanceof ReportTypeItemBean){//报表典型
                ReportTypeItemBean data = (ReportTypeItemBean) mainMenuData.getData();
                MainMenuDataBean beanData = new MainMenuDataBean();
                // Report templates become data type 17 in the same way. For common menus [menu M,
                // template T], list becomes [M's submit data, T's submit data] and beans becomes
                // [M, a new type-17 bean with T's id].
                beanData.setDataType(17);
                beanData.setRefId(data.getId());
                beanData.setName(data.getName());
                beanData.setIcon(data.getIcon());
                beans.add(beanData);
                list.add(data.getSubmitData());
            }
        }
        map.put("dataList", list);
        maps.add(map);
        showLoadDialog(LoadingTip.PROCESS);
        // The server receives a one-element JSON array holding the map built above.
        ApiManager.getUserService().saveMenu(JsonUtils.toJson(maps))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        MainRefreshEvent mainRefreshEvent = new MainRefreshEvent(HomeMenuType.SETTING_HOME_MENU, true);
                        // The event carries beans in the same order as the submitted list.
                        mainRefreshEvent.setMainCommenMenuData(beans);
                        RxBus.getInstance().post(mainRefreshEvent);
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
     * Lazily creates the builder once; showClassifyList and submitMenuSettings need the same
     * instance, since getCommonClassify and getMenuDataList read what buildMenus produced.
     */
    public MainMenuClassifyBuilder getHelper() {
        if (helper == null) {
            helper = new MainMenuClassifyBuilder();
        }
        return helper;
    }

    /* ********************************* 事件方法定义 ************************************** */

    MainMenuClassifyBuilder helper;

    /**
     * Confirm icon handler; instances are created only after classification data has been shown.
     */
    class SettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            submitMenuSettings();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
