package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of records a bill field can be associated with (other approved forms or base data):
 * each record a map of column id to value.
 */
public class AssociatedDsBean implements Serializable {

    private int total;
    private List<Map<String, Object>> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** Never null. */
    public List<Map<String, Object>> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    public void setRecords(List<Map<String, Object>> records) {
        this.records = records;
    }
}
