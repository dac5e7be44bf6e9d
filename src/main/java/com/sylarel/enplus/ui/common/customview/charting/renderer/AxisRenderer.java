/*
 * Draws the axes of a bar or line chart in three separate passes (grid lines, axis lines, labels)
 * and works out the margins the labels need through computeOffsets. Every pass reads its geometry
 * from the chart: the content rect, xToPixel, yToPixel and isHorizontal. On a lying (horizontal)
 * chart the x axis runs down a side and the y axes run along the top and bottom, so each method
 * swaps its coordinates. Two paints are shared by all methods: text(axis) resets colour, size and
 * alignment before each use, and line(color) resets colour and stroke width. The offsets size the
 * x labels with the same xLabelSpace and TextUtil.wrap rules that drawXLabelsBelow uses, so the
 * room reserved matches what gets drawn.
 */
package com.sylarel.enplus.ui.common.customview.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sylarel.enplus.ui.common.customview.charting.charts.BarLineChartBase;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;

import java.util.List;

/**
 * Draws the x axis and both y axes of a bar/line chart: grid lines, axis lines and labels, and
 * says how much room the labels need around the content.
 */
public class AxisRenderer {

    private final BarLineChartBase<?> chart;
    /**
     * Shared by every label drawer and reconfigured by text() before each axis is drawn.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by grid and axis lines; line() sets its colour and width before each group.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(BarLineChartBase<?> chart) {
        this.chart = chart;
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The alignment goes back to LEFT on every call because the label drawers switch it to RIGHT
     * or CENTER for individual labels.
     */
    private Paint text(AxisBase axis) {
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(chart.dp(axis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        return textPaint;
    }

    /**
     * Both computeOffsets and the drawers use this test, so room is only reserved for labels that
     * are actually drawn.
     */
    private static boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /**
     * Measures every formatted label with the axis paint; an axis with no label values gives 0.
     */
    private float maxLabelWidth(AxisBase axis) {
        Paint p = text(axis);
        float max = 0f;
        for (int i = 0; i < axis.getLabelValues().length; i++) {
            max = Math.max(max, p.measureText(axis.getFormattedLabel(i)));
        }
        return max;
    }

    /** Room (left, top, right, bottom) in pixels that the axis labels take outside the content. */
    public float[] computeOffsets() {
        // Slots are 0 left, 1 top, 2 right, 3 bottom; a slot no case fills stays 0.
        float[] o = new float[4];
        YAxis left = chart.getAxisLeft();
        YAxis right = chart.getAxisRight();
        XAxis x = chart.getXAxis();
        float gap = chart.dp(4);
        // Upright chart: the y labels sit at the left and right sides and the x labels sit below
        // or above the content.
        if (!chart.isHorizontal()) {
            // Only OUTSIDE_CHART labels take room at the side; the other label position draws
            // inside the content. The extra 1.5 gaps (6dp) match the gap-wide spacing the drawers
            // leave.
            if (showsLabels(left) && left.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                o[0] = maxLabelWidth(left) + gap * 1.5f;
            }
            if (showsLabels(right) && right.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                o[2] = maxLabelWidth(right) + gap * 1.5f;
            }
            if (showsLabels(left) || showsLabels(right)) {
                // Half a line height at the top, so the topmost y label, which is centred on its
                // grid line, is not cut off. The left axis paint is used when the left axis shows
                // labels, otherwise the right one.
                o[1] = TextUtil.lineHeight(text(showsLabels(left) ? left : right)) / 2f;
            }
            if (showsLabels(x)) {
                // Estimates the content width from the side offsets found just above.
                float width = chart.getViewPortHandler().getChartWidth() - o[0] - o[2];
                float h = xLabelsHeight(width) + gap;
                // BOTTOM adds to the bottom slot; any other position shares the top slot with the
                // y-label half line and keeps whichever is larger.
                if (x.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                    o[3] += h;
                } else {
                    o[1] = Math.max(o[1], h);
                }
            }
        } else {
            // Lying chart: the x labels sit at one side, the left y axis labels sit above the
            // content and the right y axis labels sit below it.
            if (showsLabels(x)) {
                // The side is at most a third of the chart width plus 1.5 gaps. For example, with
                // a 900px chart, a widest label of 400px and an 8px gap: min(400, 300) + 12 =
                // 312px.
                float w = Math.min(maxLabelWidth(x), chart.getViewPortHandler().getChartWidth() / 3f) + gap * 1.5f;
                // On a lying chart BOTTOM means the left side, matching drawXLabelsAtSide.
                if (x.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                    o[0] = w;
                } else {
                    o[2] = w;
                }
            }
            if (showsLabels(left)) {
                o[1] = TextUtil.lineHeight(text(left)) + gap;
            }
            if (showsLabels(right)) {
                o[3] = TextUtil.lineHeight(text(right)) + gap;
            }
            // The right margin never drops below 8dp, even with no labels on that side.
            o[2] = Math.max(o[2], chart.dp(8));
        }
        return o;
    }

    /** Space one x label may take along the axis, for content of the given length. */
    private float xLabelSpace(float length) {
        XAxis x = chart.getXAxis();
        float[] pos = x.getLabelPositions();
        // Pixels per axis unit at the current zoom. For example, a length of 600, scale 1 and an
        // axis range of 10 give 60px per unit. With labels at 0 and 1 the spacing is 60px, and 95%
        // of that is 57px. With fewer than two labels, the whole length is used instead.
        float perUnit = length * chart.getViewPortHandler().getScale() / x.getAxisRange();
        float space = pos.length > 1 ? (pos[1] - pos[0]) * perUnit : length;
        return Math.max(chart.dp(16), space * 0.95f);
    }

    private float xLabelsHeight(float width) {
        XAxis x = chart.getXAxis();
        Paint p = text(x);
        float lineHeight = TextUtil.lineHeight(p);
        // A rotated label's height is the vertical extent of its rotated box, |w·sin| + |h·cos|.
        // For example, at 45° a 100px-wide label with a 20px line height gives 70.7 + 14.1 ≈
        // 84.9px; the tallest label wins.
        if (x.getLabelRotationAngle() != 0f) {
            double rad = Math.toRadians(x.getLabelRotationAngle());
            float max = 0f;
            for (int i = 0; i < x.getLabelValues().length; i++) {
                float w = p.measureText(x.getFormattedLabel(i));
                max = Math.max(max, (float) (Math.abs(w * Math.sin(rad)) + Math.abs(lineHeight * Math.cos(rad))));
            }
            return max;
        }
        // Unrotated labels wrap into the per-label space; the height is the largest wrapped line
        // count (at least 1) times the line height. The axis' visible-line setting is passed on to
        // wrap.
        float space = xLabelSpace(width);
        int lines = 1;
        for (int i = 0; i < x.getLabelValues().length; i++) {
            lines = Math.max(lines, TextUtil.wrap(x.getFormattedLabel(i), p, space, x.getVisibleLableLine()).size());
        }
        return lines * lineHeight;
    }

    // ---------------------------------------------------------------- grid and axis lines

    public void drawGridLines(Canvas canvas) {
        RectF c = chart.getViewPortHandler().getContentRect();
        XAxis x = chart.getXAxis();
        if (x.isEnabled() && x.isDrawGridLinesEnabled()) {
            line(x.getGridColor());
            // xToPixel gives a horizontal pixel on an upright chart and a vertical one on a lying
            // chart, so the content-range check uses left/right or top/bottom to match. Positions
            // outside the content get no grid line.
            for (float pos : x.getLabelPositions()) {
                float px = chart.xToPixel(pos);
                if (!chart.isHorizontal() && px >= c.left && px <= c.right) {
                    canvas.drawLine(px, c.top, px, c.bottom, linePaint);
                } else if (chart.isHorizontal() && px >= c.top && px <= c.bottom) {
                    canvas.drawLine(c.left, px, c.right, px, linePaint);
                }
            }
        }
        // Each y axis maps its positions through its own dependency, so the left and right grids
        // can differ.
        for (YAxis y : new YAxis[]{chart.getAxisLeft(), chart.getAxisRight()}) {
            if (!y.isEnabled() || !y.isDrawGridLinesEnabled()) {
                continue;
            }
            line(y.getGridColor());
            for (float pos : y.getLabelPositions()) {
                float py = chart.yToPixel(pos, y.getAxisDependency());
                if (chart.isHorizontal()) {
                    canvas.drawLine(py, c.top, py, c.bottom, linePaint);
                } else {
                    canvas.drawLine(c.left, py, c.right, py, linePaint);
                }
            }
        }
    }

    private void line(int color) {
        linePaint.setColor(color);
        // Grid and axis lines share this 0.6dp width.
        linePaint.setStrokeWidth(chart.dp(0.6f));
    }

    /**
     * The x axis line lies along the bottom or top edge when upright, or the left or right edge
     * when lying. The left y axis line runs along the left edge (upright) or the top edge (lying),
     * and the right y axis line along the right or bottom edge.
     */
    public void drawAxisLines(Canvas canvas) {
        RectF c = chart.getViewPortHandler().getContentRect();
        XAxis x = chart.getXAxis();
        boolean h = chart.isHorizontal();
        if (x.isEnabled() && x.isDrawAxisLineEnabled()) {
            line(x.getAxisLineColor());
            boolean bottom = x.getPosition() == XAxis.XAxisPosition.BOTTOM;
            if (!h) {
                float py = bottom ? c.bottom : c.top;
                canvas.drawLine(c.left, py, c.right, py, linePaint);
            } else {
                float px = bottom ? c.left : c.right;
                canvas.drawLine(px, c.top, px, c.bottom, linePaint);
            }
        }
        YAxis left = chart.getAxisLeft();
        if (left.isEnabled() && left.isDrawAxisLineEnabled()) {
            line(left.getAxisLineColor());
            if (!h) {
                canvas.drawLine(c.left, c.top, c.left, c.bottom, linePaint);
            } else {
                canvas.drawLine(c.left, c.top, c.right, c.top, linePaint);
            }
        }
        YAxis right = chart.getAxisRight();
        if (right.isEnabled() && right.isDrawAxisLineEnabled()) {
            line(right.getAxisLineColor());
            if (!h) {
                canvas.drawLine(c.right, c.top, c.right, c.bottom, linePaint);
            } else {
                canvas.drawLine(c.left, c.bottom, c.right, c.bottom, linePaint);
            }
        }
    }

    // ---------------------------------------------------------------- labels

    public void drawLabels(Canvas canvas) {
        // The x labels are checked here; drawYLabels does its own check for each y axis.
        if (showsLabels(chart.getXAxis())) {
            if (chart.isHorizontal()) {
                drawXLabelsAtSide(canvas);
            } else {
                drawXLabelsBelow(canvas);
            }
        }
        drawYLabels(canvas, chart.getAxisLeft());
        drawYLabels(canvas, chart.getAxisRight());
    }

    /**
     * Also used when the x labels are on top; bottom picks which side of the content the labels go
     * on.
     */
    private void drawXLabelsBelow(Canvas canvas) {
        XAxis x = chart.getXAxis();
        RectF c = chart.getViewPortHandler().getContentRect();
        Paint p = text(x);
        float lineHeight = TextUtil.lineHeight(p);
        float gap = chart.dp(4);
        boolean bottom = x.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float space = xLabelSpace(c.width());
        float[] pos = x.getLabelPositions();
        for (int i = 0; i < pos.length; i++) {
            float px = chart.xToPixel(pos[i]);
            // Labels whose position is more than 1px outside the content are skipped, as are empty
            // labels.
            if (px < c.left - 1 || px > c.right + 1) {
                continue;
            }
            String label = x.getFormattedLabel(i);
            if (label.isEmpty()) {
                continue;
            }
            if (x.getLabelRotationAngle() != 0f) {
                // A rotated label is turned about its anchor at (px, cy), and restoreToCount
                // undoes the rotation before the next label. The alignment is RIGHT when a
                // negative angle meets bottom labels or a non-negative angle meets top labels, and
                // LEFT otherwise.
                float top = bottom ? c.bottom + gap : c.top - gap - lineHeight;
                float cy = top + lineHeight / 2f;
                int save = canvas.save();
                canvas.rotate(x.getLabelRotationAngle(), px, cy);
                p.setTextAlign(x.getLabelRotationAngle() < 0 == bottom ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label, px, top + TextUtil.ascent(p), p);
                canvas.restoreToCount(save);
                continue;
            }
            List<String> lines = TextUtil.wrap(label, p, space, x.getVisibleLableLine());
            // Below the content the block starts one gap down; above it, the whole wrapped block
            // is lifted so its last line ends one gap above the content.
            float top = bottom ? c.bottom + gap : c.top - gap - lines.size() * lineHeight;
            for (int l = 0; l < lines.size(); l++) {
                String line = lines.get(l);
                float w = p.measureText(line);
                // Each line is centred on the label's pixel. With first/last clipping avoidance
                // on, the line is clamped into the view. For example, an 80px line at px 20 starts
                // at -20 and is moved to 0.
                float lx = px - w / 2f;
                if (x.isAvoidFirstLastClippingEnabled()) {
                    lx = Math.max(0f, Math.min(chart.getWidth() - w, lx));
                }
                // Set again here because a rotated label earlier in the loop may have left the
                // paint RIGHT-aligned.
                p.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line, lx, top + l * lineHeight + TextUtil.ascent(p), p);
            }
        }
    }

    private void drawXLabelsAtSide(Canvas canvas) {
        XAxis x = chart.getXAxis();
        RectF c = chart.getViewPortHandler().getContentRect();
        Paint p = text(x);
        float lineHeight = TextUtil.lineHeight(p);
        float gap = chart.dp(4);
        // On a lying chart BOTTOM puts the labels left of the content, right-aligned at a gap
        // before it; otherwise they sit after it, left-aligned.
        boolean left = x.getPosition() == XAxis.XAxisPosition.BOTTOM;
        // The wrap width is the room between the view edge and the content minus 1.5 gaps, and
        // never less than 16dp.
        float width = (left ? c.left : chart.getWidth() - c.right) - gap * 1.5f;
        float[] pos = x.getLabelPositions();
        for (int i = 0; i < pos.length; i++) {
            float py = chart.xToPixel(pos[i]);
            if (py < c.top - 1 || py > c.bottom + 1) {
                continue;
            }
            List<String> lines = TextUtil.wrap(x.getFormattedLabel(i), p, Math.max(width, chart.dp(16)), x.getVisibleLableLine());
            // The wrapped block is centred vertically on the label's pixel.
            float top = py - lines.size() * lineHeight / 2f;
            p.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float tx = left ? c.left - gap : c.right + gap;
            for (int l = 0; l < lines.size(); l++) {
                canvas.drawText(lines.get(l), tx, top + l * lineHeight + TextUtil.ascent(p), p);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis y) {
        if (!showsLabels(y)) {
            return;
        }
        RectF c = chart.getViewPortHandler().getContentRect();
        Paint p = text(y);
        float lineHeight = TextUtil.lineHeight(p);
        float gap = chart.dp(4);
        // Which side a y label goes on follows the axis' own dependency.
        boolean isLeft = y.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = y.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float[] pos = y.getLabelPositions();
        for (int i = 0; i < pos.length; i++) {
            float v = chart.yToPixel(pos[i], y.getAxisDependency());
            String label = y.getFormattedLabel(i);
            // Lying chart: labels are centred on their pixel, above the content for the left axis
            // and below it for the right axis.
            if (chart.isHorizontal()) {
                p.setTextAlign(Paint.Align.CENTER);
                float baseline = isLeft ? c.top - gap - lineHeight + TextUtil.ascent(p)
                        : c.bottom + gap + TextUtil.ascent(p);
                canvas.drawText(label, v, baseline, p);
            } else {
                // Outside labels are centred vertically on their grid line; inside labels sit with
                // the baseline half a gap above the line.
                float baseline = outside ? v - lineHeight / 2f + TextUtil.ascent(p) : v - gap / 2f;
                float tx;
                if (isLeft) {
                    // Outside labels end one gap before the content edge; inside labels start one
                    // gap inside it. The right axis mirrors this.
                    p.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    tx = outside ? c.left - gap : c.left + gap;
                } else {
                    p.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    tx = outside ? c.right + gap : c.right - gap;
                }
                canvas.drawText(label, tx, baseline, p);
            }
        }
    }
}
