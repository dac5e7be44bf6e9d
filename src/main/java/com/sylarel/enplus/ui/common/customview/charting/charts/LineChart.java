/*
 * A single LineChartRenderer draws lines, values and highlights from the chart data and phaseY,
 * and also resolves taps to points. The other chart behaviour comes from the base classes.
 */
package com.sylarel.enplus.ui.common.customview.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.renderer.LineChartRenderer;

/**
 * Lines through the entries of each set.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final LineChartRenderer renderer = new LineChartRenderer(this);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawData(Canvas canvas) {
        renderer.drawData(canvas, data, phaseY);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        renderer.drawValues(canvas, data, phaseY);
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        // Each stored highlight is drawn in list order by the same renderer.
        for (Highlight h : getHighlighted()) {
            renderer.drawHighlight(canvas, data, h, phaseY);
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // With no data this returns null, so a tap clears any selection and reports nothing
        // selected.
        return hasData() ? renderer.findHighlight(data, x, y) : null;
    }
}
