package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * A colour offered for a collection, and whether it is the chosen one.
 */
public class CollectionColorBean implements Serializable {

    private String color;
    private boolean check;

    public CollectionColorBean(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
