/*
 * Source-retained annotation type that groups the int codes for chart kinds, from 1 to 16. Fields
 * in an annotation type are implicitly public static final, so the codes are compile-time
 * constants. The annotation itself is dropped at compile time and cannot be read by reflection.
 */
package com.sylarel.enplus.ui.model.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *获取的目标类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BoardChartType {
    /**
     * The codes are consecutive, with no gaps, and no two chart kinds share a value.
     */
    int BarChartView            = 1;    //柱状图
    int HorizontalBarChartView  = 2;    //条形图
    int LineChartView           = 3;    //折线图
    int PieChartView            = 4;    //饼图
    int OldIndexCardView        = 5;    //指标卡
    int FunnelView              = 6;    //漏斗图
    int CombinedChartView       = 7;    //直线和折线的结合体、、、组合图
    int RoseChartView           = 8;    //玫瑰图
    int RingPieCharView         = 9;    //圆环饼图
    int StackBarChartView       = 10;   //堆叠柱状图
    int RankChartView           = 11;   //数值排名
    int ProportionChartView     = 12;   //环形占比图
    int CustomChartView         = 13;    //自定义
    int StackBarPercentChartView = 14;   //百分比堆叠柱状图
    int StackHorizontalBarChartView = 15;   //堆叠条形图
    int StackHorizontalBarPercentChartView = 16; //百分比堆叠条形图
}
