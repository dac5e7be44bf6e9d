/* Stand-in for Android-skin-support's SkinCompatResources (skin-support is not served). The
 * method names are the ones the app's (obfuscated) calls use. */
package skin.support.b.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import skin.support.SkinCompatManager;

/** Resources of the current skin: "x_<skin>" when the app has it, else "x". */
public final class d_2 {

    private d_2() {
    }

    /** The id to use for this resource under the current skin. */
    static int skinned(Context context, int resId) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        String skin = manager == null ? "" : manager.getCurSkinName();
        if (TextUtils.isEmpty(skin) || resId == 0) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            String name = res.getResourceEntryName(resId) + "_" + skin;
            int id = res.getIdentifier(name, res.getResourceTypeName(resId), context.getPackageName());
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    /** A colour. */
    public static int a(Context context, int resId) {
        return context.getResources().getColor(skinned(context, resId));
    }

    /** A colour state list. */
    public static ColorStateList b(Context context, int resId) {
        return context.getResources().getColorStateList(skinned(context, resId));
    }

    /** A drawable. */
    public static Drawable c(Context context, int resId) {
        return context.getResources().getDrawable(skinned(context, resId));
    }
}
