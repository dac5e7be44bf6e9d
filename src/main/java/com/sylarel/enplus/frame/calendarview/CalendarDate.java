package com.sylarel.enplus.frame.calendarview;


// SKELETON
public class CalendarDate implements java.io.Serializable {

    public static class CalendarDateScheme {
    }
}
