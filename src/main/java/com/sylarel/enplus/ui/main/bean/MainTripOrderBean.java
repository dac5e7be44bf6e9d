/*
 * A plain data holder for one recent order under the home page's trip booking. Every field is set
 * and read as is, with no defaults, so any getter may return null when the answer lacks that
 * field.
 */
package com.sylarel.enplus.ui.main.bean;

/**
 * 首页行程预订里的一个订单：type 000 机票，001 酒店，003 用车。
 */
public class MainTripOrderBean {

    private String refId;
    private String tripId;
    private String tenantId;
    /**
     * Kept as a text code with its leading zeros; nothing in this class checks it against the
     * known values.
     */
    private String type;
    private String abstractDesc;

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

    public String getAbstractDesc() {
        return abstractDesc;
    }

    public void setAbstractDesc(String abstractDesc) {
        this.abstractDesc = abstractDesc;
    }
}
