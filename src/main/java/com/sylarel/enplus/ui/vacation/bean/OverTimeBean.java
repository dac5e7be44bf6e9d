/*
 * Holds a list of overtime records as one object; the setter stores the list reference as given,
 * the getter returns it, and toString prints it.
 */
package com.sylarel.enplus.ui.vacation.bean;

import java.util.List;

public class OverTimeBean {
    private List<OverTimeItemBean> records;

    public List<OverTimeItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<OverTimeItemBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "OverTimeBean{" +
                "records=" + records +
                '}';
    }
}
