/*
 * Serializable holder pairing an id with two filter item beans, a field and a refField, through
 * plain getters and setters with no logic of its own.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;

public class FieldContent implements Serializable {

    private String id;
    private ReportFilterItemBean field;
    private ReportFilterItemBean refField;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public ReportFilterItemBean getField() {
        return field;
    }

    public void setField(ReportFilterItemBean field) {
        this.field = field;
    }

    public ReportFilterItemBean getRefField() {
        return refField;
    }

    public void setRefField(ReportFilterItemBean refField) {
        this.refField = refField;
    }

}
