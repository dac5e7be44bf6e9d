/*
 * Shared helpers for the bar and pie holders: picking bar colors, building a custom legend whose
 * colors follow the same palette order, and shortening labels.
 */
package com.sylarel.enplus.ui.report_form.hodler;

import android.text.TextUtils;

import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.LegendEntry;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class ChartHelper {

    /**
     * A length of 0 returns one bar color rather than an empty array. Otherwise colors cycle
     * through CHART_PIE_COLORS, so index 0 and index CHART_PIE_COLORS.length share a color.
     */
    public int[] buildColors(int len) {
        if (len == 0) {
            return new int[] {ColorTemplate.CHART_BAR_COLOR};
        }
        int[] colors = new int[len];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorTemplate.CHART_PIE_COLORS[i % ColorTemplate.CHART_PIE_COLORS.length];
        }
        return colors;
    }

    /**
     * Expects at least one name, since the single-name branch reads names.get(0). One name gets
     * the bar color. Several names get palette colors by index, the same cycle that buildColors
     * and the bar data sets use.
     */
    public void setupLegend(List<String> names, Legend l, int wordCount, boolean isMonth) {
        l.setWordWrapEnabled(true);
        l.setFormToTextSpace(5f);
        l.setXEntrySpace(30f);
        if (isMonth) {
            l.setFormSize(9f);
        }
        List<LegendEntry> entries = new ArrayList<>();
        if (names.size() <= 1) {
            LegendEntry entry = new LegendEntry();
            String name = names.get(0);
            entry.label = truncateLabel(name, wordCount);
            entry.formColor = ColorTemplate.CHART_BAR_COLOR;
            entries.add(entry);
        } else {
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                LegendEntry entry = new LegendEntry();
                entry.label = truncateLabel(name, wordCount);
                entry.formColor = ColorTemplate.CHART_PIE_COLORS[i % ColorTemplate.CHART_PIE_COLORS.length];
                entries.add(entry);
            }
        }
        l.setCustom(entries);
    }

    /**
     * -1 disables shortening, and null or empty gives "". A count of 4 cuts without a suffix,
     * while any other count adds "...", so "Electricity" with 8 becomes "Electric...". wordCount
     * must not be negative other than -1, or substring throws.
     */
    public String truncateLabel(String name, int wordCount) {
        if (wordCount == -1) {
            return name;
        }
        if (!TextUtils.isEmpty(name)) {
            if (wordCount == 4) {
                if (name.length() > wordCount) {
                    name = name.substring(0, wordCount);
                }
            } else {
                if (name.length() > wordCount) {
                    name = name.substring(0, wordCount) + "...";
                }
            }
        } else {
            name = "";
        }
        return name;
    }
}
