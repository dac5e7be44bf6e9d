package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * Ties a select field's option (id) to a field it shows, makes required or makes editable.
 */
public class SelectAreaBean implements Serializable {

    private String id;
    private String fieldId;
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
