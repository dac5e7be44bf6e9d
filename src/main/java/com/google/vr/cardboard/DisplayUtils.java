/*
 * Measures the display for rendering: real pixel metrics are forced into landscape order,
 * densities are optionally replaced by a screen-params vector's x and y, and a device offset comes
 * from its z. It also detects an HDMI display by name and compares two Display objects field by
 * field.
 */
package com.google.vr.cardboard;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import com.google.vr.sdk.proto.messages.DeviceParamsProtos.Vector3Proto;

public class DisplayUtils
{
    private static final float METERS_PER_INCH = 0.0254f;
    public static final String HDMI_DISPLAY_NAME_KEY = "display_manager_hdmi_display_name";
    private static final float DEFAULT_OFFSET_METERS = 0.003f;
    
    public static Display getDefaultDisplay(final Context context) {
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
    
    public static DisplayMetrics getRealDisplayMetrics(final Display display) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics give the full display size without subtracting system decorations; before
        // API 17 only the app-visible metrics exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        }
        else {
            display.getMetrics(displayMetrics);
        }
        
        // Report the metrics in landscape orientation.
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            final int widthPixels = displayMetrics.widthPixels;
            displayMetrics.widthPixels = displayMetrics.heightPixels;
            displayMetrics.heightPixels = widthPixels;
            // The densities swap with the sides so xdpi stays on the width axis: 1080x1920 with
            // xdpi 400 and ydpi 402 becomes 1920x1080 with xdpi 402 and ydpi 400.
            final float xdpi = displayMetrics.xdpi;
            displayMetrics.xdpi = displayMetrics.ydpi;
            displayMetrics.ydpi = xdpi;
        }
        return displayMetrics;
    }
    
    public static DisplayMetrics getDisplayMetrics(final Display display, final Vector3Proto screenParams) {
        final DisplayMetrics realDisplayMetrics = getRealDisplayMetrics(display);
        if (screenParams != null) {
            // Overrides apply after the landscape swap, so x and y are densities along the long
            // and short sides; an absent field keeps the measured value.
            if (screenParams.hasX()) {
                realDisplayMetrics.xdpi = screenParams.getX();
            }

            if (screenParams.hasY()) {
                realDisplayMetrics.ydpi = screenParams.getY();
            }
        }

        return realDisplayMetrics;
    }
    
    public static float getMetersPerUnit(final float pixelsPerInch) {
        // Example: at 400 pixels per inch one pixel spans 0.0254 / 400 = 0.0000635 meters.
        return METERS_PER_INCH / pixelsPerInch;
    }
    
    public static float getDeviceOffset(final Vector3Proto screenParams) {
        return (screenParams != null && screenParams.hasZ()) ? screenParams.getZ() : DEFAULT_OFFSET_METERS;
    }
    
    public static String getHdmiDisplayName(final Context context) {
        final Resources resources = context.getResources();
        try {
            // If the framework has no such string, getIdentifier returns 0 and getString throws
            // NotFoundException, reported as null.
            return resources.getString(resources.getIdentifier(HDMI_DISPLAY_NAME_KEY, "string", "android"));
        }
        catch (Resources.NotFoundException ex) {
            return null;
        }
    }
    
    public static boolean isHdmiDisplayConnected(final Context context) {
        // DisplayManager.getDisplays needs API 17, so older levels report no HDMI display.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        final String hdmiDisplayName = getHdmiDisplayName(context);
        if (hdmiDisplayName == null) {
            return false;
        }
        for (final Display display : ((DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            if (display.getName().equals(hdmiDisplayName)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean areDisplaysEqual(final Display display, final Display display2) {
        // The same reference, including both null, counts as equal.
        if (display == display2) {
            return true;
        }
        if (display == null || display2 == null) {
            return false;
        }
        if (display.getDisplayId() != display2.getDisplayId() || display.getFlags() != display2.getFlags() || display.isValid() != display2.isValid() || !display.getName().equals(display2.getName())) {
            return false;
        }
        // Metrics come from getMetrics, not the real metrics, and are compared only after the
        // cheaper id, flags, validity and name checks pass.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final DisplayMetrics displayMetrics2 = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        display2.getMetrics(displayMetrics2);
        return displayMetrics.equals(displayMetrics2);
    }
}
