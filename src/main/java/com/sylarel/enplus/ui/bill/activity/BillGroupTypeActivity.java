/*
 * Shows bill (单据) types as grouped menus on top of GroupMenuActivity. initData fetches the types,
 * keeps them in billTypes, and buildMenuGroups turns each type that has forms into a group named
 * by its domain. Items flagged as common are pulled into a sorted "常用" group, which is placed
 * first. Selecting an item records its tenant id, opens BillActivity for that form with the
 * session id, and closes this screen. The settings icon and onDataChanged open
 * BillCommonDataSettingActivity, whose result list replaces billTypes and rebuilds the groups.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.bean.BillTypeBean;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;
import com.sylarel.enplus.ui.main.activity.menu.GroupMenuActivity;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述：单据选择列表界面
 */

public class BillGroupTypeActivity extends GroupMenuActivity {

    /**
     * Read from the "extra_sessionid" extra and forwarded to BillActivity when an item is chosen.
     */
    private String sessionId;
    /**
     * rid is only passed on to the settings screen; title falls back to "单据类型" when absent.
     */
    private String rid /* 路由ID */,title;
    private ArrayList<BillTypeBean> billTypes; // 从接口获取的原始数据
    /**
     * Used both to start the settings screen and to recognise its result.
     */
    private final int requestCode = 10001;

    /**
     * A null rid or title simply leaves that extra out. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * Context start this screen.
     */
    public static void start(Context context, String rid,String title) {
        Intent intent = new Intent(context, BillGroupTypeActivity.class);
        if (rid != null) {
            intent.putExtra("rid", rid);
        }
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        BillGroupTypeActivity.start(context, null, null);
    }

    @Override
    public void initView() {
        sessionId = getIntent().getStringExtra("extra_sessionid");
        rid = getIntent().getStringExtra("rid");
        title = getIntent().getStringExtra("title");
        titleTv.setText(title == null ? "单据类型" : title);
        hideCommonMenu();
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        initJoinPoints();
    }

    /**
     * 单据类型请求
     */
    private void initJoinPoints() {
        loadDialog.show();
        ApiManager.getApprovalService()
                .getBillTypes("")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<BillTypeBean>>() {
                    @Override
                    public void onSuccess(List<BillTypeBean> listMap) {
                        // A missing or empty result hides the content and shows the error view
                        // instead of an empty menu.
                        if (listMap == null || listMap.isEmpty()) {
                            dataErrorView.setRetryWarn(1006);
                            dataContentLayout.setVisibility(View.GONE);

                            return;
                        }
                        dataErrorView.hide();
                        dataContentLayout.setVisibility(View.VISIBLE);
                        // The settings icon appears only once there is data to edit.
                        setSettingIcon("a00_01_yc_bj");
                        // Copied into an ArrayList, the same type that onActivityResult later
                        // reads back.
                        billTypes = new ArrayList<>(listMap);
                        buildMenuGroups();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failure or error only hides the content here; billTypes keeps its
                        // previous value.
                        dataContentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataContentLayout.setVisibility(View.GONE);
                    }
                }, 2));
    }

    /**
     * 组合一级二级数据列表
     */
    private void buildMenuGroups() {
        // A null or empty billTypes leaves the current menus as they are.
        if (billTypes != null && !billTypes.isEmpty()) {
            rootLayout.setVisibility(View.VISIBLE);
            List<GroupMenuBean> commData = new LinkedList<>();
            List<GroupMenuDataSet> groupMenuDataSets = new LinkedList<>();
            for (BillTypeBean billTypeBean : billTypes) {
                // Types without forms produce no items at all.
                if (!billTypeBean.isHasForm()) {
                    continue;
                }
                List<BillTypeItemBean> billTypeItemBeans = billTypeBean.getFormList();
                List<GroupMenuBean> groupMenuBeans = new LinkedList<>();
                for (BillTypeItemBean billTypeItemBean : billTypeItemBeans) {
                    GroupMenuBean groupMenuBean = new GroupMenuBean();
                    groupMenuBean.setMenuName(billTypeItemBean.getName());
                    groupMenuBean.setMenuLogo(billTypeItemBean.getIconEditStr());
                    groupMenuBean.setCommonUse(billTypeItemBean.isCommonType());
                    groupMenuBean.setData(billTypeItemBean);
                    // A common item goes only into the common group and is left out of its domain
                    // group.
                    if (groupMenuBean.isCommonUse()) {
                        groupMenuBean.setSort(billTypeItemBean.getCommonSorts());
                        commData.add(groupMenuBean);
                    } else {
                        groupMenuBeans.add(groupMenuBean);
                    }
                }
                // A domain whose items are all common gets no group of its own.
                if (!groupMenuBeans.isEmpty()) {
                    GroupMenuDataSet groupMenuDataSet = new GroupMenuDataSet();
                    groupMenuDataSet.setMenuGroupName(billTypeBean.getDomainName());
                    groupMenuDataSet.setMenuBeanList(groupMenuBeans);
                    groupMenuDataSets.add(groupMenuDataSet);
                }
            }
            if (!commData.isEmpty()) {
                Collections.sort(commData, new Comparator<GroupMenuBean>() {
                    @Override
                    public int compare(GroupMenuBean o1, GroupMenuBean o2) {
                        // Ascending by sort value; for example, sorts 3,1,2 come out as 1,2,3.
                        return o1.getSort() - o2.getSort();
                    }
                });
                GroupMenuDataSet comm = new GroupMenuDataSet();
                comm.setMenuGroupName("常用");
                comm.setMenuBeanList(commData);
                // The common group always comes before the domain groups.
                groupMenuDataSets.add(0, comm);
            }
            setAllMenus(groupMenuDataSets);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // The list edited on the settings screen replaces the fetched one, and the menus are
            // rebuilt from it.
            billTypes = data.getParcelableArrayListExtra("billTypeBeanList");
            buildMenuGroups();
        }
    }

    @Override
    public void onItemSelected(GroupMenuBean data) {
        BillTypeItemBean billTypeItemBean = (BillTypeItemBean) data.getData();
        // The tenant id is set before BillActivity starts.
        setNextTenantId(billTypeItemBean.getTenantId());
        BillActivity.startCreateWithSession(this, billTypeItemBean.getId(), sessionId);
        // Finishing means Back from the new bill does not return to this picker.
        finish();
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Opens settings only when there are bill types to edit.
        if (billTypes != null && !billTypes.isEmpty()) {
            BillCommonDataSettingActivity.start(this, billTypes, rid, requestCode);
        }
    }

    @Override
    protected void onSettingClicked() {
        super.onSettingClicked();
        BillCommonDataSettingActivity.start(this, billTypes, rid, requestCode);
    }
}
