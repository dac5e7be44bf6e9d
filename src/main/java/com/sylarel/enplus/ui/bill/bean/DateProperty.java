/*
 * Describes how a date field on a bill template or report is shown: its id and name, allowed
 * range, alignment, required flag, range-picker flag, statistical-date flag and DateType.
 * setDateType(String) maps template type codes to a DateType, while the DateType overload sets it
 * directly. The setDateRange(String) and setDateRange(boolean) overloads set different fields.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.util.Log;

import com.sylarel.enplus.ui.bill.pub.DateType;

public class DateProperty {

    private String field;           //字段的唯一标识
    private String dateRange;       //支持的时间控件范围
    private boolean isRight;        //是否向右浮动
    private boolean isRequired;     //是否必填
    private boolean isDateRange;    //是否为区间组件
    private boolean isReport = false;       //是否报表上的选择字段

    private boolean isStatisticalDate;//是否是统计日期
    private DateType dateType;//时间日期的类型

    private String fieldName;   //字段的名称

    public String getField() {
        return field == null ? "" : field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public String getDateRange() {
        return dateRange == null ? "" : dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public boolean isDateRange() {
        return isDateRange;
    }

    /**
     * Sets the isDateRange flag, not the dateRange string set by the String overload with the same
     * name.
     */
    public void setDateRange(boolean dateRange) {
        isDateRange = dateRange;
    }

    public boolean isStatisticalDate() {
        return isStatisticalDate;
    }

    public void setStatisticalDate(boolean statisticalDate) {
        isStatisticalDate = statisticalDate;
    }

    public DateType getDateType() {
        return dateType;
    }

    public void setDateType(DateType dateType) {
        this.dateType = dateType;
    }

    /**
     * 设置模板中的时间字段的类型
     * */
    public void setDateType(String type){
        // Logs every incoming code at error level before mapping it.
        Log.e("========","====type====="+type);
        // The empty string returns early with YYYYMMDD. A null type also ends with YYYYMMDD
        // through the final else, since no equals check matches null.
        if("".equals(type)){
            dateType = DateType.YYYYMMDD;
            return;
        }
        // For example, "9" gives YYYYMMDDHHMM, "12" gives YYYY, and an unlisted code such as "5"
        // falls through to YYYYMMDD.
        if("8".equals(type)){
            dateType = DateType.YYYYMMDD;
        }else if("9".equals(type)){
            dateType = DateType.YYYYMMDDHHMM;
        }else if("002".equals(type) || "1".equals(type)){
            dateType = DateType.YYYYMM;
        }else if("3".equals(type)){
            dateType = DateType.YYYYMMDDHH;
        }else if("12".equals(type)){
            dateType = DateType.YYYY;
        }else if("10".equals(type)){
            dateType = DateType.YYYYMMDDHHMMSS;
        }else{
            dateType = DateType.YYYYMMDD;
        }
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * 判断类型是否是YYYYMMDD
     * */
    public boolean isYYYYMMDD(){
        // False while dateType is still null, i.e. before either setDateType overload has been
        // called.
        return dateType != null && dateType == DateType.YYYYMMDD;
    }
}
