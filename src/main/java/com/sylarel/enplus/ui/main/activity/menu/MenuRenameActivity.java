/*
 * Takes a group name, either to rename an existing group or to begin creating a new one. When an
 * "extra_menu_id" extra is present, the field is prefilled with the old name and confirming calls
 * saveCustomMenuSort, then posts refresh events. Otherwise the classify list arrives through
 * DataStore, and confirming hands the name and list to MenuAddCustomActivity, then closes this
 * screen. Both paths reject a blank name and any name already present in existingNames.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 编辑分组的名称页面
 */
public class MenuRenameActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Assigned by the generated MenuRenameActivity_ViewBinding.
     */
    @BindView(R.id.rename_et)
    ClearableEditText editText;
    private String menuId;
    private String oldName;
    private ArrayList<MainMenuClassifyBean> menuList;
    /**
     * Only the keys are used, as the set of taken names.
     */
    private Map<String, String> existingNames;

    public static void startForEditName(Context context, String menuId,
                                        Map<String, String> existingNames, String oldName) {
        Intent intent = new Intent(context, MenuRenameActivity.class);
        intent.putExtra("extra_menu_id", menuId);
        // The map is passed as a Serializable extra, so it must be a serializable Map such as the
        // HashMap built by MenuActivity.
        intent.putExtra("extra_menu_has_name", (Serializable) existingNames);
        intent.putExtra("old_name", oldName);
        context.startActivity(intent);
    }

    public static void startForNewName(Context context, List<MainMenuClassifyBean> menuList,
                                       Map<String, String> existingNames) {
        // The list goes through DataStore; initView reads it back in the no-id branch.
        DataStore.getInstance().put("extra_menu_list", menuList);

        Intent intent = new Intent(context, MenuRenameActivity.class);
        intent.putExtra("extra_menu_has_name", (Serializable) existingNames);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_menu_rename);
    }

    @Override
    public void initView(){
        titlebar.setMainTitle("分组命名");
        titlebar.setAction1("a00_01_yc_qd", this);
        // If the extra is missing this is null, and the duplicate check is skipped.
        existingNames = (Map<String, String>) getIntent().getSerializableExtra("extra_menu_has_name");
        // The mode is chosen by whether the id extra exists, not by its value.
        if(getIntent().hasExtra("extra_menu_id")) {
            menuId = getIntent().getStringExtra("extra_menu_id");
            oldName = getIntent().getStringExtra("old_name");
            editText.setText(oldName);
            KeyboardUtil.showKeyboard(editText);
        }
        else {
            Object object = com.sylarel.enplus.pub.session.DataStore.getInstance().get("extra_menu_list");
            // menuList stays null when nothing is stored; MenuAddCustomActivity then shows no
            // apps.
            if(object != null) menuList = (ArrayList<MainMenuClassifyBean>) object;
        }
    }

    @SingleClick
    @Override
    public void onClick(View v){
        // Only the title-bar confirm action is handled.
        if(v.getId() == R.id.base_title_action_layout1) {
            String name = editText.getText().toString().trim();
            // The name is trimmed, so whitespace alone fails this check and surrounding spaces do
            // not count in the duplicate check.
            if(!"".equals(name)) {
                // The match is exact and case-sensitive on the trimmed name.
                if(existingNames != null && existingNames.containsKey(name)) {
                    //分组名称不能重复
                    showToast("分组名称不能重复");
                }
                else {
                    // An empty id is treated like no id and falls through to the new-group path.
                    if(menuId != null && !"".equals(menuId)) {
                        renameMenu(name);
                    }
                    else {
                        MenuAddCustomActivity.startForNewMenu(this, name, menuList);
                        // Closing this screen makes Back from the custom-menu screen skip the
                        // naming step.
                        finish();
                    }
                }
            }
            else {
                showToast("请输入名称");
            }
        }
    }

    private void renameMenu(String name) {
        // The loading dialog appears before the request is sent.
        loadDialog.show();
        ApiManager.getUserService().saveCustomMenuSort(menuId, name)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>(){
                    @Override
                    public void onSuccess(Object obj) {
                        //刷新菜单数据
                        RxBus.getInstance().post(new MenuRefreshEvent());

                        //更新单个分组
                        HomeMenuType menuType = HomeMenuType.CLASSIFY_MENU;
                        // The custom code is the type's code, an underscore, then this group's id,
                        // so only that group refreshes.
                        menuType.setCustomCode(menuType.getCode() + "_" + menuId);
                        RxBus.getInstance().post(new MainRefreshEvent(menuType));
                        // This success message is shown after both refresh events are posted.
                        promptDialog.successActivity("操作成功");
                    }

                    @Override
                    public void onError(int e, Throwable t) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {

                    }
                }));
    }
}
