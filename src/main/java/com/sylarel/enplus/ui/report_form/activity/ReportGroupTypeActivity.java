/*
 * Shows report categories as a grouped menu. launch passes a report rid that initView reads;
 * initData then queries the company service for categories and, on success, keeps a copy and has
 * ReportTypeMenuBuilder build the menu groups. Tapping an item hands navigation to the same
 * builder. The setting icon and onDataChanged both open ReportCommonDataSettingActivity for a
 * result with the current list, and a RESULT_OK reply replaces the list and rebuilds the menu.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.main.activity.menu.GroupMenuActivity;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.pub.dialog.ReportTypeMenuBuilder;
import com.sylarel.enplus.ui.report_form.been.ReportTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表查询
 */

public class ReportGroupTypeActivity extends GroupMenuActivity {

    private String reportRid;
    /**
     * One code is used both to start the settings screen and to recognise its reply in
     * onActivityResult, so the two must stay equal.
     */
    private final int requestCode = 10001;
    /**
     * Null until a load succeeds; the settings screen opens only once this holds at least one
     * entry.
     */
    private ArrayList<ReportTypeBean> reportTypeList;

    public static void launch(Context context, String reportRid) {
        Intent intent = new Intent(context, ReportGroupTypeActivity.class);
        intent.putExtra("extra_report_rid", reportRid);
        // The new-task flag lets callers pass a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The rid is read before super.initView runs, so it is set by the time initData and the
        // settings screen need it.
        reportRid = getIntent().getStringExtra("extra_report_rid");
        titleTv.setText("报表查询");
        setSettingIcon("a00_01_yc_bj");
        hideCommonMenu();
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after the base class has set up its data, so loadDialog and the error and content
        // views already exist.
        loadReportTypes();

    }

    private void loadReportTypes() {
        loadDialog.show();
        ApiManager.getCompanyService().queryReportClassify("000")
                .compose(new BaseDataTransformer<List<ReportTypeBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ReportTypeBean>>() {
                            @Override
                            public void onSuccess(List<ReportTypeBean> reportTypeList) {
                                // A null or empty reply shows the retry warning 1006 and hides the
                                // content, leaving any earlier list and menu in place.
                                if (reportTypeList == null || reportTypeList.isEmpty()) {
                                    dataErrorView.setRetryWarn(1006);
                                    dataContentLayout.setVisibility(View.GONE);
                                    return;
                                }

                                dataErrorView.hide();
                                dataContentLayout.setVisibility(View.VISIBLE);
                                // A copy is stored so the field no longer depends on the list the
                                // callback received.
                                ReportGroupTypeActivity.this.reportTypeList = new ArrayList<>(reportTypeList);
                                refreshMenu();
                            }

                            @Override
                            public void onError(int errorCode, Throwable e) {
                                // Failures only hide the content; the list and the menu keep their
                                // earlier state.
                                dataContentLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailed(int errorCode, String msg) {
                                dataContentLayout.setVisibility(View.GONE);
                            }
                        }, 2, true)

                );
    }

    /**
     * 刷新菜单
     */
    private void refreshMenu() {
        // Also guards the settings reply, which may carry no list; in that case the old menu
        // stays.
        if (reportTypeList == null || reportTypeList.isEmpty()) {
            return;
        }

        rootLayout.setVisibility(View.VISIBLE);
        getGroupMenuHelper().buildMenus(reportTypeList);
        setAllMenus(getGroupMenuHelper().getGroupDataSets());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            // Replaces the whole list with the one the settings screen returned.
            reportTypeList = data.getParcelableArrayListExtra("reportTypeItemBeanList");
            refreshMenu();
        }
    }

    @Override
    public void onItemSelected(GroupMenuBean item) {
        // Navigation goes through the same builder that produced the menu, so items and targets
        // stay consistent.
        getGroupMenuHelper().navigateToReport(this, item);
    }


    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if (reportTypeList != null && !reportTypeList.isEmpty()) {
            ReportCommonDataSettingActivity.start(this, reportTypeList,reportRid, requestCode);
        }
    }

    @Override
    protected void onSettingClicked() {
        super.onSettingClicked();
        if (reportTypeList != null && !reportTypeList.isEmpty()) {
            ReportCommonDataSettingActivity.start(this, reportTypeList,reportRid, requestCode);
        }
    }

    /**
     * Created lazily on first use and then shared by refreshMenu and onItemSelected.
     */
    ReportTypeMenuBuilder groupMenuHelper;

    public ReportTypeMenuBuilder getGroupMenuHelper() {
        if (groupMenuHelper == null) {
            groupMenuHelper = new ReportTypeMenuBuilder();
        }
        return groupMenuHelper;
    }

}
