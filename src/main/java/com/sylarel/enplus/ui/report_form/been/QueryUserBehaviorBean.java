/*
 * Holds an ordered list of report filter items and a fixed column count kept as text.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.util.List;

public class QueryUserBehaviorBean {
    private List<ReportFilterItemBean> fieldSort;
    private String fixedColumnNum;

    /**
     * True when the field list is null or has no entries.
     */
    public boolean isEmpty(){
        return fieldSort == null || fieldSort.isEmpty();
    }

    public List<ReportFilterItemBean> getFieldSort() {
        return fieldSort;
    }

    public void setFieldSort(List<ReportFilterItemBean> fieldSort) {
        this.fieldSort = fieldSort;
    }

    /**
     * Returns "" rather than null when no count is set.
     */
    public String getFixedColumnNum() {
        if (fixedColumnNum == null) {
            return "";
        }
        return fixedColumnNum;
    }

    public void setFixedColumnNum(String fixedColumnNum) {
        this.fixedColumnNum = fixedColumnNum;
    }
}
