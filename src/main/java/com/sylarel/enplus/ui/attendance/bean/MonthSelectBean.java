package com.sylarel.enplus.ui.attendance.bean;

/**
 * A month offered in the month picker, and whether it is the selected one.
 */
public class MonthSelectBean {

    private int year;
    private int month;     // 1-12
    private boolean select;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
