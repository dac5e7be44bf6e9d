/*
 * Wraps a creation time and a PartnerRsp result, returning an empty string or a fresh PartnerRsp
 * instead of null.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

public class TycStructureData {

    private String enCreateTime;
    private PartnerRsp tycResult;

    public String getEnCreateTime() {
        return enCreateTime == null ? "" : enCreateTime;
    }

    public void setEnCreateTime(String enCreateTime) {
        this.enCreateTime = enCreateTime;
    }

    public PartnerRsp getTycResult() {
        // The fresh instance is not stored, so edits to it are lost.
        return tycResult == null ? new PartnerRsp() : tycResult;
    }

    public void setTycResult(PartnerRsp tycResult) {
        this.tycResult = tycResult;
    }

}
