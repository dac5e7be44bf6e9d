package com.sylarel.enplus.ui.model.pub;

//图表的数量
public enum  ResourceChartType {
    /**
     * Counts of charts shown; NORMAL is the case with no reduction.
     */
    NORMAL,//普通情况
    TWO,//两个图表
    ONE,//一个图表
    NONE//没有图表
}
