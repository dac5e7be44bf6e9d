package com.sylarel.enplus.ui.theme.bean;

/**
 * A theme app by id and name, as listed in the home theme-name widget.
 */
public class ThemeNameBean {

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
