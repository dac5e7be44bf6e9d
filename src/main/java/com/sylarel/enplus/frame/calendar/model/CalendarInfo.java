package com.sylarel.enplus.frame.calendar.model;


// SKELETON
public class CalendarInfo {
}
