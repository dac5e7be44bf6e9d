package com.sylarel.enplus.tools;

import java.math.BigDecimal;

/**
 * Number parsing that never throws: values may be numbers or texts (with spaces or thousands
 * separators); null, empty or unreadable values give 0 (or the given default).
 */
public class NumberUtils {

    /**
     * The value as a BigDecimal, or null when it is not a number.
     */
    private static BigDecimal parse(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (value instanceof Double || value instanceof Float) {
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    return null;
                }
                return BigDecimal.valueOf(d);
            }
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        String text = value.toString().trim().replace(",", "");
        if (text.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ int

    /**
     * The value as an int (a decimal is cut to its whole part); 0 when it is not a number.
     */
    public static int toInt(Object value) {
        return parseIntOrDefault(value, 0);
    }

    public static int parseInt(Object value) {
        return parseIntOrDefault(value, 0);
    }

    public static int toInt(Object value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    public static int parseInt(Object value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    public static int parseIntOrDefault(Object value, int defaultValue) {
        BigDecimal number = parse(value);
        return number == null ? defaultValue : number.intValue();
    }

    public static int toIntOrDefault(Object value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    public static int toIntOr(Object value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    /**
     * The value when it is an Integer (e.g. a colour kept in a view tag), else the default.
     */
    public static int getIntOrDefault(Object value, int defaultValue) {
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static int colorOrDefault(Object value, int defaultValue) {
        return getIntOrDefault(value, defaultValue);
    }

    // ------------------------------------------------------------------ long, double, float

    public static long toLong(Object value) {
        BigDecimal number = parse(value);
        return number == null ? 0L : number.longValue();
    }

    public static long parseLong(Object value) {
        return toLong(value);
    }

    public static double toDouble(Object value) {
        BigDecimal number = parse(value);
        return number == null ? 0d : number.doubleValue();
    }

    public static double parseDouble(Object value) {
        return toDouble(value);
    }

    /**
     * A coordinate or other number, 0 when it is missing.
     */
    public static double zeroPadding(Object value) {
        return toDouble(value);
    }

    public static float toFloat(Object value) {
        BigDecimal number = parse(value);
        return number == null ? 0f : number.floatValue();
    }

    public static float parseFloat(Object value) {
        return toFloat(value);
    }

    public static float parseFloatValue(Object value) {
        return toFloat(value);
    }

    public static float parseNumber(Object value) {
        return toFloat(value);
    }

    /**
     * A label angle in degrees.
     */
    public static float parseAngle(Object value) {
        return toFloat(value);
    }

    /**
     * A Short field's value read from text.
     */
    public static Short toFloatFromShort(Object value) {
        BigDecimal number = parse(value);
        return number == null ? (short) 0 : number.shortValue();
    }

    /**
     * The whole number in the value, e.g. "02" gives 2 and "3.7" gives 3.
     */
    public static Long toNumber(Object value) {
        return toLong(value);
    }

    public static BigDecimal toBigDecimal(Object value) {
        BigDecimal number = parse(value);
        return number == null ? BigDecimal.ZERO : number;
    }

    /**
     * "true" or a non-zero number is true.
     */
    public static Boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        BigDecimal number = parse(text);
        return number != null && number.signum() != 0;
    }

    // ------------------------------------------------------------------ text

    /**
     * The whole number written in plain digits ("1.6E12" or "1600000000000.0" give
     * "1600000000000"); the text itself when it is not a number.
     */
    public static String normalizeNumber(Object value) {
        BigDecimal number = parse(value);
        if (number == null) {
            return value == null ? "" : value.toString().trim();
        }
        return number.setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * A number's text as a number (Long when whole, else the decimal), other texts unchanged.
     */
    public static Object formatValue(String value) {
        BigDecimal number = parse(value);
        if (number == null) {
            return value;
        }
        if (number.signum() == 0 || number.stripTrailingZeros().scale() <= 0) {
            return number.longValue();
        }
        return number;
    }

    /**
     * "05" gives "5"; "0" stays "0".
     */
    public static String stripLeadingZero(String text) {
        if (text == null) {
            return "";
        }
        String result = text.trim();
        while (result.length() > 1 && result.charAt(0) == '0' && Character.isDigit(result.charAt(1))) {
            result = result.substring(1);
        }
        return result;
    }

    // ------------------------------------------------------------------ comparison

    /**
     * Compares two numbers (texts or numbers); a value that is not a number counts as 0.
     */
    public static int compare(Object first, Object second) {
        return toBigDecimal(first).compareTo(toBigDecimal(second));
    }

    public static int compareValues(Object first, Object second) {
        return compare(first, second);
    }

    public static int compareNumber(Object first, Object second) {
        return compare(first, second);
    }

    public static boolean isFloatEqual(float first, float second) {
        return Math.abs(first - second) < 1e-6f;
    }

    /**
     * True when both are null or both hold the same value.
     */
    public static boolean isEqual(Float first, Float second) {
        if (first == null || second == null) {
            return first == second;
        }
        return isFloatEqual(first, second);
    }
}
