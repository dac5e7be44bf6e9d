package com.sylarel.enplus.ui.attendance.bean;

/**
 * Attendance state of one calendar day: "000" normal, "001" abnormal, "" none; and the shift
 * worked that day, if any.
 */
public class CalendarStateBean {

    private String state;
    private boolean shift;
    private String name;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShift() {
        return shift;
    }

    public void setShift(boolean shift) {
        this.shift = shift;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
