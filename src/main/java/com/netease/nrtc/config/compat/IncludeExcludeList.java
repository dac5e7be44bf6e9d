/*
 * Extends IncludeList with an exclude array. It is built either from a JSONObject holding
 * "include" and "exclude" arrays or from two ready-made arrays of the same runtime class.
 * ConfigRegistry.getAll removes the excludes after adding the includes.
 */
package com.netease.nrtc.config.compat;

import java.lang.reflect.Array;

import org.json.JSONObject;

public class IncludeExcludeList extends IncludeList {
    public final Object[] mExcludes;

    private IncludeExcludeList(Class<?> type, JSONObject object) {
        super(type, object.optJSONArray("include"));
        // A missing "exclude" array becomes a zero-length array of the element type, and a missing
        // "include" array is handled the same way.
        this.mExcludes = parseJsonArray(object.optJSONArray("exclude"), type);
    }

    public static IncludeExcludeList convert(Class<?> elementType, Object object) {
        IncludeExcludeList newValue = null;
        // Only Integer, Long, Double and String elements are accepted; any other element type,
        // including Boolean, returns null.
        if (!(elementType == Integer.class || elementType == Long.class || elementType == Double.class || elementType == String.class)) {
            return null;
        }
        // An existing IncludeExcludeList is returned as is; input that is neither that nor a
        // JSONObject gives null.
        if (object instanceof IncludeExcludeList) {
            return IncludeExcludeList.class.cast(object);
        }
        if (object instanceof JSONObject) {
            newValue = new IncludeExcludeList(elementType, (JSONObject) object);
        }
        return newValue;
    }

    public static IncludeExcludeList create(Object[] includes, Object[] excludes, Class type) {
        if (includes == null && excludes == null) {
            throw new IllegalArgumentException("both parameters is null");
        }
        // A null side becomes a zero-length array of type, so type must match the other array's
        // component type. create(new String[]{"a"}, null, String.class) succeeds, while
        // Integer.class in place of String.class throws.
        if (includes == null) {
            includes = (Object[]) Array.newInstance(type, 0);
        }
        if (excludes == null) {
            excludes = (Object[]) Array.newInstance(type, 0);
        }
        // Both arrays must have the same runtime class; String[] with Integer[] throws.
        if (includes.getClass() == excludes.getClass()) {
            return new IncludeExcludeList(includes, excludes);
        }
        throw new IllegalArgumentException("item type is not match");
    }

    private IncludeExcludeList(Object[] includes, Object[] excludes) {
        super(includes);
        this.mExcludes = excludes;
    }
}
