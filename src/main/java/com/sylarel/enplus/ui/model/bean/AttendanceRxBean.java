/*
 * Declares an empty class that has no fields or methods.
 */
package com.sylarel.enplus.ui.model.bean;

public class AttendanceRxBean {
}
