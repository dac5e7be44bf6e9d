package com.sylarel.enplus.ui.theme.bean;

import java.io.Serializable;

/**
 * 查询模板标签: a tab (view) of a theme app, or a user picked in one of its lists (shared users,
 * people to remind). type is the view kind as a number string ("1" list, ...).
 */
public class QueryTabs implements Serializable {

    private String id;
    private String name;
    private String type;
    /** The user's avatar in the shared-user lists. */
    private String logUrl;
    /** The user's avatar in the remind lists. */
    private String userLogo;
    /** Picked in a selecting list. */
    private boolean select;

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

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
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
