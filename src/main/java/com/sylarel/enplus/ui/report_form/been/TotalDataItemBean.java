package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;

/**
 * One value of a summary data row: the sum field it belongs to (id) and its value.
 */
public class TotalDataItemBean implements Serializable {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        if (value == null) {
            return "";
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
