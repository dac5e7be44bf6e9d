/*
 * Event that carries the id and display name of the tenant switched to; both are set once in the
 * constructor and only read afterwards.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 切换了租户
 */

public class ChangeTenantEvent {
    private String tenantId;
    private String tenantName;

    public ChangeTenantEvent(String tenantId, String tenantName) {
        this.tenantId = tenantId;
        this.tenantName = tenantName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }
}
