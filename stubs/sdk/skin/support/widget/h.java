/* Stand-in for Android-skin-support's SkinCompatTextHelper (skin-support is not served). */
package skin.support.widget;

import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.b.a.d_2;

/** Gives a TextView the current skin's version of its layout text colour. */
public class h {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final TextView view;

    public h(TextView view) {
        this.view = view;
    }

    /** Applies the skin to the text colour named in the layout attributes. */
    public void a(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        int id = c_2.b(attrs.getAttributeResourceValue(ANDROID_NS, "textColor", 0));
        if (id != c_2.INVALID_ID) {
            try {
                view.setTextColor(d_2.b(view.getContext(), id));
            } catch (RuntimeException e) {
                // a colour that cannot be resolved stays as inflated
            }
        }
    }
}
