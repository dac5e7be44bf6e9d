package com.sylarel.enplus.ui.common.customview.charting.highlight;

/**
 * A selected value: which data set and entry, which segment of a stacked bar, and where on the
 * view it is drawn.
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;
    private final int entryIndex;
    private int stackIndex = -1;
    private int dataIndex = -1;
    private float drawX;
    private float drawY;

    public Highlight(float x, float y, int dataSetIndex, int entryIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.entryIndex = entryIndex;
    }

    /** x value of the entry. */
    public float getX() {
        return x;
    }

    /** y value of the entry (of the segment for a stacked bar). */
    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getEntryIndex() {
        return entryIndex;
    }

    /** Segment of a stacked bar, or -1. */
    public int getStackIndex() {
        return stackIndex;
    }

    public void setStackIndex(int stackIndex) {
        this.stackIndex = stackIndex;
    }

    /** For combined charts: 0 for bars, 1 for lines; else -1. */
    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    /** Pixel position of the value on the view. */
    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }

    public void setDraw(float x, float y) {
        this.drawX = x;
        this.drawY = y;
    }

    /** Same set, entry, segment and part. */
    public boolean equalTo(Highlight h) {
        return h != null && h.dataSetIndex == dataSetIndex && h.entryIndex == entryIndex
                && h.stackIndex == stackIndex && h.dataIndex == dataIndex;
    }
}
