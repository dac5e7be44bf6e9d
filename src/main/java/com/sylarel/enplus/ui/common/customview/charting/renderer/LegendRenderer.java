/*
 * Lays out the legend and draws it. layout must run first: it loads the entries from the chart,
 * sets the text paint's size and colour, and breaks the entries into lines, storing each line's
 * entry indexes and width, then returns the height the caller should reserve. draw replays those
 * stored lines, using their widths to centre them when the legend position asks for that.
 */
package com.sylarel.enplus.ui.common.customview.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sylarel.enplus.ui.common.customview.charting.charts.Chart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.LegendEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the legend items out in lines below the chart (one line, or as many as needed when word
 * wrap is on) and draws them.
 */
public class LegendRenderer {

    private final Chart<?> chart;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced on each layout; the indexes in lines point into this list.
     */
    private List<LegendEntry> entries = new ArrayList<>();
    /** For each line, the indexes of its entries. */
    private final List<List<Integer>> lines = new ArrayList<>();
    /**
     * Width in pixels of each stored line, in the same order as lines.
     */
    private final List<Float> lineWidths = new ArrayList<>();

    public LegendRenderer(Chart<?> chart) {
        this.chart = chart;
    }

    private Legend legend() {
        return chart.getLegend();
    }

    /**
     * Depends on the text size set in layout; a null label measures as empty.
     */
    private float itemWidth(LegendEntry e) {
        Legend l = legend();
        float w = l.getForm() == Legend.LegendForm.NONE ? 0f : chart.dp(l.getFormSize()) + chart.dp(l.getFormToTextSpace());
        return w + textPaint.measureText(e.label != null ? e.label : "");
    }

    /** Breaks the items into lines of the given width; returns the height the legend needs. */
    public float layout(float width) {
        Legend l = legend();
        textPaint.setTextSize(chart.dp(l.getTextSize()));
        textPaint.setColor(l.getTextColor());
        entries = chart.getLegendEntries();
        lines.clear();
        lineWidths.clear();
        if (entries.isEmpty()) {
            return 0f;
        }
        float space = chart.dp(l.getXEntrySpace());
        List<Integer> line = new ArrayList<>();
        float lineWidth = 0f;
        // Greedy fill: an item starts a new line only when the line already has an item, adding it
        // with the spacing would pass the width, and word wrap is on. Without wrap every item
        // stays on one line. For example, width 300, items 120, 120 and 100 with spacing 10 give
        // lines of 250 and 100.
        for (int i = 0; i < entries.size(); i++) {
            float w = itemWidth(entries.get(i));
            float needed = line.isEmpty() ? w : lineWidth + space + w;
            if (!line.isEmpty() && needed > width && l.isWordWrapEnabled()) {
                lines.add(line);
                lineWidths.add(lineWidth);
                line = new ArrayList<>();
                needed = w;
            }
            line.add(i);
            lineWidth = needed;
        }
        lines.add(line);
        lineWidths.add(lineWidth);
        // Line count times line height, plus 6dp of padding.
        return lines.size() * lineHeight() + chart.dp(6);
    }

    private float lineHeight() {
        // The taller of a text line and the form, plus 2dp.
        return Math.max(TextUtil.lineHeight(textPaint), chart.dp(legend().getFormSize())) + chart.dp(2);
    }

    /** Draws the laid-out lines from top, between left and right. */
    public void draw(Canvas canvas, float left, float top, float right) {
        Legend l = legend();
        float space = chart.dp(l.getXEntrySpace());
        float form = chart.dp(l.getFormSize());
        float lineHeight = lineHeight();
        boolean centre = l.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int n = 0; n < lines.size(); n++) {
            // A centred line is placed so its stored width is centred between left and right, but
            // never starts left of left.
            float x = centre ? Math.max(left, (left + right - lineWidths.get(n)) / 2f) : left;
            float cy = top + chart.dp(4) + n * lineHeight + lineHeight / 2f;
            for (int i : lines.get(n)) {
                LegendEntry e = entries.get(i);
                // An item that would start past the right edge ends that line; the items after it
                // on the line are not drawn.
                if (x > right) {
                    break;
                }
                if (l.getForm() != Legend.LegendForm.NONE) {
                    formPaint.setColor(e.formColor);
                    formPaint.setStyle(Paint.Style.FILL);
                    switch (l.getForm()) {
                        case CIRCLE:
                            canvas.drawCircle(x + form / 2f, cy, form / 2f, formPaint);
                            break;
                        case LINE:
                            formPaint.setStrokeWidth(chart.dp(2f));
                            canvas.drawLine(x, cy, x + form, cy, formPaint);
                            break;
                        // Any form other than circle or line is drawn as a square.
                        default:
                            canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, formPaint);
                            break;
                    }
                    x += form + chart.dp(l.getFormToTextSpace());
                }
                String label = e.label != null ? e.label : "";
                // Centres the text vertically on the form's centre line.
                canvas.drawText(label, x, cy - (fm.ascent + fm.descent) / 2f, textPaint);
                x += textPaint.measureText(label) + space;
            }
        }
    }
}
