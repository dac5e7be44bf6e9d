/*
 * Reads and writes app settings in one private SharedPreferences file, whose name joins two string
 * resources with "_". putValue and getValue choose a typed accessor from the simple class name of
 * the value or default. Most other methods delegate to them, or to getBoolean and putTrue. The
 * methods without a Context use BaseApplication.getContext(), so that context must be ready before
 * they run. Writes use commit(), which writes to disk before returning.
 */
package com.sylarel.enplus.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;

public class PreferenceUtils {

    /**
     * Every method here opens the file under this name, so changing either resource makes earlier
     * saved values unreachable.
     */
    private static String getPrefsName(Context cxt) {
        return cxt.getResources().getString(R.string.sylarel_key)
                + "_"
                + cxt.getResources().getString(R.string.share_key);
    }
    
    public static void putValue(Context cxt, String k, Object o) {
        // A null value throws NullPointerException here, before the try, and reaches the caller.
        String type = o.getClass().getSimpleName();
        SharedPreferences prefs = cxt.getSharedPreferences(getPrefsName(cxt), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            if(type != null) {
                if("String".equals(type)) {
                    editor.putString(k, (String) o);
                } else if ("Integer".equals(type)) {
                    editor.putInt(k, (Integer) o);
                } else if ("Boolean".equals(type)) {
                    editor.putBoolean(k, (Boolean) o);
                } else if ("Float".equals(type)) {
                    editor.putFloat(k, (Float) o);
                } else if ("Long".equals(type)) {
                    editor.putLong(k, (Long) o);
                }
            } else {
                return;
            }
            // Commit runs even when no branch matched, for example for a Double, so that value is
            // silently not saved.
            editor.commit();
        } catch (Exception e) {
            // Failures are only printed, and the caller is not told that nothing was saved.
            e.printStackTrace();
            return;
        }
    }

    //取值
    public static Object getValue(Context cxt, String k, Object defaultValue) {
        // A null key or default returns null rather than a default, and unboxing that result into
        // a primitive would throw.
        if (k == null || defaultValue == null) {
            return null;
        }
        // The default picks the reader: getValue(cxt, "n", 0) reads an int. If "n" holds a String,
        // getInt throws ClassCastException, which is caught and turned into null.
        String type = defaultValue.getClass().getSimpleName();
        SharedPreferences prefs = cxt.getSharedPreferences(getPrefsName(cxt), Activity.MODE_PRIVATE);
        try {
            if(type != null) {
                if("String".equals(type)) {
                    return prefs.getString(k, (String) defaultValue );
                } else if ("Integer".equals(type)) {
                    return prefs.getInt(k, (Integer) defaultValue);
                } else if ("Boolean".equals(type)) {
                    return prefs.getBoolean(k, (Boolean) defaultValue);
                } else if ("Float".equals(type)) {
                    return prefs.getFloat(k, (Float) defaultValue);
                } else if ("Long".equals(type)) {
                    return prefs.getLong(k, (Long) defaultValue);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached for a default of any other type, such as Double.
        return null;
    }

    //这是个特殊的获取Boolean的方法，不存或者获取失败都返回false
    public static boolean getBoolean(String k) {
        // Missing keys and keys of another type both yield false.
        SharedPreferences prefs = BaseApplication.getContext().getSharedPreferences(getPrefsName(BaseApplication.getContext()), Activity.MODE_PRIVATE);
        try {
            return prefs.getBoolean(k, false);
        } catch (Exception e) {
            return false;
        }
    }

    //存Boolean值为true
    public static void putTrue(String k) {
        SharedPreferences prefs = BaseApplication.getContext().getSharedPreferences(getPrefsName(BaseApplication.getContext()), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(k, true);
        editor.commit();
    }

    //存Boolean
    public static void putBoolean(String k, boolean b) {
        SharedPreferences prefs = BaseApplication.getContext().getSharedPreferences(getPrefsName(BaseApplication.getContext()), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(k, b);
        editor.commit();
    }

    public static void put(Context cxt, String k, Object o) {
        putValue(cxt, k, o);
    }

    public static void putString(Context cxt, String k, String value) {
        // Null is stored as "", so putValue does not throw, and a later getString returns ""
        // rather than its default.
        putValue(cxt, k, value == null ? "" : value);
    }

    public static Object get(Context cxt, String k, Object defaultValue) {
        return getValue(cxt, k, defaultValue);
    }

    public static Object getParam(Context cxt, String k, Object defaultValue) {
        return getValue(cxt, k, defaultValue);
    }

    /**
     * The stored text, or the default (which may be null) when there is none.
     */
    public static String getString(Context cxt, String k, String defaultValue) {
        SharedPreferences prefs = cxt.getSharedPreferences(getPrefsName(cxt), Activity.MODE_PRIVATE);
        try {
            return prefs.getString(k, defaultValue);
        } catch (ClassCastException e) {
            // A key holding a non-String value falls back to the default instead of throwing.
            return defaultValue;
        }
    }

    public static boolean getBoolean(Context cxt, String k, boolean defaultValue) {
        SharedPreferences prefs = cxt.getSharedPreferences(getPrefsName(cxt), Activity.MODE_PRIVATE);
        try {
            return prefs.getBoolean(k, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * True when anything is stored under the key.
     */
    public static boolean hasValue(String k) {
        Context cxt = BaseApplication.getContext();
        // contains ignores type and value, so a flag stored as false still counts as present.
        return cxt.getSharedPreferences(getPrefsName(cxt), Activity.MODE_PRIVATE).contains(k);
    }

    // A flag (a guide that was shown, a set-up that was done) is a Boolean stored as true.

    public static void setFlag(String k) {
        // Each of the six setters below stores true, and none can clear a flag; putBoolean(k,
        // false) can.
        putTrue(k);
    }

    public static void putFlag(String k) {
        putTrue(k);
    }

    public static void mark(String k) {
        putTrue(k);
    }

    public static void markShown(String k) {
        putTrue(k);
    }

    public static void markGuideShown(String k) {
        putTrue(k);
    }

    public static void setGuideShown(String k) {
        putTrue(k);
    }

    public static boolean getFlag(String k) {
        // The four readers below return false both for an unset flag and for a key holding a
        // non-Boolean.
        return getBoolean(k);
    }

    public static boolean hasFlag(String k) {
        return getBoolean(k);
    }

    public static boolean isMarked(String k) {
        return getBoolean(k);
    }

    public static boolean isGuideShown(String k) {
        return getBoolean(k);
    }
}
