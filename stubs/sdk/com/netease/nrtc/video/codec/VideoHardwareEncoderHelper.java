/*
 * Stand-in for the NRTC SDK's hardware H.264 encoder switch (not served): whether the device has a
 * hardware H.264 encoder (MediaCodecList, software codecs left out) and whether its use is allowed.
 */
package com.netease.nrtc.video.codec;


public final class VideoHardwareEncoderHelper {

    private static volatile boolean enabled = true;
    private static Boolean supported;

    private VideoHardwareEncoderHelper() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    /** True when the device has a hardware H.264 encoder. */
    public static synchronized boolean isSupported() {
        if (supported == null) supported = HardwareCodecs.hasHardwareAvc(true);
        return supported;
    }

    /** Allowed and present. */
    public static boolean isAvailable() {
        return enabled && isSupported();
    }
}
