package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;

/**
 * A value a travel application hands to the expense bill made from it: the detail field it fills
 * (ids) and the value.
 */
public class BillTApplyBean implements Serializable {

    /** 字段变量 **/
    private String ids;
    private Object values;

    public String getIds() {
        return ids == null ? "" : ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public Object getValues() {
        return values == null ? "" : values;
    }

    public void setValues(Object values) {
        this.values = values;
    }
}
