/*
 * Holds only the year list; the getter and setter pass the same list reference through without
 * copying.
 */
package com.sylarel.enplus.ui.salary.bean;

import java.util.List;

/**
 * 管理工资下的年月
 */
public class SalaryYearMonthResp {
    List<SalaryYearBean> yearList;

    public List<SalaryYearBean> getYearList() {
        return yearList;
    }

    public void setYearList(List<SalaryYearBean> yearList) {
        this.yearList = yearList;
    }
}
