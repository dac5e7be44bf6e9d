/* Stand-in for the NetEase video-cloud SDK's logger (not served): writes to Android's log. */
package com.netease.vcloud.video;

import android.util.Log;

public final class AbstractLog {

    private AbstractLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
