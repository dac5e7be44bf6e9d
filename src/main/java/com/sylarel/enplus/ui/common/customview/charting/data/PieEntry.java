package com.sylarel.enplus.ui.common.customview.charting.data;

import android.graphics.drawable.Drawable;

/**
 * A pie slice: its value (y) and the label drawn on or beside it and in the legend. Slices are
 * drawn without icons, so an icon given to a constructor is not kept.
 */
public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value) {
        super(0f, value);
    }

    public PieEntry(float value, Object data) {
        this(value);
        setData(data);
    }

    public PieEntry(float value, Drawable icon) {
        this(value);
    }

    public PieEntry(float value, Drawable icon, Object data) {
        this(value, icon);
        setData(data);
    }

    public PieEntry(float value, String label) {
        this(value);
        this.label = label;
    }

    public PieEntry(float value, String label, Object data) {
        this(value, label);
        setData(data);
    }

    public PieEntry(float value, String label, Drawable icon) {
        this(value, label);
    }

    public PieEntry(float value, String label, Drawable icon, Object data) {
        this(value, label, icon);
        setData(data);
    }

    public String getLabel() {
        return label;
    }
}
