/* Stand-in for the NetEase video-cloud SDK's camera capturer interface (not served): only its area-focus callback is used. */
package com.netease.vcloud.video.capture;

import android.graphics.Rect;

public interface CameraVideoCapturer {

    /** Told where the camera focused, in screen pixels; null when focusing failed. */
    interface AreaFocusCallback {
        void FocusArea(Rect rect);
    }
}
