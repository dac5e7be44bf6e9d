package com.sylarel.enplus.ui.common.customview.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.renderer.BarChartRenderer;

/**
 * Upright bars: plain, grouped (BarData.groupBars) or stacked (BarEntry with several values).
 */
public class BarChart extends BarLineChartBase<BarData> {

    private final BarChartRenderer renderer = new BarChartRenderer(this);
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BarData getBarData() {
        return data;
    }

    /** Draws a light full-height bar behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /** Values stand beyond the bar's end (on) or just inside it (off). */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Lets the x axis reach half a bar past the first and last bar so no bar is cut. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    @Override
    protected float getXAxisPadding() {
        return fitBars ? data.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        renderer.drawData(canvas, data, phaseY, drawBarShadow);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        renderer.drawValues(canvas, data, phaseY, drawValueAboveBar);
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        for (Highlight h : getHighlighted()) {
            renderer.drawHighlight(canvas, data, h, phaseY);
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        return hasData() ? renderer.findHighlight(data, x, y) : null;
    }
}
