/*
 * Stand-in for the AMap search SDK's GeocodeSearch: forward geocoding (address to point) and
 * reverse geocoding (point to address), answered from the stand-in's local table of places
 * (LocalPlaces) instead of AMap's cloud. Answers reach the listener on the main thread after the
 * call returns, as the real asynchronous calls do.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** Coordinates in AMap's own system (GCJ-02). */
    public static final String AMAP = "autonavi";
    /** Coordinates from GPS (WGS-84); the local table makes no distinction. */
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Describes the query's point; the answer goes to onRegeocodeSearched. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.getPoint() == null) {
                    listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                    return;
                }
                listener.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Finds the query's address; the answers go to onGeocodeSearched. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.getLocationName() == null) {
                    listener.onGeocodeSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                    return;
                }
                listener.onGeocodeSearched(new GeocodeResult(query, getFromLocationName(query)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** The synchronous reverse geocode behind {@link #getFromLocationAsyn}. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        double lat = point.getLatitude();
        double lon = point.getLongitude();
        RegeocodeAddress address = new RegeocodeAddress();
        // A point of interest within a kilometre knows its district better than the nearest centre.
        List<LocalPlaces.Place> near = LocalPlaces.poisWithin(lat, lon, 1000);
        LocalPlaces.Place area = near.isEmpty() ? LocalPlaces.nearestArea(lat, lon) : near.get(0);
        if (area == null) return address;
        address.setProvince(area.province);
        address.setCity(area.city);
        address.setCityCode(area.cityCode);
        address.setDistrict(area.district);
        address.setAdCode(area.adCode);

        float radius = query.getRadius() > 0 ? query.getRadius() : 1000;
        List<PoiItem> pois = new ArrayList<>();
        List<AoiItem> aois = new ArrayList<>();
        for (LocalPlaces.Place p : LocalPlaces.poisWithin(lat, lon, Math.max(radius, 1000))) {
            PoiItem item = p.toPoiItem(lat, lon, true);
            if (item.getDistance() <= radius) {
                pois.add(item);
                aois.add(new AoiItem(p.id, p.name, p.adCode, p.point()));
            }
        }
        address.setPois(pois);
        address.setAois(aois);

        // The street comes from the nearest point within a kilometre; otherwise only the
        // administrative names are known.
        StringBuilder format = new StringBuilder(area.province);
        if (!area.city.equals(area.province)) format.append(area.city);
        format.append(area.district);
        if (!near.isEmpty()) {
            LocalPlaces.Place p = near.get(0);
            format.append(p.address).append(p.name);
        }
        address.setFormatAddress(format.toString());
        return address;
    }

    /** The synchronous forward geocode behind {@link #getFromLocationNameAsyn}. */
    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) {
        List<GeocodeAddress> list = new ArrayList<>();
        LocalPlaces.Place p = LocalPlaces.geocode(query.getLocationName(), query.getCity());
        if (p != null) {
            String level = p.kind == 'P' ? "兴趣点" : p.kind == 'D' ? "区县" : "市";
            String format = p.kind == 'C' ? p.province + (p.city.equals(p.province) ? "" : p.city) : p.formatAddress();
            list.add(new GeocodeAddress(format, p.province, p.city, p.district, p.adCode, level, p.point()));
        }
        return list;
    }
}
