/*
 * Relays a camera auto-focus result to a Handler as a Message whose obj is the success Boolean,
 * sent 1500 ms later. The handler is dropped after one delivery, so each registration yields at
 * most one message; later callbacks only log.
 */
package com.sylarel.enplus.frame.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {

    private static final String tag = "com.sylarel.enplus.frame.zxing.a.a";

    private static final long autoFocusDelayMs = 1500L;

    private Handler handler;
    private int messageId;

    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageId, success);
            handler.sendMessageDelayed(message, autoFocusDelayMs);
            handler = null;
        } else {
            Log.v(tag, "Got auto-focus callback, but no handler for it");
        }
    }

}
