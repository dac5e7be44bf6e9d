package com.sylarel.enplus.frame.zxingbar.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sylarel.enplus.frame.zxingbar.CaptureCallback;

/**
 * Decodes one frame per DECODE message and answers DECODE_SUCCEEDED (obj: the text) or
 * DECODE_FAILED to the capture handler; QUIT ends the thread.
 */
final class DecodeHandler extends Handler {

    private final CaptureCallback callback;
    private final Handler resultHandler;
    private final QrDecoder decoder = new QrDecoder();

    DecodeHandler(CaptureCallback callback, Handler resultHandler) {
        this.callback = callback;
        this.resultHandler = resultHandler;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case CaptureActivityHandler.DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case CaptureActivityHandler.QUIT:
                Looper myLooper = Looper.myLooper();
                if (myLooper != null) {
                    myLooper.quit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The frame is landscape (width x height); the screen's crop rectangle is in portrait
     * coordinates, so the frame is turned a quarter clockwise first.
     */
    private void decode(byte[] data, int width, int height) {
        String text = null;
        if (data != null) {
            byte[] rotated = QrDecoder.rotateClockwise(data, width, height);
            text = decoder.decode(rotated, height, width, callback.getFrameLeft(), callback.getFrameTop(),
                    callback.getFrameWidth(), callback.getFrameHeight());
        }
        Message reply = text != null
                ? Message.obtain(resultHandler, CaptureActivityHandler.DECODE_SUCCEEDED, text)
                : Message.obtain(resultHandler, CaptureActivityHandler.DECODE_FAILED);
        reply.sendToTarget();
    }
}
