package com.sylarel.enplus.ui.model.bean;

/**
 * 符号点高亮样式类型
 */
public enum DotStyleEnum {
    /**
     * The styles are compared by identity only. No values are attached.
     */
    CIRCLE,  //实心圆
    DASH_CIRCLE,  //空心圆
    BAR,    //实心条
    DASH_BAR   //空心条
}
