/*
 * Sets up the scanner's camera. initFromCameraParameters reads the preview format and screen size,
 * and picks the supported preview size nearest to the screen in landscape.
 * setDesiredCameraParameters then applies that size, auto focus where supported, and a 90° display
 * rotation. It should run after init, because cameraResolution stays null until then and the
 * preview size is left unset.
 */
package com.sylarel.enplus.frame.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Reads the camera's sizes once and sets it up for scanning: the preview size closest to the
 * screen's shape, auto focus where there is one, portrait display.
 */
final class CameraConfigurationManager {

    private final Context context;
    /**
     * In the display's own orientation; a portrait device reports the short side as x.
     */
    private Point screenResolution;
    private Point cameraResolution;
    private int previewFormat;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        // The camera sensor is landscape: compare with the screen turned sideways.
        Point screen = new Point(Math.max(screenResolution.x, screenResolution.y),
                Math.min(screenResolution.x, screenResolution.y));
        // Example: a 1080x1920 portrait screen is compared as 1920x1080 against the sensor's
        // sizes.
        cameraResolution = findBestPreviewSize(parameters, screen);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // A null resolution means init has not run yet, so the camera keeps its own preview size.
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto focus is only set when the camera lists it; otherwise the current focus mode is
        // kept.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // Rotates the landscape sensor image for the portrait layout; the chosen preview size
        // itself stays in landscape order.
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    int getPreviewFormat() {
        return previewFormat;
    }

    /**
     * Picks the size with the smallest sum of width and height differences. With the screen at
     * 1920x1080, 1920x1080 scores 0 and 1280x720 scores 640+360=1000. Ties keep the earlier size,
     * because the comparison is strict.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        // With no list, the camera's current preview size is used, or the screen size if that is
        // null too.
        if (sizes == null || sizes.isEmpty()) {
            return current != null ? new Point(current.width, current.height) : new Point(screen.x, screen.y);
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
