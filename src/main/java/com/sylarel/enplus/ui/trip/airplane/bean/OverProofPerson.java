/*
 * Holds one person's id with an over-standard flag and a standard code; both of those getters
 * return "" instead of null.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

/**
 * Description: 依据人员超标
 */
public class OverProofPerson {

    private String id;
    private String isExcess;
    private String standardMode;

    /**
     * id is returned as stored, null included, unlike the other two fields.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsExcess() {
        if (null == isExcess) {
            return "";
        }
        return isExcess;
    }

    public void setIsExcess(String isExcess) {
        this.isExcess = isExcess;
    }

    public String getStandardMode() {
        if (null == standardMode) {
            return "";
        }
        return standardMode;
    }

    public void setStandardMode(String standardMode) {
        this.standardMode = standardMode;
    }
}
