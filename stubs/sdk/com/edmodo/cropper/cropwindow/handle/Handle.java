/*
 * Stand-in for the cropper library's Handle: the nine places the crop window can be dragged by
 * (four corners, four sides, the centre), each moving its edges through its handle helper.
 */
package com.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.util.Geometry;

public enum Handle {
    TOP_LEFT(new CornerHandle(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandle(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandle(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandle(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new SideHandle(Edge.LEFT)),
    TOP(new SideHandle(Edge.TOP)),
    RIGHT(new SideHandle(Edge.RIGHT)),
    BOTTOM(new SideHandle(Edge.BOTTOM)),
    CENTER(new CenterHandle());

    private final BaseHandle helper;

    Handle(BaseHandle helper) {
        this.helper = helper;
    }

    /** Drags the handle to (x, y): its edges follow, kept within the image. */
    public void moveEdges(float x, float y, Rect imageRect, float snapRadius) {
        helper.moveEdges(x, y, imageRect, snapRadius);
    }

    /** As {@link #moveEdges}, keeping the window at least minSize wide and high. */
    public void moveEdgesLimited(float x, float y, float minSize, Rect imageRect, float snapRadius) {
        helper.moveEdgesLimited(x, y, minSize, imageRect, snapRadius);
    }

    /** The point of the window the handle stands for, as {x, y}. */
    public float[] getPoint() {
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        switch (this) {
            case TOP_LEFT:
                return new float[]{left, top};
            case TOP_RIGHT:
                return new float[]{right, top};
            case BOTTOM_LEFT:
                return new float[]{left, bottom};
            case BOTTOM_RIGHT:
                return new float[]{right, bottom};
            case LEFT:
                return new float[]{left, cy};
            case TOP:
                return new float[]{cx, top};
            case RIGHT:
                return new float[]{right, cy};
            case BOTTOM:
                return new float[]{cx, bottom};
            default:
                return new float[]{cx, cy};
        }
    }

    /**
     * The handle a touch at (x, y) takes: a corner within targetRadius, else a side within
     * targetRadius (between the other two edges), else the centre when inside the window; null
     * when the touch misses the window.
     */
    public static Handle pressedHandle(float x, float y, float targetRadius) {
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        Handle pressed = null;
        float nearest = Float.MAX_VALUE;
        for (Handle corner : new Handle[]{TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT}) {
            float[] p = corner.getPoint();
            float d = Geometry.distanceFromPoint(x, y, p[0], p[1]);
            if (d <= targetRadius && d < nearest) {
                nearest = d;
                pressed = corner;
            }
        }
        if (pressed == null) {
            boolean betweenX = x > left && x < right;
            boolean betweenY = y > top && y < bottom;
            if (betweenY && Math.abs(x - left) <= targetRadius) pressed = LEFT;
            else if (betweenY && Math.abs(x - right) <= targetRadius) pressed = RIGHT;
            else if (betweenX && Math.abs(y - top) <= targetRadius) pressed = TOP;
            else if (betweenX && Math.abs(y - bottom) <= targetRadius) pressed = BOTTOM;
            else if (betweenX && betweenY) pressed = CENTER;
        }
        if (pressed != null) pressed.helper.selectEdgePair(x, y, targetRadius);
        return pressed;
    }
}
