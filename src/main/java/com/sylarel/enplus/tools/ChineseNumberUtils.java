/*
 * Pulls a number out of recognised text and rewrites it in Arabic digits. toNumberString finds the
 * first unbroken run of digits and Chinese numerals. normalizeNumber then parses it with units
 * (parseWithUnits) or maps it digit by digit; digitOf and isChineseNumeral decide which characters
 * belong.
 */
package com.sylarel.enplus.tools;

/**
 * Numbers in recognised speech: Chinese numerals ("十二", "两百零五") and digits.
 */
public class ChineseNumberUtils {

    /**
     * A character's index here is its value, so 零 is 0 and 九 is 9.
     */
    private static final String DIGITS = "零一二三四五六七八九";

    /**
     * The digits of the first number in the text, written with digits or Chinese numerals, e.g.
     * "第十二个" gives "12"; "" when there is none.
     */
    public static String toNumberString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder run = new StringBuilder();
        boolean started = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean part = Character.isDigit(c) || isChineseNumeral(c);
            if (part) {
                run.append(c);
                started = true;
            } else if (started) {
                // Only the first run is kept: "3号到5号" stops at 号 and gives "3". A decimal point
                // also ends the run, so "12.5元" gives "12".
                break;
            }
        }
        return run.length() == 0 ? "" : normalizeNumber(run.toString());
    }

    /**
     * A number written with Chinese numerals as digits ("一百零五" gives "105", "三五" gives
     * "35"); digits and a decimal point are kept ("12.5元" gives "12.5"); other characters are
     * left out.
     */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        String text = number.trim();
        boolean hasUnit = false;
        boolean allChinese = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '十' || c == '百' || c == '千' || c == '万') {
                hasUnit = true;
            }
            if (!isChineseNumeral(c)) {
                allChinese = false;
            }
        }
        // Units are honoured only when every character is a Chinese numeral; "3十" is not, so the 十
        // is dropped and "3" results.
        if (hasUnit && allChinese) {
            return String.valueOf(parseWithUnits(text));
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int d = digitOf(c);
            if (d >= 0) {
                builder.append(d);
            } else if (Character.isDigit(c) || c == '.') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private static long parseWithUnits(String text) {
        long total = 0;
        long section = 0;
        long digit = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int d = digitOf(c);
            if (d >= 0) {
                digit = d;
            } else if (c == '十') {
                // A bare 十 counts as one ten, so "十二" gives 10 + 2 = 12; 百 and 千 take the pending
                // digit as it is.
                section += (digit == 0 ? 1 : digit) * 10;
                digit = 0;
            } else if (c == '百') {
                section += digit * 100;
                digit = 0;
            } else if (c == '千') {
                section += digit * 1000;
                digit = 0;
            } else if (c == '万') {
                // 万 multiplies everything gathered so far in the section: "十万" gives (10 + 0) ×
                // 10000 = 100000.
                total += (section + digit) * 10000;
                section = 0;
                digit = 0;
            }
        }
        // The trailing digit is added last: "一百零五" leaves section 100 and digit 5, giving 105.
        return total + section + digit;
    }

    private static int digitOf(char c) {
        if (c == '两') {
            return 2;
        }
        if (c == '〇') {
            return 0;
        }
        return DIGITS.indexOf(c);
    }

    private static boolean isChineseNumeral(char c) {
        return digitOf(c) >= 0 || c == '十' || c == '百' || c == '千' || c == '万';
    }
}
