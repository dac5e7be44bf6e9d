/*
 * Holds one field of a theme app view as plain strings with no checks or defaults, so every
 * property stays null until set; being Serializable, instances can go through standard Java
 * serialization.
 */
package com.sylarel.enplus.ui.theme.bean;

import java.io.Serializable;

/**
 * A field of a theme app view ({@code ptQueryViewFields}): its key, name, type and whether the
 * app shows it.
 */
public class QueryViewFields implements Serializable {

    private String id;
    private String field;
    private String name;
    private String fieldType;
    /**
     * Kept as a String here, while ThemeHeaderBean's field type holds appIsShow as an int, so
     * comparisons against it must use string values.
     */
    private String appIsShow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getAppIsShow() {
        return appIsShow;
    }

    public void setAppIsShow(String appIsShow) {
        this.appIsShow = appIsShow;
    }
}
