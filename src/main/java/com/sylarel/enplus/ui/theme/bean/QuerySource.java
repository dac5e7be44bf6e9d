package com.sylarel.enplus.ui.theme.bean;

import java.io.Serializable;

/**
 * 拓展条件字段: a field of a theme app that a share range can be set on; refType is the
 * field's data kind.
 */
public class QuerySource implements Serializable {

    private String id;
    private String name;
    private String refName;
    private int refType;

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

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public int getRefType() {
        return refType;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }
}
