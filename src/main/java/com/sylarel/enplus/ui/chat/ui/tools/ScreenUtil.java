package com.sylarel.enplus.ui.chat.ui.tools;

import android.content.Context;
import android.content.res.Resources;

import com.sylarel.enplus.tools.ScreenUtils;

/**
 * Screen helpers in the chat module's style (dip2px with the system density); the metrics come
 * from the system resources.
 */
public class ScreenUtil {

    /** Screen width in pixels. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    /** Screen height in pixels. */
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    private ScreenUtil() {
    }

    public static int dip2px(float dipValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
