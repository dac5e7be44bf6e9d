/*
 * Holds one page of closable applications and the overall total; getRecords may return null.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of applications that can be closed ("finished"), as queryOverList answers.
 */
public class OverListBean implements Serializable {

    private int total;
    private List<BillOverBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BillOverBean> getRecords() {
        return records;
    }

    public void setRecords(List<BillOverBean> records) {
        this.records = records;
    }

    /**
     * False for both a null records list and an empty one, so callers can test this before
     * looping.
     */
    public boolean isHasList() {
        return records != null && records.size() > 0;
    }
}
