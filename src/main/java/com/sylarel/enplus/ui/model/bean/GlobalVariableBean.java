package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * A global variable (such as a relative date range) offered as a quick filter value.
 */
public class GlobalVariableBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
