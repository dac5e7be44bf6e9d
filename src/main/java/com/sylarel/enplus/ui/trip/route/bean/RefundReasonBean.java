/*
 * Holds one refund reason, with its id, text and check flag, plus the remark entries that belong
 * to it. The id and text getters return "" instead of null, while the check flag and the remark
 * list are returned as stored and can be null.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import java.util.List;

public class RefundReasonBean {
    private String RefundReasonID;
    private String RefundReasonText;
    private String RefundReasonCheck;
    private List<RefundRemariksBean> RefundRemarks;

    public String getRefundReasonID() {
        if (RefundReasonID == null) return "";
        return RefundReasonID;
    }

    public void setRefundReasonID(String refundReasonID) {
        RefundReasonID = refundReasonID;
    }

    public String getRefundReasonText() {
        if (RefundReasonText == null) return "";
        return RefundReasonText;
    }

    public void setRefundReasonText(String refundReasonText) {
        RefundReasonText = refundReasonText;
    }

    /**
     * Unlike the id and text getters, this returns null when the value is unset.
     */
    public String getRefundReasonCheck() {
        return RefundReasonCheck;
    }

    public void setRefundReasonCheck(String refundReasonCheck) {
        RefundReasonCheck = refundReasonCheck;
    }

    /**
     * Returns the stored list itself, which may be null when no remarks were set.
     */
    public List<RefundRemariksBean> getRefundRemarks() {
        return RefundRemarks;
    }

    public void setRefundRemarks(List<RefundRemariksBean> refundRemarks) {
        RefundRemarks = refundRemarks;
    }
}
