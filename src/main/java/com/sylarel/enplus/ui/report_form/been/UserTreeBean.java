/*
 * Plain serializable holder for one person in the tree, with id, display name, post name and
 * avatar text, plus a selection flag that callers read and toggle through the accessors.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;

/**
 * A person in the department-user tree the report filter picks from.
 */
public class UserTreeBean implements Serializable {
    private String id;
    private String name;
    private String postName;    // 职位
    private String userLogo;    // 头像
    /**
     * Defaults to false, so a newly created entry shows as unselected until setSelect(true) is
     * called.
     */
    private boolean select;     // 是否已选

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

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
