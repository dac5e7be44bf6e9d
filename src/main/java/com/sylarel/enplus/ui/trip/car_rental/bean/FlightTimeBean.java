package com.sylarel.enplus.ui.trip.car_rental.bean;

import java.util.Date;

/**
 * A day offered in the flight-date picker of airport pickup: the date, its label
 * ("05月01日 今天") and whether it is the chosen one.
 */
public class FlightTimeBean {

    private Date time;
    private String timeStr;
    private boolean selected;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
