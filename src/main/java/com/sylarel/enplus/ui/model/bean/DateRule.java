/*
 * Describes one date rule. key decides whether the date comes from a field or is a fixed type.
 * cfgDesc holds the settings date, dateType, operator and fieldId. Each accessor for those
 * settings returns an empty string when cfgDesc is null or lacks the entry, so callers never
 * receive null from them.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * Serialization succeeds only if the Map objects assigned here are serializable at runtime.
 */
public class DateRule implements Serializable {
    //key 为 'field' 时取字段值，否则为固定类型
    private String key;
    //用来选择或者填写日期显示内容
    private Map<String, String> value;
    //配置描述：date、dateType、operator、fieldId
    private Map<String, String> cfgDesc;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, String> getValue() {
        return value;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    public Map<String, String> getCfgDesc() {
        return cfgDesc;
    }

    public void setCfgDesc(Map<String, String> cfgDesc) {
        this.cfgDesc = cfgDesc;
    }

    /** 是否固定类型 **/
    public boolean isFixType(){
        // A missing key counts as a fixed type. Only the exact string "field" makes this return
        // false.
        if(key == null){
            return true;
        }else{
            boolean isFixType = !"field".equals(key);
            return isFixType;
        }
    }

    public String getDate(){
        // Both the null check and containsKey are needed. An entry present with a null value is
        // still passed through safeString.
        if(cfgDesc != null && cfgDesc.containsKey("date")){
            return StrUtils.safeString((Object) cfgDesc.get("date"));
        }

        return "";
    }

    public String getDateType(){
        if(cfgDesc != null && cfgDesc.containsKey("dateType")){
            return StrUtils.safeString((Object) cfgDesc.get("dateType"));
        }

        return "";
    }

    public String getOperator(){
        if(cfgDesc != null && cfgDesc.containsKey("operator")){
            return StrUtils.safeString((Object) cfgDesc.get("operator"));
        }

        return "";
    }

    public String getFieldId(){
        if(cfgDesc != null && cfgDesc.containsKey("fieldId")){
            return StrUtils.safeString((Object) cfgDesc.get("fieldId"));
        }

        return "";
    }
}
