package com.sylarel.enplus.ui.vacation.bean;

/**
 * An entry of the HR information menu: its name and icon.
 */
public class VacationItemBean {

    private String name;
    private int resourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
