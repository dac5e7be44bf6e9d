package com.sylarel.enplus.ui.common.customview.funnel;

import android.graphics.Point;

/**
 * One laid-out row of the funnel: the four corners of its trapezoid (in view pixels) and the
 * texts drawn at its left, in its middle and at its right.
 */
public class FunnelBean {

    private final Point leftTopPoint;
    private final Point rightTopPoint;
    private final Point rightBottomPoint;
    private final Point leftBottomPoint;
    /** 左侧显示名称 */
    private final String leftText;
    /** 中间显示的数值 */
    private final String contentValue;
    /** 右侧显示的数值 */
    private final String rightValue;

    public FunnelBean(Point leftTopPoint, Point rightTopPoint, Point rightBottomPoint, Point leftBottomPoint,
                      String leftText, String contentValue, String rightValue) {
        this.leftTopPoint = leftTopPoint;
        this.rightTopPoint = rightTopPoint;
        this.rightBottomPoint = rightBottomPoint;
        this.leftBottomPoint = leftBottomPoint;
        this.leftText = leftText;
        this.contentValue = contentValue;
        this.rightValue = rightValue;
    }

    public Point getLeftTopPoint() {
        return leftTopPoint;
    }

    public Point getRightTopPoint() {
        return rightTopPoint;
    }

    public Point getRightBottomPoint() {
        return rightBottomPoint;
    }

    public Point getLeftBottomPoint() {
        return leftBottomPoint;
    }

    public String getLeftText() {
        return leftText != null ? leftText : "";
    }

    public String getContentValue() {
        return contentValue != null ? contentValue : "";
    }

    public String getRightValue() {
        return rightValue;
    }
}
