/*
 * Bundles the summary view's settings into one Serializable object: the current chart type, the
 * grouping filter and group field lists with their earlier selections, the currently chosen group
 * field, the chart settings and the default grouping config. Each member is a plain getter and
 * setter pair that stores and returns the very object it was given, so a list changed by one
 * holder is seen by the other. Serialising succeeds only if every object reachable through these
 * fields is itself Serializable.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;
import java.util.List;

public class SummaryIntentBean implements Serializable {

    private int mCurrentChartType; // 当前选中的图表类型
    private List<ReportFilterItemBean> mFilterItemList; // 分组数据的筛选字段
    private List<ReportFilterItemBean> mSelectedFilterItemList; // 分组筛选字段之前的选择结果
    private List<ReportFilterItemBean> mGroupItemList; // 分组数据的分组字段
    private List<ReportFilterItemBean> mSelectedGroupItemList; // 分组数据的分组字段之前的选择结果
    private ReportFilterItemBean mCurrentGroupItemBean; // 当前选择的分组字段
    private TotalChartInfo mTotalChartInfo; // 图表类型、筛选字段、分组字段等设置

    private ReportGroupFieldBean reportGroupFieldBean; //  根据系统默认设定的 分组及默认展示项

    public ReportGroupFieldBean getReportGroupFieldBean() {
        return reportGroupFieldBean;
    }

    public void setReportGroupFieldBean(ReportGroupFieldBean reportGroupFieldBean) {
        this.reportGroupFieldBean = reportGroupFieldBean;
    }

    /**
     * The chart type is an int code; this class only stores it, and it is 0 until set.
     */
    public int getCurrentChartType() {
        return mCurrentChartType;
    }

    public void setCurrentChartType(int currentChartType) {
        mCurrentChartType = currentChartType;
    }

    public List<ReportFilterItemBean> getFilterItemList() {
        return mFilterItemList;
    }

    /**
     * Setters keep the caller's list rather than a copy. The selected lists are separate fields,
     * so earlier choices stay intact when the option lists are replaced.
     */
    public void setFilterItemList(List<ReportFilterItemBean> filterItemList) {
        mFilterItemList = filterItemList;
    }

    public List<ReportFilterItemBean> getSelectedFilterItemList() {
        return mSelectedFilterItemList;
    }

    public void setSelectedFilterItemList(List<ReportFilterItemBean> selectedFilterItemList) {
        mSelectedFilterItemList = selectedFilterItemList;
    }

    public TotalChartInfo getTotalChartInfo() {
        return mTotalChartInfo;
    }

    public void setTotalChartInfo(TotalChartInfo totalChartInfo) {
        mTotalChartInfo = totalChartInfo;
    }

    public ReportFilterItemBean getCurrentGroupItemBean() {
        return mCurrentGroupItemBean;
    }

    public void setCurrentGroupItemBean(ReportFilterItemBean currentGroupItemBean) {
        mCurrentGroupItemBean = currentGroupItemBean;
    }

    public List<ReportFilterItemBean> getGroupItemList() {
        return mGroupItemList;
    }

    public void setGroupItemList(List<ReportFilterItemBean> groupItemList) {
        mGroupItemList = groupItemList;
    }

    public List<ReportFilterItemBean> getSelectedGroupItemList() {
        return mSelectedGroupItemList;
    }

    public void setSelectedGroupItemList(List<ReportFilterItemBean> selectedGroupItemList) {
        mSelectedGroupItemList = selectedGroupItemList;
    }
}
