/* Stand-in for the AMap map SDK's CameraUpdate: a change of the map's camera, applied by AMap.moveCamera. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    enum Kind { POSITION, TARGET, ZOOM_TO, ZOOM_BY, TARGET_ZOOM, BOUNDS }

    private final Kind kind;
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(Kind kind, CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.kind = kind;
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this change, for a view of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        switch (kind) {
            case POSITION:
                return position;
            case TARGET:
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            case ZOOM_TO:
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            case ZOOM_BY:
                return new CameraPosition(current.target, current.zoom + zoom, current.tilt, current.bearing);
            case TARGET_ZOOM:
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            case BOUNDS:
            default:
                return fit(bounds, padding, width, height, density, current);
        }
    }

    /** The camera that shows the whole box, with padding pixels on every side. */
    private static CameraPosition fit(LatLngBounds b, int padding, int width, int height, float density, CameraPosition current) {
        double x1 = MapProjection.x(b.southwest.longitude, 0, density);
        double x2 = MapProjection.x(b.northeast.longitude, 0, density);
        double y1 = MapProjection.y(b.northeast.latitude, 0, density);
        double y2 = MapProjection.y(b.southwest.latitude, 0, density);
        double spanX = Math.max(x2 - x1, 1e-9);
        double spanY = Math.max(y2 - y1, 1e-9);
        double availX = Math.max(1, width - 2 * padding);
        double availY = Math.max(1, height - 2 * padding);
        float z = (float) Math.min(Math.log(availX / spanX) / Math.log(2), Math.log(availY / spanY) / Math.log(2));
        z = MapProjection.clampZoom(z);
        LatLng centre = new LatLng(MapProjection.latitude((y1 + y2) / 2, 0, density), MapProjection.longitude((x1 + x2) / 2, 0, density));
        return new CameraPosition(centre, z, current.tilt, current.bearing);
    }
}
