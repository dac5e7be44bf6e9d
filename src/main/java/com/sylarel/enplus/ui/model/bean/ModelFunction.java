/*
 * Serializable holder for one control-function rule of a template: destination field identifiers,
 * a trigger rule, formula text, ordering and timestamps. Each field has a plain getter and setter,
 * and isContinueCompute is derived from the trigger rule. Unlike beans that default to "", these
 * getters return fields unchanged, so unset strings read null.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * 模块控制功能属性
 */
public class ModelFunction implements Serializable {
    private String id;
    private String destUuid;
    private String destFieldName;
    private String destFieldArea;
    private String destField;
    private String dUuid;
    private String dField;
    private String cumulative; //累计公式
    private String solidName;
    private String solidKey;
    private String triggerRule;
    /**
     * The int and long fields read 0 when never set.
     */
    private int destFieldType;
    private int sort;
    private int functionType;
    /**
     * Both times are kept as raw long values. Nothing here converts them or checks their unit.
     */
    private long modifyTime;
    private long createTime;
    private String tenantId;
    private String templateId;

    public String getCumulative() {
        return cumulative;
    }

    public void setCumulative(String cumulative) {
        this.cumulative = cumulative;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDField() {
        return dField;
    }

    public void setDField(String dField) {
        this.dField = dField;
    }

    public String getDUuid() {
        return dUuid;
    }

    public void setDUuid(String dUuid) {
        this.dUuid = dUuid;
    }

    public String getDestField() {
        return destField;
    }

    public void setDestField(String destField) {
        this.destField = destField;
    }

    public String getDestFieldArea() {
        return destFieldArea;
    }

    public void setDestFieldArea(String destFieldArea) {
        this.destFieldArea = destFieldArea;
    }

    public String getDestFieldName() {
        return destFieldName;
    }

    public void setDestFieldName(String destFieldName) {
        this.destFieldName = destFieldName;
    }

    public int getDestFieldType() {
        return destFieldType;
    }

    public void setDestFieldType(int destFieldType) {
        this.destFieldType = destFieldType;
    }

    public String getDestUuid() {
        return destUuid;
    }

    public void setDestUuid(String destUuid) {
        this.destUuid = destUuid;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getSolidKey() {
        return solidKey;
    }

    public void setSolidKey(String solidKey) {
        this.solidKey = solidKey;
    }

    public String getSolidName() {
        return solidName;
    }

    public void setSolidName(String solidName) {
        this.solidName = solidName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTriggerRule() {
        return triggerRule;
    }

    public void setTriggerRule(String triggerRule) {
        this.triggerRule = triggerRule;
    }

    /**
     * Computation continues unless triggerRule is exactly "0". For example, null, "" and "1" all
     * give true, and only "0" gives false.
     */
    public boolean isContinueCompute(){
        return triggerRule == null || !("0".equals(triggerRule));
    }

}
