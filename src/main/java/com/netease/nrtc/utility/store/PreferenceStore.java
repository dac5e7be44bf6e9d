/*
 * Stores plain strings and serialized StoreEntry objects in one private SharedPreferences file per
 * SDK id. Keys are prefixed with "fc/" for strings and "bo/" for objects, so the same key can hold
 * one value of each kind without collision.
 */
package com.netease.nrtc.utility.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nrtc.utility.store.context.SdkContext;
import com.netease.nrtc.utility.store.entry.StoreEntry;

/**
 * Preference Store :
 * 1， 加载或保存字符串
 * 2， 加载或保存StoreEntry
 */

public class PreferenceStore {

    public String getValue(String key) {
        final SharedPreferences prefs = getPrefs();
        // Returns null when the key was never stored or has been removed.
        return prefs.getString("fc/" + key, null);
    }

    public void putValue(String key, String value) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("fc/" + key, value);
        // apply() writes to disk in the background, so the value may not be persisted yet when
        // this returns.
        editor.apply();
    }

    public void removeValue(String key) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove("fc/" + key);
        editor.apply();
    }

    public StoreEntry getObject(String key) {
        final String objString = getPrefs().getString("bo/" + key, null);
        if (objString == null) {
            return null;
        } else {
            // An absent key returns null before parse is reached, so parse only sees stored
            // strings.
            return StoreEntry.parse(objString);
        }
    }

    public void putObject(String key, StoreEntry data) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        final String objString = StoreEntry.serialize(data);
        editor.putString("bo/" + key, objString);
        // Unlike the string methods, commit() writes synchronously, so the object is on disk
        // before this returns.
        editor.commit();
    }

    public void removeObject(String key) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove("bo/" + key);
        editor.commit();
    }

    private SharedPreferences getPrefs() {
        // 隔离不同的sdk之间的preference key信息
        final Context context = SdkContext.getContext();
        // Embedding the SDK id in the file name gives each SDK its own file.
        return context.getSharedPreferences("NRTC_SDK_NOS_" + SdkContext.getSdkId(), Context.MODE_PRIVATE);
    }
}
