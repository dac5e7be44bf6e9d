/*
 * Holds one search condition of a model object: field key, field type, chosen value and display
 * text, plus area and operation settings. Several getters fall back to a related field when their
 * own is empty: nameVariable to field, fieldName to name, and valueText to initValueText. For
 * field types "5", "15" and "7" and for the billStatus field, getDefaultValue shows the text and
 * getSelectedId gives the stored value. For any other field, the value itself is shown and there
 * is no id.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

/**
 * @function 元数据搜索字段
 */
public class ObjectSearchfieldBean {
    private String name; // “名称”
    private String nameVariable; //"名称变量"
    private String field;
    private String fieldType; // "字段类型"
    private String fieldName;
    private String value;
    private String areaObjType;
    private String areaObjTypeId;
    private String valueText;
    private String opType; //"操作类型"
    private String valueType;
    private String initValue;
    private String initValueText;

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty nameVariable falls back to field,
     * which can itself be null.
     */
    public String getNameVariable() {
        if (TextUtils.isEmpty(nameVariable)) {
            return this.field;
        }
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public String getAreaObjType() {
        return areaObjType;
    }

    public void setAreaObjType(String areaObjType) {
        this.areaObjType = areaObjType;
    }

    public String getAreaObjTypeId() {
        return areaObjTypeId;
    }

    public void setAreaObjTypeId(String areaObjTypeId) {
        this.areaObjTypeId = areaObjTypeId;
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

    /**
     * Falls back to the raw name field rather than getName, so the result can be null even though
     * getName never is.
     */
    public String getFieldName() {
        if (TextUtils.isEmpty(fieldName)) {
            return this.name;
        }
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * An empty valueText falls back to initValueText, so a condition with only an initial
     * selection still shows text.
     */
    public String getValueText() {
        if (TextUtils.isEmpty(valueText)) {
            return getInitValueText();
        }
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getInitValue() {
        return initValue;
    }

    public void setInitValue(String initValue) {
        this.initValue = initValue;
    }

    public String getInitValueText() {
        return initValueText;
    }

    public void setInitValueText(String initValueText) {
        this.initValueText = initValueText;
    }

    /**
     * Example: fieldType "5" with value "12", empty valueText and initValueText "Done" returns
     * "Done"; fieldType "1" returns "12". The billStatus test goes through getNameVariable, so a
     * condition whose field is billStatus and whose nameVariable is empty also matches.
     */
    public String getDefaultValue() {
        String defaultStr = getValue();
        if ("5".equals(getFieldType()) || "15".equals(getFieldType()) || "7".equals(getFieldType()) || "billStatus".equals(getNameVariable())) {
            defaultStr = getValueText();
        }
        return defaultStr;
    }
    /**
     * Uses the same type test as getDefaultValue, returning the value for those fields and null
     * for all others.
     */
    public String getSelectedId() {
        String id = null;
        if ("5".equals(getFieldType()) || "15".equals(getFieldType()) || "7".equals(getFieldType()) || "billStatus".equals(getNameVariable())) {
            id = getValue();
        }
        return id;
    }

    @Override
    public String toString() {
        // Leaves out name, opType, valueType and the init values.
        return "ObjectSearchfieldBean{" +
                "field='" + field + '\'' +
                ", fieldType='" + fieldType + '\'' +
                ", fieldName='" + fieldName + '\'' +
                ", value='" + value + '\'' +
                ", areaObjType='" + areaObjType + '\'' +
                ", areaObjTypeId='" + areaObjTypeId + '\'' +
                ", valueText='" + valueText + '\'' +
                ", nameVariable='" + nameVariable + '\'' +
                '}';
    }
}
