/*
 * Pairs a page of bill detail report data with a total amount string. Both values are stored and
 * returned as given, with no conversion.
 */
package com.sylarel.enplus.ui.report_form.been;

public class BillDetailBean {
    private BillDetailReportBean pageModel;
    private String totalAmount;

    public BillDetailReportBean getPageModel() {
        return pageModel;
    }

    public void setPageModel(BillDetailReportBean pageModel) {
        this.pageModel = pageModel;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
