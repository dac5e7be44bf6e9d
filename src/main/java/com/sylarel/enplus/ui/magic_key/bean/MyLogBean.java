package com.sylarel.enplus.ui.magic_key.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of goods logs (operation, use and stock-take logs): the records of this page and the
 * number of pages there are.
 */
public class MyLogBean implements Serializable {

    private List<MyOpLogBean> records;
    private int totalPages;

    public List<MyOpLogBean> getRecords() {
        return records;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * True when this page holds no record.
     */
    public boolean isEmpty() {
        return records == null || records.isEmpty();
    }
}
