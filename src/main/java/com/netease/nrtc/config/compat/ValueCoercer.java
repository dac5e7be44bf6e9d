/*
 * Lenient conversions from raw configuration values to boxed types, each returning null instead of
 * throwing when the input cannot be converted. The numeric methods accept the exact box, any other
 * Number, or a string parsed as a double or float.
 */
package com.netease.nrtc.config.compat;

public class ValueCoercer {

    static Boolean toBoolean(Object object) {
        if (object instanceof Boolean) {
            return (Boolean) object;
        }
        if (object instanceof String) {
            String text = (String) object;
            // Only "true" and "false" in any case are recognized; "1" or "yes" gives null.
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
            return null;
        }
        return null;
    }

    static Integer toInteger(Object object) {
        if (object instanceof Integer) {
            return (Integer) object;
        }
        if (object instanceof Number) {
            // Narrowing follows Java rules: 3.9 becomes 3, and a Long outside int range wraps.
            return ((Number) object).intValue();
        }
        if (!(object instanceof String)) {
            return null;
        }
        try {
            // Parsing as a double lets "2.5" become 2 and "1e3" become 1000; the cast clamps
            // "1e10" to Integer.MAX_VALUE and turns "NaN" into 0.
            return (int) Double.parseDouble((String) object);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (!(value instanceof String)) {
            return null;
        }
        try {
            // Because the string goes through a double, precision is lost above 2^53:
            // "9007199254740993" becomes 9007199254740992.
            return (long) Double.parseDouble((String) value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (!(value instanceof String)) {
            return null;
        }
        try {
            return Double.valueOf(Double.parseDouble((String) value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Float toFloat(Object object) {
        if (object instanceof Float) {
            return (Float) object;
        }
        if (object instanceof Number) {
            return ((Number) object).floatValue();
        }
        if (!(object instanceof String)) {
            return null;
        }
        try {
            return Float.valueOf(Float.parseFloat((String) object));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String toText(Object object) {
        if (object instanceof String) {
            return (String) object;
        }
        if (object != null) {
            // Any other non-null value uses String.valueOf, so 5 becomes "5" and a JSONObject
            // becomes its JSON text.
            return String.valueOf(object);
        }
        return null;
    }
}
