/*
 * Holds the fields of one map label as plain properties. Every String getter returns an empty
 * string instead of null. The icon and showStyle getters return their maps exactly as stored,
 * which may be null. The setters store values unchanged. No other logic runs, so the class only
 * carries data between callers.
 */
package com.sylarel.enplus.ui.model.bean;

import java.util.Map;

/**
 * 地图标签
 */
public class CustomMapItemIntentBean {

    private String uuid;
    private String baseDataType;
    private String baseDataTableType;
    private String nameVariable;
    private String name;
    private String value;
    private String fieldType;
    private String showName;
    /**
     * A string flag. In the label maps read by CustomMapIntentBean, an isShow of "1" suppresses
     * the showName prefix.
     */
    private String isShow;
    private String rule;
    /**
     * Unlike the String fields, these maps have no null fallback in their getters.
     */
    private Map<String, Object> icon;
    private Map<String, Object> showStyle;

    /**
     * Callers can test the result with isEmpty without a null check.
     */
    public String getValue() {
        if (value == null) {
            return "";
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUuid() {
        if(uuid == null){
            return "";
        }
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBaseDataType() {
        if(baseDataType == null){
            return "";
        }
        return baseDataType;
    }

    public void setBaseDataType(String baseDataType) {
        this.baseDataType = baseDataType;
    }

    public String getBaseDataTableType() {
        if(baseDataTableType == null){
            return "";
        }
        return baseDataTableType;
    }

    public void setBaseDataTableType(String baseDataTableType) {
        this.baseDataTableType = baseDataTableType;
    }

    public String getNameVariable() {
        if(nameVariable == null){
            return "";
        }
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public String getName() {
        if(name == null){
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldType() {
        if(fieldType == null){
            return "";
        }
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getShowName() {
        if(showName == null){
            return "";
        }
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getIsShow() {
        if(isShow == null){
            return "";
        }
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getRule() {
        if(rule == null){
            return "";
        }
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public Map<String, Object> getIcon() {
        return icon;
    }

    public void setIcon(Map<String, Object> icon) {
        this.icon = icon;
    }

    public Map<String, Object> getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(Map<String, Object> showStyle) {
        this.showStyle = showStyle;
    }
}
