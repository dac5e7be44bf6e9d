/*
 * Caches the display's metrics in public static fields and uses them to convert dp, sp and lengths
 * from a 1080-pixel-wide design into pixels. A static initialiser fills most fields from
 * BaseApplication's context when the class loads. updateMetrics refreshes every field, including
 * largestWidth and the bar heights, and the getters and ensureMetrics call it when a field is
 * still 0. The bar heights come from platform dimension resources, the status bar one found by
 * reflection. Methods that take a Context read that context's metrics directly instead of the
 * cache.
 */
package com.sylarel.enplus.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.sylarel.enplus.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 屏幕尺寸相关工具
 */
public class ScreenUtils {

    public static int screenWidth, screenHeight, screenWidthDp, smallestWidth, largestWidth;
    public static float density, scaledDensity, xDpi, yDpi;
    public static int densityDpi;
    public static int ratioHeight;
    public static int statusBarHeight;
    public static int navigationBarHeight;

    /**
     * Used by getRatioHeight: a smallestWidth of 1080 gives (int)(1080 × 0.85) = 918.
     */
    private static double ratio = 0.85;

    static {
        // If the context is null here, the fields stay 0 until a lazy getter or ensureMetrics
        // refreshes them.
        initMetrics(BaseApplication.getContext());
    }

    /**
     * Unlike updateMetrics, this leaves largestWidth, statusBarHeight and navigationBarHeight
     * unset.
     */
    public static void initMetrics(Context cxt) {
        if(cxt == null) {
            return;
        }
        DisplayMetrics dm = cxt.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Truncated: 1080 px at density 2.75 is 392.7 dp, stored as 392.
        screenWidthDp = (int) (dm.widthPixels/dm.density);
        // The shorter side, whatever the orientation: 1080×2340 or 2340×1080 both give 1080.
        smallestWidth = screenWidth>screenHeight?screenHeight:screenWidth;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        xDpi = dm.xdpi;
        yDpi = dm.ydpi;
        densityDpi = dm.densityDpi;
    }

    public static void updateMetrics(Context cxt) {
        if(cxt == null) {
            return;
        }
        DisplayMetrics dm = cxt.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenWidthDp = (int) (dm.widthPixels/dm.density);
        smallestWidth = screenWidth>screenHeight?screenHeight:screenWidth;
        largestWidth = screenWidth < screenHeight ? screenHeight : screenWidth;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        xDpi = dm.xdpi;
        yDpi = dm.ydpi;
        densityDpi = dm.densityDpi;
        statusBarHeight = getStatusBarHeight(cxt);
        navigationBarHeight = getNavigationBarHeight(cxt);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive results: 10 dp at density 2.75 is 27.5 +
        // 0.5, so 28 px. This uses the cached density without checking it, so it returns 0 while
        // the metrics are unloaded.
        int px = (int) (density * dp + 0.5f);
        return px;
    }

    public static int dpToPx(Context context, float dp) {
        // Zero or negative dp gives 0 here, whereas dpToPx(float) converts negative values.
        if (dp <= 0) { return 0; }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int px = (int) (dm.density * dp + 0.5f);
        return px;
    }

    /** dp to px with the screen density. */
    public static int dp2px(float dp) {
        ensureMetrics();
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        ensureMetrics();
        return pxToDp(px);
    }

    /** sp to px with the font scale. */
    public static int sp2px(float sp) {
        ensureMetrics();
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    /** Design size: a length drawn for a 1080-pixel-wide screen, scaled to this screen's width. */
    private static final float DESIGN_WIDTH = 1080f;

    /**
     * A length of the 1080-pixel-wide design, scaled to this screen's width.
     */
    public static int getScaledSize(int designPx) {
        // The product is int arithmetic before the float division: 48 on a 720-pixel-wide screen
        // is 34560 / 1080 = 32.
        return Math.round(designPx * getScreenWidth() / DESIGN_WIDTH);
    }

    /**
     * A text size of the 1080-pixel-wide design, scaled to this screen's width.
     */
    public static float getScaledTextSize(int designPx) {
        return designPx * getScreenWidth() / DESIGN_WIDTH;
    }

    /**
     * Width of a centred dialog: 85% of the shorter screen side.
     */
    public static int getDialogWidth() {
        ensureMetrics();
        // Same value as getRatioHeight; it also overwrites the ratioHeight field.
        return getRatioHeight();
    }

    private static void ensureMetrics() {
        // A density of 0 is taken to mean the metrics were never loaded.
        if (density == 0) {
            updateMetrics(BaseApplication.getContext());
        }
    }

    public static int pxToDp(float px) {
        // This divides by the cached density without loading it; px2dp calls ensureMetrics first.
        int dp = (int) (px/density+0.5f);
        return dp;
    }

    public static int dpToPxSimple(float dp) {
        return dpToPx(dp);
    }

    public static int getRatioHeight() {
        // Recomputed on every call from the current smallestWidth, and stored in the public field.
        ratioHeight = (int) (ScreenUtils.smallestWidth * ScreenUtils.ratio);
        return ratioHeight;
    }

    public static int getScreenWidth() {
        // Zero is treated as not loaded, which triggers a full refresh, including the bar heights.
        if(screenWidth == 0) {
            updateMetrics(BaseApplication.getContext());
        }
        return screenWidth;
    }

    public static int getScreenWidthDp() {
        if(screenWidthDp == 0) {
            updateMetrics(BaseApplication.getContext());
        }
        return screenWidthDp;
    }

    public static int getScreenHeight() {
        if(screenHeight == 0) {
            updateMetrics(BaseApplication.getContext());
        }
        return screenHeight;
    }

    public static int getScreenHeight(Context context) {
        // Unlike getRealScreenHeight, heightPixels may leave out space taken by system
        // decorations; getRealMetrics reports the full display.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenHeight(Activity cxt) {
        Display d = cxt.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context cxt){
        try {
            // Reads the field status_bar_height from the internal dimension class, whose value is
            // a resource id. Any failure along the way is printed, and the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = NumberUtils.toInt(field.get(obj).toString());
            return cxt.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The status bar height of the app's screen (0 when it cannot be read).
     */
    public static int getStatusBarHeight() {
        // The result is cached, but a result of 0 is looked up again on every call.
        if (statusBarHeight == 0 && BaseApplication.getContext() != null) {
            statusBarHeight = getStatusBarHeight(BaseApplication.getContext());
        }
        return statusBarHeight;
    }

    //获取NavigationBarHeight的高度
    public static int getNavigationBarHeight(Context cxt) {
        Resources resources = cxt.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        int height;
        // getIdentifier returns 0 when no such resource exists, so 0 means no height is known.
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
            return height;
        }
        return 0;
    }


    //判斷是否有NavigationBar
    public static boolean hasNavigationBar(Context cxt) {
        boolean hasNavigationBar;
        Resources resources = cxt.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        } else  {
            hasNavigationBar = false;
        }
        try {
            // The system property qemu.hw.mainkeys overrides the resource: "1" forces false and
            // "0" forces true. Any other value, or a reflection failure, keeps the resource's
            // answer.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals (navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

}
