package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;

/**
 * One group (x axis item) of a summary report: its key, its name and the group field it comes
 * from.
 */
public class TotalXDataBean implements Serializable {
    private String id;
    private String name;
    private String groupId;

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
