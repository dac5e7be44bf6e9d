/*
 * Holds a FixChuanTouRecodeBean page model together with a totalAmount string, exposed through
 * plain getters and setters.
 */
package com.sylarel.enplus.ui.report_form.been;

/**
 * 定制报表传头实体
 */
public class FixChuanTouBean {
    private FixChuanTouRecodeBean pageModel;

    private String totalAmount;

    public FixChuanTouRecodeBean getPageModel() {
        return pageModel;
    }

    public void setPageModel(FixChuanTouRecodeBean pageModel) {
        this.pageModel = pageModel;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
