/*
 * Declares an empty task type with no fields or methods.
 */
package com.sylarel.enplus.ui.task.bean;

public class TaskAddBean {
}
