/*
 * Static helpers for media display: they format durations and byte sizes as text and grab one
 * frame from a video source as a Bitmap.
 */
package com.sylarel.enplus.ui.magic_key.callback;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

public class MediaUtils {

    /**
     * The pattern has no hour field, so only durations under one hour format as expected.
     * The formatter uses UTC, so the device time zone does not shift the minutes.
     */
    public static String formatTime(long ms) {
        // For example 65000 ms prints "01:05", and 3661000 ms prints "01:01" because the hour is
        // dropped.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(ms);
    }

    /**
     * Converts bytes to megabytes and switches to gigabytes above 500; 314572800 gives "300.00 M",
     * while 629145600 (600 MB) gives 600 / 1024, printed as "0.59 G".
     */
    public static String formatSize(long size) {
        float fSize = Float.parseFloat(String.valueOf(size));
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        fSize = fSize / 1024 / 1024;
        if(fSize > 500) {
            return decimalFormat.format(fSize / 1024) + " G";
        } else {
            return decimalFormat.format(fSize) + " M";
        }
    }

    public static Bitmap extractVideoFrame(String url, int width, int height) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            // From API 14 the overload taking a header map is used, here with an empty map.
            if (Build.VERSION.SDK_INT >= 14)
                retriever.setDataSource(url, new HashMap<String, String>());
            else
                retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            return null;
        } catch (RuntimeException ex) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }
}
