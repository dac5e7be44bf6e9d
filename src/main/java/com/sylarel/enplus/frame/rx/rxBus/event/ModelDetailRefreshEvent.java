/*
 * Mutable holder for a close flag and two string ids, each set through its own setter.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 单据详情刷新
 */
public class ModelDetailRefreshEvent {

    /**
     * With no constructor declared, a new event starts with the flag false and both ids null.
     */
    private boolean needCloseActivity;
    private String closeDataId;
    private String businessId;

    public boolean isNeedCloseActivity() {
        return needCloseActivity;
    }

    public void setNeedCloseActivity(boolean needCloseActivity) {
        this.needCloseActivity = needCloseActivity;
    }

    public String getCloseDataId() {
        return closeDataId;
    }

    public void setCloseDataId(String closeDataId) {
        this.closeDataId = closeDataId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
