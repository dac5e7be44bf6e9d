/* Stand-in for the NRTC SDK's stored entry (not served): string fields, kept as a JSON object when stored. */
package com.netease.nrtc.utility.store.entry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoreEntry {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public StoreEntry put(String key, String value) {
        if (value == null) fields.remove(key);
        else fields.put(key, value);
        return this;
    }

    public String get(String key) {
        return fields.get(key);
    }

    public Map<String, String> getFields() {
        return fields;
    }

    /** The entry as a JSON object text; null for a null entry. */
    public static String serialize(StoreEntry entry) {
        if (entry == null) return null;
        return new JSONObject(entry.fields).toString();
    }

    /** The entry a text from {@link #serialize} holds; null when the text is not such an object. */
    public static StoreEntry parse(String text) {
        if (text == null) return null;
        try {
            JSONObject object = new JSONObject(text);
            StoreEntry entry = new StoreEntry();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!object.isNull(key)) entry.put(key, object.optString(key));
            }
            return entry;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StoreEntry && fields.equals(((StoreEntry) o).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }
}
