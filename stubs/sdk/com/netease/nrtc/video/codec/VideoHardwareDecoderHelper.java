/*
 * Stand-in for the NRTC SDK's hardware H.264 decoder switch (not served): whether the device has a
 * hardware H.264 decoder (MediaCodecList, software codecs left out) and whether its use is allowed.
 */
package com.netease.nrtc.video.codec;


public final class VideoHardwareDecoderHelper {

    private static volatile boolean enabled = true;
    private static Boolean supported;

    private VideoHardwareDecoderHelper() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    /** True when the device has a hardware H.264 decoder. */
    public static synchronized boolean isSupported() {
        if (supported == null) supported = HardwareCodecs.hasHardwareAvc(false);
        return supported;
    }

    /** Allowed and present. */
    public static boolean isAvailable() {
        return enabled && isSupported();
    }
}
