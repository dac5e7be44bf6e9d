package com.sylarel.enplus.frame.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Hands one preview frame (its bytes, width and height) to the decoding handler that asked for
 * it; then forgets the handler until the next request.
 */
final class PreviewCallbackHandler implements Camera.PreviewCallback {

    private static final String TAG = "PreviewCallbackHandler";

    private final CameraConfigurationManager configManager;
    private Handler handler;
    private int messageId;

    PreviewCallbackHandler(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = configManager.getCameraResolution();
        if (handler != null && resolution != null) {
            Message message = handler.obtainMessage(messageId, resolution.x, resolution.y, data);
            message.sendToTarget();
            handler = null;
        } else {
            Log.v(TAG, "Got preview callback, but no handler for it");
        }
    }
}
