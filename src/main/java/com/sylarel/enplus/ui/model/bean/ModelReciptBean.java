/*
 * Wraps one page of receipt records with the total count and a raw map of common parameters.
 */
package com.sylarel.enplus.ui.model.bean;

import java.util.List;
import java.util.Map;

public class ModelReciptBean {

    /**
     * Stays 0 when never set, as with any int field.
     */
    private int total;

    private Map commParams;

    private List<ModelReciptItemBean> records;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Map getCommParams() {
        return commParams;
    }

    public void setCommParams(Map commParams) {
        this.commParams = commParams;
    }

    public List<ModelReciptItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<ModelReciptItemBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        // Concatenating the list prints each ModelReciptItemBean through its own toString, and a
        // null list or map prints as "null".
        return "ModelReciptBean{" +
                "total=" + total +
                ", commParams=" + commParams +
                ", records=" + records +
                '}';
    }
}
