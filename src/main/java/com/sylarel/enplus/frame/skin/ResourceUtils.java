/*
 * Looks up skin-aware colors, color lists and drawables, either by resource ID or by resource name
 * within the app package. Every ID lookup first passes the ID through c_2.b. When that gives a
 * non-zero ID, the value is loaded through d_2; failures come back as 0 for colors and null
 * otherwise. The title bar color is resolved by name once and kept in a static field until
 * clearTitleBarColor resets it.
 */
package com.sylarel.enplus.frame.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.PreferenceUtils;

import skin.support.b.a.d_2;
import skin.support.widget.c_2;
import skin.support.widget.h;

public class ResourceUtils {

    private static int titleBarColor;

    public static int getTitleBarColor() {
        // 0 doubles as "not resolved", so a skin color whose value is 0 is looked up again on
        // every call.
        if (titleBarColor == 0) {
            titleBarColor = getColorByName("skin_titlebar_color");
        }
        return titleBarColor;
    }

    public static void clearTitleBarColor() {
        titleBarColor = 0;
    }

    public static boolean isStatusIconColorEnabled() {
        // Any failure, including a stored value that is not a Boolean, reads as false.
        try {
            return (boolean) PreferenceUtils.getValue(BaseApplication.getContext(), "skin_status_icon_color", false);
        } catch (Exception e) {
            return false;
        }
    }

    public static int getColorByName(String colorName) {
        return resolveColorByName(BaseApplication.getContext(), colorName);
    }

    public static void applySkin(View view, AttributeSet attrs, int defStyleAttr) {
        // a_2 is applied to every view; h is applied in addition, and only to TextViews.
        new skin.support.widget.a_2(view).a(attrs, defStyleAttr);
        if (view instanceof TextView) {
            new h((TextView) view).a(attrs, defStyleAttr);
        }
    }

    public static int getColor(Context context, int resourceId) {
        int id = c_2.b(resourceId);
        // When c_2.b gives 0 or d_2.a throws, 0 is returned.
        if (id != 0) {
            try {
                return d_2.a(context, id);
            } catch (Exception e) {
                Log.w("ResourceUtils", "color lookup failed", e);
                return 0;
            }
        }
        return 0;
    }

    public static int resolveColorByName(Context context, String colorName) {
        String pkgName = context.getApplicationInfo().packageName;
        Resources res = context.getResources();
        // getIdentifier returns 0 for an unknown name, and that 0 is passed on to getColor.
        int id = res.getIdentifier(colorName, "color", pkgName);
        return getColor(context, id);
    }

    public static ColorStateList getColorStateList(Context context, int resourceId) {
        int id = c_2.b(resourceId);
        if (id != 0) {
            try {
                return d_2.b(context, id);
            } catch (Exception e) {
                e.toString();
            }
        }
        return null;
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        int id = c_2.b(resourceId);

        if (id != 0) {
            try {
                Drawable drawable = d_2.c(context, id);
                // Sets bounds to the intrinsic size. Any exception here, including one from a null
                // drawable, makes the method return null.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            } catch (Exception e) {
                e.toString();
            }
        }
        return null;
    }

    public static Drawable getDrawableByName(Context context, String resName) {
        String pkgName = context.getApplicationInfo().packageName;
        Resources res = context.getResources();
        int id = res.getIdentifier(resName, "drawable", pkgName);
        // The drawable type is tried first, so a drawable of the same name wins over a mipmap.
        if (id == 0) {
            id = res.getIdentifier(resName, "mipmap", pkgName);
        }
        return getDrawable(context, id);
    }
}
