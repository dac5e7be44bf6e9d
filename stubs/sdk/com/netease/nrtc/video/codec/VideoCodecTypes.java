/* Stand-in for the NRTC SDK's video codec ids (not served), with the names its config uses. */
package com.netease.nrtc.video.codec;

public final class VideoCodecTypes {

    public static final int NONE = 0;
    public static final int I420 = 1;
    public static final int FFMPEG = 2;
    public static final int HW_H264 = 4;
    public static final int OPENH264 = 5;

    private VideoCodecTypes() {
    }

    /** The id of a config name ("i420", "ffmpeg", "hw_h264", "openh264"); NONE for any other. */
    public static int fromName(String name) {
        if (name == null) return NONE;
        switch (name) {
            case "i420":
                return I420;
            case "ffmpeg":
                return FFMPEG;
            case "hw_h264":
                return HW_H264;
            case "openh264":
                return OPENH264;
            default:
                return NONE;
        }
    }
}
