/*
 * Annotation whose int constants 0 to 3 name four chart shapes: funnel or pyramid, with equal or
 * scaled heights.
 */
package com.sylarel.enplus.ui.common.customview.funnel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops this annotation at compilation, so it leaves nothing at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FunnelType {

    /**
     * 高度相同，漏斗形状图
     */
    int TYPE_HEIGHT_SAME_WIDTH_FUNNEL = 0x00;
    /**
     * 高度按照宽度按比例关系的漏斗形状图
     */
    int TYPE_HEIGHT_SCALE_WIDTH_FUNNEL = 0x01;
    /**
     * 高度相同按照比例宽度的金字塔
     */
    int TYPE_HEIGHT_SAME_WIDTH_SCALE = 0x02;
    /**
     * 高度和宽度都按比例关系的金字塔
     */
    int TYPE_HEIGHT_SCALE_WIDTH_SCALE = 0x03;
}
