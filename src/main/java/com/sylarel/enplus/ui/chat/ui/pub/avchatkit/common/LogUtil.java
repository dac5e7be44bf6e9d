/*
 * Thin wrappers over android.util.Log; ui logs at info level under the fixed tag AVChat, and the
 * others use the tag the caller gives.
 */
package com.sylarel.enplus.ui.chat.ui.pub.avchatkit.common;

import android.util.Log;

/**
 * Log output of the calls module.
 */
public class LogUtil {

    private static final String TAG = "AVChat";

    private LogUtil() {
    }

    public static void ui(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
