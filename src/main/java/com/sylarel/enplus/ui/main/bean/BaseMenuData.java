package com.sylarel.enplus.ui.main.bean;

/**
 * One row of a menu page: a menu entry (MenuData) or a classification title (MenuClassifyData).
 * data is the server bean the row stands for (MainMenuDataBean, MainMenuClassifyBean, a report
 * type or a tax scheme); menuIcon and menuGrayIcon are drawable resource ids.
 */
public abstract class BaseMenuData {

    protected String id;
    protected String refId;
    protected String name;
    protected int menuIcon;
    protected int menuGrayIcon;
    protected Object data;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefId() {
        return refId == null ? "" : refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    /**
     * The gray icon, or the normal one when no gray icon was set.
     */
    public int getMenuGrayIcon() {
        return menuGrayIcon != 0 ? menuGrayIcon : menuIcon;
    }

    public void setMenuGrayIcon(int menuGrayIcon) {
        this.menuGrayIcon = menuGrayIcon;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
