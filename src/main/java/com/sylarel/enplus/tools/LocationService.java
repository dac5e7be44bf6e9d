/*
 * Caches the first successful location fix in one process-wide instance and hands it to later
 * requesters without locating again. A request with nothing cached builds a LocationTools and asks
 * it for a fix, passing 500. A success is stored in lastLocation and then reported. A failure
 * reports null and leaves the cache as it was. clearLocation empties the cache, so the next
 * request locates again.
 */
package com.sylarel.enplus.tools;

import android.content.Context;

import com.amap.api.location.AMapLocation;

/**
 * 定位服务工具类
 */
public class LocationService {

    /**
     * Lazy holder: the JVM initialises this class, and so INSTANCE, only when getInstance first
     * reads it.
     */
    private static class SingletonHolder {
        private static final LocationService INSTANCE = new LocationService();
    }

    public static LocationService getInstance() {
        return LocationService.SingletonHolder.INSTANCE;
    }

    private AMapLocation lastLocation;

    /**
     * 请求定位信息，获取返回后缓存定位信息，再次前来时直接回调，不重新定位
     * @param callback  定位回调，返回数据为null时表示定位失败
     */
    public void requestLocation(Context context, final LocationCallback callback) {
        // A null callback always skips the cached branch, so requestLocation(context) starts a
        // fresh fix and overwrites any cached one.
        if (lastLocation != null && callback != null) {
            callback.onLocationResult(lastLocation);
        } else {
            LocationTools locationTools = new LocationTools(context);
            locationTools.requestLocation(new LocationTools.LocationCallback() {
                @Override
                public void onLocationSuccess(AMapLocation location) {
                    // The cache is written before the callback runs, so a caller that requests
                    // again from inside the callback gets the cached value.
                    lastLocation = location;
                    if (callback != null) {
                        callback.onLocationResult(lastLocation);
                    }
                }

                @Override
                public void onLocationFailed() {
                    // Failure leaves lastLocation untouched, so an older fix stays cached when a
                    // callback-less refresh fails.
                    if (callback != null) {
                        callback.onLocationResult(null);
                    }
                }
            }, 500);
        }
    }

    public void startLocation(Context context, final LocationCallback callback) {
        requestLocation(context, callback);
    }

    /**
     * 数据清除
     */
    public void clearLocation() {
        lastLocation = null;
    }

    /**
     * 请求定位信息，并不关心返回信息，并自行缓存信息，仅保持一份定位数据
     */
    public void requestLocation(Context context) {
        requestLocation(context, null);
    }

    public interface LocationCallback {
        void onLocationResult(AMapLocation location);
    }

}
