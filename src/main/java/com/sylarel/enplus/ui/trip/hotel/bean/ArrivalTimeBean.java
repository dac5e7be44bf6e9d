package com.sylarel.enplus.ui.trip.hotel.bean;

/**
 * A latest-arrival time offered when booking a hotel: the label ("18:00", "次日2点"), the time
 * it stands for (yyyy-MM-dd HH:mm) and whether it is the chosen one.
 */
public class ArrivalTimeBean {

    private String hour;
    private String time;
    private boolean selected;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
