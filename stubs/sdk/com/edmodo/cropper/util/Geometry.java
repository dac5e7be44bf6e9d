/* Stand-in for the cropper library's geometry helpers: distances between touch points and the crop window. */
package com.edmodo.cropper.util;

public final class Geometry {

    private Geometry() {
    }

    /** The straight-line distance between (x1, y1) and (x2, y2). */
    public static float distanceFromPoint(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** True when (x, y) lies within radius of (px, py). */
    public static boolean isWithinRadius(float x, float y, float px, float py, float radius) {
        return distanceFromPoint(x, y, px, py) <= radius;
    }
}
