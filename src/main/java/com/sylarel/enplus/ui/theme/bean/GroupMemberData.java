package com.sylarel.enplus.ui.theme.bean;

import java.io.Serializable;

/**
 * A member of a share group: a user ("001") or a department ("002") by id, with its name.
 */
public class GroupMemberData implements Serializable {

    private String refId;
    private String refName;
    private String refType;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }
}
