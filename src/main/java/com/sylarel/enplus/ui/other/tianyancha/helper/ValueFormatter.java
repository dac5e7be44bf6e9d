/*
 * Static helpers that turn raw field values into display strings, mostly using "-" for a missing
 * or unparsable value. They keep no state, so they can be called in any order.
 */
package com.sylarel.enplus.ui.other.tianyancha.helper;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;

import java.math.BigDecimal;

/**
 * Tyc 模块的字段值格式化公共方法
 */
public class ValueFormatter {

    public static String valueOrDash(Object value) {
        if (value == null) return "-";
        String str = String.valueOf(value);
        return "".equals(str) ? "-" : str;
    }

    public static String formatDate(Object value) {
        if (value != null) {
            String str = StrUtils.toStr(value);
            if (!"".equals(str)) {
                try {
                    // The parsed number is truncated to whole milliseconds, so any fraction is
                    // dropped before formatting. Any parse or format failure falls through to the
                    // dash.
                    long i = (long) NumberUtils.parseDouble(str);
                    return DateUtils.formatMillis(i, "yyyy-MM-dd");
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return "-";
    }

    public static String toIntegerString(Object value) {
        String str = StrUtils.toStr(value);
        // Truncates rather than rounds: "12.9" gives "12", and "-0.5" gives "-0".
        return str.contains(".") ? str.substring(0, str.indexOf(".")) : str;
    }

    public static String formatDouble(double value) {
        // With HALF_UP, 2.5 gives "3" and -2.5 gives "-3". Scale 0 keeps toString free of exponent
        // notation.
        return new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
    }

    public static String formatLong(long value) {
        return new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
    }

    /**
     * A number with at most two decimals, rounded half up and without trailing zeros (e.g.
     * "85.234" gives "85.23", "120.0" gives "120"); a value that is empty or not a number gives
     * "-".
     */
    public static String formatNumber(Object value) {
        String str = StrUtils.toStr(value).trim();
        if ("".equals(str)) {
            return "-";
        }
        try {
            // toPlainString is needed because after stripTrailingZeros, "120" has a negative
            // scale, and toString would print "1.2E+2".
            BigDecimal number = new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
            return number.toPlainString();
        } catch (NumberFormatException e) {
            return "-";
        }
    }

    public static long parseLong(String value) {
        return NumberUtils.parseLong(value);
    }
}
