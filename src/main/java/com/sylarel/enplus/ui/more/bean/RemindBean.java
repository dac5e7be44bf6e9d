/*
 * Holds one reminder setting: a remind time with its unit, seven weekday flags (1 selected, 0
 * not), per-category remind times and an enable flag. Several getters substitute defaults for an
 * unset 0: businessType reads as 1, attendanceTime as 5, and an unknown unit displays as minutes.
 * setWeekByIndex maps a selection index 0 to 6 onto Monday to Sunday, and resetWeek clears all
 * seven. The Parcel constructor fills fourteen fields from id to sun in fixed order, leaving
 * taskRemindTime through enable at 0.
 */
package com.sylarel.enplus.ui.more.bean;

import android.os.Parcel;

import java.io.Serializable;

/**
 * Implements Serializable, so every field here is part of the serialized form.
 */
public class RemindBean implements Serializable {
    String id;
    int taskType;
    /**
     * 出差行程出发地类型
     */
    String travelType;
    /**
     * 费用类型里的实报实销
     */
    int reimbursementType;
    /**
     * 业务类型，未设置时为1
     */
    int businessType;
    /**
     * 提醒时间
     */
    int remindTime;
    /**
     * 提醒时间对应单位  1：分钟  2：小时  3：天
     */
    int remindUnit;
    /**
     * 日常待办的星期，选中为1，未选中为0
     */
    int mon;
    int tue;
    int wed;
    int thu;
    int fri;
    int sat;
    int sun;

    int taskRemindTime;     //日常待办提醒时间
    int routeRemindTime;    //出差行程提醒时间
    int expenseRemindTime;  //费用标准超标提醒时间
    int attendanceTime;     //签到剩余可签到时间
    int enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public int getReimbursementType() {
        return reimbursementType;
    }

    public void setReimbursementType(int reimbursementType) {
        this.reimbursementType = reimbursementType;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public int getTaskRemindTime() {
        return taskRemindTime;
    }

    public void setTaskRemindTime(int taskRemindTime) {
        this.taskRemindTime = taskRemindTime;
    }

    public int getRouteRemindTime() {
        return routeRemindTime;
    }

    public void setRouteRemindTime(int routeRemindTime) {
        this.routeRemindTime = routeRemindTime;
    }

    public int getExpenseRemindTime() {
        return expenseRemindTime;
    }

    public void setExpenseRemindTime(int expenseRemindTime) {
        this.expenseRemindTime = expenseRemindTime;
    }

    public int getBusinessType() {
        // 0 is the int default, treated as unset and reported as 1.
        if (businessType == 0){
            return 1;
        }
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getAttendanceTime() {
        // Example: a stored 0 reads as 5, while 3 reads as 3.
        if (attendanceTime == 0){
            return 5;
        }
        return attendanceTime;
    }

    public void setAttendanceTime(int attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public int getRemindUnit() {
        return remindUnit;
    }

    /**
     * Units 1, 2 and 3 give minute, hour and day labels; 0 or any other value also shows the
     * minute label, though getRemindUnit still returns the raw number.
     */
    public String getRemindUnitStr(){
        if (remindUnit == 1){
            return "分钟";
        }else if (remindUnit == 2){
            return "小时";
        }else if (remindUnit == 3){
            return "天";
        }
        return "分钟";
    }

    public void setRemindUnit(int remindUnit) {
        this.remindUnit = remindUnit;
    }

    public int getMon() {
        return mon;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public int getTue() {
        return tue;
    }

    public void setTue(int tue) {
        this.tue = tue;
    }

    public int getWed() {
        return wed;
    }

    public void setWed(int wed) {
        this.wed = wed;
    }

    public int getThu() {
        return thu;
    }

    public void setThu(int thu) {
        this.thu = thu;
    }

    public int getFri() {
        return fri;
    }

    public void setFri(int fri) {
        this.fri = fri;
    }

    public int getSat() {
        return sat;
    }

    public void setSat(int sat) {
        this.sat = sat;
    }

    public int getSun() {
        return sun;
    }

    public void setSun(int sun) {
        this.sun = sun;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Index 0 is Monday through 6 for Sunday; e.g. a selected item at index 4 sets fri to 1, and
     * indices outside 0 to 6 change nothing.
     */
    public void setWeekByIndex(MultiSelectBean bean){
        int index = bean.getIndex();
        switch (index){
            case 0:
                setMon(bean.isSelected() ? 1 : 0);
            break;
            case 1:
                setTue(bean.isSelected() ? 1 : 0);
            break;
            case 2:
                setWed(bean.isSelected() ? 1 : 0);
            break;
            case 3:
                setThu(bean.isSelected() ? 1 : 0);
            break;
            case 4:
                setFri(bean.isSelected() ? 1 : 0);
            break;
            case 5:
                setSat(bean.isSelected() ? 1 : 0);
            break;
            case 6:
                setSun(bean.isSelected() ? 1 : 0);
            break;
        }
    }

    /**
     * Sets every weekday flag to 0, so days missing from a following series of setWeekByIndex
     * calls do not keep an earlier 1.
     */
    public void resetWeek(){
        setMon(0);
        setTue(0);
        setWed(0);
        setThu(0);
        setFri(0);
        setSat(0);
        setSun(0);
    }

    public RemindBean() {
    }

    /**
     * Reads id through sun in this order; a writer must use the same order and types.
     */
    protected RemindBean(Parcel in) {
        this.id = in.readString();
        this.taskType = in.readInt();
        this.travelType = in.readString();
        this.reimbursementType = in.readInt();
        this.businessType = in.readInt();
        this.remindTime = in.readInt();
        this.remindUnit = in.readInt();
        this.mon = in.readInt();
        this.tue = in.readInt();
        this.wed = in.readInt();
        this.thu = in.readInt();
        this.fri = in.readInt();
        this.sat = in.readInt();
        this.sun = in.readInt();
    }
}
