/*
 * Holds one area's field definitions as BillFieldData plus a second detail list of string maps,
 * both exposed through plain getters and setters with no null defaults.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.util.List;
import java.util.Map;

/**
 * 维护字段数据
 *
 */
public class BillAreaData {

    private List<BillFieldData> detail;
    private List<Map<String, String>> seconddetail;

    public List<BillFieldData> getDetail() {
        return detail;
    }

    public void setDetail(List<BillFieldData> detail) {
        this.detail = detail;
    }

    public List<Map<String, String>> getSeconddetail() {
        return seconddetail;
    }

    public void setSeconddetail(List<Map<String, String>> seconddetail) {
        this.seconddetail = seconddetail;
    }

}
