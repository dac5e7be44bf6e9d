/*
 * Holds the data for a grouped menu, which subclasses fill: a list of common menu beans and an
 * ordered list of named groups. It also opens the report screen that matches a menu bean's report
 * type. The reset methods create each list on first use and afterwards clear it in place, so a
 * list taken from a getter earlier is emptied rather than replaced.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.report_form.activity.AttendanceReportActivity;
import com.sylarel.enplus.ui.report_form.activity.CustomActivity1;
import com.sylarel.enplus.ui.report_form.activity.DetailReportActivity;
import com.sylarel.enplus.ui.report_form.activity.NewCustomActivity;
import com.sylarel.enplus.ui.report_form.activity.NewSummaryReportActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportFilterActivity;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GroupMenuHolder{

    protected List<GroupMenuBean> groupMenuList;
    protected List<GroupMenuDataSet> groupDataSets;

    public void resetGroupDataSets() {
        if (groupDataSets==null) {
            groupDataSets= new LinkedList<>();
        } else {
            groupDataSets.clear();
        }
    }

    public void resetGroupMenuList() {
        if (groupMenuList==null) {
            groupMenuList = new ArrayList<>();
        } else {
            groupMenuList.clear();
        }
    }

    // ----------------------------------- getter -----------------------------------

    public List<GroupMenuBean> getGroupMenuList() {
        return groupMenuList;
    }

    public List<GroupMenuDataSet> getGroupDataSets() {
        return groupDataSets;
    }

    /**
     * The menu bean's data must be a ReportTypeItemBean, as ReportMenuBuilder sets it; any other
     * type fails the cast. The report type value picks the target screen, and every screen gets
     * the item's id and name.
     */
    public void navigateToReport(Activity activity, GroupMenuBean menuBean) {

        ReportTypeItemBean itemBean = (ReportTypeItemBean) menuBean.getData();

        //自定义明细(仅传入报表标识，请求报表数据)
        if (itemBean.getReportTypeValue() == ReportType.CUSTOM_DETAIL) {
            Intent i = new Intent(activity, DetailReportActivity.class);

            // Only id, type and name go into the ReportQueryRequest that is passed as the request
            // extra.
            ReportQueryRequest request = new ReportQueryRequest();
            request.setTemplateId(itemBean.getId());
            request.setReportType(itemBean.getReportTypeValue());
            request.setTitle(itemBean.getName());

            i.putExtra("request", request);
            activity.startActivity(i);
        }
        //新汇总报表
        else if (itemBean.getReportTypeValue() == ReportType.CUSTOM_TOTAL) {
            NewSummaryReportActivity.start(activity, itemBean.getId(), itemBean.getDataType(),itemBean.getName());
        }
        //考勤汇总报表
        else if (itemBean.getReportTypeValue() == ReportType.CUSTOM_TOTAL_ATTENDANCE) {
            AttendanceReportActivity.start(activity,itemBean.getName(),itemBean.getId());
        }
        //自定义报表
        else if (itemBean.getReportTypeValue() == ReportType.CUSTOM) {
            // Only the exact flag "1" opens the newer custom screen; any other value, null
            // included, opens CustomActivity1.
            if ("1".equals(itemBean.getIsNewFlag())) {
                NewCustomActivity.start(activity, itemBean.getId(),itemBean.getName());
            } else {
                CustomActivity1.start(activity, itemBean.getId(),itemBean.getName());
            }
        } else {
            // Every other type value, including any value not listed above, opens the filter
            // screen with that type.
            ReportFilterActivity.start(activity, itemBean.getReportTypeValue(),itemBean.getId(),itemBean.getName()); // 筛选
        }
    }

}
