/*
 * Outer search response that pairs a creation time with a TycSearchCompanyBeans result whose items
 * list holds the matches; neither getter supplies a default for null.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

public class TycSearchCompanyRsp {
    private String enCreateTime;
    private TycSearchCompanyBeans tycResult;

    public String getEnCreateTime() {
        return enCreateTime;
    }

    public void setEnCreateTime(String enCreateTime) {
        this.enCreateTime = enCreateTime;
    }

    public TycSearchCompanyBeans getTycResult() {
        return tycResult;
    }

    public void setTycResult(TycSearchCompanyBeans tycResult) {
        this.tycResult = tycResult;
    }
}
