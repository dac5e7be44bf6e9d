/*
 * Holds a report name, its filter conditions and its table areas. getFilterContions builds a new
 * list from queryListData, passing each item through JSON and reading it back, and date fields get
 * initTime on the result. getReportName returns an empty string in place of null.
 */
package com.sylarel.enplus.ui.tax.bean;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 一个关联条件列表对应多个表格区域
 */

public class TaxTableListBean {
    private String reportName;

    private List<ReportFilterItemBean> queryListData;
    private List<Map<String, Object>> areaListData;


    /**
     * Returns an empty list when queryListData is null or empty. initTime is called on the object
     * read back from JSON, never on the stored item, and only that object goes into the list.
     */
    public List<ReportFilterItemBean> getFilterContions() {
        List<ReportFilterItemBean> list = new ArrayList<>();
        if (queryListData != null && !queryListData.isEmpty()) {
            for (ReportFilterItemBean bean : queryListData) {
                String json = JsonUtils.toJson(bean);
                ReportFilterItemBean copyBeen = JsonUtils.fromJson(json, ReportFilterItemBean.class);
                if (copyBeen.isDateField()) {
                    copyBeen.initTime();
                }
                list.add(copyBeen);
            }
        }
        return list;
    }

    public String getReportName() {
        if (reportName == null) {
            return "";
        } else {
            return reportName;
        }
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<ReportFilterItemBean> getQueryListData() {
        return queryListData;
    }

    public void setQueryListData(List<ReportFilterItemBean> queryListData) {
        this.queryListData = queryListData;
    }

    public List<Map<String, Object>> getAreaListData() {
        return areaListData;
    }

    public void setAreaListData(List<Map<String, Object>> areaListData) {
        this.areaListData = areaListData;
    }
}
