package com.sylarel.enplus.ui.common.customview.charting.data;

/**
 * One data point of a chart: an x position (for bar and line charts the category index, or the
 * bar's centre once grouped), a y value, and an optional object the caller hangs on it to find its
 * record again when the point is tapped.
 */
public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
