package com.sylarel.enplus.ui.invoice.bean;

import java.io.Serializable;

/**
 * An id with its display name, as the server sends list options (a cabin class, a network mode).
 */
public class IdNameBean implements Serializable {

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
