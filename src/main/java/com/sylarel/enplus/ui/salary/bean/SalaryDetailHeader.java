/*
 * Holds the column list for a salary detail header, with an emptiness check that treats a null
 * list the same as an empty one.
 */
package com.sylarel.enplus.ui.salary.bean;

import java.util.List;

public class SalaryDetailHeader {
    /**
     * Stays null until setColList is called; toString then prints it as null.
     */
    List<SalaryDetailHeaderBean> colList;

    public boolean isEmpty() {
        return colList == null || colList.isEmpty();
    }

    public List<SalaryDetailHeaderBean> getColList() {
        return colList;
    }

    public void setColList(List<SalaryDetailHeaderBean> colList) {
        this.colList = colList;
    }

    @Override
    public String toString() {
        return "SalaryDetailHeader{" +
                "colList=" + colList +
                '}';
    }
}
