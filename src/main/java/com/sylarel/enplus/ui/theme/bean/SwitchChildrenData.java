/*
 * Pairs a display title with an id for one child choice; the no-argument constructor leaves both
 * null, and the two-argument one sets them together.
 */
package com.sylarel.enplus.ui.theme.bean;

/**
 * A second-level choice of the theme switch dialog.
 */
public class SwitchChildrenData {

    private String title;
    private String id;

    public SwitchChildrenData() {
    }

    public SwitchChildrenData(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
