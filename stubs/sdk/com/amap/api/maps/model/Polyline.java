/* Stand-in for the AMap map SDK's Polyline: a line drawn on the map through points. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final OverlayHost host;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean visible;
    private boolean dottedLine;
    private float zIndex;

    public Polyline(OverlayHost host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.visible = options.isVisible();
        this.dottedLine = options.isDottedLine();
        this.zIndex = options.getZIndex();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        host.overlayChanged();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        host.overlayChanged();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        host.overlayChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.overlayChanged();
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        host.overlayChanged();
    }

    /**
     * Unlike AMap's Polyline, which also has setZIndex, this stub has no setter, so the z-index
     * stays the one fixed by the options at construction.
     */
    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
