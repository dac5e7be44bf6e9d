/*
 * Lets the user choose which report template is the common entry, using the grouped menu screen of
 * GroupMenuActivity. The caller passes the report types and a report id through start, and
 * initView reads them. initJoinPoints turns each type that has templates into an editable menu
 * group and seeds the common list with at most one item. Item clicks and removals keep that
 * single-common rule. The setting button uploads the common list; on success the screen signals a
 * home refresh and returns the report types to the caller.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.main.activity.menu.GroupMenuActivity;
import com.sylarel.enplus.ui.main.adapter.menu.MenuMode;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.report_form.been.ReportTypeBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ReportCommonDataSettingActivity extends GroupMenuActivity{

    private String reportRid;
    private ArrayList<ReportTypeBean> reportTypes;
    private GroupMenuBean commonUseItem; // 当前常用项，最多只有一项作为常用项

    /**
     * 启动该页面
     * @param data 报表基础项目数据
     * @param rid 报表id
     */
    public static void start(Activity activity, ArrayList<ReportTypeBean> data, String rid, int requestCode) {
        // These extra keys must match the ones read back in initView.
        Intent intent = new Intent(activity, ReportCommonDataSettingActivity.class);
        intent.putParcelableArrayListExtra("extra_report_data", data);
        intent.putExtra("extra_report_rid", rid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        // Both extras are read before super.initView runs, so the fields are already set during
        // the superclass's setup.
        reportTypes = getIntent().getParcelableArrayListExtra("extra_report_data");
        reportRid = getIntent().getStringExtra("extra_report_rid");

        titleTv.setText("编辑常用");
        setSettingIcon("a00_01_yc_qd");
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        initJoinPoints();
    }

    private void initJoinPoints() {
        // A null or empty reportTypes leaves rootLayout as it was and fills neither menu list.
        if(reportTypes != null) {
            if(reportTypes.isEmpty()) return;

            rootLayout.setVisibility(View.VISIBLE);

            List<GroupMenuBean> commonMenus = new LinkedList<>();
            List<GroupMenuDataSet> dataSets = new LinkedList<>();

            for(ReportTypeBean reportType : reportTypes) {
                // 只显示有模板的报表
                if(!reportType.isHasTemplate()) continue;
                List<GroupMenuBean> beans = new LinkedList<>();

                // Each template becomes a menu bean that carries the template item as its data;
                // the click handlers and the upload later cast that data back to
                // ReportTypeItemBean.
                for(ReportTypeItemBean item : reportType.getTemplateList()){
                    GroupMenuBean bean = new GroupMenuBean();
                    bean.setMenuName(item.getName());
                    bean.setMenuLogo(item.getIconEditStr());
                    bean.setCommonUse(item.isCommonType(true));
                    bean.setData(item);
                    if(bean.isCommonUse()) {
                        // Only the first flagged template, in iteration order, stays common and
                        // takes its commonSorts as sort value, so one pass adds at most one bean
                        // to commonMenus. For example, if two templates in different types are
                        // both flagged, the second is reset to non-common but is still listed in
                        // its group.
                        if(commonUseItem == null) {
                            commonUseItem = bean;
                            bean.setSort(item.getCommonSorts()); // 常用按常用排序值进行排位
                            commonMenus.add(bean);
                        }else{
                            bean.setCommonUse(false); // 将多余的常用项设置为非常用
                        }
                    }
                    beans.add(bean);
                }

                // A type whose template list is empty produces no group.
                if(!beans.isEmpty()) {
                    GroupMenuDataSet dataSet = new GroupMenuDataSet();
                    dataSet.setDataSetEnum(MenuMode.EDITABLE);
                    dataSet.setMenuGroupName(reportType.getName());
                    dataSet.setMenuBeanList(beans);
                    dataSets.add(dataSet);
                }
            }

            // 根据常用空间的排序顺序将数据进行排序，由小到大
            Collections.sort(commonMenus, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySort((GroupMenuBean) o1, (GroupMenuBean) o2);
                }

                public int compareBySort(GroupMenuBean o1, GroupMenuBean o2){
                    // Sorts in ascending order of sort value, so a bean with sort 2 comes before
                    // one with sort 5.
                    return o1.getSort() - o2.getSort();
                }
            });
            // 填充常用
            setCommonMenus(commonMenus);
            // 填充所有数据
            setAllMenus(dataSets);
        }
    }

    @Override
    public void onItemClick(GroupMenuBean beanClick) {
        // 只能有一项常用项，所以如果有常用项，先将该常用项置为非常用项
        if(commonUseItem != null) {
            // The previous common item is demoted before the superclass handles the click: it
            // loses its flag, leaves commonMenuBeans and its template is marked "001". Clicking
            // the current common item demotes it here and then re-selects it below.
            commonUseItem.setCommonUse(false);
            commonMenuBeans.remove(commonUseItem);
            ((ReportTypeItemBean)commonUseItem.getData()).setIndexReportCommon("001");
        }

        // The clicked bean becomes the new common item; after super.onItemClick its template is
        // marked "000".
        commonUseItem = beanClick;
        super.onItemClick(beanClick);
        ((ReportTypeItemBean)beanClick.getData()).setIndexReportCommon("000");
    }

    @Override
    public void onItemRemoved(GroupMenuBean bean) {
        // The bean argument is not read: whichever item is currently common is demoted, and
        // commonUseItem still points to it afterwards, so a later click demotes it again.
        if(commonUseItem != null) {
            commonUseItem.setCommonUse(false);
            commonMenuBeans.remove(commonUseItem);
            ((ReportTypeItemBean)commonUseItem.getData()).setIndexReportCommon("001");
        }
        // Both adapters are refreshed so the common row and the full menu redraw after the
        // demotion.
        commonMenuAdapter.notifyDataSetChanged();
        allMenuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSettingClicked() {
        super.onSettingClicked();
        // The upload starts only after the superclass has handled the setting button.
        saveCommonSettings();
    }

    /**
     * 上传常用项设置
     */
    private void saveCommonSettings() {
        loadDialog.show();

        // 上传数据
        List<Map<String,String>> postList = new ArrayList<>();
        if(commonMenuBeans != null && !commonMenuBeans.isEmpty()) {
            // Sort values are reassigned from list position, so the order of commonMenuBeans
            // becomes the saved order; with two common items, the first gets commonSorts 0 and the
            // second 1.
            for(int i = 0; i < commonMenuBeans.size(); i++) {
                ReportTypeItemBean commonData = (ReportTypeItemBean) commonMenuBeans.get(i).getData();
                commonData.setCommonSorts(i);
                Map<String, String> postData = new HashMap<>();
                postData.put("refId", commonData.getId());
                // Each entry carries only the template id as refId and the fixed dataType "1"; a
                // null or empty commonMenuBeans sends the empty JSON array "[]".
                postData.put("dataType", "1");
                postList.add(postData);
            }
        }
        // The body is postList serialised by Gson, sent with the fixed type "3" and the report id
        // taken from the intent; the response is handled through getSubscriber.
        ApiManager.getUserService().saveCommonData("3", reportRid, new Gson().toJson(postList))
            .compose(new BaseDataTransformer<>())
            .subscribe(getSubscriber(new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.REPORT_FORM)); // 通知报表首页刷新
                    // reportTypes is returned under "reportTypeItemBeanList" with RESULT_OK, so
                    // the caller of start must read that key.
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("reportTypeItemBeanList", reportTypes);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onError(int errorCode, Throwable t) {

                }

                @Override
                public void onFailed(int code, String failedMsg) {

                }
            }));
    }

    @Override
    public boolean hasPendingItems() {
        return true;
    }
}
