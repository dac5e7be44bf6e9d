/*
 * Receives the result of the auto-focus pass started by AreaFocusController. It reports the
 * controller's screen-space focusRect to its callback on success, or null on failure. It then
 * cancels auto focus and switches the camera back to continuous video focus where that mode is
 * supported. Any exception during this reset is logged and swallowed.
 */
package com.netease.vcloud.video.capture.focus;

import android.hardware.Camera;

import com.netease.vcloud.video.AbstractLog;

import java.util.List;

class AutoFocusListener implements Camera.AutoFocusCallback {

    final AreaFocusController controller;

    AutoFocusListener(AreaFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        AbstractLog.i(controller.TAG, "Camera AreaFocus success:" + success

                + " Rect: " + controller.focusRect);

        if (controller.callback != null) {
            controller.callback.FocusArea(success ? controller.focusRect : null);
        }

        try {
            //聚焦之后恢复连续对焦模式
            camera.cancelAutoFocus();
            camera.autoFocus(null);
            Camera.Parameters parameters = camera.getParameters();
            //修改参数
            List<String> focusModes = parameters.getSupportedFocusModes();
            // When continuous video focus is unsupported, the parameters are written back
            // unchanged.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                //如果支持
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                AbstractLog.i(controller.TAG, "set focus mode " + Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // Uses the controller's camera rather than the one passed in. After release that field
            // is null, and the resulting exception is caught below.
            controller.camera.setParameters(parameters);
        } catch (Exception e) {
            AbstractLog.e(controller.TAG, "Camera AreaFocus reset FOCUS_MODE_CONTINUOUS_VIDEO failed:", e);
        }
    }
}
