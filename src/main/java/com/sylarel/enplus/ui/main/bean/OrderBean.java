/*
 * A plain data holder for one row of the user's order list, filled field by field through its
 * setters. No getter supplies a default, so each may return null when the answer leaves that field
 * out, and no field is checked or converted here.
 */
package com.sylarel.enplus.ui.main.bean;

/**
 * 我的订单的一项：type 000 机票，001 酒店，003 用车；没有 tripId 的是单独的用车订单。
 */
public class OrderBean {

    private String refId;
    /**
     * Expected to be absent for a standalone car order, so code that groups orders by trip must
     * allow a null or empty value.
     */
    private String tripId;
    private String tenantId;
    private String type;
    /**
     * Holds the order's summary text; abstract itself is a Java keyword and cannot be used as a
     * field name.
     */
    private String abstractX;
    /**
     * Kept as text, so no parsing or rounding happens here; a caller that sums or formats amounts
     * must parse it and handle null.
     */
    private String totalAmount;
    private String tripStatus;
    private String approvalPassFlag;
    private String nodeStatus;
    private String createId;
    /**
     * Stored as the string the answer gave; this class does no date parsing or format check.
     */
    private String createTime;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getApprovalPassFlag() {
        return approvalPassFlag;
    }

    public void setApprovalPassFlag(String approvalPassFlag) {
        this.approvalPassFlag = approvalPassFlag;
    }

    public String getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
