/*
 * Runs a looper on its own thread whose DecodeHandler sends results to resultHandler. getHandler
 * blocks each caller on a one-shot latch until run has created that handler, so callers may ask
 * for it right after start.
 */
package com.sylarel.enplus.frame.zxingbar.decode;

import android.os.Handler;
import android.os.Looper;

import com.sylarel.enplus.frame.zxingbar.CaptureCallback;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, so the main thread stays free.
 */
final class DecodeThread extends Thread {

    private final CaptureCallback callback;
    private final Handler resultHandler;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureCallback callback, Handler resultHandler) {
        super("qr-decode");
        this.callback = callback;
        this.resultHandler = resultHandler;
    }

    /**
     * Waits until the thread runs its looper.
     */
    Handler getHandler() {
        try {
            // Returns as soon as run has counted the latch down; if the wait is interrupted, the
            // handler may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(callback, resultHandler);
        // The count-down comes after the assignment, so a thread released from await sees the
        // handler that was just built.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
