/*
 * Names the functions a formula may call. Every constant's value is its own upper-case name, so a
 * parsed function name can be matched against these strings directly.
 */
package com.sylarel.enplus.ui.model.pub.newcalculate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation never reaches compiled classes. The interface serves only
 * as a holder of compile-time String constants, not as a runtime marker.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FunType {
    /**
     * 现在日期
     */
    String DATE = "DATE";

    String SUMIF = "SUMIF";

    String SUM = "SUM";

    /**
     * 四舍五入
     */

    String ROUND = "ROUND";

    String YEAR = "YEAR";

    String MONTH = "MONTH";

    String DAY = "DAY";

    /**
     * 左边取几位数
     */

    String LEFT = "LEFT";

    String MID = "MID";

    String RIGHT = "RIGHT";

    /**
     * 比较
     */

    String COMPARE = "COMPARE";
    /**
     * 无条件取整
     */

    String INT = "INT";

    /**
     * IF函数
     */

    String IF = "IF";

    String UPPERAMT = "UPPERAMT";

    /**
     * 绝对值
     */

    String ABS = "ABS";

    /**
     * 小数点进位
     */

    String ROUNDUP = "ROUNDUP";

    /**
     * 小数点舍去
     */

    String ROUNDDOWN = "ROUNDDOWN";

    /**
     * 计算天数
     */

    String DAYDIF = "DAYDIF";

    String HOUDIF = "HOUDIF";

    String MINDIF = "MINDIF";

    /**
     * 计算月份差
     */

    String MONDIF = "MONDIF";

    /**
     * WDAYDIF, WHOUDIF, WMINDIF and WMONDIF are names of their own, separate from DAYDIF, HOUDIF,
     * MINDIF and MONDIF, and each value again equals its name.
     */
    String WDAYDIF = "WDAYDIF";

    String WHOUDIF = "WHOUDIF";

    String WMINDIF = "WMINDIF";

    String WMONDIF = "WMONDIF";

    String HOUR = "HOUR";

    String MINUTE = "MINUTE";

    String SECOND = "SECOND";
    /**
     * SUMROW 函数
     */

    String SUMROW = "SUMROW";

    /**
     * SUMIFS 函数
     */

    String SUMIFS = "SUMIFS";

    /**
     * STEP 函数
     */

    String STEP = "STEP";
}
