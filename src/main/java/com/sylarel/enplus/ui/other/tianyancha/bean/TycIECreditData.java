/*
 * Pairs a creation time with an untyped string-keyed map holding the raw result, passed through
 * getters and setters with no conversion and no null defaults.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import java.util.Map;

public class TycIECreditData {


    private String enCreateTime;
    private Map<String,Object> tycResult;

    public String getEnCreateTime() {
        return enCreateTime;
    }

    public void setEnCreateTime(String enCreateTime) {
        this.enCreateTime = enCreateTime;
    }

    public Map<String, Object> getTycResult() {
        return tycResult;
    }

    public void setTycResult(Map<String, Object> tycResult) {
        this.tycResult = tycResult;
    }
}
