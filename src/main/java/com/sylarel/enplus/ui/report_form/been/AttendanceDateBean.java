/*
 * Carries one day of attendance analysis together with its department rows. It can also reformat
 * the day for display and report whether any departments are present.
 */
package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.tools.DateUtils;

import java.util.List;

/**
 * 描述：考勤分析日期数据bean
 */

public class AttendanceDateBean {
    private String day;//日期
    private List<AttendanceDeptBean> deptList;//部门结构数据

    public String getDay() {
        return day;
    }

    public String getDayFormat() {
        // Parses the stored day with the yyyy-MM-dd pattern and formats it again as MM-dd, so the
        // year is dropped. The stored day is expected in that pattern.
        return DateUtils.formatDate(DateUtils.parseDateWithPattern(getDay(), "yyyy-MM-dd"), "MM-dd");
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<AttendanceDeptBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<AttendanceDeptBean> deptList) {
        this.deptList = deptList;
    }

    /**
     * 部门子列表是否为空
     * @return 部门子列表为空时返回true
     */
    public boolean isDeptList() {
        return deptList == null || deptList.size() <= 0;
    }
}
