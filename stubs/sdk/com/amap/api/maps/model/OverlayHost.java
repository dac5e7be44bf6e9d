/*
 * Part of the AMap stand-in (internal, no counterpart the app calls): what markers, polylines and
 * circles tell the map that shows them, so it redraws, removes them or opens an info window.
 */
package com.amap.api.maps.model;

public interface OverlayHost {
    void overlayChanged();

    void removeOverlay(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
