/*
 * Gets locations from the map SDK's location client, with the address, through one client at a
 * time held in a field. Each request stops and destroys the previous client before making a new
 * one, so an older callback stops hearing. In one-fix mode the client is destroyed on its first
 * result; in continuous mode it runs until stopLocation. A result with error code 0 goes to
 * onLocationSuccess; a missing result, an error code or a client that cannot be made goes to
 * onLocationFailed.
 */
package com.sylarel.enplus.tools;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One location fix (or continuous fixes) from the map SDK's location client, with the address.
 */
public class LocationTools {

    /** Default time the client may take for one fix, in milliseconds. */
    private static final long DEFAULT_TIMEOUT = 30 * 1000L;

    private final Context context;
    private AMapLocationClient client;

    public LocationTools(Context context) {
        // The application context is kept when there is one, so the client does not hold on to a
        // screen.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Receives the result of a location request.
     */
    public interface LocationCallback {
        void onLocationSuccess(AMapLocation location);

        void onLocationFailed();
    }

    /**
     * The same callback under the name some screens use.
     */
    public interface LocationListener extends LocationCallback {
    }

    /**
     * One fix; the callback hears once, success or failure.
     */
    public void startLocation(LocationCallback callback) {
        request(callback, true, 0);
    }

    public void locate(LocationCallback callback) {
        request(callback, true, 0);
    }

    public void startLocation(LocationCallback callback, long intervalMillis) {
        request(callback, true, intervalMillis);
    }

    public void locate(LocationCallback callback, long intervalMillis) {
        request(callback, true, intervalMillis);
    }

    public void requestLocation(LocationCallback callback) {
        request(callback, true, 0);
    }

    /**
     * One fix, asked for with this interval between attempts (ms).
     */
    public void requestLocation(LocationCallback callback, long intervalMillis) {
        request(callback, true, intervalMillis);
    }

    /**
     * Fixes every few seconds until {@link #stopLocation()}; the listener hears each one.
     */
    public void setLocationListener(LocationCallback listener) {
        // Continuous mode with the SDK's default interval; the listener may hear many times.
        request(listener, false, 0);
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    private void request(final LocationCallback callback, final boolean once, long intervalMillis) {
        // Only one client may run: the previous one is stopped and destroyed first.
        stopLocation();
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            LogUtils.error("LocationTools: " + e.getMessage());
            // A client that cannot be created is reported at once, before this method returns.
            if (callback != null) {
                callback.onLocationFailed();
            }
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(once);
        option.setNeedAddress(true);
        option.setHttpTimeOut(DEFAULT_TIMEOUT);
        // Intervals under one second, including the 0 passed by the shorter overloads, leave the
        // SDK default.
        if (intervalMillis >= 1000) {
            option.setInterval(intervalMillis);
        }
        client.setLocationOption(option);
        // The listener keeps its own client, so a late result from a replaced client destroys only
        // that client and leaves the newer one in the field.
        final AMapLocationClient current = client;
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // In one-fix mode the client is torn down before the callback runs, so the
                // callback may start another request.
                if (once) {
                    current.stopLocation();
                    current.onDestroy();
                    if (client == current) {
                        client = null;
                    }
                }
                if (callback == null) {
                    return;
                }
                if (location != null && location.getErrorCode() == 0) {
                    callback.onLocationSuccess(location);
                } else {
                    if (location != null) {
                        LogUtils.error("location failed: " + location.getErrorCode() + " " + location.getErrorInfo());
                    }
                    callback.onLocationFailed();
                }
            }
        });
        client.startLocation();
    }
}
