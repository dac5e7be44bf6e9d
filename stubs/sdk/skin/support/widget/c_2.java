/* Stand-in for Android-skin-support's SkinCompatHelper (skin-support is not served). */
package skin.support.widget;

/** Checks resource ids read from layouts. */
public final class c_2 {

    public static final int INVALID_ID = 0;

    private c_2() {
    }

    /** The id itself when it is a resource id, else {@link #INVALID_ID}. */
    public static int b(int resId) {
        // App and framework resource ids have a package byte; anything below is no resource.
        return (resId >>> 24) != 0 ? resId : INVALID_ID;
    }
}
