/*
 * Reads the screen size in pixels from the context's display metrics, and turns dp into pixels
 * rounded to the nearest whole pixel.
 */
package com.sylarel.enplus.frame.zxing.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversion for the scanner views and popups.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds instead of truncating: 11 dp at density 1.5 is 16.5,
        // plus 0.5 gives 17.0, so 17.
        return (int) (dp * metrics.density + 0.5f);
    }
}
