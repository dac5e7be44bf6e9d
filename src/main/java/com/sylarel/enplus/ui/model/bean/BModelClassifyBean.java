package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of fields of a basic-data template, shown under its own heading.
 */
public class BModelClassifyBean implements Serializable {

    private String name;
    private List<ModelFieldBean> fields;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModelFieldBean> getFields() {
        return fields;
    }

    public void setFields(List<ModelFieldBean> fields) {
        this.fields = fields;
    }
}
