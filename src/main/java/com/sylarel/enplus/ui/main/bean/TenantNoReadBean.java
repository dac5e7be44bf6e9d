/*
 * Holds a tenant id with its message read state; both getters map null to "".
 */
package com.sylarel.enplus.ui.main.bean;

public class TenantNoReadBean {

    private String tenantId;
    private String isInfo;           //消息状态，000 表示已读

    public String getTenantId() {
        return tenantId == null ? "" : tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getIsInfo() {
        return isInfo == null ? "" : isInfo;
    }

    public void setIsInfo(String isInfo) {
        this.isInfo = isInfo;
    }

    public boolean isRead(){
        // Only "000" means read; null or any other code reads as unread.
        return "000".equals(getIsInfo());
    }
}
