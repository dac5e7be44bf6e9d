/*
 * Turns BarData entries into pixel rectangles through barRect, which every other method uses, so
 * bars, value texts, highlights and touch hits all agree on geometry. drawData paints an optional
 * full-height shadow and then each bar or stacked segment. drawValues writes texts at the bar ends
 * or inside the segments. drawHighlight lays a translucent black rect over the selected bar or
 * segment. findHighlight turns a touch into a Highlight that carries the stack index and a draw
 * point. Values are multiplied by phase when drawing, while hit testing uses phase 1.
 */
package com.sylarel.enplus.ui.common.customview.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sylarel.enplus.ui.common.customview.charting.charts.BarLineChartBase;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.DefaultValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;

/**
 * Lays out and draws bars (plain, grouped or stacked, upright or lying), their value texts and
 * highlights, and finds the bar under a touch.
 */
public class BarChartRenderer {

    private final BarLineChartBase<?> chart;
    /**
     * Shared by shadows, bars and highlights; its colour is set before every rect.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used for sets whose own value formatter is null.
     */
    private final IValueFormatter defaultFormatter = new DefaultValueFormatter();

    public BarChartRenderer(BarLineChartBase<?> chart) {
        this.chart = chart;
        barPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The rectangle of a bar, or of one segment of a stacked bar (stack >= 0), with values scaled
     * by phase.
     */
    public RectF barRect(BarData data, IBarDataSet set, BarEntry e, int stack, float phase) {
        float lo;
        float hi;
        // A segment uses its own range from getRanges(), ordered so that downward (negative)
        // segments still give lo <= hi. A stack index below 0, or an unstacked entry, spans the
        // entry's lowest to highest value.
        if (stack >= 0 && e.isStacked()) {
            float[] r = e.getRanges()[stack];
            lo = Math.min(r[0], r[1]);
            hi = Math.max(r[0], r[1]);
        } else {
            lo = e.getLowest();
            hi = e.getHighest();
        }
        // Across the bar it spans x ± half the bar width. For example, x 3 and bar width 0.8 map
        // 2.6 and 3.4 to pixels.
        float half = data.getBarWidth() / 2f;
        float a = chart.xToPixel(e.getX() - half);
        float b = chart.xToPixel(e.getX() + half);
        // Both ends are scaled by phase; phase 0.5 turns a 0..10 bar into 0..5.
        float v1 = chart.yToPixel(lo * phase, set.getAxisDependency());
        float v2 = chart.yToPixel(hi * phase, set.getAxisDependency());
        // On a lying chart the value pixels become horizontal and the x pixels vertical; min and
        // max keep the rect ordered whichever way the axes run.
        if (chart.isHorizontal()) {
            return new RectF(Math.min(v1, v2), Math.min(a, b), Math.max(v1, v2), Math.max(a, b));
        }
        return new RectF(Math.min(a, b), Math.min(v1, v2), Math.max(a, b), Math.max(v1, v2));
    }

    public void drawData(Canvas canvas, BarData data, float phase, boolean drawShadow) {
        RectF content = chart.getViewPortHandler().getContentRect();
        for (IBarDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                // The shadow is the bar stretched across the whole content in the value direction,
                // drawn first so the bar covers it.
                if (drawShadow) {
                    RectF r = barRect(data, set, e, -1, phase);
                    if (chart.isHorizontal()) {
                        r.left = content.left;
                        r.right = content.right;
                    } else {
                        r.top = content.top;
                        r.bottom = content.bottom;
                    }
                    barPaint.setColor(Color.rgb(235, 235, 235));
                    canvas.drawRect(r, barPaint);
                }
                // Stacked segments take their colour by segment index k, so every bar repeats the
                // same colour order; plain bars are coloured by entry index j.
                if (e.isStacked()) {
                    for (int k = 0; k < e.getYVals().length; k++) {
                        barPaint.setColor(set.getColor(k));
                        canvas.drawRect(barRect(data, set, e, k, phase), barPaint);
                    }
                } else {
                    barPaint.setColor(set.getColor(j));
                    canvas.drawRect(barRect(data, set, e, -1, phase), barPaint);
                }
            }
        }
    }

    /**
     * Writes each bar's value at its end (outside when above is set, else just inside); each
     * segment of a stacked bar gets its own value in its middle when it is tall enough.
     */
    public void drawValues(Canvas canvas, BarData data, float phase, boolean above) {
        // 3dp between a bar's end and its value text.
        float gap = chart.dp(3);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            IValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : defaultFormatter;
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(chart.dp(set.getValueTextSize()));
            Paint.FontMetrics fm = valuePaint.getFontMetrics();
            // The full text height from ascent to descent, used to check whether a segment fits
            // its text.
            float textHeight = fm.descent - fm.ascent;
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (e.isStacked()) {
                    for (int k = 0; k < e.getYVals().length; k++) {
                        float v = e.getYVals()[k];
                        RectF r = barRect(data, set, e, k, phase);
                        String text = formatter.getFormattedValue(v, e, i, chart.getViewPortHandler());
                        // Zero segments and empty or null texts get no value.
                        if (v == 0f || text == null || text.isEmpty()) {
                            continue;
                        }
                        float w = valuePaint.measureText(text);
                        // A lying segment must be as wide as the text and as tall as a line; an
                        // upright one must be a line tall and at least 60% of the text width wide.
                        // Texts that don't fit are dropped.
                        boolean fits = chart.isHorizontal() ? r.width() >= w && r.height() >= textHeight
                                : r.height() >= textHeight && r.width() >= w * 0.6f;
                        if (fits) {
                            valuePaint.setTextAlign(Paint.Align.CENTER);
                            // Subtracting the mean of ascent and descent from the centre puts the
                            // text's middle at the centre of the rect.
                            canvas.drawText(text, r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2f, valuePaint);
                        }
                    }
                    // Stacked entries get only their segment values, with no value at the bar end.
                    continue;
                }
                String text = formatter.getFormattedValue(e.getY(), e, i, chart.getViewPortHandler());
                if (text == null || text.isEmpty()) {
                    continue;
                }
                RectF r = barRect(data, set, e, -1, phase);
                // For a negative value the text goes at the rect's left (lying) or bottom
                // (upright) end instead of its right or top.
                boolean negative = e.getY() < 0;
                if (chart.isHorizontal()) {
                    float y = r.centerY() - (fm.ascent + fm.descent) / 2f;
                    float x;
                    if (negative) {
                        x = above ? r.left - gap : r.left + gap;
                        valuePaint.setTextAlign(above ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    } else {
                        x = above ? r.right + gap : r.right - gap;
                        valuePaint.setTextAlign(above ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    }
                    canvas.drawText(text, x, y, valuePaint);
                } else {
                    valuePaint.setTextAlign(Paint.Align.CENTER);
                    float baseline;
                    if (negative) {
                        // Outside a negative bar, the text's top sits one gap below r.bottom;
                        // inside, its bottom sits one gap above r.bottom. For a positive bar,
                        // outside puts the text's bottom one gap above r.top and inside puts its
                        // top one gap below r.top.
                        baseline = above ? r.bottom + gap - fm.ascent : r.bottom - gap - fm.descent;
                    } else {
                        baseline = above ? r.top - gap - fm.descent : r.top + gap - fm.ascent;
                    }
                    canvas.drawText(text, r.centerX(), baseline, valuePaint);
                }
            }
        }
    }

    /** Darkens the highlighted bar (or segment). */
    public void drawHighlight(Canvas canvas, BarData data, Highlight h, float phase) {
        IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        // A missing set, a set with highlighting off, or an entry index outside the set draws
        // nothing.
        if (set == null || !set.isHighlightEnabled() || h.getEntryIndex() < 0 || h.getEntryIndex() >= set.getEntryCount()) {
            return;
        }
        BarEntry e = set.getEntryForIndex(h.getEntryIndex());
        barPaint.setColor(Color.argb(set.getHighLightAlpha(), 0, 0, 0));
        // A stack index below 0, or an unstacked entry, darkens the whole bar.
        canvas.drawRect(barRect(data, set, e, h.getStackIndex(), phase), barPaint);
    }

    /**
     * The bar whose width covers the touch (a few pixels of slack), and for a stacked bar the
     * segment at the touched value (the nearest one when the touch is beyond the bar).
     */
    public Highlight findHighlight(BarData data, float px, float py) {
        // along is the pixel direction of x values and across is the value direction; they swap on
        // a lying chart.
        float along = chart.isHorizontal() ? py : px;
        float across = chart.isHorizontal() ? px : py;
        float slack = chart.dp(4);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float a = chart.xToPixel(e.getX() - data.getBarWidth() / 2f);
                float b = chart.xToPixel(e.getX() + data.getBarWidth() / 2f);
                // A bar counts when the touch is within its width plus 4dp of slack on each side.
                if (along < Math.min(a, b) - slack || along > Math.max(a, b) + slack) {
                    continue;
                }
                float distance = Math.abs(along - (a + b) / 2f);
                // The bar whose centre is nearest wins; on a tie the earlier one is kept. For
                // example, with 8px of slack, bars spanning 85..115 and 125..155 touched at 120
                // are both 20px from their centres, so the first is kept.
                if (distance >= bestDistance) {
                    continue;
                }
                bestDistance = distance;
                // The touch's value is read back from the across pixel, using the set's axis, to
                // choose the segment.
                float value = chart.pixelToY(across, set.getAxisDependency());
                int stack = e.isStacked() ? stackAt(e, value) : -1;
                float y = stack >= 0 ? e.getYVals()[stack] : e.getY();
                best = new Highlight(e.getX(), y, i, j);
                best.setStackIndex(stack);
                RectF r = barRect(data, set, e, stack, 1f);
                // The draw point is the top centre of the full-size rect on an upright chart and
                // its centre on a lying chart.
                best.setDraw(r.centerX(), chart.isHorizontal() ? r.centerY() : r.top);
            }
        }
        return best;
    }

    /**
     * Returns the first segment whose range holds the value; zero-height segments are never chosen
     * while another segment has height. Otherwise it returns the segment with the nearest end, and
     * 0 when every segment is zero-height. For example, with ranges [0,4] and [4,10], the value 12
     * is 8 and 2 away, so it gives 1; the value 4 falls inside the first range, so it gives 0.
     */
    private static int stackAt(BarEntry e, float value) {
        float[][] ranges = e.getRanges();
        int nearest = 0;
        float nearestDistance = Float.MAX_VALUE;
        for (int k = 0; k < ranges.length; k++) {
            float lo = Math.min(ranges[k][0], ranges[k][1]);
            float hi = Math.max(ranges[k][0], ranges[k][1]);
            if (value >= lo && value <= hi && hi > lo) {
                return k;
            }
            float d = Math.min(Math.abs(value - lo), Math.abs(value - hi));
            if (d < nearestDistance && hi > lo) {
                nearestDistance = d;
                nearest = k;
            }
        }
        return nearest;
    }
}
