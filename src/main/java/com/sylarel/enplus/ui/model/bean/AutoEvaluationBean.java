/*
 * Serializable record mapping one source field to one destination field by name, uuid and field
 * type. The source side also carries an area and an area name, and isSrcMainArea derives from that
 * area whether the source counts as main.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AutoEvaluationBean implements Serializable{
    private String srcField;
    private String srcFieldType;
    private String srcUuid;
    private String srcName;
    /**
     * The area the source field sits in; isSrcMainArea counts null or empty as the main area.
     */
    private String srcArea;
    private String srcAreaName;
    private String destField;
    private String destName;
    private String destUuid;
    private String destFieldType;

    public String getSrcField() {
        return srcField;
    }

    public void setSrcField(String srcField) {
        this.srcField = srcField;
    }

    public String getSrcFieldType() {
        return srcFieldType;
    }

    public void setSrcFieldType(String srcFieldType) {
        this.srcFieldType = srcFieldType;
    }

    public String getSrcUuid() {
        return srcUuid;
    }

    public void setSrcUuid(String srcUuid) {
        this.srcUuid = srcUuid;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getSrcArea() {
        return srcArea;
    }

    public void setSrcArea(String srcArea) {
        this.srcArea = srcArea;
    }

    public String getSrcAreaName() {
        return srcAreaName;
    }

    public void setSrcAreaName(String srcAreaName) {
        this.srcAreaName = srcAreaName;
    }

    public String getDestField() {
        return destField;
    }

    public void setDestField(String destField) {
        this.destField = destField;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getDestUuid() {
        return destUuid;
    }

    public void setDestUuid(String destUuid) {
        this.destUuid = destUuid;
    }

    public String getDestFieldType() {
        return destFieldType;
    }

    public void setDestFieldType(String destFieldType) {
        this.destFieldType = destFieldType;
    }


    /**
     * True for "mainTopArea" and for a null or empty area, so a bean whose area was never set
     * counts as main; any other value, such as "detailArea", gives false.
     */
    public boolean isSrcMainArea() {
        return "mainTopArea".equals(srcArea) || TextUtils.isEmpty(srcArea);
    }
}
