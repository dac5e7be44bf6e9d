package com.sylarel.enplus.ui.common.customview.title_single_select;

import java.io.Serializable;

/**
 * One choice of a selection list ({@link SelectWithTitleDialog}, filter panels): its id, the text
 * shown, whether it is chosen, and optional field data the caller maps it back with.
 */
public class SelectBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String itemName;
    private boolean selected;
    /** The field (key) this choice stands for. */
    private String field;
    /** The kind of that field, or another value the caller reads back. */
    private String fieldType;
    /** The group a choice belongs to when a list holds several groups. */
    private int groupType;

    public SelectBean() {
    }

    public SelectBean(String id, String itemName) {
        this.id = id;
        this.itemName = itemName;
    }

    public SelectBean(String id, String itemName, String fieldType) {
        this(id, itemName);
        this.fieldType = fieldType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Turns the choice on if it was off and off if it was on. */
    public void setSelect() {
        this.selected = !selected;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
