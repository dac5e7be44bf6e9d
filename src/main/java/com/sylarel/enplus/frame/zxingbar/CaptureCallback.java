package com.sylarel.enplus.frame.zxingbar;

import android.os.Handler;

/**
 * What a scanning screen gives the decoder: the crop rectangle of the finder frame in preview
 * pixels, a flag telling whether a decode is running, the handler that drives the capture, and
 * where a decoded text goes.
 */
public interface CaptureCallback {

    boolean isDecoding();

    void setDecoding(boolean decoding);

    int getFrameLeft();

    void setFrameLeft(int frameLeft);

    int getFrameTop();

    void setFrameTop(int frameTop);

    int getFrameWidth();

    void setFrameWidth(int frameWidth);

    int getFrameHeight();

    void setFrameHeight(int frameHeight);

    /**
     * The capture handler, or null when none runs.
     */
    Handler getHandler2();

    /**
     * Called on the main thread with the text of a decoded code.
     */
    void handleDecodeResult(String text);
}
