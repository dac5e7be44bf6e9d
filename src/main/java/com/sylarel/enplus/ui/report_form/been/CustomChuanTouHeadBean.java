/*
 * Describes one column of a drill-through sub-detail table: its field key, title, control type,
 * and its alignment, time, number, decimal and thousands-separator formats. Every value is a
 * String and every getter returns it as stored, so any of them may be null.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;

/**
 * One column of a drill-through (sub-detail) table: its field, title and display format.
 */
public class CustomChuanTouHeadBean implements Serializable {
    private String id;
    private String name;            // 列名
    private String nameVariable;    // 字段名
    private String colType;         // 控件类型
    private String timeFormat;      // 时间格式
    private String titleFormat;     // 标题对齐
    private String dataFormat;      // 内容对齐
    private String numberFormat;    // 数值格式
    private String reserverDecimal; // 保留小数位
    private String permillage;      // 千分位

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // Unlike several other beans here, there is no empty-string default, so callers must
        // handle a null title.
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameVariable() {
        // The field key that ties this column to the values in each record.
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public String getColType() {
        return colType;
    }

    public void setColType(String colType) {
        this.colType = colType;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getTitleFormat() {
        return titleFormat;
    }

    public void setTitleFormat(String titleFormat) {
        this.titleFormat = titleFormat;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String getReserverDecimal() {
        // The decimal count arrives as a string and is not parsed here.
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public String getPermillage() {
        // Thousands-separator setting as sent, possibly null.
        return permillage;
    }

    public void setPermillage(String permillage) {
        this.permillage = permillage;
    }
}
