/*
 * Holds a list of sign detail records; the getter returns the list exactly as the setter stored
 * it.
 */
package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;

import java.util.List;

public class AttDetailBean {
    private List<SignDetailBean> records;

    public List<SignDetailBean> getRecords() {
        return records;
    }

    public void setRecords(List<SignDetailBean> records) {
        this.records = records;
    }
}
