/*
 * Pie chart entry that adds a percent field to PieEntry; every constructor only forwards its
 * arguments to the matching PieEntry one, and percent stays 0 until setPercent is called.
 */
package com.sylarel.enplus.ui.tax.pub;

import android.graphics.drawable.Drawable;

import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;

public class MyPieEntry extends PieEntry {

    /**
     * Kept as a fraction, since TaxValueFormatter multiplies it by 100: 0.25 is shown as 25.00 %.
     */
    float percent;

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public MyPieEntry(float value) {
        super(value);
    }

    public MyPieEntry(float value, Object data) {
        super(value, data);
    }

    public MyPieEntry(float value, Drawable icon) {
        super(value, icon);
    }

    public MyPieEntry(float value, Drawable icon, Object data) {
        super(value, icon, data);
    }

    public MyPieEntry(float value, String label) {
        super(value, label);
    }

    public MyPieEntry(float value, String label, Object data) {
        super(value, label, data);
    }

    public MyPieEntry(float value, String label, Drawable icon) {
        super(value, label, icon);
    }

    public MyPieEntry(float value, String label, Drawable icon, Object data) {
        super(value, label, icon, data);
    }
}
