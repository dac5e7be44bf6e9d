/*
 * Two renderers do the drawing: one for the bar part and one for the line part of the
 * CombinedData, and either part may be absent. drawData follows drawOrder, while values are always
 * drawn bars first, then lines. Taps stamp each highlight with INDEX_LINE or INDEX_BAR, and
 * drawHighlights uses that index to send it to the matching renderer.
 */
package com.sylarel.enplus.ui.common.customview.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.CombinedData;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.renderer.BarChartRenderer;
import com.sylarel.enplus.ui.common.customview.charting.renderer.LineChartRenderer;

/**
 * Bars and lines on the same axes, drawn in the draw order (bars first unless set otherwise).
 * A tap selects the line point under the finger, else the bar.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    /** The kinds of data, in the order they may be drawn. */
    public enum DrawOrder { BAR, LINE }

    private final BarChartRenderer barRenderer = new BarChartRenderer(this);
    private final LineChartRenderer lineRenderer = new LineChartRenderer(this);
    /**
     * A kind left out of the array is never drawn, and one listed twice is drawn twice.
     * setDrawOrder ignores null or empty arrays, so this is never empty.
     */
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private boolean drawBarShadow;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CombinedData getCombinedData() {
        return data;
    }

    /** Which kind is drawn first (the last one ends up on top). */
    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            this.drawOrder = order;
        }
    }

    /** Draws a light full-height bar behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    private BarData bars() {
        return data.getBarData();
    }

    private LineData lines() {
        return data.getLineData();
    }

    @Override
    protected float getXAxisPadding() {
        // Half the bar width, e.g. 0.4 for a bar width of 0.8, and 0 when there is no bar data.
        return bars() != null ? bars().getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && bars() != null) {
                barRenderer.drawData(canvas, bars(), phaseY, drawBarShadow);
            } else if (order == DrawOrder.LINE && lines() != null) {
                lineRenderer.drawData(canvas, lines(), phaseY);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        // Fixed order, independent of drawOrder, so line value labels always end up over bar value
        // labels.
        if (bars() != null) {
            barRenderer.drawValues(canvas, bars(), phaseY, true);
        }
        if (lines() != null) {
            lineRenderer.drawValues(canvas, lines(), phaseY);
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        for (Highlight h : getHighlighted()) {
            // Highlights whose index matches no present part are skipped.
            if (h.getDataIndex() == CombinedData.INDEX_BAR && bars() != null) {
                barRenderer.drawHighlight(canvas, bars(), h, phaseY);
            } else if (h.getDataIndex() == CombinedData.INDEX_LINE && lines() != null) {
                lineRenderer.drawHighlight(canvas, lines(), h, phaseY);
            }
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) {
            return null;
        }
        if (lines() != null) {
            Highlight h = lineRenderer.findHighlight(lines(), x, y);
            // A line point wins only within 16dp of where it is drawn. At density 3 that is 48px,
            // so a tap 30px away picks the line, and one 60px away falls through to the bars.
            if (h != null && Math.hypot(h.getDrawX() - x, h.getDrawY() - y) <= dp(16)) {
                h.setDataIndex(CombinedData.INDEX_LINE);
                return h;
            }
        }
        if (bars() != null) {
            // Bars need no distance check; whatever the renderer finds is taken.
            Highlight h = barRenderer.findHighlight(bars(), x, y);
            if (h != null) {
                h.setDataIndex(CombinedData.INDEX_BAR);
                return h;
            }
        }
        return null;
    }
}
