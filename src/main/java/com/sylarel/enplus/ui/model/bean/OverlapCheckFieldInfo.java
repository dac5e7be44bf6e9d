package com.sylarel.enplus.ui.model.bean;

import java.util.Objects;

/**
 * Identifies a field, its area and a target value for an overlap check. Equality covers all three
 * values, so instances can serve as keys in hash-based sets and maps.
 */
public class OverlapCheckFieldInfo {
    private String field;       // 字段dbCode
    private String fieldArea;   // 字段区域
    private Object targetField; // 目标字段值

    public OverlapCheckFieldInfo(String field, String fieldArea, Object targetField) {
        this.field = field;
        this.fieldArea = fieldArea;
        this.targetField = targetField;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getFieldArea() {
        return fieldArea;
    }

    public void setFieldArea(String fieldArea) {
        this.fieldArea = fieldArea;
    }

    public Object getTargetField() {
        return targetField;
    }

    public void setTargetField(Object targetField) {
        this.targetField = targetField;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OverlapCheckFieldInfo)) return false;
        OverlapCheckFieldInfo that = (OverlapCheckFieldInfo) o;
        return Objects.equals(getField(), that.getField()) && Objects.equals(getFieldArea(), that.getFieldArea()) && Objects.equals(getTargetField(), that.getTargetField());
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals. Changing any of them through a setter while the
        // object sits in a HashSet or HashMap leaves it stored under its old hash.
        return Objects.hash(getField(), getFieldArea(), getTargetField());
    }
}
