/*
 * Stand-in for the AMap location SDK's AMapLocationClient: reports the device position from
 * Android's LocationManager (GPS and network providers; under Robolectric its location shadow
 * supplies the fixes), with the administrative address filled in from the stand-in's local table
 * of places (LocalPlaces) instead of AMap's cloud. Fixes reach the listeners on the main thread:
 * one fix and stop with setOnceLocation(true), else one every interval.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    /** A fix older than this is not taken from the providers' last known positions. */
    private static final long MAX_FIX_AGE = 10 * 60 * 1000L;
    /** How often a single-fix request looks again while it waits for a first fix. */
    private static final long WAIT_STEP = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationManager locationManager;
    private Location latest;
    private AMapLocation lastDelivered;
    private boolean started;
    private long startedAt;
    private int ticks;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = newer(latest, location);
            // A single fix is reported as soon as it arrives; continuous mode reports on its ticks,
            // and at once when nothing has been reported yet.
            if (started && (option.isOnceLocation() || lastDelivered == null)) {
                handler.removeCallbacks(tick);
                handler.post(tick);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            ticks++;
            Location fix = newer(latest, lastKnown());
            boolean once = option.isOnceLocation();
            if (fix != null) {
                deliver(toAMapLocation(fix));
                if (once) {
                    stopLocation();
                    return;
                }
            } else {
                long waited = SystemClock.elapsedRealtime() - startedAt;
                if (once ? waited >= option.getHttpTimeOut() : ticks > 1) {
                    deliver(failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no position from any provider"));
                    if (once) {
                        stopLocation();
                        return;
                    }
                }
            }
            handler.postDelayed(this, once ? WAIT_STEP : option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option.clone() : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last fix this client reported, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastDelivered;
    }

    public void startLocation() {
        if (started) return;
        if (!hasPermission()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "location permission not granted"));
                }
            });
            return;
        }
        started = true;
        startedAt = SystemClock.elapsedRealtime();
        ticks = 0;
        latest = null;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            for (String provider : providers()) {
                try {
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, providerListener, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // A provider that is missing or refused is skipped; the others still report.
                }
            }
        }
        handler.post(tick);
    }

    public void stopLocation() {
        if (!started) return;
        started = false;
        handler.removeCallbacks(tick);
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(providerListener);
            } catch (RuntimeException ignored) {
                // Nothing was registered.
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) list.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) list.add(LocationManager.NETWORK_PROVIDER);
        return list;
    }

    private Location lastKnown() {
        if (locationManager == null) return null;
        Location best = null;
        for (String provider : providers()) {
            try {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && System.currentTimeMillis() - l.getTime() <= MAX_FIX_AGE) best = newer(best, l);
            } catch (RuntimeException ignored) {
                // The provider is missing or refused.
            }
        }
        return best;
    }

    private static Location newer(Location a, Location b) {
        if (a == null) return b;
        if (b == null) return a;
        return b.getTime() > a.getTime() ? b : a;
    }

    private void deliver(AMapLocation location) {
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) lastDelivered = location;
        for (AMapLocationListener l : new ArrayList<>(listeners)) {
            l.onLocationChanged(location);
        }
    }

    private AMapLocation failure(int code, String info) {
        AMapLocation l = new AMapLocation("lbs");
        l.setErrorCode(code);
        l.setErrorInfo(info);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private AMapLocation toAMapLocation(Location fix) {
        AMapLocation l = new AMapLocation(fix);
        l.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (option.isNeedAddress()) fillAddress(l);
        return l;
    }

    /** Province, city, district, street and names of the nearest point within a kilometre, else of the nearest area. */
    static void fillAddress(AMapLocation l) {
        // A point of interest within a kilometre knows its district better than the nearest centre.
        List<LocalPlaces.Place> near = LocalPlaces.poisWithin(l.getLatitude(), l.getLongitude(), 1000);
        LocalPlaces.Place area = near.isEmpty() ? LocalPlaces.nearestArea(l.getLatitude(), l.getLongitude()) : near.get(0);
        if (area == null) return;
        l.setCountry("中国");
        l.setProvince(area.province);
        l.setCity(area.city);
        l.setCityCode(area.cityCode);
        l.setDistrict(area.district);
        l.setAdCode(area.adCode);
        StringBuilder address = new StringBuilder(area.province);
        if (!area.city.equals(area.province)) address.append(area.city);
        address.append(area.district);
        if (!near.isEmpty()) {
            LocalPlaces.Place p = near.get(0);
            l.setStreet(p.address);
            l.setPoiName(p.name);
            l.setAoiName(p.name);
            address.append(p.address).append("靠近").append(p.name);
        }
        l.setAddress(address.toString());
    }
}
