/*
 * Draws a pie chart onto a Canvas from the chart's single data set, with slice angles taken from
 * the chart's draw and absolute angle arrays and scaled by an animation phase. drawData fills one
 * path per slice. drawHole paints the translucent ring and the hole colour over the centre, so
 * calling it after drawData keeps them on top. drawValues places each value and label either at
 * mid-ring inside the slice or beside a two-part value line outside it, and drawCenterText wraps
 * the centre text into the hole. The paints are shared fields restyled by stylePaints before
 * measuring or drawing text, and maxOutsideTextWidth and outsideTextHeight let the chart reserve
 * room for outside text.
 */
package com.sylarel.enplus.ui.common.customview.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.DefaultValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IPieDataSet;

/**
 * Draws a pie chart's slices (the selected one moved out), its hole and centre text, and the
 * slices' values and labels, inside the slices or outside at the end of value lines.
 */
public class PieChartRenderer {

    private final PieChart chart;
    /**
     * Reused for slices, the translucent ring and the hole, so every use sets its colour first.
     */
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used whenever the data set has no formatter of its own.
     */
    private final IValueFormatter defaultFormatter = new DefaultValueFormatter();

    public PieChartRenderer(PieChart chart) {
        this.chart = chart;
        slicePaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Assumes the chart already holds data; every draw and measure method reads the set through
     * here or through getData directly.
     */
    private IPieDataSet set() {
        return chart.getData().getDataSet();
    }

    /** The text of a slice's value: its share in percent when the chart uses percent values. */
    public String valueText(int index) {
        PieData data = chart.getData();
        IPieDataSet set = data.getDataSet();
        PieEntry e = set.getEntryForIndex(index);
        float total = data.getYValueSum();
        // With percent values, y = 30 and a sum of 40 give 30 / 40 * 100 = 75; a sum of zero or
        // less yields 0 instead of dividing.
        float value = chart.isUsePercentValuesEnabled() ? (total > 0 ? Math.abs(e.getY()) / total * 100f : 0f) : e.getY();
        IValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : defaultFormatter;
        // The data set index is passed as 0 because the chart has a single set.
        String text = formatter.getFormattedValue(value, e, 0, chart.getViewPortHandler());
        return text != null ? text : "";
    }

    private String label(int index) {
        // An empty label means nothing to draw; callers test for "" rather than null.
        if (!chart.isDrawEntryLabelsEnabled()) {
            return "";
        }
        String label = set().getEntryForIndex(index).getLabel();
        return label != null ? label : "";
    }

    private void stylePaints(IPieDataSet set, boolean outside) {
        valuePaint.setColor(set.getValueTextColor());
        // Sizes are in dp and converted to pixels through the chart, so measurements match what is
        // drawn.
        valuePaint.setTextSize(chart.dp(set.getValueTextSize()));
        // outside the pie the label stands on the background, so it takes the value colour
        labelPaint.setColor(outside ? set.getValueTextColor() : chart.getEntryLabelColor());
        labelPaint.setTextSize(chart.dp(chart.getEntryLabelTextSize()));
    }

    private boolean outside() {
        return set().getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    /** Widest value or label text drawn outside the pie. */
    public float maxOutsideTextWidth() {
        IPieDataSet set = set();
        // Styles for the outside case so the widths measured here match the text drawValues draws
        // beside value lines.
        stylePaints(set, true);
        float max = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            max = Math.max(max, valuePaint.measureText(valueText(i)));
            max = Math.max(max, labelPaint.measureText(label(i)));
        }
        return max;
    }

    /** Height of the texts at the end of a value line. */
    public float outsideTextHeight() {
        stylePaints(set(), true);
        boolean labels = chart.isDrawEntryLabelsEnabled();
        // The value and label lines stack, so with both shown the height is the sum of the two
        // font heights.
        return TextUtil.lineHeight(valuePaint) + (labels ? TextUtil.lineHeight(labelPaint) : 0f);
    }

    private boolean isHighlighted(int index) {
        // Matches on entry index only, scanning every highlight once per slice.
        for (Highlight h : chart.getHighlighted()) {
            if (h.getEntryIndex() == index) {
                return true;
            }
        }
        return false;
    }

    private float holeRadiusPx() {
        // The hole size is a percentage of the radius: radius 200 and hole 50 give 100 px.
        return chart.isDrawHoleEnabled() ? chart.getRadius() * chart.getHoleRadius() / 100f : 0f;
    }

    public void drawData(Canvas canvas, float phase) {
        IPieDataSet set = set();
        PointF c = chart.getCenterPoint();
        float r = chart.getRadius();
        float hole = holeRadiusPx();
        float[] drawAngles = chart.getDrawAngles();
        float angle = chart.getRotationAngle();
        for (int i = 0; i < drawAngles.length; i++) {
            float sweep = drawAngles[i] * phase;
            float start = angle;
            // The running angle moves by the full sweep before the gap is trimmed, so later slices
            // keep their positions.
            angle += sweep;
            if (sweep <= 0f) {
                continue;
            }
            // A highlighted slice grows outward by the selection shift rather than being moved.
            float outer = r + (isHighlighted(i) && set.isHighlightEnabled() ? chart.dp(set.getSelectionShift()) : 0f);
            // Converts the slice gap from an arc length to degrees at the outer radius: 4 px at
            // radius 200 is 0.02 rad, about 1.15 degrees.
            float space = (float) Math.toDegrees(chart.dp(set.getSliceSpace()) / outer);
            // Half the gap comes off each end; a full circle, or a slice no wider than the gap,
            // keeps its whole sweep.
            if (sweep < 360f && sweep > space) {
                start += space / 2f;
                sweep -= space;
            }
            Path path = new Path();
            RectF outerRect = new RectF(c.x - outer, c.y - outer, c.x + outer, c.y + outer);
            // A single slice covering the whole pie is drawn as circles, with even-odd filling
            // punching out the hole.
            if (sweep >= 360f) {
                path.addCircle(c.x, c.y, outer, Path.Direction.CW);
                if (hole > 0) {
                    path.addCircle(c.x, c.y, hole, Path.Direction.CW);
                    path.setFillType(Path.FillType.EVEN_ODD);
                }
            } else if (hole > 0) {
                RectF innerRect = new RectF(c.x - hole, c.y - hole, c.x + hole, c.y + hole);
                // Outer arc forward, inner arc backward, and close joins them into one ring
                // segment.
                path.arcTo(outerRect, start, sweep);
                path.arcTo(innerRect, start + sweep, -sweep);
                path.close();
            } else {
                // Without a hole the slice is a wedge starting at the centre.
                path.moveTo(c.x, c.y);
                path.arcTo(outerRect, start, sweep);
                path.close();
            }
            slicePaint.setColor(set.getColor(i));
            canvas.drawPath(path, slicePaint);
        }
    }

    /** The hole and the half-transparent ring around it. */
    public void drawHole(Canvas canvas) {
        if (!chart.isDrawHoleEnabled()) {
            return;
        }
        PointF c = chart.getCenterPoint();
        float hole = holeRadiusPx();
        // The ring is only drawn when it is wider than the hole, since otherwise the hole would
        // cover it.
        float ring = chart.getRadius() * chart.getTransparentCircleRadius() / 100f;
        if (ring > hole) {
            int color = chart.getTransparentCircleColor();
            // Keeps the ring colour's RGB but replaces its alpha with the chart's
            // transparent-circle alpha.
            slicePaint.setColor(Color.argb(chart.getTransparentCircleAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
            Path path = new Path();
            path.addCircle(c.x, c.y, ring, Path.Direction.CW);
            path.addCircle(c.x, c.y, hole, Path.Direction.CW);
            path.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path, slicePaint);
        }
        // A fully transparent hole colour skips the fill, leaving the hole cut out by drawData
        // visible.
        if (Color.alpha(chart.getHoleColor()) > 0 && hole > 0) {
            slicePaint.setColor(chart.getHoleColor());
            canvas.drawCircle(c.x, c.y, hole, slicePaint);
        }
    }

    public void drawValues(Canvas canvas, float phase) {
        IPieDataSet set = set();
        boolean outside = outside();
        stylePaints(set, outside);
        PointF c = chart.getCenterPoint();
        float r = chart.getRadius();
        float hole = holeRadiusPx();
        float[] drawAngles = chart.getDrawAngles();
        float[] absolute = chart.getAbsoluteAngles();
        // Spacing between a line end and its text, and between stacked texts.
        float gap = chart.dp(2);
        for (int i = 0; i < drawAngles.length; i++) {
            if (drawAngles[i] <= 0f) {
                continue;
            }
            String value = set.isDrawValuesEnabled() ? valueText(i) : "";
            String label = label(i);
            if (value.isEmpty() && label.isEmpty()) {
                continue;
            }
            // The mid-angle lies half a slice back from absolute[i]: rotation 0, absolute 120 and
            // draw angle 120 give 60 degrees at full phase.
            double mid = Math.toRadians(chart.getRotationAngle() + (absolute[i] - drawAngles[i] / 2f) * phase);
            float dx = (float) Math.cos(mid);
            float dy = (float) Math.sin(mid);
            if (outside) {
                float shift = isHighlighted(i) ? chart.dp(set.getSelectionShift()) : 0f;
                // The line starts at a percentage of the radius and bends at a point beyond it by
                // a fraction of the radius, both pushed out by the selection shift.
                float startR = r * set.getValueLinePart1OffsetPercentage() / 100f + shift;
                float bendR = r * (1f + set.getValueLinePart1Length()) + shift;
                // Slices on the right half (cosine zero or more) send their line and text
                // rightward; those on the left send them leftward.
                float side = dx >= 0 ? 1f : -1f;
                float x0 = c.x + dx * startR;
                float y0 = c.y + dy * startR;
                float x1 = c.x + dx * bendR;
                float y1 = c.y + dy * bendR;
                float x2 = x1 + side * r * set.getValueLinePart2Length();
                linePaint.setColor(set.getValueLineColor());
                linePaint.setStrokeWidth(chart.dp(1f));
                Path line = new Path();
                line.moveTo(x0, y0);
                line.lineTo(x1, y1);
                line.lineTo(x2, y1);
                canvas.drawPath(line, linePaint);
                Paint.Align align = side > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT;
                // Text starts two gaps past the line's end and is aligned away from the pie.
                float tx = x2 + side * gap * 2;
                valuePaint.setTextAlign(align);
                labelPaint.setTextAlign(align);
                if (!label.isEmpty() && !value.isEmpty()) {
                    // With both texts, the label sits above the horizontal line (baseline raised
                    // by its descent) and the value below it (baseline lowered by its ascent).
                    canvas.drawText(label, tx, y1 - gap - labelPaint.getFontMetrics().descent, labelPaint);
                    canvas.drawText(value, tx, y1 + gap - valuePaint.getFontMetrics().ascent, valuePaint);
                } else {
                    Paint p = value.isEmpty() ? labelPaint : valuePaint;
                    Paint.FontMetrics fm = p.getFontMetrics();
                    // A lone text is centred vertically on the line: its baseline is set below y
                    // by half the ascent plus descent.
                    canvas.drawText(value.isEmpty() ? label : value, tx, y1 - (fm.ascent + fm.descent) / 2f, p);
                }
            } else {
                // Inside text sits midway through the ring: radius 200 and hole 100 give 150,
                // while without a hole it sits at 60% of the radius.
                float at = hole > 0 ? (r + hole) / 2f : r * 0.6f;
                float x = c.x + dx * at;
                float y = c.y + dy * at;
                valuePaint.setTextAlign(Paint.Align.CENTER);
                labelPaint.setTextAlign(Paint.Align.CENTER);
                if (!label.isEmpty() && !value.isEmpty()) {
                    canvas.drawText(label, x, y - gap / 2f - labelPaint.getFontMetrics().descent, labelPaint);
                    canvas.drawText(value, x, y + gap / 2f - valuePaint.getFontMetrics().ascent, valuePaint);
                } else {
                    Paint p = value.isEmpty() ? labelPaint : valuePaint;
                    Paint.FontMetrics fm = p.getFontMetrics();
                    canvas.drawText(value.isEmpty() ? label : value, x, y - (fm.ascent + fm.descent) / 2f, p);
                }
            }
        }
    }

    /** The centre text, wrapped to fit inside the hole. */
    public void drawCenterText(Canvas canvas) {
        CharSequence text = chart.getCenterText();
        if (!chart.isDrawCenterTextEnabled() || TextUtils.isEmpty(text)) {
            return;
        }
        PointF c = chart.getCenterPoint();
        float hole = holeRadiusPx();
        // The wrap width is 80% of the hole's diameter (hole 100 gives 160), or the radius when
        // there is no hole, and never less than 20 dp.
        int width = (int) Math.max(chart.dp(20), hole > 0 ? hole * 2f * 0.8f : chart.getRadius());
        centerPaint.setColor(chart.getCenterTextColor());
        centerPaint.setTextSize(chart.dp(chart.getCenterTextSize()));
        StaticLayout layout = new StaticLayout(text, centerPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        int save = canvas.save();
        // Shifts the canvas so the layout's box is centred on the pie; restoreToCount then undoes
        // the shift for later drawing.
        canvas.translate(c.x - width / 2f, c.y - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }
}
