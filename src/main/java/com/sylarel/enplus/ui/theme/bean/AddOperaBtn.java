package com.sylarel.enplus.ui.theme.bean;

import java.io.Serializable;

/**
 * A template the "add" button of a theme app can create a record of: its id, name and type.
 */
public class AddOperaBtn implements Serializable {

    private String id;
    private String name;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
