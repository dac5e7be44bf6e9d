/*
 * Carries one trip record that can be linked to another record, with string fields filled through
 * setters and read-only helpers that turn raw values into display data. isBindBill reports the
 * link state from businessKey, getTripReasonStr supplies placeholder text when the reason is
 * blank, and the two status helpers map the same status codes to a label and to an Android color
 * resource id.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import com.sylarel.enplus.R;

/**
 *  关联行程的bean
 */
public class RelationRouteBean {

    private String id;
    private String businessKey; // 有值为已经关联，空为未关联
    private String tripNo;
    private String tripReason;
    private String tripStartDate;
    private String tripEndDate;
    /**
     * Holds a status code compared as a string in both getTripStatusCh and getTripStatusColor, so
     * a new code must be added to both.
     */
    private String tripStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    /**
     * A whitespace-only key such as " " is neither null nor "", so it counts as bound.
     */
    public boolean isBindBill() {
        return businessKey != null && !"".equals(businessKey);
    }

    public String getTripNo() {
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public String getTripReason() {
        return tripReason;
    }

    /**
     * Returns fixed placeholder text when the reason is null or empty, so the view always has
     * something to show; whitespace-only reasons pass through unchanged.
     */
    public String getTripReasonStr() {
        if (tripReason == null || "".equals(tripReason)) {
            return "暂无行程事由";
        }
        return tripReason;
    }

    public void setTripReason(String tripReason) {
        this.tripReason = tripReason;
    }

    public String getTripStartDate() {
        return tripStartDate;
    }

    public void setTripStartDate(String tripStartDate) {
        this.tripStartDate = tripStartDate;
    }

    public String getTripEndDate() {
        return tripEndDate;
    }

    public void setTripEndDate(String tripEndDate) {
        this.tripEndDate = tripEndDate;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    /**
     * Codes must match exactly, so "3" or " 003" return the empty string, the same as null or any
     * unlisted code.
     */
    public String getTripStatusCh() {
        if (tripStatus != null) {
            if ("000".equals(tripStatus)) {
                return "未提交";
            } else if ("001".equals(tripStatus)) {
                return "审批中";
            } else if ("002".equals(tripStatus)) {
                return "待处理";
            } else if ("003".equals(tripStatus)) {
                return "未执行";
            } else if ("004".equals(tripStatus)) {
                return "执行中";
            } else if ("005".equals(tripStatus)) {
                return "已执行";
            } else if ("006".equals(tripStatus)) {
                return "已报销";
            } else if ("007".equals(tripStatus)) {
                return "已终止";
            }
        }
        return "";
    }

    /**
     * Returns a color resource id, not a color value; "003" through "007" all share one color, and
     * null or unlisted codes get the background color.
     */
    public int getTripStatusColor() {
        if (tripStatus != null) {
            if ("000".equals(tripStatus)) {
                return R.color.bill_process_agree;
            } else if ("001".equals(tripStatus)) {
                return R.color.bill_process_approve;
            } else if ("002".equals(tripStatus)) {
                return R.color.bill_process_pend;
            } else if ("003".equals(tripStatus)) {
                return R.color.bill_process_submit;
            } else if ("004".equals(tripStatus)) {
                return R.color.bill_process_submit;
            } else if ("005".equals(tripStatus)) {
                return R.color.bill_process_submit;
            } else if ("006".equals(tripStatus)) {
                return R.color.bill_process_submit;
            } else if ("007".equals(tripStatus)) {
                return R.color.bill_process_submit;
            }
        }
        return R.color.background_color;
    }
}
