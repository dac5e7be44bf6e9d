package com.sylarel.enplus.ui.common.customview.charting.components;

/**
 * The category axis. On a horizontal bar chart it runs down the side: BOTTOM is then the left
 * edge and TOP the right edge.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;
    private boolean avoidFirstLastClipping;
    private int visibleLableLine = 1;

    public XAxis() {
        setGranularity(1f);
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Turns the labels by this many degrees (e.g. -45). */
    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    /** Keeps the first and last label inside the chart instead of centring them on their value. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /**
     * A label wider than the space of one label wraps onto at most this many lines (the last one
     * ending in "..." when the text still does not fit).
     */
    public void setVisibleLableLine(int lines) {
        this.visibleLableLine = Math.max(1, lines);
    }

    public int getVisibleLableLine() {
        return visibleLableLine;
    }
}
