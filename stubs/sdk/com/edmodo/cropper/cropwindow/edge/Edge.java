/*
 * Stand-in for the cropper library's Edge: the four edges of the crop window, each holding its
 * coordinate in view pixels (LEFT and RIGHT an x, TOP and BOTTOM a y). As in the library, there
 * is one crop window at a time: the enum constants hold its state.
 */
package com.edmodo.cropper.cropwindow.edge;

import android.graphics.Rect;

public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /** The smallest width and height, in pixels, a moved edge leaves the crop window. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    /** Moves the edge by distance pixels (positive: right or down). */
    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /** Places the four edges on the rectangle. */
    public static void setWindow(float left, float top, float right, float bottom) {
        LEFT.coordinate = left;
        TOP.coordinate = top;
        RIGHT.coordinate = right;
        BOTTOM.coordinate = bottom;
    }

    private boolean isVertical() {
        return this == LEFT || this == RIGHT;
    }

    private Edge opposite() {
        switch (this) {
            case LEFT:
                return RIGHT;
            case RIGHT:
                return LEFT;
            case TOP:
                return BOTTOM;
            default:
                return TOP;
        }
    }

    /** The image side this edge is kept within. */
    private int side(Rect rect) {
        switch (this) {
            case LEFT:
                return rect.left;
            case TOP:
                return rect.top;
            case RIGHT:
                return rect.right;
            default:
                return rect.bottom;
        }
    }

    /**
     * Moves the edge to the touch (x for LEFT and RIGHT, y for TOP and BOTTOM). Within snapRadius
     * of the image's side it lands on the side; it never leaves the image; and it stays far enough
     * from the opposite edge that the window keeps MIN_CROP_LENGTH_PX in both directions at the
     * given aspect ratio (width / height; 1 when the ratio is free).
     */
    public void moveEdge(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        float target = isVertical() ? x : y;
        int side = side(imageRect);
        boolean low = this == LEFT || this == TOP;
        // The side it may not pass, and snapping when close to it.
        if (low ? target - side < snapRadius : side - target < snapRadius) {
            target = side;
        }
        float ratio = aspectRatio > 0 ? aspectRatio : 1f;
        float minLength = isVertical() ? MIN_CROP_LENGTH_PX * Math.max(1f, ratio)
                : MIN_CROP_LENGTH_PX * Math.max(1f, 1f / ratio);
        float other = opposite().coordinate;
        if (low) {
            target = Math.min(target, other - minLength);
        } else {
            target = Math.max(target, other + minLength);
        }
        coordinate = target;
    }

    /**
     * True when the edge lies outside the image, or inside it by less than margin pixels.
     */
    public boolean isOutsideRect(Rect rect, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - rect.left < margin;
            case TOP:
                return coordinate - rect.top < margin;
            case RIGHT:
                return rect.right - coordinate < margin;
            default:
                return rect.bottom - coordinate < margin;
        }
    }

    /**
     * Puts the edge on the image's matching side and returns how far it moved, so the opposite
     * edge can be moved by as much to keep the window's size.
     */
    public float getRectCoordinate(Rect rect) {
        float before = coordinate;
        coordinate = side(rect);
        return coordinate - before;
    }
}
