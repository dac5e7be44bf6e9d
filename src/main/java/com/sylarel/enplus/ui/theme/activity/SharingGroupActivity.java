/*
 * Shows and manages one share permission whose id arrives as "permissions_id". loadPermissions
 * fetches its detail and feeds three things: the member-name summary, the data-range list in the
 * RecyclerView, and the operation buttons, whose enable or disable choice comes from enableFlag.
 * The buttons lead to editing, which opens NewSharingGroupActivity with the loaded UserSharePower,
 * to toggling the enable state, which reloads afterwards, or to deleting, which closes the screen.
 * Both server changes post EditPermissions on RxBus. A RefreshThemeListEvent on RxBus also
 * triggers a reload until onDestroy unsubscribes.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.EditPermissions;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshThemeListEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.theme.adapter.SharingGroupAdapter;
import com.sylarel.enplus.ui.theme.bean.GroupMemberData;
import com.sylarel.enplus.ui.theme.bean.ShareDataRanges;
import com.sylarel.enplus.ui.theme.bean.UserSharePower;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 *  分享群组界面
 */

public class SharingGroupActivity extends BaseActivity implements View.OnClickListener, OnOperaBtnSelectDelegate{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.shared_name)
    TextView mSharedNameTv;
    @BindView(R.id.operation_view)
    OperaBtnView mOperaBtnView;

    /**
     * Held so that onDestroy can end the RxBus subscription made in initView.
     */
    private Subscription refreshSubscription;

    private String permissionsId;
    private String permissionsName;

    private String templateId;

    /**
     * Server state string copied from each loaded detail; "0" makes the toggle button offer
     * stopping, and any other value, null included, makes it offer starting.
     */
    private String enableFlag;
    /**
     * Null until the first detail load succeeds; the edit action depends on it.
     */
    private UserSharePower sharePower;
    /**
     * The same list instance is given to the adapter, so handlePermissions clears and refills it
     * in place and then calls notifyDataSetChanged.
     */
    private List<ShareDataRanges> shareDataRanges = new ArrayList<>();
    private List<GroupMemberData> groupMembers= new ArrayList<>();
    private SharingGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_sharing_group);
    }



    @Override
    public void initView() {
        this.permissionsId = getIntent().getStringExtra("permissions_id");
        this.permissionsName = getIntent().getStringExtra("permissions_name");
        this.templateId = getIntent().getStringExtra("templateId");
        // finish only schedules the close; the rest of initView still runs with the empty id.
        if(TextUtils.isEmpty(permissionsId)){
            finish();
        }
        titlebar.setMainTitle(permissionsName);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here and handlePermissions calls adapter.setMode, so this has to
        // happen before any load result arrives.
        adapter = new SharingGroupAdapter(this,shareDataRanges);
        mRecyclerView.setAdapter(adapter);
        //刷新数据
       refreshSubscription = RxBus.getInstance().toObservable(RefreshThemeListEvent.class)
                .subscribe(new Action1<RefreshThemeListEvent>() {
                    @Override
                    public void call(RefreshThemeListEvent event) {
                        // Any RefreshThemeListEvent posted while this screen lives reloads the
                        // detail, including events posted from other screens.
                        loadPermissions();
                    }
                });
    }


    @Override
    public void initData() {
        // The first detail load; it also creates the operation buttons, which do not exist until a
        // load succeeds.
        loadPermissions();

    }


    @Override
    public void onClick(View v) {

    }

    /**显示操作按钮**/
    private void showOperaButtons() {
        // Rebuilt from scratch on each successful load, so the toggle button follows the latest
        // enableFlag.
        mOperaBtnView.setVisibility(View.VISIBLE);
        List<OperaBtnBean> buttons =  new ArrayList<>();
        //编辑
        OperaBtnBean editBean =  new OperaBtnBean();
        editBean.setBtnName("编辑");
        editBean.setBtnKey("loacl_edit");
        editBean.setIcon("1");
        buttons.add(editBean);
        //启用或停用
        OperaBtnBean enableBean = new OperaBtnBean();
        // "0" gives key "stop" and any other value gives "start"; onSelectOpera handles both keys
        // the same way.
        if("0".equals(enableFlag)){
            enableBean.setBtnKey("stop");
            enableBean.setBtnName("停用");
            enableBean.setIcon("a06_fc_b_zhz");//停用

        }else{
            enableBean.setBtnKey("start");
            enableBean.setBtnName("启用");
            enableBean.setIcon("a06_fc_b_qiyong");//启用
        }
        buttons.add(enableBean);
        //删除
        OperaBtnBean deleteBean = new OperaBtnBean();
        deleteBean.setBtnKey("del");
        deleteBean.setIcon("a06_fc_b_zuof");
        deleteBean.setBtnName("删除");
        buttons.add(deleteBean);

        mOperaBtnView.loadView(buttons,this);
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        if("loacl_edit".equals(bean.getBtnKey())){
            // Without a loaded detail, edit just reloads, and the user has to press edit again
            // once sharePower is set.
            if(sharePower!=null){
                Intent intent = new Intent();
                intent.putExtra("templateId",templateId);
                intent.putExtra("share_Data",sharePower);
                goActivity(NewSharingGroupActivity.class,intent);
            }else{
                loadPermissions();
            }

        }else if("stop".equals(bean.getBtnKey()) || "start".equals(bean.getBtnKey())){
            // Both branches call toggleEnableState, which itself picks the new value from
            // enableFlag.
            if ("0".equals(enableFlag)) {
                toggleEnableState();
            } else {
                toggleEnableState();
            }

        }else if("del".equals(bean.getBtnKey())){
            deletePermissions();
        }
    }


    /**加载分享权限明细**/
    private void loadPermissions() {
        // The loading dialog is shown before each request, including reloads started by RxBus
        // events and by toggles.
        loadDialog.show();
        ApiManager.getWidgetService().getSharePowerDetail(permissionsId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<UserSharePower>() {
                    @Override
                    public void onSuccess(UserSharePower result) {
                        handlePermissions(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {

                    }

                    public void handlePermissions(UserSharePower result) {
                        // enableFlag and sharePower are replaced before showOperaButtons runs, so
                        // the buttons are built from this result.
                        enableFlag = result.getEnableFlag();
                        Log.e("============","======enableFlag====="+enableFlag);
                        groupMembers = result.getUserList();
                        sharePower = result;
                        showOperaButtons();
                        StringBuffer buffer = new StringBuffer();
                        // Lists the first three member names with commas; every later member adds
                        // "....". The comma is skipped when the member is the same object as the
                        // last list element. For example, [A, B] gives "A,B", and [A, B, C, D, E]
                        // gives "A,B,C,........".
                        for(int i=0;i<result.getUserList().size();i++){
                            GroupMemberData memberData =   result.getUserList().get(i);
                            buffer.append(i<3?memberData.getRefName():"....");
                            if(i<3 && result.getUserList().get(i) != result.getUserList().get(result.getUserList().size()-1)){
                                buffer.append(",");
                            }
                        }
                        // No data ranges hides the list and shows the no-data state on
                        // dataErrorView; otherwise the list is shown and that view is hidden.
                        if(result == null || result.getShareDataRanges() == null || result.getShareDataRanges().size()==0){
                            mRecyclerView.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                        }else{
                            mRecyclerView.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                        }
                        mSharedNameTv.setText(buffer);

                        if(shareDataRanges != null && !shareDataRanges.isEmpty()){
                            shareDataRanges.clear();
                        }
                        //传入表状态
                        adapter.setMode(enableFlag);
                        // A null range list leaves shareDataRanges empty after the clear above,
                        // which matches the hidden RecyclerView.
                        if(result.getShareDataRanges() != null){
                            shareDataRanges.addAll(result.getShareDataRanges());
                        }

                        adapter.notifyDataSetChanged();
                    }
                }, 2));

    }

    /**
     * 修改启用状态
     */
    private void toggleEnableState() {
        // The new flag is the opposite of the current one only for "1": "1" sends "0", while "0",
        // null or any other value sends "1".
        ApiManager.getWidgetService().updateShareEnableFlag(permissionsId, templateId, "1".equals(enableFlag) ? "0" : "1")
                .compose(new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        promptDialog.fail(errorMsg);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        promptDialog.fail("处理失败");
                    }

                    public void handleResult(BaseData result) {
                        // Notifies other screens first, then reloads here so that enableFlag, the
                        // buttons and the adapter mode pick up the server's new state.
                        RxBus.getInstance().post(new EditPermissions());
                        loadPermissions();
                        promptDialog.success("处理成功");
                    }
                }, 1));
    }

    /**
     * 删除当前权限
     */
    private void deletePermissions() {

        // On success, posts EditPermissions and closes this screen, since the permission it shows
        // no longer exists.
        ApiManager.getWidgetService().deleteSharePower(permissionsId, templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object  result) {
                        RxBus.getInstance().post(new EditPermissions());
                        finish();
                        promptDialog.success("处理成功");

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        promptDialog.fail(errorMsg);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        promptDialog.fail("处理失败");
                    }

                }, 1));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the RxBus subscription stops refresh events from starting loads for a destroyed
        // activity.
        if(refreshSubscription !=null && !refreshSubscription.isUnsubscribed()){
            refreshSubscription.unsubscribe();
        }
    }

}
