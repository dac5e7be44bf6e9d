package com.sylarel.enplus.ui.common.customview.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Bars lying down: the x axis (categories, first at the top) runs down the left side, the values
 * run to the right; the left y axis is drawn at the top and the right one at the bottom.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
