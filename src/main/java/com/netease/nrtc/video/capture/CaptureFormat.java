/*
 * Describes one camera capture mode: a size, a frame-rate range and the fixed NV21 pixel format,
 * with value-based equality so modes can be compared and hashed. The frame size in bytes is
 * computed on first request and then cached. FpsRange holds rates in thousandths of a frame per
 * second, as its toString divides by 1000.
 */
package com.netease.nrtc.video.capture;

import android.graphics.ImageFormat;

public class CaptureFormat {

    public final int width;

    public final int height;

    public final FpsRange fpsRange;

    private final int format = ImageFormat.NV21;

    /**
     * Zero means not computed yet, so a 0x0 format recomputes on every call.
     */
    private int cachedFrameSize = 0;

    public CaptureFormat(int width, int height, FpsRange range) {
        this.width = width;
        this.height = height;
        this.fpsRange = range;
    }

    //getter
    public int getImageFormat() {
        return format;
    }

    public int getFrameSize() {
        if (cachedFrameSize == 0) {
            cachedFrameSize = computeFrameSize(width, height, format);
        }
        return cachedFrameSize;
    }

    private static int computeFrameSize(int width, int height, int format) {
        if (format != ImageFormat.NV21) {
            throw new UnsupportedOperationException(
                    "Don't know how to calculate " + "the frame size of non-NV21 image formats.");
        }
        // NV21 uses 12 bits per pixel, so 640x480 needs 640*480*12/8 = 460800 bytes.
        return width * height * ImageFormat.getBitsPerPixel(format) / 8;
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + fpsRange;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CaptureFormat)) {
            return false;
        }
        CaptureFormat otherFormat = (CaptureFormat) object;
        // fpsRange must be non-null here and in hashCode, or they throw NullPointerException.
        return width == otherFormat.width && height == otherFormat.height
                && this.fpsRange.equals(otherFormat.fpsRange);
    }

    @Override
    public int hashCode() {
        // Built only from the fields that equals compares, so equal formats hash alike.
        int result = (width * 65497 + height) * 251 + 1;
        return fpsRange.hashCode() + result;
    }

    // for fps
    public static class FpsRange {

        public int minFps;

        public int maxFps;

        public FpsRange(int mi, int ma) {
            minFps = mi;
            maxFps = ma;
        }

        @Override
        public String toString() {
            return "[" + minFps / 1000.0f + ":" + maxFps / 1000.0f + "]";
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof FpsRange))
                return false;

            FpsRange other = (FpsRange) obj;
            return this.minFps == other.minFps && this.maxFps == other.maxFps;
        }

        @Override
        public int hashCode() {
            final int prime = 65537;
            int result = prime * minFps + 1;
            return maxFps + result;
        }
    }

}
