package com.sylarel.enplus.ui.common.customview.charting.utils;

/**
 * The colours charts and boards use.
 */
public class ColorTemplate {

    /** Slice, bar and line colours of multi-series charts, in order. */
    public static final String[] CHART_PIE_COLORS_HTML = {
            "#4D8CF5", "#FF9F43", "#2ECC9A", "#F5596B", "#9B6CF2", "#FFCC33",
            "#34B5E5", "#A3CF5A", "#F280B6", "#7F8FA6", "#E67E4F", "#4FC7C1"
    };

    public static final int[] CHART_PIE_COLORS = {
            0xFF4D8CF5, 0xFFFF9F43, 0xFF2ECC9A, 0xFFF5596B, 0xFF9B6CF2, 0xFFFFCC33,
            0xFF34B5E5, 0xFFA3CF5A, 0xFFF280B6, 0xFF7F8FA6, 0xFFE67E4F, 0xFF4FC7C1
    };

    /** Colour of a single-series bar chart. */
    public static final int CHART_BAR_COLOR = 0xFF4D8CF5;

    /** Colour of a single-series line chart. */
    public static final int CHART_LINE_COLOR = 0xFFFF9F43;

    /** Value colours of index cards. */
    public static final int[] MODEL_CHART_CARD_COLORS = {
            0xFF4D8CF5, 0xFFFF9F43, 0xFF2ECC9A, 0xFFF5596B, 0xFF9B6CF2, 0xFF34B5E5
    };

    /** Segment colours of stacked bars and funnel rows. */
    public static final int[] MODEL_CHART_STACKED_BAR_COLORS = {
            0xFF3A7BF0, 0xFF5D96F5, 0xFF82B0F8, 0xFFA6C8FA, 0xFF2ECC9A, 0xFF6ADDB8,
            0xFFFF9F43, 0xFFFFBD7F, 0xFFF5596B, 0xFFF88C99
    };

    /** Colours a user can pick for a favourite (collection). */
    public static final String[] MODEL_COLLECTION_COLORS = {
            "#4D8CF5", "#2ECC9A", "#FF9F43", "#F5596B", "#9B6CF2", "#34B5E5", "#7F8FA6"
    };
}
