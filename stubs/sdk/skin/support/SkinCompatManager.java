/* Stand-in for Android-skin-support's SkinCompatManager (skin-support is not served). A skin
 * "<name>.skin" is applied the way the library's built-in strategy does it: a resource "x" is
 * replaced by the app's resource "x_<name>" where that exists. The chosen skin is remembered
 * and loaded again at start-up. */
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Loads and restores skins. */
public class SkinCompatManager {

    private static final String PREFS = "meta-data";
    private static final String KEY_SKIN_NAME = "skin-name";
    private static SkinCompatManager instance;

    private final Context context;
    private String skinName = "";

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
        this.skinName = prefs().getString(KEY_SKIN_NAME, "");
    }

    /** Sets the manager up for the application (skins apply to views created afterwards). */
    public static synchronized SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the skin chosen last time (none: the default look). */
    public void loadSkin() {
        // The remembered name is already in use; nothing else to load.
    }

    /**
     * Loads a skin file name like "blue.skin"; the listener hears start and the result.
     *
     * @param strategy how the skin is found (ignored: skins are built into the app)
     */
    public void loadSkin(String skinFileName, final SkinLoaderListener listener, int strategy) {
        final String name = TextUtils.isEmpty(skinFileName) ? "" : skinFileName.replace(".skin", "");
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        skinName = name;
        prefs().edit().putString(KEY_SKIN_NAME, name).apply();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /** Back to the app's own look. */
    public void restoreDefaultTheme() {
        skinName = "";
        prefs().edit().putString(KEY_SKIN_NAME, "").apply();
    }

    /** The current skin's name, "" for the default look. */
    public String getCurSkinName() {
        return skinName;
    }

    /** Hears a skin load. */
    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }
}
