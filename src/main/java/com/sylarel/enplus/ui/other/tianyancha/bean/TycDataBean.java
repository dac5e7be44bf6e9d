/*
 * Wraps a creation time and a TycResultBean, giving defaults when either is null.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

public class TycDataBean {
    private String enCreateTime;
    private TycResultBean tycResult;

    public String getEnCreateTime() {
        return enCreateTime == null ? "" : enCreateTime;
    }

    public void setEnCreateTime(String enCreateTime) {
        this.enCreateTime = enCreateTime;
    }

    public TycResultBean getTycResult() {
        // A null result yields a fresh empty TycResultBean on every call, so changes made to it
        // are not kept.
        return tycResult == null ? new TycResultBean() : tycResult;
    }

    public void setTycResult(TycResultBean tycResult) {
        this.tycResult = tycResult;
    }

    public String getTotal() {
        if (tycResult != null)
            return tycResult.getTotal();
        else
            return "0";
    }

    public String getDisplayTotalStr() {
        // Example: a total of "12" gives "(12)", while "" or "0" gives an empty string.
        return "".equals(getTotal()) || "0".equals(getTotal()) ? "" : "(" + getTotal() + ")";
    }
}
