/*
 * Shows the app menu screen, where the user browses, renames, edits, deletes and adds menu groups.
 * The group list is fetched through MenuClassifyLoader. Its delegate hands the result to
 * bindMenuList. That method builds a SmartBoardMenuBuilder, which the base class displays. Both
 * objects are created lazily and shared, so the rename, edit and delete flows read the same
 * classify list that was shown. RxBus subscriptions reload the groups or redraw the list when
 * other screens post events, and onDestroy releases them.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.UnreadTypeAndCountEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyGuideActivity;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.dialog.MenuClassifyLoader;
import com.sylarel.enplus.ui.main.pub.dialog.SmartBoardMenuBuilder;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class MenuActivity extends BaseMenuActivity {

    /**
     * Created on first use by getMenuPresenter, which also wires its delegate, so always reach it
     * through that getter.
     */
    private MenuClassifyLoader menuPresenter;
    /**
     * Holds the built groups; it is read again by rename, edit, delete and the new-name map, so it
     * must be the same instance that was displayed.
     */
    private SmartBoardMenuBuilder classifyDataHolder;
    /**
     * Kept only so onDestroy can unsubscribe it.
     */
    private Subscription unreadCountSubscription;
    private Subscription menuRefreshSubscription;
    
    public static void start(Context context){
        context.startActivity(new Intent(context, MenuActivity.class));
    }
    
    @Override
    public void initView() {
        super.initView();
        titleTv.setText("应用菜单");
        settingIv.setImageResource(R.mipmap.a00_01_yc_bj);
        // The settings icon opens MenuSettingActivity.
        settingIv.setOnClickListener(new SettingClickClickListener());
        // Subscriptions made here live until onDestroy.
        registerRxBusListeners();
        enableEditMode();
    }

    @Override
    public void initData() {
        super.initData();
        // The result arrives through the delegate set in getMenuPresenter, not as a return value.
        getMenuPresenter().loadClassify();
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    private void registerRxBusListeners() {
        // The raw Action1 passes an Object, so call casts it to the event type before handling.
        menuRefreshSubscription = RxBus.getInstance().toObservable(MenuRefreshEvent.class).subscribe(new Action1() {
            @Override public void call(Object event) {
                onMenuRefresh((MenuRefreshEvent) event);
            }

            public void onMenuRefresh(MenuRefreshEvent event) {
                // A refresh event reloads the group menu through the same lazily created loader.
                getMenuPresenter().loadGroupMenu();
            }
        });
        unreadCountSubscription = RxBus.getInstance().toObservable(UnreadTypeAndCountEvent.class).subscribe(new Action1() {
            @Override public void call(Object event) {
                onUnreadCount((UnreadTypeAndCountEvent) event);
            }

            public void onUnreadCount(UnreadTypeAndCountEvent event) {
                // allMenuAdapter stays null until the base class has shown a list, so unread
                // events that arrive earlier are ignored.
                if(allMenuAdapter != null){
                    allMenuAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void bindMenuList(List<MainMenuClassifyBean> data) {
        // A null or empty list changes nothing here; the delegate has already hidden
        // dataContentLayout in that case.
        if(data != null && !data.isEmpty()){
            rootLayout.setVisibility(View.VISIBLE);
            // Rebuilds the shared holder in place, which is why later actions see the newest
            // groups.
            getClassifyDataHolder().buildSmartMenu(data);
            showAllMenu(getClassifyDataHolder());
        }
    }

    @Override
    public void onUpdate(final BaseMenuData menuData) {
        // A magic-key group skips the action dialog and opens its guide screen instead.
        if(menuData instanceof MenuClassifyData && ((MenuClassifyData) menuData).isMagicKeyMenu()) {
            goActivity(MagicKeyGuideActivity.class);
            return;
        }
        //选择框
        SingleSelectDialog dialog = new SingleSelectDialog(this,"重命名","编辑","删除");
        dialog.show();
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String item) {
                // Positions follow the option order given to the dialog constructor: 0 rename, 1
                // edit, 2 delete.
                if(position == 0) {
                    //重命名
                    MenuRenameActivity.startForEditName(MenuActivity.this, menuData.getId(),buildCustomTypeNameMap(), menuData.getName());
                }
                else if(position == 1) {
                    //编辑
                    if(menuData != null && menuData.getData() instanceof MainMenuClassifyBean) {
                        // Only groups whose data is a MainMenuClassifyBean can be edited; the full
                        // classify list goes along so the edit screen can offer every app.
                        MenuAddCustomActivity.startForEditMenu(MenuActivity.this, menuData.getId(), menuData.getName(),
                                getClassifyDataHolder().getClassifyList());
                    }
                }
                else if(position == 2) {
                    //删除
                    deleteClassify(menuData);
                }
            }
        });
    }

    @Override
    public void onAdd(BaseMenuData menuData) {
        super.onAdd(menuData);
        // After the base handling, the chosen item is opened through MainMenuJumper.
        MainMenuJumper.openMenu(this, menuData);
    }

    @Override
    public void onRemove(BaseMenuData menuData) {
        // Removing an item here only opens the menu settings screen.
        MenuSettingActivity.start(this);
    }

    @SingleClick
    @Override
    public void tripMoveClick(View v) {
        super.tripMoveClick(v);
        // Starts the new-group flow: the rename screen takes a name, then passes it and this list
        // on to MenuAddCustomActivity.
        MenuRenameActivity.startForNewName(this, getClassifyDataHolder().getClassifyList(), buildCustomTypeNameMap());
    }

    class SettingClickClickListener implements View.OnClickListener{

        @SingleClick
        @Override
        public void onClick(View v) {
            MenuSettingActivity.start(MenuActivity.this);
        }
    }
    
    /**
     * Shows a confirmation dialog that cannot be dismissed by touching outside it.
     */
    private void deleteClassify(final BaseMenuData menuData){
        final BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("确定删除此分类？", "取消", "确定");

        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);

        // The delete request is sent from cancelDialogAction; sureDialogAction does nothing.
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener(){
            @Override
            public void sureDialogAction(Object posiDate) {

            }

            @Override
            public void cancelDialogAction(Object negDate) {
                deleteClassifyRemote(menuData);
            }
        });
    }

    private void deleteClassifyRemote(final BaseMenuData menuData){
        // The loading dialog is shown before the request starts.
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getUserService().deleteCustomMenuSort(menuData.getId())
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>(){

                    @Override
                    public void onSuccess(Object result) {
                        // The group is removed locally only after the server reports success; the
                        // error and failure handlers are empty, so the list stays unchanged on
                        // those paths.
                        getClassifyDataHolder().removeClassifyMenu(menuData);
                        allMenuAdapter.notifyDataSetChanged();
                        // REFRESH_MENU with true tells listeners of MainRefreshEvent to reload
                        // their menu after the deletion.
                        MainRefreshEvent event = new MainRefreshEvent(HomeMenuType.REFRESH_MENU, true);
                        RxBus.getInstance().post(event);
                    }

                    @Override
                    public void onError(int errCode, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        
                    }

                },0, true));

    }

    /**
     * Collects the names of custom-type groups as keys with empty values, because callers only
     * test containsKey. For example, custom "A" and non-custom "B" give {"A": ""}. Repeated names
     * collapse into one key, and a null list gives an empty map.
     */
    private Map<String, String> buildCustomTypeNameMap() {
        Map<String, String> typeMap = new HashMap<>();
        if(getClassifyDataHolder().getClassifyList() != null) {
            for(MainMenuClassifyBean classifyBean : getClassifyDataHolder().getClassifyList()) {
                if(classifyBean.isCustomType()) {
                    typeMap.put(classifyBean.getName(), "");
                }
            }
        }
        return typeMap;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops the bus from calling into the activity after it has been
        // destroyed.
        if(unreadCountSubscription != null){
            unreadCountSubscription.unsubscribe();
        }
        if(menuRefreshSubscription != null){
            menuRefreshSubscription.unsubscribe();
        }
        super.onDestroy();
        // Cancels the loader's work after the base teardown.
        getMenuPresenter().cancel();
    }

    private MenuClassifyLoader getMenuPresenter() {
        if(menuPresenter == null) {
            menuPresenter = new MenuClassifyLoader(this);
            // dataErrorView is read only once, when the loader is created, so the first call must
            // come after the base class has set that view.
            menuPresenter.setDataErrorView(dataErrorView);
            menuPresenter.setDelegate(new DataCallback<List<MainMenuClassifyBean>>() {
                @Override
                public void onResult(List<MainMenuClassifyBean> data) {
                    // An empty or null result hides the content area, and bindMenuList is skipped.
                    if (data == null || data.isEmpty()) {
                        dataContentLayout.setVisibility(View.GONE);
                    } else {
                        dataContentLayout.setVisibility(View.VISIBLE);
                        bindMenuList(data);
                    }
                }
            });
        }
        return menuPresenter;
    }

    private SmartBoardMenuBuilder getClassifyDataHolder() {
        if(classifyDataHolder == null) {
            classifyDataHolder = new SmartBoardMenuBuilder();
        }
        return classifyDataHolder;
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void finish(){
        super.finish();
        // The exit animation must be set right after finish to take effect for this transition.
        overridePendingTransition(R.anim.activity_display, R.anim.window_out_anim);
    }

    @Override
    protected boolean isCommonMenuEnabled() {
        // This screen shows no common-menu strip, but it does show the trip (add-group) entry.
        return false;
    }

    @Override
    protected boolean isTripMenuEnabled() {
        return true;
    }

    @Override
    protected boolean isEditEnabled() {
        return false;
    }
}
