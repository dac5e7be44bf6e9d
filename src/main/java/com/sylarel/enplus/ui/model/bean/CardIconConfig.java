package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * How a sub-list card draws its icon: a fixed icon and colour, or (source type "1") the photo of the person in a field.
 */
public class CardIconConfig implements Serializable {

    private String sourceType;
    private String personField;
    private String icon;
    private String color;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPersonField() {
        return personField;
    }

    public void setPersonField(String personField) {
        this.personField = personField;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
