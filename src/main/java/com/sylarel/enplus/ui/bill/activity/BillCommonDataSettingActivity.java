/*
 * Lets the user choose which bill form types are marked as common, through GroupMenuActivity's
 * grouped menu editor. start passes the bill type list and a report id, which initView reads back.
 * initData then builds the common list and the per-domain groups. Adding or removing a menu flips
 * its item's common flag. Tapping the setting icon saves the common order, posts a refresh event
 * and returns billTypeList.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.bill.bean.BillTypeBean;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;
import com.sylarel.enplus.ui.main.activity.menu.GroupMenuActivity;
import com.sylarel.enplus.ui.main.adapter.menu.MenuMode;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BillCommonDataSettingActivity extends GroupMenuActivity {

    private ArrayList<BillTypeBean> billTypeList;
    private String reportId;

    /**
     * The caller picks the request code; the result carries billTypeList under "billTypeBeanList".
     */
    public static void start(Activity activity, ArrayList<BillTypeBean> reportDataList, String reportId, int requestCode) {
        Intent intent = new Intent(activity, BillCommonDataSettingActivity.class);
        intent.putParcelableArrayListExtra("extra_report_data", reportDataList);
        intent.putExtra("rid", reportId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        billTypeList = getIntent().getParcelableArrayListExtra("extra_report_data");
        reportId = getIntent().getStringExtra("rid");

        titleTv.setText("编辑常用");
        setSettingIcon("a00_01_yc_qd");
        super.initView();
    }

    /**
     * description: 完成提交数据
     */
    private void submitCommonMenus() {
        loadDialog.show();
        List<Map<String, Object>> params = new ArrayList<>();
        if (commonMenuBeans != null && !commonMenuBeans.isEmpty()) {
            // List order becomes the saved order: the item at position i gets commonSorts i. Each
            // entry sends only the item id and dataType "1", and an empty common list still sends
            // an empty array.
            for (int i = 0; i < commonMenuBeans.size(); i++) {
                BillTypeItemBean item = (BillTypeItemBean) (commonMenuBeans.get(i).getData());
                item.setCommonSorts(i);
                Map<String, Object> param = new HashMap<>();
                param.put("refId", item.getId());
                param.put("dataType", "1");
                params.add(param);
            }
        }
        String joinData = JsonUtils.toJson(params);
        ApiManager.getUserService().saveCommonData("1", reportId, joinData)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        // Tells the main screen to refresh its bill-approval menu before this
                        // screen returns.
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_APPROVE));
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("billTypeBeanList", billTypeList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int from, String message) {

                    }

                    @Override
                    public void onError(int from, Throwable throwable) {

                    }
                }));
    }

    @Override
    public void initData() {
        super.initData();

        buildMenuGroups();
    }

    /**
     * Nothing is shown when billTypeList is null or empty. Types without forms are skipped, and
     * every form goes into its domain's group. Common forms also go into the common list, sorted
     * by commonSorts, so sorts 3 and 1 put the sort-1 form first.
     */
    private void buildMenuGroups() {

        if(billTypeList != null) {
            if(billTypeList.isEmpty()) {
                return;
            }

            rootLayout.setVisibility(View.VISIBLE);
            List<GroupMenuBean> commonUseMenuColl = new LinkedList<>();
            List<GroupMenuDataSet> groupMenuDsColl = new LinkedList<>();
            for(BillTypeBean itemBean: billTypeList) {
                if(!itemBean.isHasForm()) {
                    continue;
                }

                List<GroupMenuBean> menuItems = new LinkedList<>();
                for (BillTypeItemBean dataBean : itemBean.getFormList()) {
                    GroupMenuBean menuBean = new GroupMenuBean();
                    menuBean.setMenuName(dataBean.getName());
                    menuBean.setMenuLogo(dataBean.getIconEditStr());
                    menuBean.setCommonUse(dataBean.isCommonType());
                    menuBean.setData(dataBean);

                    if (menuBean.isCommonUse()) {
                        menuBean.setSort(dataBean.getCommonSorts());
                        commonUseMenuColl.add(menuBean);
                    }

                    menuItems.add(menuBean);

                }
                // A group is added only when it has at least one menu item.
                if(!menuItems.isEmpty()) {
                    GroupMenuDataSet menuGroup = new GroupMenuDataSet();
                    menuGroup.setDataSetEnum(MenuMode.EDITABLE);
                    menuGroup.setMenuGroupName(itemBean.getDomainName());
                    menuGroup.setMenuBeanList(menuItems);
                    groupMenuDsColl.add(menuGroup);
                }
            }

            Collections.sort(commonUseMenuColl, new Comparator<GroupMenuBean>() {
                @Override
                public int compare(GroupMenuBean menu1, GroupMenuBean menu2) {
                    return compareBySort(menu1, menu2);
                }

                public int compareBySort(GroupMenuBean menu1, GroupMenuBean menu2) {
                    return menu1.getSort() - menu2.getSort();
                }
            });
            setCommonMenus(commonUseMenuColl);
            setAllMenus(groupMenuDsColl);
        }

    }

    @Override
    public void onItemClick(GroupMenuBean menuItem) {
        super.onItemClick(menuItem);
        BillTypeItemBean billTypeItemBean = (BillTypeItemBean) menuItem.getData();
        billTypeItemBean.setIsCommon("000");
    }

    @Override
    public void onItemRemoved(GroupMenuBean menuItem) {
        super.onItemRemoved(menuItem);
        BillTypeItemBean billTypeItemBean = (BillTypeItemBean) menuItem.getData();
        billTypeItemBean.setIsCommon("001");
    }

    @Override
    protected void onSettingClicked() {
        super.onSettingClicked();
        submitCommonMenus();
    }
}
