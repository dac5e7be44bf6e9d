package com.sylarel.enplus.ui.trip.car_rental;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.sylarel.enplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one planned driving route of a car order on the map: the path as a line, a start and an
 * end marker, and optionally a marker for each turn. Everything it draws it can remove again
 * without touching the map's other markers.
 *
 * <p>Route types: 0 a plain route; 3 the ride itself (pickup to destination), where the end
 * marker shows the remaining time; 5 the driver on the way to the pickup point, where the start
 * marker (the car) shows it.
 */
public class CarRouteOverlay {

    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    private boolean nodeIconVisible = true;
    private int routeType;
    private String durationText;
    private LayoutInflater inflater;

    public CarRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                           List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPoints = throughPoints;
    }

    /** Whether a marker is drawn at each turn of the route. */
    public void setNodeIconVisible(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    /** Time text shown in the bubble of route types 3 and 5, e.g. "3分5秒". */
    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    /** Needed to build the time bubble of route types 3 and 5. */
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /** Draws the route as the given type. */
    public void addToMap(int routeType) {
        this.routeType = routeType;
        addToMap();
    }

    /** Draws the line, the start and end markers and, if wanted, the turn markers. */
    public void addToMap() {
        if (aMap == null || drivePath == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
        }
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLonPoint> line = step.getPolyline();
                if (line == null || line.isEmpty()) {
                    continue;
                }
                if (nodeIconVisible) {
                    markers.add(aMap.addMarker(new MarkerOptions()
                            .position(toLatLng(line.get(0)))
                            .title(step.getAction())
                            .snippet(step.getInstruction())
                            .anchor(0.5f, 0.5f)));
                }
                for (LatLonPoint point : line) {
                    points.add(toLatLng(point));
                }
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
        }
        polylines.add(aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(18)
                .color(Color.parseColor("#4a90e2"))));

        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))));
            }
        }
        if (startPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(startPoint)
                    .icon(routeType == 5 ? durationIcon(R.mipmap.a08_02_qid) : BitmapDescriptorFactory.fromResource(R.mipmap.a08_02_qid))));
        }
        if (endPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(endPoint)
                    .icon(routeType == 3 ? durationIcon(R.mipmap.a08_02_zhongd) : BitmapDescriptorFactory.fromResource(R.mipmap.a08_02_zhongd))));
        }
    }

    /** Removes everything this overlay drew. */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /** Moves the camera so the whole route is visible. */
    public void zoomToSpan() {
        if (aMap == null || startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                if (step.getPolyline() != null) {
                    for (LatLonPoint point : step.getPolyline()) {
                        builder.include(toLatLng(point));
                    }
                }
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * The marker icon with the time bubble above it; the plain icon when there is no time text or
     * no inflater.
     */
    private BitmapDescriptor durationIcon(int iconRes) {
        if (inflater == null || durationText == null || "".equals(durationText)) {
            return BitmapDescriptorFactory.fromResource(iconRes);
        }
        View view = inflater.inflate(R.layout.item_search_car_overlay, null);
        ImageView icon = view.findViewById(R.id.hotel_overlay_icon);
        TextView nameTv = view.findViewById(R.id.hotel_overlay_name_tv);
        TextView priceTv = view.findViewById(R.id.hotel_overlay_price_tv);
        icon.setImageResource(iconRes);
        nameTv.setText(routeType == 5 ? "司机预计" + durationText + "后到达" : "预计" + durationText + "后到达");
        priceTv.setVisibility(View.GONE);
        return BitmapDescriptorFactory.fromBitmap(toBitmap(view));
    }

    private static Bitmap toBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
