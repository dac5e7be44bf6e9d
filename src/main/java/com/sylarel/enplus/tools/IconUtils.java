package com.sylarel.enplus.tools;

import android.content.Context;
import android.text.TextUtils;

/**
 * Icons of chart cells and records.
 */
public class IconUtils {

    /**
     * The icon of a chart icon number: 1 to 20 are the model icons, 21 and up the index-card
     * icons counted from 1 (21 is the first); 0 when there is no number or no such icon.
     */
    public static int getIconResId(String iconIndex) {
        if (TextUtils.isEmpty(iconIndex)) {
            return 0;
        }
        int index = NumberUtils.parseInt(iconIndex);
        if (index <= 0) {
            return 0;
        }
        String name = index < 21 ? "a02_02_03_model_b_" + index : "a14_zbk_gd_" + (index - 20);
        return ResourceUtils.getDrawableId(name);
    }

    /**
     * The icon of this resource name; 0 when there is none.
     */
    public static int getIconResId(Context context, String name) {
        return ResourceUtils.getResIdByName(context, name);
    }
}
