/*
 * Holds show, edit and not-null flags as strings; the getters turn unset values into empty
 * strings, and isShow and isEdit treat only "000" as true.
 */
package com.sylarel.enplus.ui.bill.bean;

public class BillAreaRight {

    private String isShow;
    private String isEdit;
    private String isNotNull;

    public String getIsShow() {
        if (isShow == null) {
            return "";
        }
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    /**000是允许编辑*/
    public String getIsEdit() {
        if (isEdit == null) {
            return "";
        }
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getIsNotNull() {
        if (isNotNull == null) {
            return "";
        }
        return isNotNull;
    }

    public void setIsNotNull(String isNotNull) {
        this.isNotNull = isNotNull;
    }

    /**
     * Compares on the null-safe getter, so an unset flag reads as false instead of failing.
     */
    public boolean isShow() { return "000".equals(getIsShow()); }

    public boolean isEdit() { return "000".equals(getIsEdit()); }
}
