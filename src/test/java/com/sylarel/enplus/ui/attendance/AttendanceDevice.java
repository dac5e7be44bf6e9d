package com.sylarel.enplus.ui.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sylarel.enplus.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The device as the attendance screens see it under Robolectric: the location permission, the
 * position (Robolectric's location shadow, read by the AMap stand-in through LocationManager) and
 * the connected Wi-Fi (Robolectric's Wi-Fi shadow).
 */
public final class AttendanceDevice {

    /** The office Wi-Fi bound in the seed configuration (att_config.json). */
    public static final String OFFICE_WIFI = "EnPlus-Office";
    public static final String OFFICE_MAC = "02:1a:11:f0:00:01";
    /** The office point of the seed (国贸), and the legwork point that asks for a photo (中关村). */
    public static final double[] OFFICE = {39.908722, 116.460544};
    public static final double[] LEGWORK = {39.984104, 116.307503};
    public static final double[] ELSEWHERE = {31.231394, 121.475164};

    private AttendanceDevice() {
    }

    public static void grantLocation() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void grantCamera() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Android hands a camera intent's file:// output to the media scanner (MediaStore.scanFile)
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaScanner.class).create(info);
    }

    /** The device's media scanner as a camera intent needs it: a scanned file keeps its own uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The camera app answering the activity's capture intent (the next one it started): a small
     * JPEG written where the intent asks, and RESULT_OK.
     */
    public static void cameraAnswers(Activity activity) throws Exception {
        Intent capture = shadowOf(AppDriver.app()).getNextStartedActivity();
        if (capture == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new AssertionError("no camera intent: " + capture);
        }
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Puts the device at the point (a fresh GPS fix). */
    public static void at(double[] point) {
        LocationManager manager = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    /** Connects the device to the Wi-Fi (null: no Wi-Fi connection). */
    public static void wifi(String ssid, String bssid) {
        WifiManager manager = (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID(bssid);
        }
        shadowOf(manager).setConnectionInfo(info);
        // Wi-Fi is on: the scan list exists (the app reads the connection only then)
        shadowOf(manager).setScanResults(new ArrayList<ScanResult>());
    }
}
