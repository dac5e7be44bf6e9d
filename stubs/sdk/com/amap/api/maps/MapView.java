/*
 * Stand-in for the AMap map SDK's MapView: a plain View-based map. It draws a neutral background
 * with a coordinate grid and, over it, the circles, lines, markers, my-location dot and info
 * window that its AMap holds, projected with Web Mercator around the camera. Drag pans, pinch and
 * double tap zoom, taps reach markers, info windows and the map click listener. The activity's
 * lifecycle is forwarded to it as to the real view (onCreate, onResume, onPause, onDestroy,
 * onSaveInstanceState); the camera survives a saved state.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_LAT = "com.amap.api.maps.MapView.lat";
    private static final String STATE_LON = "com.amap.api.maps.MapView.lon";
    private static final String STATE_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;
    private GestureDetector gestures;
    private ScaleGestureDetector scaleGestures;
    private boolean gestureMoved;
    private LinearLayout zoomControls;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setClickable(true);
        // The listener handles no fling and no long press. Panning stops as soon as the finger
        // lifts, and a long press reaches no map listener. The AMap SDK behaves differently: it
        // keeps a flung map moving and reports long presses.
        gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!getMap().getUiSettings().isScrollGesturesEnabled()) return false;
                AMap m = getMap();
                LatLng target = m.fromScreen(getWidth() / 2f + dx, getHeight() / 2f + dy);
                CameraPosition c = m.getCameraPosition();
                m.gestureCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing));
                gestureMoved = true;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                getMap().tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!getMap().getUiSettings().isZoomGesturesEnabled()) return false;
                getMap().moveCamera(CameraUpdateFactory.zoomIn());
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!getMap().getUiSettings().isZoomGesturesEnabled()) return false;
                CameraPosition c = getMap().getCameraPosition();
                float zoom = c.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                // Pinching keeps the old target, so the map zooms about the view centre. AMap
                // zooms about the point between the fingers.
                getMap().gestureCamera(new CameraPosition(c.target, zoom, c.tilt, c.bearing));
                gestureMoved = true;
                return true;
            }
        });
        updateControls();
    }

    /** The map controller of this view. */
    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    /** Restores the camera kept by {@link #onSaveInstanceState(Bundle)}. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LON));
            getMap().setCamera(new CameraPosition(target, savedInstanceState.getFloat(STATE_ZOOM), 0, 0), false);
        }
    }

    public void onResume() {
        getMap().resumeLocating();
    }

    public void onPause() {
        getMap().pauseLocating();
    }

    public void onDestroy() {
        getMap().destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        CameraPosition c = getMap().getCameraPosition();
        outState.putDouble(STATE_LAT, c.target.latitude);
        outState.putDouble(STATE_LON, c.target.longitude);
        outState.putFloat(STATE_ZOOM, c.zoom);
    }

    public void onLowMemory() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleGestures.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureMoved) {
            gestureMoved = false;
            getMap().gestureFinished();
        }
        return handled || super.onTouchEvent(event);
    }

    /** Shows or hides the zoom buttons as the UiSettings say. */
    void updateControls() {
        boolean show = map == null || map.getUiSettings().isZoomControlsEnabled();
        if (show && zoomControls == null) {
            zoomControls = new LinearLayout(getContext());
            zoomControls.setOrientation(LinearLayout.VERTICAL);
            zoomControls.addView(zoomButton("+", CameraUpdateFactory.zoomIn()));
            zoomControls.addView(zoomButton("-", CameraUpdateFactory.zoomOut()));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.BOTTOM);
            int margin = Math.round(12 * getResources().getDisplayMetrics().density);
            lp.setMargins(margin, margin, margin, margin);
            addView(zoomControls, lp);
        }
        if (zoomControls != null) zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    private View zoomButton(String label, final CameraUpdate update) {
        TextView b = new TextView(getContext());
        float d = getResources().getDisplayMetrics().density;
        b.setText(label);
        b.setTextSize(18);
        b.setTextColor(Color.DKGRAY);
        b.setGravity(Gravity.CENTER);
        b.setBackgroundColor(Color.WHITE);
        b.setLayoutParams(new LinearLayout.LayoutParams(Math.round(36 * d), Math.round(36 * d)));
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMap().moveCamera(update);
            }
        });
        return b;
    }

    /** The screen rectangle of a marker's icon. */
    RectF markerBounds(Marker m) {
        float[] p = getMap().toScreen(m.getPosition());
        Bitmap icon = m.getIcon() != null ? m.getIcon().getBitmap(getContext()) : null;
        float w = icon != null ? icon.getWidth() : 0;
        float h = icon != null ? icon.getHeight() : 0;
        float left = p[0] - w * m.getAnchorU();
        float top = p[1] - h * m.getAnchorV();
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        AMap m = map;
        if (m == null) return;
        View window = m.getInfoWindowView();
        Marker marker = m.getInfoWindowMarker();
        if (window == null || marker == null || marker.getPosition() == null) return;
        RectF icon = markerBounds(marker);
        int w = window.getMeasuredWidth();
        int h = window.getMeasuredHeight();
        int l = Math.round(icon.centerX() - w / 2f);
        int t = Math.round(icon.top - h);
        window.layout(l, t, l + w, t + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AMap m = getMap();
        canvas.drawColor(Color.rgb(242, 239, 233));
        drawGrid(canvas, m);
        float density = m.density();
        CameraPosition camera = m.getCameraPosition();

        for (Circle c : m.circles) {
            if (!c.isVisible() || c.getCenter() == null) continue;
            float[] p = m.toScreen(c.getCenter());
            float r = (float) (c.getRadius() / MapProjection.metresPerPixel(c.getCenter().latitude, camera.zoom, density));
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(p[0], p[1], r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(c.getStrokeWidth());
            paint.setColor(c.getStrokeColor());
            canvas.drawCircle(p[0], p[1], r, paint);
        }

        for (Polyline line : m.polylines) {
            List<LatLng> points = line.getPoints();
            if (!line.isVisible() || points.size() < 2) continue;
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] p = m.toScreen(points.get(i));
                if (i == 0) path.moveTo(p[0], p[1]);
                else path.lineTo(p[0], p[1]);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{line.getWidth() * 2, line.getWidth()}, 0) : null);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);

        Location me = m.getMyLocationForDrawing();
        if (me != null) {
            float[] p = m.toScreen(new LatLng(me.getLatitude(), me.getLongitude()));
            BitmapDescriptor icon = m.getMyLocationStyle().getMyLocationIcon();
            Bitmap b = icon != null ? icon.getBitmap(getContext()) : null;
            if (b != null) {
                canvas.drawBitmap(b, p[0] - b.getWidth() / 2f, p[1] - b.getHeight() / 2f, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p[0], p[1], 9 * density, paint);
                paint.setColor(Color.rgb(30, 136, 229));
                canvas.drawCircle(p[0], p[1], 6 * density, paint);
            }
        }

        for (Marker marker : m.markers) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Bitmap b = marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
            if (b == null) continue;
            RectF r = markerBounds(marker);
            paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, marker.getAlpha()))));
            canvas.drawBitmap(b, r.left, r.top, paint);
            paint.setAlpha(255);
        }
    }

    /** Faint lines every 256 dp of the map, so panning and zooming show. */
    private void drawGrid(Canvas canvas, AMap m) {
        float d = m.density();
        float step = 256 * d;
        CameraPosition c = m.getCameraPosition();
        double cx = MapProjection.x(c.target.longitude, c.zoom, d);
        double cy = MapProjection.y(c.target.latitude, c.zoom, d);
        float offX = (float) ((getWidth() / 2d - cx) % step);
        float offY = (float) ((getHeight() / 2d - cy) % step);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(225, 221, 212));
        for (float x = offX; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (float y = offY; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
