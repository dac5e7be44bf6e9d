package com.sylarel.enplus.ui.common.customview.range_seek_bar;

import java.io.Serializable;

/**
 * A span on a {@link RangeSeekBar} (e.g. minutes of a day already booked), optionally of a date.
 */
public class RangBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private float start;
    private float end;
    private String date;

    public RangBean(float start, float end) {
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** Whether this span and [from, to] share more than a point. */
    public boolean overlaps(float from, float to) {
        return Math.max(start, Math.min(from, to)) < Math.min(end, Math.max(from, to));
    }
}
