/*
 * Holds a tenant ID and a display-state code as strings; both getters turn a null field into an
 * empty string, so callers can compare without null checks.
 */
package com.sylarel.enplus.ui.common.bean;

public class BaseBean {
    private String tenantId;// 租户ID
    private String enable;//显示状态，003为审批中

    public String getTenantId() {
        if(tenantId==null){
            return "";
        }
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getEnable() {
        if(enable==null){
            return "";
        }
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
