/*
 * Mutable float x and y coordinates of a single stroke point.
 */
package com.sylarel.enplus.ui.common.bug.CustomView;

public class PointInfo {
    public float x;
    public float y;

    public PointInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
