/*
 * Draws line sets and hit-tests them. Every method maps an entry with point(), which gives its x
 * pixel and its value pixel in upright order, and then swaps them with screen() on a lying chart.
 * drawData builds one path per set from these points and then draws the point circles. drawValues
 * writes a text above each point, and drawHighlight draws a line across the content and a ring
 * around the selected point. findHighlight compares distances in the unswapped point() space
 * against the touch, after swapping the touch coordinates to match.
 */
package com.sylarel.enplus.ui.common.customview.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sylarel.enplus.ui.common.customview.charting.charts.BarLineChartBase;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.data.LineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.formatter.DefaultValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws line sets (straight or curved), their point circles, value texts and highlights, and finds
 * the point nearest a touch.
 */
public class LineChartRenderer {

    private final BarLineChartBase<?> chart;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IValueFormatter defaultFormatter = new DefaultValueFormatter();

    public LineChartRenderer(BarLineChartBase<?> chart) {
        this.chart = chart;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    private PointF point(ILineDataSet set, Entry e, float phase) {
        // The value is scaled by phase before mapping; the hit test passes 1.
        return new PointF(chart.xToPixel(e.getX()), chart.yToPixel(e.getY() * phase, set.getAxisDependency()));
    }

    /** Pixel of a value; on a lying chart x and y swap. */
    private PointF screen(PointF p) {
        // Returns the same object when upright.
        return chart.isHorizontal() ? new PointF(p.y, p.x) : p;
    }

    public void drawData(Canvas canvas, LineData data, float phase) {
        for (ILineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            // Empty sets are skipped because the path starts at pts[0].
            if (n == 0) {
                continue;
            }
            PointF[] pts = new PointF[n];
            for (int j = 0; j < n; j++) {
                pts[j] = screen(point(set, set.getEntryForIndex(j), phase));
            }
            Path path = new Path();
            path.moveTo(pts[0].x, pts[0].y);
            for (int j = 1; j < n; j++) {
                PointF p1 = pts[j - 1];
                PointF p2 = pts[j];
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // tangents from the neighbouring points, scaled by the intensity
                    PointF p0 = pts[Math.max(0, j - 2)];
                    // Each end uses the clamped neighbour, so the first and last segments reuse
                    // their own end points. For example, k 0.2, p0 (0,0), p1 (10,10) and p2 (20,0)
                    // give a first control point of (10 + 20·0.2, 10 + 0) = (14, 10).
                    PointF p3 = pts[Math.min(n - 1, j + 1)];
                    float k = set.getCubicIntensity();
                    path.cubicTo(p1.x + (p2.x - p0.x) * k, p1.y + (p2.y - p0.y) * k,
                            p2.x - (p3.x - p1.x) * k, p2.y - (p3.y - p1.y) * k, p2.x, p2.y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    // Both control points share the midpoint x while keeping each end's y, so the
                    // curve leaves and enters every point flat along screen x.
                    float mid = (p1.x + p2.x) / 2f;
                    path.cubicTo(mid, p1.y, mid, p2.y, p2.x, p2.y);
                } else {
                    path.lineTo(p2.x, p2.y);
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(chart.dp(set.getLineWidth()));
            canvas.drawPath(path, linePaint);
            float radius = chart.dp(set.getCircleRadius());
            // Circles are drawn only for a positive radius, coloured per entry index.
            if (radius > 0) {
                for (int j = 0; j < n; j++) {
                    circlePaint.setColor(set.getCircleColor(j));
                    canvas.drawCircle(pts[j].x, pts[j].y, radius, circlePaint);
                }
            }
        }
    }

    /** Writes each point's value just above it. */
    public void drawValues(Canvas canvas, LineData data, float phase) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            IValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : defaultFormatter;
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(chart.dp(set.getValueTextSize()));
            // The text's bottom sits the circle radius plus 3dp above the point, so a zero radius
            // still leaves 3dp.
            float lift = chart.dp(set.getCircleRadius()) + chart.dp(3);
            RectF content = chart.getViewPortHandler().getContentRect();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                PointF p = screen(point(set, e, phase));
                // Points more than 1px outside the content horizontally get no text.
                if (p.x < content.left - 1 || p.x > content.right + 1) {
                    continue;
                }
                String text = formatter.getFormattedValue(e.getY(), e, i, chart.getViewPortHandler());
                if (text != null && !text.isEmpty()) {
                    canvas.drawText(text, p.x, p.y - lift - valuePaint.getFontMetrics().descent, valuePaint);
                }
            }
        }
    }

    /** A line across the content through the highlighted point, and a ring around it. */
    public void drawHighlight(Canvas canvas, LineData data, Highlight h, float phase) {
        ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled() || h.getEntryIndex() < 0 || h.getEntryIndex() >= set.getEntryCount()) {
            return;
        }
        PointF p = screen(point(set, set.getEntryForIndex(h.getEntryIndex()), phase));
        RectF c = chart.getViewPortHandler().getContentRect();
        // A grey 1dp line across the whole content, perpendicular to the x direction.
        linePaint.setColor(Color.rgb(150, 150, 150));
        linePaint.setStrokeWidth(chart.dp(1f));
        if (chart.isHorizontal()) {
            canvas.drawLine(c.left, p.y, c.right, p.y, linePaint);
        } else {
            canvas.drawLine(p.x, c.top, p.x, c.bottom, linePaint);
        }
        // linePaint is a stroke, so the circle becomes a 2dp ring in the set's colour, 3dp outside
        // the point circle.
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(chart.dp(2f));
        canvas.drawCircle(p.x, p.y, chart.dp(set.getCircleRadius()) + chart.dp(3), linePaint);
    }

    /**
     * The point nearest the touch along the x axis; among points at that x, the one nearest the
     * touch across it.
     */
    public Highlight findHighlight(LineData data, float px, float py) {
        // The touch is swapped on a lying chart so it lines up with point()'s unswapped
        // coordinates.
        float along = chart.isHorizontal() ? py : px;
        float across = chart.isHorizontal() ? px : py;
        Highlight best = null;
        float bestAlong = Float.MAX_VALUE;
        float bestAcross = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                PointF p = point(set, e, 1f);
                float dAlong = Math.abs(p.x - along);
                float dAcross = Math.abs(p.y - across);
                // A point more than 0.5px nearer along x wins; within 0.5px of the best along-x
                // distance, the one nearer across wins. For example, with a best of 10 along and
                // 30 across, a point at 10.3 and 5 replaces it. There is no distance limit, so
                // null comes back only when no enabled set has entries.
                if (dAlong < bestAlong - 0.5f || (Math.abs(dAlong - bestAlong) <= 0.5f && dAcross < bestAcross)) {
                    bestAlong = dAlong;
                    bestAcross = dAcross;
                    best = new Highlight(e.getX(), e.getY(), i, j);
                    // The draw position is the on-screen point, at full phase.
                    PointF s = screen(p);
                    best.setDraw(s.x, s.y);
                }
            }
        }
        return best;
    }
}
