/* Stand-in for Tiny's BitmapCallback (Tiny image compression is not served). */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/** Receives the compressed (scaled down) picture. */
public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap);
}
