/* Stand-in for the AMap map SDK's MyLocationStyle: how the map's my-location layer behaves and looks. */
package com.amap.api.maps.model;

public class MyLocationStyle {

    /** Show the position only; the camera stays. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** Locate once and move the camera there. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** Keep locating and keep the camera on the position. */
    public static final int LOCATION_TYPE_FOLLOW = 2;
    /** As FOLLOW, turning the map with the heading. */
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;
    /** As FOLLOW, turning the dot with the heading (the default). */
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;
    /** Keep locating without moving the camera. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;
    public static final int LOCATION_TYPE_FOLLOW_NO_CENTER = 6;
    public static final int LOCATION_TYPE_MAP_ROTATE_NO_CENTER = 7;

    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private long interval = 2000;
    private BitmapDescriptor myLocationIcon;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    /** Milliseconds between fixes while the layer keeps locating. */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    /** True for the types that keep locating after the first fix. */
    public boolean isContinuous() {
        return myLocationType != LOCATION_TYPE_SHOW && myLocationType != LOCATION_TYPE_LOCATE;
    }

    /** True for the types that move the camera to a fix. */
    public boolean movesCamera() {
        return myLocationType == LOCATION_TYPE_LOCATE || myLocationType == LOCATION_TYPE_FOLLOW
                || myLocationType == LOCATION_TYPE_MAP_ROTATE || myLocationType == LOCATION_TYPE_LOCATION_ROTATE;
    }
}
