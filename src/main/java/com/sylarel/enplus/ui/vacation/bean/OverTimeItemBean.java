/*
 * Carries one overtime record as plain strings. Most getters return the stored value unchanged.
 * The start and end getters instead pass the stored timestamp through DateUtils.convertFormat,
 * from a pattern with seconds to one with minutes, so callers such as the list view holder show
 * times without seconds. toString prints the raw stored fields.
 */
package com.sylarel.enplus.ui.vacation.bean;

import com.sylarel.enplus.tools.DateUtils;

public class OverTimeItemBean {
    private String id;
    private String mainId; //主表id
    private String createTime;
    private String overtimeTimeStart;
    private String overtimeTimeEnd;
    private String formId;
    private String businessType;
    /**
     * Overtime length kept as text; the view holder parses it as a float number of hours, and
     * anything unparsable counts as 0 there.
     */
    private String overtimeLongTime;
    private String overtimeTypeName;
    private String barCode;

    public String getOvertimeTypeName() {
        return overtimeTypeName;
    }

    public void setOvertimeTypeName(String overtimeTypeName) {
        this.overtimeTypeName = overtimeTypeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Reformats on every call rather than on set, so the field keeps the full HH:mm:ss form and
     * the setter can take the raw value; a time ending in 12:30:45 comes back ending in 12:30.
     */
    public String getOvertimeTimeStart() {
        return DateUtils.convertFormat(overtimeTimeStart, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
    }

    public void setOvertimeTimeStart(String overtimeTimeStart) {
        this.overtimeTimeStart = overtimeTimeStart;
    }

    public String getOvertimeTimeEnd() {
        return DateUtils.convertFormat(overtimeTimeEnd, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
    }

    public void setOvertimeTimeEnd(String overtimeTimeEnd) {
        this.overtimeTimeEnd = overtimeTimeEnd;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getOvertimeLongTime() {
        return overtimeLongTime;
    }

    public void setOvertimeLongTime(String overtimeLongTime) {
        this.overtimeLongTime = overtimeLongTime;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    @Override
    public String toString() {
        // Uses the fields directly, so start and end appear with seconds, unlike their getters;
        // mainId is not included.
        return "OverTimeItemBean{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", overtimeTimeStart='" + overtimeTimeStart + '\'' +
                ", overtimeTimeEnd='" + overtimeTimeEnd + '\'' +
                ", formId='" + formId + '\'' +
                ", businessType='" + businessType + '\'' +
                ", overtimeLongTime='" + overtimeLongTime + '\'' +
                ", overtimeTypeName='" + overtimeTypeName + '\'' +
                ", barCode='" + barCode + '\'' +
                '}';
    }
}
