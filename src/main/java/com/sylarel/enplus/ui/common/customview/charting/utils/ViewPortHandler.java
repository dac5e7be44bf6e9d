package com.sylarel.enplus.ui.common.customview.charting.utils;

import android.graphics.RectF;

/**
 * The part of the view the data is drawn in (the content rectangle), and how far the data is
 * zoomed and scrolled along the category (x) axis, which runs across the content, or down it on a
 * horizontal bar chart. At scale s the whole x range is s times as long as the content; the offset
 * (pixels, 0 or negative) says how far it is scrolled.
 */
public class ViewPortHandler {

    private final RectF content = new RectF();
    private float chartWidth;
    private float chartHeight;
    private boolean vertical;
    private float scale = 1f;
    private float offset;
    private float minScale = 1f;
    private float maxScale = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        this.chartWidth = width;
        this.chartHeight = height;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    /** Places the content rectangle this far inside the view's edges. */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left + 1, chartWidth - right), Math.max(top + 1, chartHeight - bottom));
        clampOffset();
    }

    public RectF getContentRect() {
        return content;
    }

    /** Whether the x axis runs down the content (horizontal bar charts). */
    public void setXAxisVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /** Pixel where the x axis starts (content left, or top when vertical). */
    public float axisStart() {
        return vertical ? content.top : content.left;
    }

    /** Length in pixels of the content along the x axis. */
    public float axisLength() {
        return vertical ? content.height() : content.width();
    }

    public float getScale() {
        return scale;
    }

    public float getOffset() {
        return offset;
    }

    /** Limits the zoom, e.g. from the most and fewest x units that may be visible. */
    public void setScaleLimits(float min, float max) {
        this.minScale = Math.max(1f, min);
        this.maxScale = Math.max(this.minScale, max);
        scale = Math.max(minScale, Math.min(maxScale, scale));
        clampOffset();
    }

    /** Zooms by factor, keeping the point at pixel focus (along the x axis) in place. */
    public void zoom(float factor, float focus) {
        float s = Math.max(minScale, Math.min(maxScale, scale * factor));
        float rel = focus - axisStart();
        offset = rel - (rel - offset) * s / scale;
        scale = s;
        clampOffset();
    }

    /** Scrolls by delta pixels along the x axis. */
    public void translate(float delta) {
        offset += delta;
        clampOffset();
    }

    private void clampOffset() {
        float length = axisLength();
        float minOffset = -(length * scale - length);
        offset = Math.max(minOffset, Math.min(0f, offset));
    }

    /** Shows the whole x range again (or as much as the zoom limits allow). */
    public void fitScreen() {
        scale = minScale;
        offset = 0f;
    }

    /** Whether the data is longer than the content, so it can be scrolled. */
    public boolean canScroll() {
        return scale > 1.0001f;
    }
}
