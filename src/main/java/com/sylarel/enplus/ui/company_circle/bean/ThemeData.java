package com.sylarel.enplus.ui.company_circle.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the moments feed ({@code themeList.app}).
 */
public class ThemeData {

    private List<ThemeBean> records;
    /** Whether a further page exists. */
    private boolean hasNext;
    private int total;

    /** Never null; the list is the caller's to change. */
    public List<ThemeBean> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    public void setRecords(List<ThemeBean> records) {
        this.records = records;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
