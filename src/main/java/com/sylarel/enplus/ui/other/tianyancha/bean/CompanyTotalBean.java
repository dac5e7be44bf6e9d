/*
 * Holds a loosely typed result payload in tycResult alongside an id, a creation time and a list of
 * EnterClassifyBean. Readers get values out by casting that payload to a string-keyed map:
 * getStaffList goes two levels into it, and getResultValue formats single entries as display
 * strings. The casts happen only when read, so a payload of another shape shows up as null or
 * empty results.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.List;
import java.util.Map;

public class CompanyTotalBean {

    private String businessId;
    private String enCreateTime;
    private Object tycResult;

    /**
     * Cached cast of tycResult, filled on the first getResultValue call; setTycResult does not
     * clear it, so once it is set a later payload change is not seen here.
     */
    private Map<String, Object> tycResultMap;


    private List<EnterClassifyBean> classifyData;

    public String getEnCreateTime() {
        return enCreateTime;
    }

    public void setEnCreateTime(String enCreateTime) {
        this.enCreateTime = enCreateTime;
    }

    public Object getTycResult() {
        return tycResult;
    }

    public void setTycResult(Object tycResult) {
        this.tycResult = tycResult;
    }

    public List<EnterClassifyBean> getClassifyData() {
        return classifyData;
    }

    public void setClassifyData(List<EnterClassifyBean> classifyData) {
        this.classifyData = classifyData;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public List<Map<String, Object>> getStaffList() {
        Object o = null;
        try {
            // Reads payload.staffList.result; a missing staffList returns null, and any failed
            // cast is caught and also returns null.
            o = ((Map<String, Object>)tycResult).get("staffList");
            if (o != null) {
                return (List<Map<String, Object>>)((Map<String, Object>)o).get("result");
            }
        } catch (Exception e) {

        }
        return null;
    }

    public String getResultValue(String key) {
        if (tycResultMap == null) {
            initResultMap();
        }
        if (key != null && tycResultMap != null && tycResultMap.containsKey(key)) {
            Object value = tycResultMap.get(key);
            // Numbers are turned into text, parsed back and handed to ValueFormatter; any other
            // value, a null entry included, goes through StrUtils.toStr.
            if (value instanceof Double) {
                return ValueFormatter.formatDouble(NumberUtils.parseDouble(StrUtils.toStr(value)));
            } else if (value instanceof Long) {
                return ValueFormatter.formatLong(NumberUtils.parseLong(StrUtils.toStr(value)));
            } else {
                return StrUtils.toStr(tycResultMap.get(key));
            }
        }
        return "";
    }

    private void initResultMap() {
        try {
            // A payload that is not a Map makes this cast fail and leaves the cache null, so the
            // call returns "" and the cast is tried again on the next read.
            tycResultMap = (Map<String, Object>)tycResult;
        } catch (Exception e) {

        }
    }

}
