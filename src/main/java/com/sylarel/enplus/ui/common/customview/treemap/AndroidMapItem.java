package com.sylarel.enplus.ui.common.customview.treemap;

import android.graphics.RectF;

/**
 * One block of a treemap: its weight (its share of the area), its label, the data it stands for,
 * and, once laid out, its rectangle.
 */
public class AndroidMapItem {

    private double size;
    private String label;
    private Object objectGroup;
    private final RectF bounds = new RectF();

    public AndroidMapItem(double size, String label) {
        this.size = size;
        this.label = label;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    /** The data the block stands for (e.g. a chart group); null for the root. */
    public Object getObjectGroup() {
        return objectGroup;
    }

    public void setObjectGroup(Object objectGroup) {
        this.objectGroup = objectGroup;
    }

    public RectF getBounds() {
        return bounds;
    }
}
