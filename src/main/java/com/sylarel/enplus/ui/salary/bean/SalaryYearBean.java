/*
 * Groups one pay year with its month items and offers null-safe accessors over that list.
 */
package com.sylarel.enplus.ui.salary.bean;

import java.util.List;

public class SalaryYearBean {
    private String payYear;
    private List<SalaryItemBean> monthList;

    public boolean isDirectorEmpty(){
        return monthList == null || monthList.isEmpty();
    }

    /**
     * Yields 0 for both a null and an empty list, so callers need not check the list first.
     */
    public int getDirectorCount(){
        return (monthList == null || monthList.isEmpty()) ? 0 : monthList.size();
    }

    public String getPayYear() {
        return payYear == null ? "" : payYear;
    }

    public void setPayYear(String payYear) {
        this.payYear = payYear;
    }

    public List<SalaryItemBean> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<SalaryItemBean> monthList) {
        this.monthList = monthList;
    }

    /**
     * Returns null instead of throwing when the list is null or position is outside 0..size-1; for
     * example, position 3 on a three-item list gives null.
     */
    public SalaryItemBean getItemByPosition(int position){
        return monthList == null || (!(position > -1 && position < monthList.size())) ? null : monthList.get(position);
    }
}
