package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * The attendance duration the server works out for a time range: hours and days.
 */
public class AttendanceCalculateBean implements Serializable {

    private String hours;
    private String days;

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
