/* Stand-in for Android-skin-support's SkinCompatBackgroundHelper (skin-support is not served). */
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

import skin.support.b.a.d_2;

/** Gives a view the current skin's version of its layout background. */
public class a_2 {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final View view;

    public a_2(View view) {
        this.view = view;
    }

    /** Applies the skin to the background named in the layout attributes. */
    public void a(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        int id = c_2.b(attrs.getAttributeResourceValue(ANDROID_NS, "background", 0));
        if (id != c_2.INVALID_ID) {
            try {
                view.setBackground(d_2.c(view.getContext(), id));
            } catch (RuntimeException e) {
                // a background that is not a drawable (e.g. a theme attribute) stays as inflated
            }
        }
    }
}
