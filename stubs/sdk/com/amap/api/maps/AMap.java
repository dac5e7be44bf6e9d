/*
 * Stand-in for the AMap map SDK's AMap: the controller of a MapView. It keeps the camera, the
 * markers, lines and circles, the my-location layer and the listeners the app registers, and
 * calls those listeners as the real map does: camera changes are reported on the main thread
 * after the change (onCameraChange then onCameraChangeFinish), taps on markers, info windows and
 * the map through the MapView's touch handling. Nothing is rendered from map tiles: MapView draws
 * the overlays over a plain background.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled; false lets the map open the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole info window, or null for the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents for the default frame, or null for the default title and snippet. */
        View getInfoContents(Marker marker);
    }

    /** Where a new map looks: the centre of Beijing at zoom 10, as the real SDK starts. */
    static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings;
    private CameraPosition camera = DEFAULT_CAMERA;
    private boolean cameraNotificationPending;

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();

    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private AMapLocationClient ownLocationClient;
    private boolean myLocationEnabled;
    private boolean locatedSinceEnabled;
    private Location myLocation;

    private Marker infoWindowMarker;
    private View infoWindowView;

    private final OverlayHost host = new OverlayHost() {
        @Override
        public void overlayChanged() {
            view.invalidate();
            if (infoWindowView != null) view.requestLayout();
        }

        @Override
        public void removeOverlay(Object overlay) {
            markers.remove(overlay);
            polylines.remove(overlay);
            circles.remove(overlay);
            view.invalidate();
        }

        @Override
        public void showInfoWindow(final Marker marker) {
            infoWindowMarker = marker;
            // The window is built on the next pass of the main loop, so an adapter set right after
            // showInfoWindow still draws it, as with the real map.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (infoWindowMarker == marker && !marker.isRemoved()) buildInfoWindow(marker);
                }
            });
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                removeInfoWindowView();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker && infoWindowView != null;
        }
    };

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            onMyLocation(location);
        }
    };

    AMap(MapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(new Runnable() {
            @Override
            public void run() {
                AMap.this.view.updateControls();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        setCamera(update.apply(camera, viewWidth(), viewHeight(), density()), true);
    }

    /** Moves at once; the listeners are told as for moveCamera. */
    public void animateCamera(CameraUpdate update) {
        // The real AMap animates the camera over a short duration and reports onCameraChange for
        // the steps along the way; here the final camera is set in one step.
        moveCamera(update);
    }

    public float getMaxZoomLevel() {
        return MapProjection.MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MapProjection.MIN_ZOOM;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options != null ? options : new MarkerOptions());
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(host, options);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    /** Removes every marker, line and circle (the my-location layer stays). */
    public void clear() {
        infoWindowMarker = null;
        removeInfoWindowView();
        markers.clear();
        polylines.clear();
        circles.clear();
        view.invalidate();
    }

    /** The visible markers whose position lies within the map view, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        int w = viewWidth();
        int h = viewHeight();
        for (Marker m : markers) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            float[] p = toScreen(m.getPosition());
            if (p[0] >= 0 && p[0] <= w && p[1] >= 0 && p[1] <= h) list.add(m);
        }
        return list;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    // ------------------------------------------------------------------ my-location layer

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled) stopLocating();
        this.locationSource = source;
        if (myLocationEnabled) startLocating();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style != null ? style : new MyLocationStyle();
        view.invalidate();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /**
     * True shows the device position and starts locating: through the LocationSource when one is
     * set, else through the map's own location client. Enabling again locates anew (a
     * locate-once style then moves the camera again). False stops locating.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            locatedSinceEnabled = false;
            if (!myLocationEnabled || (locationSource == null && (ownLocationClient == null || !ownLocationClient.isStarted()))) {
                myLocationEnabled = true;
                startLocating();
            }
        } else if (myLocationEnabled) {
            myLocationEnabled = false;
            stopLocating();
        }
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last position the my-location layer received, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    private void startLocating() {
        if (locationSource != null) {
            locationSource.activate(myLocationListener);
            return;
        }
        if (ownLocationClient == null) {
            ownLocationClient = new AMapLocationClient(view.getContext());
            ownLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    onMyLocation(location);
                }
            });
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(!myLocationStyle.isContinuous());
        option.setInterval(myLocationStyle.getInterval());
        ownLocationClient.setLocationOption(option);
        ownLocationClient.startLocation();
    }

    private void stopLocating() {
        if (locationSource != null) locationSource.deactivate();
        if (ownLocationClient != null) ownLocationClient.stopLocation();
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled || location == null) return;
        if (location instanceof AMapLocation && ((AMapLocation) location).getErrorCode() != AMapLocation.LOCATION_SUCCESS) return;
        myLocation = location;
        boolean first = !locatedSinceEnabled;
        locatedSinceEnabled = true;
        if (myLocationStyle.movesCamera() && (first || myLocationStyle.isContinuous())) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        view.invalidate();
    }

    // ------------------------------------------------------------------ for MapView

    void destroy() {
        if (myLocationEnabled) stopLocating();
        myLocationEnabled = false;
        if (ownLocationClient != null) ownLocationClient.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    void pauseLocating() {
        if (ownLocationClient != null && locationSource == null) ownLocationClient.stopLocation();
    }

    void resumeLocating() {
        if (myLocationEnabled && locationSource == null && ownLocationClient != null
                && !ownLocationClient.isStarted() && myLocationStyle.isContinuous()) {
            ownLocationClient.startLocation();
        }
    }

    /** Sets the camera; notify posts onCameraChange and onCameraChangeFinish (once per main-loop pass). */
    void setCamera(CameraPosition next, boolean notify) {
        CameraPosition clamped = new CameraPosition(next.target, MapProjection.clampZoom(next.zoom), next.tilt, next.bearing);
        if (clamped.equals(camera)) return;
        camera = clamped;
        view.invalidate();
        if (infoWindowView != null) view.requestLayout();
        if (notify && !cameraNotificationPending) {
            cameraNotificationPending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraNotificationPending = false;
                    OnCameraChangeListener l = cameraChangeListener;
                    if (l != null) {
                        l.onCameraChange(camera);
                        l.onCameraChangeFinish(camera);
                    }
                }
            });
        }
    }

    /** A camera step of a drag or pinch: onCameraChange now, onCameraChangeFinish when the gesture ends. */
    void gestureCamera(CameraPosition next) {
        CameraPosition before = camera;
        setCamera(next, false);
        if (camera != before && cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void gestureFinished() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    /** A tap at view coordinates: a marker (top-most first), else the map. */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isVisible() || m.getPosition() == null) continue;
            if (view.markerBounds(m).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) {
                    if (m.isInfoWindowEnable() && hasInfoWindow(m)) m.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
    }

    private boolean hasInfoWindow(Marker m) {
        return infoWindowAdapter != null || (m.getTitle() != null && !m.getTitle().isEmpty())
                || (m.getSnippet() != null && !m.getSnippet().isEmpty());
    }

    float[] toScreen(LatLng p) {
        float d = density();
        double cx = MapProjection.x(camera.target.longitude, camera.zoom, d);
        double cy = MapProjection.y(camera.target.latitude, camera.zoom, d);
        double px = MapProjection.x(p.longitude, camera.zoom, d);
        double py = MapProjection.y(p.latitude, camera.zoom, d);
        return new float[]{(float) (viewWidth() / 2d + px - cx), (float) (viewHeight() / 2d + py - cy)};
    }

    LatLng fromScreen(float x, float y) {
        float d = density();
        double cx = MapProjection.x(camera.target.longitude, camera.zoom, d);
        double cy = MapProjection.y(camera.target.latitude, camera.zoom, d);
        double px = cx + x - viewWidth() / 2d;
        double py = cy + y - viewHeight() / 2d;
        return new LatLng(MapProjection.latitude(py, camera.zoom, d), MapProjection.longitude(px, camera.zoom, d));
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The view's width, or the screen's before the view is laid out. */
    int viewWidth() {
        if (view.getWidth() > 0) return view.getWidth();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    int viewHeight() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    View getInfoWindowView() {
        return infoWindowView;
    }

    Location getMyLocationForDrawing() {
        return myLocationEnabled && myLocationStyle.isMyLocationShowing() ? myLocation : null;
    }

    private void removeInfoWindowView() {
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    private void buildInfoWindow(final Marker marker) {
        removeInfoWindowView();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                window = contents != null ? frame(contents) : defaultContents(marker);
            }
        } else {
            window = defaultContents(marker);
        }
        if (window == null) return;
        if (!window.hasOnClickListeners()) {
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
        }
        infoWindowView = window;
        view.addView(window, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT));
    }

    /** The default info window: the marker's title and snippet in a white box; null when both are empty. */
    private View defaultContents(Marker marker) {
        boolean hasTitle = marker.getTitle() != null && !marker.getTitle().isEmpty();
        boolean hasSnippet = marker.getSnippet() != null && !marker.getSnippet().isEmpty();
        if (!hasTitle && !hasSnippet) return null;
        Context c = view.getContext();
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        if (hasTitle) {
            TextView t = new TextView(c);
            t.setText(marker.getTitle());
            t.setTextColor(Color.BLACK);
            box.addView(t);
        }
        if (hasSnippet) {
            TextView s = new TextView(c);
            s.setText(marker.getSnippet());
            s.setTextColor(Color.DKGRAY);
            box.addView(s);
        }
        return frame(box);
    }

    private View frame(View contents) {
        Context c = view.getContext();
        LinearLayout frame = new LinearLayout(c);
        int pad = Math.round(8 * density());
        frame.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * density());
        bg.setStroke(Math.max(1, Math.round(density())), Color.LTGRAY);
        frame.setBackground(bg);
        frame.addView(contents);
        return frame;
    }
}
