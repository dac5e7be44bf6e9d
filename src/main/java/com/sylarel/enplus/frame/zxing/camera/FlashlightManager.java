package com.sylarel.enplus.frame.zxing.camera;

/**
 * Whether the flashlight is meant to be on while the scanner's camera is open. The light itself
 * is switched through the camera ({@link CameraManager#setTorch(boolean)}); here only the wish is
 * kept, cleared when the camera closes.
 */
final class FlashlightManager {

    private static boolean enabled;

    private FlashlightManager() {
    }

    static void enableFlashlight() {
        enabled = true;
    }

    static void disableFlashlight() {
        enabled = false;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
