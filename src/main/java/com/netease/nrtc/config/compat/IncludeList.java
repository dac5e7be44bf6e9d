/*
 * Serializable holder for an array of included elements whose runtime component type is the
 * element class. parseJsonArray coerces each JSON entry through ValueCoercer and drops entries
 * that fail, so the result can be shorter than the input. convert and create are the factories,
 * and IncludeExcludeList reuses parseJsonArray and both constructors.
 */
package com.netease.nrtc.config.compat;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IncludeList implements Serializable {
    public final Object[] mIncludes;

    /**
     * A null or empty array gives a zero-length array of type. For example, Integer.class with
     * ["3", "x", 4.7] gives Integer[]{3, 4}, because "x" fails and is dropped. An unsupported type
     * such as Float drops every entry.
     */
    static Object[] parseJsonArray(JSONArray array, Class<?> type) {
        Object newValue;
        if (array == null) {
            return (Object[]) Array.newInstance(type, 0);
        }
        int length = array.length();
        if (length == 0) {
            return (Object[]) Array.newInstance(type, 0);
        }
        List<Object> result = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            newValue = null;
            if (type == Integer.class) {
                newValue = ValueCoercer.toInteger(array.opt(i));
            } else if (type == Long.class) {
                newValue = ValueCoercer.toLong(array.opt(i));
            } else if (type == Double.class) {
                newValue = ValueCoercer.toDouble(array.opt(i));
            } else if (type == String.class) {
                newValue = ValueCoercer.toText(array.opt(i));
            } else if (type == Boolean.class) {
                newValue = ValueCoercer.toBoolean(array.opt(i));
            }
            if (newValue != null) {
                result.add(newValue);
            }
        }
        // Created with type so the result is, for example, Integer[] rather than Object[], which
        // is what the class checks in create rely on.
        Object[] newArray = (Object[]) Array.newInstance(type, result.size());
        result.toArray(newArray);
        return newArray;
    }

    public static IncludeList convert(Class<?> elementType, Object object) {
        IncludeList newValue = null;
        // Boolean is allowed here as well as Integer, Long, Double and String; any other element
        // class returns null.
        if (!(elementType == Integer.class || elementType == Long.class || elementType == Double.class || elementType == String.class || elementType == Boolean.class)) {
            return null;
        }
        // An existing IncludeList, including an IncludeExcludeList, is returned unchanged; only a
        // JSONArray is parsed, and any other input gives null.
        if (object instanceof IncludeList) {
            return IncludeList.class.cast(object);
        }
        if (object instanceof JSONArray) {
            newValue = new IncludeList(elementType, (JSONArray) object);
        }
        return newValue;
    }

    public static IncludeList create(Object[] includes, Class elementType) {
        if (includes == null) {
            throw new IllegalArgumentException("parameters is null");
        } else if (includes.getClass().getComponentType() == elementType) {
            return new IncludeList(includes);
        } else {
            throw new IllegalArgumentException("item type is not match");
        }
    }

    IncludeList(Class<?> type, JSONArray array) {
        this.mIncludes = parseJsonArray(array, type);
    }

    IncludeList(Object[] includes) {
        this.mIncludes = includes;
    }
}
