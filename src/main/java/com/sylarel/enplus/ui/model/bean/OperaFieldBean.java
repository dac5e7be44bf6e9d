/*
 * Holds one field linked to an operation flow and derives input rules from its string codes. Some
 * getters return the stored strings as they are, and others turn null into "". The is- methods
 * compare those codes with fixed values. getDateProperty packs the date settings into a
 * DateProperty. The two getModelSelect methods turn the dataArea entries into comma-separated id
 * strings, choosing entries by each one's exceptFlag.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.DateProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * description 操作流程关联字段
 */
public class OperaFieldBean implements Serializable{
    private String uuid;
    private String field;//关联字段
    private String name;//关联字段显示名
    private String appFieldName;//APP端字段名
    private String fieldType;//字段类型
    private String requrein;//必填
    private String areaObjType;
    private String areaObjTypeId;
    /**
     * Each entry is a map read by key: "id" supplies the value put into the select strings, and
     * "exceptFlag" decides which of the two id lists the entry joins.
     */
    private List<Map<String,Object>> dataArea;//选择框数据区域
    private String dataSource;//数据来源
    private String allowAddFlag;
    private String choiceRule;//选择规则
    private String timeFormat;//时间格式
    private String reserverDecimal;//保留小数
    private String dateRange;//时间区间
    private String percentFlag;//百分比
    private String fieldLength;//字段长度

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getField() {
        return field == null ? "" : field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldType() {
        // Unlike the other getters, null stays null here. Any other value is rewritten as the
        // decimal text of NumberUtils.toInt applied to it, so callers that compare against
        // literals see the integer form.
        return fieldType != null ? NumberUtils.toInt(fieldType) + "" : fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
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

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getReserverDecimal() {
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getPercentFlag() {
        return percentFlag;
    }

    public void setPercentFlag(String percentFlag) {
        this.percentFlag = percentFlag;
    }

    public String getFieldLength() {
        return fieldLength;
    }

    public void setFieldLength(String fieldLength) {
        this.fieldLength = fieldLength;
    }

    public String getRequrein() {
        return requrein == null ? "" : requrein;
    }

    public void setRequrein(String requrein) {
        this.requrein = requrein;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getAllowAddFlag() {
        return allowAddFlag;
    }

    public void setAllowAddFlag(String allowAddFlag) {
        this.allowAddFlag = allowAddFlag;
    }

    public String getAppFieldName() {
        return appFieldName != null ? appFieldName : "";
    }

    public void setAppFieldName(String appFieldName) {
        this.appFieldName = appFieldName;
    }

    public List<Map<String, Object>> getDataArea() {
        return dataArea;
    }

    public void setDataArea(List<Map<String, Object>> dataArea) {
        this.dataArea = dataArea;
    }

    /**
     * The stored flag is only part of the answer. isAllowMulChoice() returns true whenever
     * fieldType parses to 15, whatever was set. For any other type, including 5, the result equals
     * the stored flag.
     */
    private boolean isAllowMulChoice;
    public boolean isAllowMulChoice() {

        if(NumberUtils.toInt(fieldType) == 5 && isAllowMulChoice){
            return true;
        }

        if(NumberUtils.toInt(fieldType) == 15){
            return true;
        }

        return isAllowMulChoice;
    }

    public void setAllowMulChoice(boolean allowMulChoice) {
        isAllowMulChoice = allowMulChoice;
    }

    public String getChoiceRule() {
        return choiceRule;
    }

    public void setChoiceRule(String choiceRule) {
        this.choiceRule = choiceRule;
    }

    /**
     * A dateRange of "0" marks a range; null or any other value means a single date.
     * getDateProperty switches both its field name and its range flag on this.
     */
    public boolean isHasDateRange(){
        return "0".equals(getDateRange());
    }

    /**
     * 获取日期属性
     * @return 日期属性
     */
    public DateProperty getDateProperty() {
        // A new DateProperty is built on each call, so later edits to this bean do not show in one
        // already returned. The statistical-date flag is always false here.
        DateProperty dateProperty = new DateProperty();
        dateProperty.setRight(true);    // 如果是区间，默认是右边的
        // For a range the raw app field name goes through StrUtils.toStr, otherwise the
        // getter's null-to-"" form is used.
        dateProperty.setFieldName(isHasDateRange() ? StrUtils.toStr(appFieldName) : getAppFieldName());
        dateProperty.setDateType(getTimeFormat());
        dateProperty.setDateRange(isHasDateRange());
        dateProperty.setStatisticalDate(false);
        return dateProperty;
    }

    /**
     * The field is required only when requrein is exactly "0". A null value reads as "" through
     * the getter and so counts as optional.
     */
    public boolean isNotNull(){
        return "0".equals(getRequrein());
    }

    public boolean isCustomType(){
        // Null is checked first so NumberUtils.toInt is only given a present value. The result is
        // true only when dataSource parses to 2.
        return dataSource != null && NumberUtils.toInt(dataSource) == 2;
    }

    public String getModelSelectIds(){
        return getModelSelectIds(true);
    }

    /**
     * With isAddTopArea true, entries whose exceptFlag is "0" are left out; with false, every
     * non-null entry is kept. Example: entries {id 1, exceptFlag 0} and {id 2, exceptFlag 1} give
     * "2" for true and "1,2" for false.
     */
    public String getModelSelectIds(boolean isAddTopArea){
        StringBuffer sb = new StringBuffer();
        if(dataArea != null && dataArea.size() > 0){
            for (Map<String, Object> map : dataArea) {
                if(map != null){
                    // 不允许添加下级区域
                    if("0".equals(StrUtils.toStr(map.get("exceptFlag")))){
                        if(!isAddTopArea){
                            sb.append(map.get("id"));
                            sb.append(",");
                        }
                    }else {
                        // 允许添加下级区域
                        sb.append(map.get("id"));
                        sb.append(",");
                    }
                }
            }
            // Drops the comma added after the last id. When nothing was appended, the method falls
            // through to the empty string.
            if(sb.length() > 0){
                String act = sb.substring(0, sb.length()-1);
                return act;
            }
        }
        return "";
    }

    /**
     * Collects only entries with exceptFlag "0", the ones getModelSelectIds(true) leaves out. So
     * the entries {id 1, exceptFlag 0} and {id 2, exceptFlag 1} give "1". A null or empty dataArea
     * gives "".
     */
    public String getModelSelectFilterIds(){
        StringBuffer sb = new StringBuffer();
        if(dataArea != null && dataArea.size() > 0){
            for (Map<String, Object> map : dataArea) {
                if(map != null){
                    // 不允许添加下级区域
                    if("0".equals(StrUtils.toStr(map.get("exceptFlag")))){
                        sb.append(map.get("id"));
                        sb.append(",");
                    }
                }
            }
            if(sb.length() > 0){
                String act = sb.substring(0, sb.length()-1);
                return act;
            }
        }
        return "";
    }

    public boolean isSelectPersonType() {
        // True only when areaObjType parses to 2; null short-circuits to false.
        return areaObjType != null && NumberUtils.toInt(areaObjType) == 2;
    }
}
