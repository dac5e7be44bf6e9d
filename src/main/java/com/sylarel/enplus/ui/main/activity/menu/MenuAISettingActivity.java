/*
 * Lets the user edit which menu items appear as common and save that choice. startForResult puts
 * the category list into the DataStore singleton and the rest into Intent extras, and initView
 * reads both back. initView then turns the header action into a confirm text button and builds the
 * menus through MainMenuBuilder. Pressing confirm runs submitMenus, which sends the chosen items'
 * refId/dataType pairs to the server. On success it posts refresh events over RxBus and sets the
 * chosen items, a picture list and the starred-key map as the result.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.dialog.MainMenuBuilder;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.bean.PicListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuAISettingActivity extends BaseMenuActivity {
    private static final String TAG = "MenuAISettingActivity";
    /**
     * Use getMenuHelper rather than this field, since the field stays null until the first call.
     */
    MainMenuBuilder menuHelper;
    private List<MainMenuClassifyBean> classifyList;
    private ArrayList<MainMenuDataBean> commonDatas;
    private String menuId;
    private String menuName;

    public static void start(Context context) {
        // Opens with no extras, so initView reads null for the id, name and map, and commonDatas
        // stays unset.
        context.startActivity(new Intent(context, MenuAISettingActivity.class));
    }

    public static void startForResult(Activity activity, String menuId, String menuName, Map<String, String> starredKeys, ArrayList<MainMenuClassifyBean> classifyList, ArrayList<MainMenuDataBean> commonDatas) {
        // Kept in the DataStore singleton rather than the Intent; initView reads it back with the
        // same key.
        DataStore.getInstance().put("extra_menu_list", classifyList);
        Intent intent = new Intent(activity, MenuAISettingActivity.class);
        // The map must be Serializable at runtime, for example a HashMap, or this cast throws
        // ClassCastException.
        intent.putExtra("extra_map", (Serializable) starredKeys);
        intent.putExtra("extra_id", menuId);
        intent.putExtra("extra_name", menuName);
        intent.putExtra("commonDatas", commonDatas);
        // 1009 is the request code the caller's onActivityResult receives with the result.
        activity.startActivityForResult(intent, 1009);
    }

    @Override
    public void initView() {
        super.initView();
        this.titleTv.setText("应用设置");
        setLimitToastEnabled(false);
        Intent intent = getIntent();
        Object cached = DataStore.getInstance().get("extra_menu_list");
        if (cached != null) {
            // The cached object must be a List, or this cast throws.
            this.classifyList = (ArrayList) cached;
        }
        this.starredKeys = (Map) getIntent().getSerializableExtra("extra_map");
        this.menuId = intent.getStringExtra("extra_id");
        this.menuName = intent.getStringExtra("extra_name");
        // Without the extra, commonDatas stays null and is handed to buildMenu as null.
        if (intent.hasExtra("commonDatas")) {
            this.commonDatas = intent.getParcelableArrayListExtra("commonDatas");
        }
        // GONE hides the icon and VISIBLE shows the text, so confirming is done by the text button.
        this.settingIv.setVisibility(View.GONE);
        this.settingTv.setVisibility(View.VISIBLE);
        // On an empty or missing list nothing below runs: the error view is not hidden, no menus
        // are built and the confirm text gets no click listener.
        if (this.classifyList == null || this.classifyList.isEmpty()) {
            return;
        }
        this.dataErrorView.hide();
        // The text reads "确认" (confirm) only when this preference, with default true, is on; the
        // icon below is set either way.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            this.settingTv.setText("确认");
        }
        this.settingTv.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
        Drawable drawable = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd);
        // Needed because setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds,
        // draws a drawable with empty bounds as nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.settingTv.setCompoundDrawables(drawable, null, null, null);
        this.settingTv.setOnClickListener(new SettingClickListener());
        showMenuData(this.classifyList);
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void showMenuData(List<MainMenuClassifyBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // buildMenu must run before getMenuDataList and getKeyMap, which read what it produced.
        getMenuHelper().buildMenu(list, this.commonDatas);
        this.rootLayout.setVisibility(View.VISIBLE);
        initAllMenu(getMenuHelper(), true);
        showCommonMenu(getMenuHelper().getMenuDataList());
        // Requires starredKeys to be non-null, which holds only when extra_map was passed. Keys
        // from the builder overwrite equal keys already present.
        this.starredKeys.putAll(getMenuHelper().getKeyMap());
    }

    @Override
    public void onUpdate(BaseMenuData baseMenuData) {
    }

    @Override
    protected boolean isEditEnabled() {
        return true;
    }

    @Override
    protected boolean isTripMenuEnabled() {
        return false;
    }

    @Override
    protected boolean isCommonMenuEnabled() {
        return true;
    }

    private void submitMenus() {
        // chosenMenus holds the chosen beans for the result Intent; savedRefs holds the
        // refId/dataType pairs sent to the server.
        ArrayList chosenMenus = new ArrayList<>();
        List savedRefs = new ArrayList<>();
        // Entries that are null or whose data is not a MainMenuDataBean are skipped in both lists,
        // so chosenMenus and savedRefs stay in the same order.
        for (MenuData menuData : this.commonMenus) {
            if (menuData != null && menuData.getData() != null && (menuData.getData() instanceof MainMenuDataBean)) {
                MainMenuDataBean mainMenuDataBean = (MainMenuDataBean) menuData.getData();
                chosenMenus.add(mainMenuDataBean);
                Map savedRef = new HashMap<>();
                savedRef.put("refId", mainMenuDataBean.getRefId());
                // The server's dataType is the bean's refType value.
                savedRef.put("dataType", mainMenuDataBean.getRefDataValue("refType"));
                savedRefs.add(savedRef);
            }
        }
        showLoadDialog(LoadingTip.PROCESS);
        // savedRefs goes as one JSON array string of refId/dataType objects; "4" and menuId are
        // sent as given.
        ApiManager.getUserService().saveCommonData("4", this.menuId, JsonUtils.toJson(savedRefs)).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }

            public void onMenuSaved(String str) {
                // Other screens listening on RxBus refresh their menus and main data after a
                // successful save.
                RxBus.getInstance().post(new MenuRefreshEvent());
                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.REFRESH_DATA));
                Intent intent = new Intent();
                ArrayList picList = new ArrayList<>();
                // One PicListBean per chosen item, in the same order; templateId takes the refId
                // value.
                for (MainMenuDataBean chosenMenu : (ArrayList<MainMenuDataBean>) chosenMenus) {
                    PicListBean picListBean = new PicListBean();
                    picListBean.setId(chosenMenu.getId());
                    picListBean.setName(chosenMenu.getName());
                    picListBean.setTemplateId(chosenMenu.getRefDataValue("refId"));
                    picListBean.setDataType(chosenMenu.getRefDataValue("refType"));
                    picListBean.setType(chosenMenu.getRefDataValue("type"));
                    picList.add(picListBean);
                }
                intent.putExtra("extra_model_picList", picList);
                intent.putExtra("extra_model_common", chosenMenus);
                // The possibly enlarged starred-key map goes back to the caller as well.
                intent.putExtra("extra_map", (Serializable) MenuAISettingActivity.this.starredKeys);
                // setResult alone does not finish the activity.
                MenuAISettingActivity.this.setResult(RESULT_OK, intent);
                MenuAISettingActivity.this.promptDialog.successActivity(LoadingTip.PROCESS.getSuccessMessage());
            }

            @Override
            public void onError(int errorCode, Throwable throwable) {
            }

            @Override
            public void onSuccess(Object o) {
                // The success value is cast to String, so a result of another type throws
                // ClassCastException here.
                onMenuSaved((String) o);
            }
        }));
    }

    public MainMenuBuilder getMenuHelper() {
        // Created on the first call and reused, so the results of buildMenu stay available to
        // later getMenuDataList and getKeyMap calls.
        if (this.menuHelper == null) {
            this.menuHelper = new MainMenuBuilder();
        }
        return this.menuHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * An inner, non-static class so it can call submitMenus on the enclosing activity; every tap
     * starts a new save.
     */
    class SettingClickListener implements View.OnClickListener {
        SettingClickListener() {
        }

        @Override
        public void onClick(View view) {
            MenuAISettingActivity.this.submitMenus();
        }
    }
}
