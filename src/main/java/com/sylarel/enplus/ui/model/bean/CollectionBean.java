package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.R;

import java.io.Serializable;

/**
 * A saved collection of a template, shown in the collection list.
 */
public class CollectionBean implements Serializable {

    private String id;
    private String name;
    private String collectColor;
    private String createTime;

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

    public String getCollectColor() {
        return collectColor;
    }

    public void setCollectColor(String collectColor) {
        this.collectColor = collectColor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    /**
     * The icon shown for the collection in the list.
     */
    public int getIconResourceId() {
        return R.mipmap.a00_02_sc;
    }
}
