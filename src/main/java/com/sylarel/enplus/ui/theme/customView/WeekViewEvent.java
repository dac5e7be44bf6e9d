/*
 * A plain mutable holder. Each field is read and written through its own getter and setter, and
 * nothing checks that the end time comes after the start time.
 */
package com.sylarel.enplus.ui.theme.customView;

import java.util.Calendar;

/**
 * An event of the schedule view: its id, title, start and end time and colour.
 */
public class WeekViewEvent {

    private long id;
    private String name;
    /**
     * The Calendar objects are kept by reference, so changing a passed-in Calendar later also
     * changes this event's time.
     */
    private Calendar startTime;
    private Calendar endTime;
    /**
     * Stays 0 unless setColor is called, because neither constructor sets it.
     */
    private int color;

    /**
     * Leaves every field at its default: null for the name and times, 0 for the id and colour.
     */
    public WeekViewEvent() {
    }

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
