/*
 * Base type for camera capturers: it fixes the facing direction at construction and keeps
 * protected callback, listener, texture helper and context fields that it never assigns itself,
 * while subclasses supply initialize, startPreview and setCaptureFormat. Static helpers check
 * whether a camera index exists and map Android image formats to pipeline ids. The nested
 * interfaces carry open, close, switch, error and warning callbacks, camera state and message
 * events, and focus-region changes.
 */
package com.netease.nrtc.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.sdk.video.CameraCapturer;
import com.netease.nrtc.video.capture.focus.CameraUtil;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

public abstract class VideoCaptureController extends CameraCapturer {

    protected final boolean isFrontFacing;

    protected CapturerCallback callback;

    protected CameraEventListener eventListener;

    protected SurfaceTextureHelper textureHelper;

    protected Context context;

    public VideoCaptureController(boolean isFrontFacing) {
        this.isFrontFacing = isFrontFacing;
    }

    public abstract void startPreview(int width, int height, int fps);

    public abstract void initialize(Context context, boolean isScreencast,
            SurfaceTextureHelper surfaceTextureHelper, CapturerCallback callback,
            CameraEventListener eventsHandler);

    public abstract void setCaptureFormat(int width, int height, int framerate);

    /**
     * Returns at once by default; subclasses may override it to block.
     */
    public void awaitCapture() throws InterruptedException {
    }

    /**
     * args is parsed as a decimal camera index; any exception, such as a non-numeric or null
     * string, is logged and yields false.
     */
    public static boolean isSupportedCamera(String args) {
        try {
            return CameraUtil.hasCamera(Integer.parseInt(args));
        } catch (Exception e) {
            Trace.error("CameraVideoCapturer", "unknown camera");
        }
        return false;
    }

    // Maps an Android image format to the capture pipeline's format id, 0 if unsupported.
    protected static int mapImageFormat(int format) {
        switch (format) {
            case ImageFormat.NV21:
                return 13;
            case ImageFormat.YUY2:
                return 9;
            case ImageFormat.YUV_420_888:
                return 1;
        }
        return 0;
    }

    public static interface CameraEventListener {
        void onStateChanged(boolean active);

        void onMessage(String message);
    }

    public interface CapturerCallback {

        void onOpened();

        void onClosed();

        void onCameraSwitched(String message);

        void onError(String message);

        void onWarning(String message);

    }

    public interface FocusListener {
        public void onRegionChanged(Rect region);
    }
}
