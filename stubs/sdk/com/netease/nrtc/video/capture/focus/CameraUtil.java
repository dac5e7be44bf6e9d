/* Stand-in for the NRTC SDK's camera helpers (not served): the device's cameras as android.hardware.Camera lists them. */
package com.netease.nrtc.video.capture.focus;

import android.hardware.Camera;

public final class CameraUtil {

    private CameraUtil() {
    }

    @SuppressWarnings("deprecation")
    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /** True when a camera has this index. */
    public static boolean hasCamera(int index) {
        return index >= 0 && index < getCameraCount();
    }
}
