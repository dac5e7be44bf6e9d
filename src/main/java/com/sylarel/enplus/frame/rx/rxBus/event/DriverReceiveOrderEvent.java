/*
 * Mutable holder for three string ids, filled either by the three-argument constructor or by the
 * setters.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

public class DriverReceiveOrderEvent {
    private String tenantId;
    /**
     * The capitalised field names are used as they stand; the getters and setters wrap them.
     */
    private String DiDiCarId;
    private String DiDiOrderId;

    /**
     * Leaves all three ids null until the setters fill them.
     */
    public DriverReceiveOrderEvent() {
    }

    public DriverReceiveOrderEvent(String tenantId, String diDiCarId, String diDiOrderId) {
        this.tenantId = tenantId;
        DiDiCarId = diDiCarId;
        DiDiOrderId = diDiOrderId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getDiDiCarId() {
        return DiDiCarId;
    }

    public void setDiDiCarId(String diDiCarId) {
        DiDiCarId = diDiCarId;
    }

    public String getDiDiOrderId() {
        return DiDiOrderId;
    }

    public void setDiDiOrderId(String diDiOrderId) {
        DiDiOrderId = diDiOrderId;
    }
}
