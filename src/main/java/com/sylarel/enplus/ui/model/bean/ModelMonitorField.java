/*
 * Holds one watched field name as a serializable string, with no checks on its value.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * The field an expression rule watches.
 */
public class ModelMonitorField implements Serializable {

    private String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
