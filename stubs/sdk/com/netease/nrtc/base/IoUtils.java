/* Stand-in for the NRTC SDK's I/O helpers (not served). */
package com.netease.nrtc.base;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    /** Closes the stream if there is one, ignoring any failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing useful can be done about a failed close.
        }
    }
}
