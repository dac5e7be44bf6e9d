/*
 * Trims the decimal tail of a numeric string for display.
 */
package com.sylarel.enplus.ui.vacation.util;

public class HourFormatter {

    /**
     * 去掉小数点后尾随的0以及末尾的小数点，如20.00返回20，0.10返回0.1
     * 不含小数点时原值返回；传入null时返回"0"
     */
    public static String trimTrailingZeros(String number) {
        if (number != null) {
            // Each pass strips one trailing 0 or the dot and stops at the first other digit, so
            // "20.50" becomes "20.5"; "100" has no dot and keeps its zeros.
            while (number.contains(".")) {
                if (number.endsWith("0")) {
                    number = number.substring(0, number.length() - 1);
                } else if (number.endsWith(".")) {
                    number = number.substring(0, number.length() - 1);
                }else {
                    return number;
                }
            }
        }else {
            number = "0";
        }
        return number;
    }
}
