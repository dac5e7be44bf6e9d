package com.sylarel.enplus.ui.theme.bean;

import java.util.List;

/**
 * A choice of the theme switch dialog: a template or view (title, id, type); one with children
 * opens to them instead of being picked.
 */
public class ThemeSwitchData {

    private String title;
    private String id;
    private String type;
    private List<SwitchChildrenData> list;

    public ThemeSwitchData() {
    }

    public ThemeSwitchData(String title, String id, String type) {
        this.title = title;
        this.id = id;
        this.type = type;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SwitchChildrenData> getList() {
        return list;
    }

    public void setList(List<SwitchChildrenData> list) {
        this.list = list;
    }
}
