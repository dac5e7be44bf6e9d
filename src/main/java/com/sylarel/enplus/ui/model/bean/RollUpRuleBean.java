package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * One condition of a roll-up rule: the field, how it is compared with the value, and how it joins the next condition (and/or).
 */
public class RollUpRuleBean implements Serializable {

    private String field;
    private String fieldType;
    private String operator;
    private String value;
    private String andOr;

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

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAndOr() {
        return andOr;
    }

    public void setAndOr(String andOr) {
        this.andOr = andOr;
    }
    /**
     * Whether the condition names no field.
     */
    public boolean isFieldEmpty() {
        return field == null || field.isEmpty();
    }
}
