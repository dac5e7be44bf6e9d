/*
 * Empty salary-detail type with no fields or methods.
 */
package com.sylarel.enplus.ui.salary.bean;

public class SalaryDetailBean {

}
