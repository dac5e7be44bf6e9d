/*
 * Part of the AMap stand-in (internal): the Web-Mercator arithmetic the stand-in map uses to
 * place points on the screen. At zoom z the world is 256 * density * 2^z pixels wide.
 */
package com.amap.api.maps;

final class MapProjection {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private MapProjection() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldSize(float zoom, float density) {
        return 256d * density * Math.pow(2, zoom);
    }

    static double x(double longitude, float zoom, float density) {
        return (longitude + 180d) / 360d * worldSize(zoom, density);
    }

    static double y(double latitude, float zoom, float density) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double phi = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * worldSize(zoom, density);
    }

    static double longitude(double x, float zoom, float density) {
        return x / worldSize(zoom, density) * 360d - 180d;
    }

    static double latitude(double y, float zoom, float density) {
        double n = Math.PI * (1 - 2 * y / worldSize(zoom, density));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Metres covered by one pixel at the latitude and zoom. */
    static double metresPerPixel(double latitude, float zoom, float density) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137d / worldSize(zoom, density);
    }
}
