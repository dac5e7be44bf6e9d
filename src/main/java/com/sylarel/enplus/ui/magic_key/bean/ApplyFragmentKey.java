/*
 * Four string keys, "1" to "4", select the chart, calendar, group and list fragments. SOURCE
 * retention keeps the annotation out of compiled classes.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ApplyFragmentKey {
    /*美化占领关系图*/
    String CHART_FRAGMENT = "1";
    /*美化使用日历*/
    String CALENDAR_FRAGMENT = "2";
    /*美化分组展示*/
    String GROUP_FRAGMENT= "3";
    /*美化列表展示*/
    String LIST_FRAGMENT = "4";

}
