/*
 * Static helpers for decimal arithmetic, number-text parsing and formatting, plus Android
 * text-input filters that cap how many decimals can be typed. Double arithmetic is done in
 * BigDecimal built from Double.toString and then turned back into a double. Text helpers parse
 * through parseDecimalOrDefault or Double.parseDouble and substitute 0 (or 1 for divisors) on bad
 * input. Formatters build DecimalFormat patterns from decimalSuffix or optionalDigitsPattern. The
 * aliases at the end strip commas and surrounding spaces before delegating. The methods keep no
 * state between calls.
 */
package com.sylarel.enplus.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类说明：
 * Big Decimal 工具类
 */
public class DecimalUtils {

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2, int scale) {
        // The check runs before any BigDecimal work, so a negative scale fails even when the
        // division itself would be valid.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Double.toString gives the shortest decimal text, so 0.1 becomes exactly 0.1 rather than
        // its binary expansion. divide2(10, 3, 2) gives 3.33. A zero v2 makes divide throw
        // ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Shared filter that allows at most two decimals. It keeps no per-field state, so one instance
     * can serve several fields.
     */
    public static InputFilter decimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, and returning null accepts it, so removing characters
            // is never blocked.
            boolean bl = "".equals(source.toString());
            if (bl) {
                return null;
            } else {
                String dValue = dest.toString();
                // For "12.3" the split gives ["12","3"]. For "12." it gives only ["12"] because
                // split drops trailing empty strings, so the first decimal can still be typed.
                String[] splitArray = dValue.replace(".", "=").split("=");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length();
                    // With dest "12.34" the decimal part has length 2. An insertion at dstart 3
                    // (after the dot) is refused, while dstart 0 to 2 still edits the integer
                    // part.
                    if (diff > 1) {//超出2位数
                        if (dstart > splitArray[0].length()) {
                            // Returning "" replaces the typed text with nothing, so the keystroke
                            // is dropped.
                            return "";
                        }
                    }
                }
            }
            return null;
        }
    };

    private DecimalUtils() {
    }

    /**
     * The scale arrives as text, such as a configured decimal count, and is parsed in the filter's
     * constructor.
     */
    public static InputFilter createDecimalFilter(String scale) {
        return new DecimalInputFilter(scale);
    }

    static class DecimalInputFilter implements InputFilter {

        /**
         * The most decimals the field may hold.
         */
        private int scale;

        /**
         * Empty or null text sets 2 first. The NumberUtils parse still runs afterwards, and its
         * result replaces that value unless it throws.
         */
        private DecimalInputFilter(String scale) {
            if (scale == null || "".equals(scale)) {
                this.scale = 2;
            }
            try {
                this.scale = NumberUtils.toInt(scale);
            } catch (Exception e) {
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            boolean bl = "".equals(source.toString());
            if (bl) {
                return null;
            } else {
                String dValue = dest.toString();
                String[] splitArray = dValue.replace(".", "=").split("=");
                // With no decimals allowed, once the text has digits after a dot, any insertion
                // anywhere is refused, even in the integer part.
                if (scale == 0 && splitArray.length > 1) {
                    return "";
                }
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    if (dotValue.length() > scale - 1) {
                        if (dstart > splitArray[0].length()) {
                            return "";
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * 除法，默认精确到小数点以后10位
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divideDefault(double v1, double v2) {
        // divideDefault(1, 3) gives 0.3333333333, rounded half up at the tenth decimal.
        return divide2(v1, v2, DEFAULT_SCALE);
    }

    /**
     * Also used by divide(String, String) as its decimal count.
     */
    private static final int DEFAULT_SCALE = 10;

    /**
     * 根据给点的数值进行四舍五入计算
     *
     * @param scale 表示需要精确到小数点以后几位。
     */
    public static double setScale2(double v1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        // Dividing by 1 at a given scale only rounds, so setScale2(2.345, 2) gives 2.35 because
        // Double.toString yields "2.345" and it is rounded half up.
        BigDecimal b2 = new BigDecimal("1");
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 取精确浮点型
     *
     * @param num 浮点型数据
     * @return 浮点型有效部分
     */
    public static String formatPercent(float num) {
        // Only an exact zero gets the placeholder text, so 0.04 still formats as "0.0%".
        if(num == 0) return "暂无";
        // One integer digit is required, so 0.5 formats as "0.5".
        DecimalFormat fnum = new DecimalFormat("###0.0");
        // DecimalFormat rounds half-even by default, so 12.34 gives "12.3%".
        return fnum.format(num) + "%";
    }

    public static String formatPercentFloor(float num) {
        // With FLOOR, 12.39 gives "12.3%", and -1.21 gives "-1.3%" because the rounding goes
        // toward negative infinity.
        DecimalFormat df = new DecimalFormat("0.0");
        //向下取整:也就是所谓的非四舍五入处理
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(num)+"%";
    }

    public static String formatPercentString(String stringDoubleNumber) {
        // Bad or empty text counts as 0, which formats as "0.0%" here because this path has no
        // placeholder check.
        double num = toDoubleOrZero(stringDoubleNumber);
        return formatPercentFloor((float) num);
    }

    public static double toDoubleOrZero(String stringDoubleNumber) {
        if (stringDoubleNumber == null || "".equals(stringDoubleNumber)) {
            return 0.0;
        }
        // A boxed Double stays null when parsing fails, and the return line turns that null into
        // 0.0.
        Double sinceExpectInvest = null;
        try {
            sinceExpectInvest = Double.parseDouble(stringDoubleNumber);
        } catch (NumberFormatException e) {
            // Text like "1,000" fails here and comes back as 0, because separators are not
            // stripped.
            e.printStackTrace();
        }
        return sinceExpectInvest != null ? sinceExpectInvest : 0.0;
    }

    /**
     * 取精确浮点型
     *
     * @param num 浮点型数据
     * @return 浮点型有效部分
     */
    public static String formatFloatNoPercent(float num) {
        // Like formatPercent without the percent sign: 0 gives the placeholder and 3.14 gives
        // "3.1".
        if(num == 0) return "暂无";
        DecimalFormat fnum = new DecimalFormat("###0.0");
        return fnum.format(num);
    }

    /**
     * 格式化浮点型
     *
     * @param num 浮点型数据
     * @return 浮点型有效部分
     */
    public static String formatFloatTwoDecimals(Float num) {
        // Two decimals are always shown and at least one integer digit, so 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(num);
    }

    /**
     * 格式化为不带小数的整数
     * @param i 浮点型数据
     * @return 整型字符串
     */
    public static String formatFloatInteger(Float i) {
        // The default half-even rounding makes 2.5 give "2" and 3.5 give "4".
        DecimalFormat df0 = new DecimalFormat("0");
        return df0.format(i);
    }

    public static String formatAsInteger(String stringDoubleNumber) {
        double num = toDoubleOrZero(stringDoubleNumber);
        // Unparseable text counts as 0 and yields "0".
        DecimalFormat df0 = new DecimalFormat("0");
        return df0.format(num);
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Only the first dot is removed before matching, so "1.2.3" is not numeric; the pattern
        // allows no sign, so "-1" is not either.
        str = str.replaceFirst("\\.", "");
        // "[0-9]+" needs at least one digit, so "." alone does not pass.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * double 相加
     */
    public static double add2(double value1, double value2) {
        // Going through decimal text makes 0.1 + 0.2 return 0.3 instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }

    public static double addObject(double value1, Object obj) {
        // The object is turned into text by StrUtils and parsed by NumberUtils, then added exactly
        // through add2.
        String s = StrUtils.valueOf(obj);
        Double value2 = NumberUtils.toDouble(s);
        return add2(value1, value2.doubleValue());
    }

    public static String addToPlainString(String a, String b) {
        BigDecimal v1 = parseDecimalOrDefault(a, "0");
        BigDecimal v2 = parseDecimalOrDefault(b, "0");
        // toPlainString avoids exponent notation, so "1E+3" plus "0" gives "1000". Empty or bad
        // text counts as 0.
        return v1.add(v2).toPlainString();
    }

    /**
     * double 相减
     */
    public static double subtract2(double value1, double value2) {
        // 1.1 - 0.2 returns 0.9 here, where plain double subtraction gives 0.9000000000000001.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * double 相乘
     */
    public static double multiply2(double value1, double value2) {
        // 1.1 * 3 returns 3.3 instead of 3.3000000000000003.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.multiply(b2).doubleValue();
    }

    public static double multiplyAsDouble(String a, String b) {
        // Both texts are parsed by NumberUtils, then multiplied exactly through multiply2.
        double v1 = NumberUtils.toDouble(a);
        double v2 = NumberUtils.toDouble(b);
        return multiply2(v1, v2);
    }

    public static BigDecimal multiplyDecimal(String a, String b) {
        BigDecimal v1 = parseDecimalOrDefault(a, "0");
        BigDecimal v2 = parseDecimalOrDefault(b, "0");
        // The product's scale is the sum of the scales, so "1.5" times "2.0" gives 3.00. Empty or
        // bad text counts as 0.
        return v1.multiply(v2);
    }

    /**
     * BigDecimal 相除
     */
    public static BigDecimal divideDecimal(String a, String b) {
        BigDecimal v1 = parseDecimalOrDefault(a, "0");
        BigDecimal v2 = parseDecimalOrDefault(b, "1");
        // The divide keeps 34 significant digits, so a non-terminating quotient such as 1/3 is
        // rounded; a zero divisor throws ArithmeticException. An empty or bad divisor defaults to 1.
        return v1.divide(v2, MathContext.DECIMAL128);
    }

    /**
     * BigDecimal 相除
     */
    public static String divideStrings(String a, String b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal v1 = parseDecimalOrDefault(a, "0");
        // An empty or bad divisor defaults to 1.
        BigDecimal v2 = parseDecimalOrDefault(b, "1");
        // divideStrings("10", "3", 2) gives "3.33". A zero divisor makes divide throw
        // ArithmeticException.
        return v1.divide(v2, scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static boolean isNumericallyEqual(String a, String b) {
        // Both must be non-null. Unparseable text counts as 0, so "abc" equals "0", and "1.0"
        // equals "1".
        return a != null && b != null
                && Double.valueOf(toDoubleOrZero(a)).equals(toDoubleOrZero(b));
    }

    public static String formatTwoDecimals(double money) {
        // The shortcut is needed because the pattern below has no required integer digit and would
        // format zero as ".00".
        if(money == 0) {
            return "0.00";
        }

        // 1234.5 gives "1,234.50", rounded half-even to two decimals.
        String amount = new DecimalFormat("#,###.00").format(money);

        // A value below 1 such as 0.5 formats as ".50", so a leading zero is added.
        if(amount.startsWith(".")) {
            amount = "0" + amount;
        }

        // A negative value below 1 formats as "-.50" and becomes "-0.50". The string holds only
        // one minus sign.
        if(amount.startsWith("-.")) {
            amount = amount.replace("-","-0");
        }

        return amount;
    }

    public static String formatStringWithScale(String n, String m) {
        double d = 0;
        try {
            // Null or unparseable text lands in the catch and leaves 0, which formats as zero with
            // the requested decimals.
            d = Double.parseDouble(n);
        } catch (Exception e) {
        }
        return formatWithScale(d, m);
    }

    public static String formatWithScale(double money, String scaleString) {
        if(money == 0) {
            return "0" + decimalSuffix(scaleString);
        }

        // formatWithScale(1234.567, "2") gives "1,234.57". The decimal count comes from
        // decimalSuffix, so an unknown count gives two decimals.
        String amount = new DecimalFormat("#,###" + decimalSuffix(scaleString)).format(money);

        if(amount.startsWith(".")) {
            amount = "0" + amount;
        }

        if(amount.startsWith("-.")) {
            amount = amount.replace("-","-0");
        }

        return amount;
    }

    /**
     * 格式化decimal
     * @param n  要格式化的值
     * @param m  小数点位数
     */
    public static String formatParsedWithScale(String n, String m) {
        double d = 0;
        try {
            d = Double.parseDouble(n);
        } catch (Exception e) {
        }
        // Same parsing and formatting as formatStringWithScale, routed through formatWithDigits,
        // which builds the identical pattern.
        return formatWithDigits(d, m);
    }

    public static String formatWithDigits(double money, String digits) {
        if(money == 0) {
            return "0" + decimalSuffix(digits);
        }

        String amount = new DecimalFormat("#,###" + decimalSuffix(digits)).format(money);

        if(amount.startsWith(".")) {
            amount = "0" + amount;
        }

        if(amount.startsWith("-.")) {
            amount = amount.replace("-","-0");
        }

        return amount;
    }

    public static String decimalSuffix(String scaleString) {
        // The suffix feeds a DecimalFormat pattern, where each '0' forces a decimal digit, so
        // ".00" always prints two decimals.
        if ("0".equals(scaleString)) {
            return "";
        } else if ("1".equals(scaleString)) {
            return ".0";
        } else if ("2".equals(scaleString)) {
            return ".00";
        } else if ("3".equals(scaleString)) {
            return ".000";
        } else if ("4".equals(scaleString)) {
            return ".0000";
        } else if ("5".equals(scaleString)) {
            return ".00000";
        } else if ("6".equals(scaleString)) {
            return ".000000";
        } else if ("7".equals(scaleString)) {
            return ".0000000";
        } else if ("8".equals(scaleString)) {
            return ".00000000";
        } else if ("9".equals(scaleString)) {
            return ".000000000";
        } else if ("10".equals(scaleString)) {
            return ".0000000000";
        }
        // Null or anything outside "0" to "10", such as "11", gives two decimals.
        return ".00";
    }

    public static String formatOptionalScale(String n, String scaleString) {
        double money = 0;
        try {
            money = Double.parseDouble(n);
        } catch (Exception e) {
        }
        if(money == 0) {
            return "0" + decimalSuffix(scaleString);
        }

        // No grouping here, so "1234.5" with "2" gives "1234.50".
        String amount = new DecimalFormat("#" + decimalSuffix(scaleString)).format(money);

        if(amount.startsWith(".")) {
            amount = "0" + amount;
        }

        if(amount.startsWith("-.")) {
            amount = amount.replace("-","-0");
        }

        return amount;
    }

    public static String padToScale(String input, String scaleString) {
        if (input == null) {
            return "";
        }
        // Commas are removed before the dot check, so "1,234.5" with "3" becomes "1234.500".
        String s = input.replaceAll(",", "");
        if ("".equals(s)) {
            return "";
        }
        // Text with no dot gets the whole suffix, so "12" with "2" gives "12.00".
        if (!s.contains(".")) {
            return s + decimalSuffix(scaleString);
        } else {
            int scale = NumberUtils.toInt(scaleString);
            String decimalPart = s.substring(s.lastIndexOf(".") + 1, s.length());
            // The pad count is the scale minus the decimals already present: "1.5" with "3" pads 2
            // zeros. Longer decimals are left as they are, not cut.
            scale -= (decimalPart.length());
            if (scale > 0){
                return s + zeroPadding(scale+"");
            } else {
                return s;
            }
        }
    }

    /**
     * Counts "0" to "10" give that many zeros, and anything else gives "00".
     */
    public static String zeroPadding(String i) {
        if ("0".equals(i)) {
            return "";
        } else if ("1".equals(i)) {
            return "0";
        } else if ("2".equals(i)) {
            return "00";
        } else if ("3".equals(i)) {
            return "000";
        } else if ("4".equals(i)) {
            return "0000";
        } else if ("5".equals(i)) {
            return "00000";
        } else if ("6".equals(i)) {
            return "000000";
        } else if ("7".equals(i)) {
            return "0000000";
        } else if ("8".equals(i)) {
            return "00000000";
        } else if ("9".equals(i)) {
            return "000000000";
        } else if ("10".equals(i)) {
            return "0000000000";
        }
        return "00";
    }

    public static String normalizeDecimal(String value) {
        BigDecimal decimal = parseDecimal(value);
        // "1.500" gives "1.5", and "100" stays "100" because toPlainString expands the 1E+2 left
        // by stripTrailingZeros. Unparseable text is returned unchanged.
        return decimal != null ? decimal.stripTrailingZeros().toPlainString() : value;
    }

    /**
     * 根据配置的decimal scale 来设定format的pattern， 如 .## 、.#
     * @param scaleString 小数点位数
     */
    public static String optionalDigitsPattern(String scaleString) {
        // Each '#' is an optional digit, so ".##" shows up to two decimals and drops trailing
        // zeros. Only "0" to "9" are recognised, and anything else gives ".##".
        if ("0".equals(scaleString)) {
            return "";
        } else if ("1".equals(scaleString)) {
            return ".#";
        } else if ("2".equals(scaleString)) {
            return ".##";
        } else if ("3".equals(scaleString)) {
            return ".###";
        } else if ("4".equals(scaleString)) {
            return ".####";
        } else if ("5".equals(scaleString)) {
            return ".#####";
        } else if ("6".equals(scaleString)) {
            return ".######";
        } else if ("7".equals(scaleString)) {
            return ".#######";
        } else if ("8".equals(scaleString)) {
            return ".########";
        } else if ("9".equals(scaleString)) {
            return ".#########";
        }
        return ".##";
    }

    public static String formatScaled(String d, int scale) {
        if (!TextUtils.isEmpty(d)) {
            try {
                // Rounding half up first means DecimalFormat sees no extra digit to round
                // half-even, so "2.345" with 2 gives "2.35", and "1234.5" gives "1,234.50".
                BigDecimal bigD = new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP);
                if (bigD != null) {
                    DecimalFormat df1 = new DecimalFormat("#,###" + decimalSuffix(scale+""));
                    // The BigDecimal is formatted directly, so no precision is lost and no
                    // locale-dependent parse is involved.
                    Number money = bigD;
                    return df1.format(money);
                }
            } catch (Exception e) {
            }
        }
        // Empty or unparseable text gives an empty string.
        return "";
    }

    public static BigDecimal parseScaled(String d, int scale) {
        if (!TextUtils.isEmpty(d)) {
            try {
                // "2.345" with scale 2 gives 2.35.
                BigDecimal bigD = new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP);
                if (bigD != null) {
                    return bigD;
                }
            } catch (Exception e) {
            }
        }
        // Empty or unparseable text gives zero at scale 0, not at the requested scale.
        return new BigDecimal("0");
    }

    public static String formatMoneyString(String n) {
        double money = 0;
        try {
            // Text with commas fails to parse and counts as 0, so callers strip separators first,
            // as the alias methods do.
            money = Double.parseDouble(n);
        } catch (Exception e) {
        }
        return formatTwoDecimals(money);
    }

    /**
     * 将默认两位小数的数 转换万单位， 向上保留两位小数
     */
    public static String divideByTenThousandScaled(String s) {
        try {
            // The text is first padded to two decimals, so "12345" becomes "12345.00".
            String input = toTwoDecimalString(s);
            // Dividing by 10000 always ends in a finite decimal, so divide needs no rounding mode.
            // CEILING then rounds toward positive infinity: "12345" gives 1.2345, then "1.24", and
            // "20000" gives "2" after stripping zeros.
            return new BigDecimal(input)
                    .divide(new BigDecimal(10000))
                    .setScale(2, BigDecimal.ROUND_CEILING)
                    .stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.toString();
        }
        // Empty or unparseable text makes the BigDecimal constructor throw, which leads here.
        return "";
    }

    /**
     * 将默认两位小数的数 转换亿单位， 向上保留两位小数
     */
    public static String divideByHundredMillion(String s) {
        try {
            String input = toTwoDecimalString(s);
            // "150000000" gives 1.50000000, then 1.50, and "1.5" after stripping trailing zeros.
            return new BigDecimal(input)
                    .divide(new BigDecimal(100000000))
                    .setScale(2, BigDecimal.ROUND_CEILING)
                    .stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    public static String divideByTenThousand(String s, int scale) {
        try {
            String input = padDecimals(s, scale);
            // There is no rounding. The result keeps the input scale when exact, so "20000" with 2
            // gives "2.00", and "12345" gives "1.2345".
            return new BigDecimal(input)
                    .divide(new BigDecimal(10000))
                    .toPlainString();
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    public static String toTwoDecimalString(String s) {
        return padDecimals(s, 2);
    }

    public static String padDecimals(String s, int scale) {
        if (s == null) {
            return "";
        }
        // Separators go first, so "1,200" with 2 becomes "1200.00".
        String input = s.replaceAll(",", "");
        if ("".equals(input)) {
            return "";
        }
        if (!input.contains(".")) {
            return input + decimalSuffix(scale+"");
        }
        // Text that already has a dot is returned as is, so "1.5" is not padded to "1.50".
        return input;
    }

    public static float parseFloatSafe(String n) {
        if (n == null || "".equals(n)) {
            return 0;
        }
        float money = 0;
        try {
            // Commas are removed before parsing, so "1,234.5" gives 1234.5. Unparseable text gives
            // 0.
            money = Float.parseFloat(n.replaceAll(",",""));
        } catch (Exception e) {
        }
        return money;
    }

    public static double parseDoubleSafe(String n) {
        if (n == null || "".equals(n)) {
            return 0;
        }
        double money = 0;
        try {
            // Same rules as parseFloatSafe, with double precision.
            money = Double.parseDouble(n.replaceAll(",",""));
        } catch (Exception e) {
        }
        return money;
    }

    public static String setScaleString(String money, String scale) {
        // With no scale, the amount is only stripped of commas, and a null amount gives "0.0".
        if (scale == null || "".equals(scale)) {
            if (money != null){
                return money.replaceAll(",","");
            } else {
                return "0.0";
            }

        } else {
            try {
                // The BigDecimal constructor rejects commas and spaces, so "1,234" lands in the
                // catch and gives "0.0". "2.345" with "2" gives "2.35".
                BigDecimal bigDecimal = new BigDecimal(money);
                String s = bigDecimal.setScale(NumberUtils.toInt(scale), BigDecimal.ROUND_HALF_UP).toPlainString();
                if (TextUtils.isEmpty(s)) {
                    s = 0.0 + "";
                }
                return s;
            } catch (Exception e) {
                return 0.0 + "";
            }
        }
    }

    public static BigDecimal parseDecimal(String value) {
        // Returns null for empty or unparseable text, which lets callers tell bad input apart from
        // zero.
        return parseDecimalOrDefault(value, null);
    }

    /**
     * Empty or unparseable value text yields the default, parsed afresh on each call, and an empty
     * default yields null. The BigDecimal constructor rejects separators and surrounding spaces,
     * so " 1" or "1,000" also fall back.
     */
    public static BigDecimal parseDecimalOrDefault(String value, String defaultValue) {
        try {
            if (TextUtils.isEmpty(value)) {
                if (TextUtils.isEmpty(defaultValue)) {
                    return null;
                } else {
                    return new BigDecimal(defaultValue);
                }
            }
            return new BigDecimal(value);
        } catch (Exception e) {
            if (TextUtils.isEmpty(defaultValue)) {
                return null;
            } else {
                return new BigDecimal(defaultValue);
            }
        }
    }

    public static String formatWithPattern(String s, String scale) {
        // With no scale, the text is passed through without commas, and null gives "".
        if (scale == null || "".equals(scale)) {
            if (s != null) {
                return s.replaceAll(",", "");
            } else {
                return "";
            }
        } else {
            try {
                double money = Double.parseDouble(s);
                // The pattern has no grouping and no required integer digit, so "0.5" with "2"
                // formats as ".50", and the next step fixes that.
                DecimalFormat df1 = new DecimalFormat("#" + decimalSuffix(scale));
                String result = df1.format(money);
                if (result != null && result.startsWith(".")) {
                    result = "0" + result;
                }
                return result;
            } catch (Exception e) {
                // Unparseable text is returned without commas rather than as zero.
                if (s == null) {
                    return "";
                } else {
                    return s.replaceAll(",", "");
                }
            }
        }
    }

    // ------------------------------------------------------------------ names the screens use

    public static double add(double value1, double value2) {
        return add2(value1, value2);
    }

    /**
     * The number plus a value that may be a number or a number text (a bad text counts 0).
     */
    public static double add(double value1, Object value2) {
        return addObject(value1, value2);
    }

    /**
     * Exact sum of two number texts (a bad text counts 0).
     */
    public static BigDecimal add(String a, String b) {
        // Commas and spaces are stripped first, so "1,000" plus "2.5" gives 1002.5.
        return parseDecimalOrDefault(stripCommas(a), "0").add(parseDecimalOrDefault(stripCommas(b), "0"));
    }

    public static double subtract(double value1, double value2) {
        return subtract2(value1, value2);
    }

    public static double divide(double value1, double value2) {
        return divideDefault(value1, value2);
    }

    /**
     * Quotient of two number texts to ten decimals, trailing zeros dropped (a bad divisor counts
     * 1).
     */
    public static BigDecimal divide(String a, String b) {
        // The default "1" means this is never null.
        BigDecimal divisor = parseDecimalOrDefault(stripCommas(b), "1");
        // A zero divisor is replaced by 1, so "10" divided by "0" gives 10 instead of throwing.
        if (divisor.signum() == 0) {
            divisor = BigDecimal.ONE;
        }
        // "10" / "4" gives 2.5000000000, then 2.5. "1" / "3" gives 0.3333333333.
        return parseDecimalOrDefault(stripCommas(a), "0").divide(divisor, DEFAULT_SCALE, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros();
    }

    /**
     * Exact product of two number texts (a bad text counts 0).
     */
    public static BigDecimal multiply(String a, String b) {
        // Comma-free text is parsed with 0 as the fallback, so "1,5" becomes 15.
        return multiplyDecimal(stripCommas(a), stripCommas(b));
    }

    /**
     * The number text rounded half up to this many decimals (0 for a bad text).
     */
    public static BigDecimal setScale(String value, int scale) {
        // Commas are stripped before parsing, so "1,234.567" with 2 gives 1234.57.
        return parseScaled(stripCommas(value), scale);
    }

    public static BigDecimal toScaledBigDecimal(String value, int scale) {
        // Same result as setScale(String, int).
        return parseScaled(stripCommas(value), scale);
    }

    /**
     * An amount in yuan as ten-thousands of yuan (万元), rounded half up to this many decimals.
     */
    public static String toWanValue(String yuan, int scale) {
        BigDecimal value = parseDecimal(stripCommas(yuan));
        if (value == null) {
            return yuan == null ? "" : yuan;
        }
        // "12,345" with scale 2 gives 1.2345, then "1.23". "15000" with scale 0 gives "2". A
        // negative scale is treated as 0, and unparseable text is returned unchanged.
        return value.divide(new BigDecimal(10000), Math.max(0, scale), BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * An amount in yuan rounded half up to this many decimals.
     */
    public static String toYuanValue(String yuan, int scale) {
        BigDecimal value = parseDecimal(stripCommas(yuan));
        if (value == null) {
            return yuan == null ? "" : yuan;
        }
        // "1,234.567" with scale 2 gives "1234.57". A negative scale counts as 0.
        return value.setScale(Math.max(0, scale), BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * This and the next three methods are aliases that strip commas and fall back to 0 on bad
     * text.
     */
    public static double toDouble(String value) {
        return parseDoubleSafe(value);
    }

    public static float toFloat(String value) {
        return parseFloatSafe(value);
    }

    public static float parseFloat(String value) {
        return parseFloatSafe(value);
    }

    public static double parseNumber(String value) {
        return parseDoubleSafe(value);
    }

    /**
     * The text without thousands separators.
     */
    public static String unformat(String value) {
        return stripCommas(value);
    }

    /**
     * A number typed in a filter, without separators and trailing zeros.
     */
    public static String normalizeNumber(String value) {
        // " 1,200.50 " gives "1200.5". Text that still does not parse is returned without
        // separators.
        return normalizeDecimal(stripCommas(value));
    }

    public static boolean isNumericallyEquals(String a, String b) {
        // Alias with the same rules: null is never equal, and bad text counts as 0.
        return isNumericallyEqual(a, b);
    }

    /** An amount with thousands separators and two decimals, e.g. "1,234.50". */
    public static String format(double money) {
        return formatTwoDecimals(money);
    }

    /** An amount with thousands separators and the given decimals. */
    public static String format(String value, String scale) {
        // Unlike formatStringWithScale itself, separators are removed first, so "1,234.5" with "2"
        // formats as "1,234.50".
        return formatStringWithScale(stripCommas(value), scale);
    }

    public static String formatWithScale(double money, int scale) {
        // A count outside 0 to 10 falls back to two decimals through decimalSuffix.
        return formatWithScale(money, String.valueOf(scale));
    }

    public static String formatAmount(String value) {
        // "1,234.5" gives "1,234.50", and bad text gives "0.00".
        return formatMoneyString(stripCommas(value));
    }

    public static String formatAmount(double money) {
        return formatTwoDecimals(money);
    }

    public static String formatAmount(double money, String scale) {
        return formatWithScale(money, scale);
    }

    public static String formatMoney(String value) {
        return formatMoneyString(stripCommas(value));
    }

    public static String formatPrice(String value) {
        return formatMoneyString(stripCommas(value));
    }

    public static String formatPrice(String value, String scale) {
        return formatStringWithScale(stripCommas(value), scale);
    }

    public static String formatTotalPrice(String value) {
        return formatMoneyString(stripCommas(value));
    }

    public static String formatStringWithScale(String value) {
        // The input is not stripped of commas here.
        return formatStringWithScale(value, "2");
    }

    /** A number with the given decimals and no thousands separators. */
    public static String formatDecimal(String value, String scale) {
        // Thousands separators are dropped: "1,234.5" with "2" gives "1234.50".
        return formatOptionalScale(stripCommas(value), scale);
    }

    public static String formatPlain(String value, String scale) {
        return formatOptionalScale(stripCommas(value), scale);
    }

    public static String formatNumber(String value, String scale) {
        return formatOptionalScale(stripCommas(value), scale);
    }

    /** A number with thousands separators and the given decimals. */
    public static String formatThousands(String value, String scale) {
        return formatStringWithScale(stripCommas(value), scale);
    }

    public static String formatWithSeparator(String value, String scale) {
        return formatStringWithScale(stripCommas(value), scale);
    }

    /**
     * A number with thousands separators and at most two decimals, e.g. "12,345.6".
     */
    public static String formatNumber(String value) {
        BigDecimal number = parseDecimal(stripCommas(value));
        if (number == null) {
            return value == null ? "" : value;
        }
        // Rounding is half-even with optional decimals, so "12345.678" gives "12,345.68" and
        // "1200" gives "1,200". Unparseable text is returned as is.
        return new DecimalFormat("#,##0.##").format(number);
    }

    /**
     * An amount as shown (thousands separators, the field's decimals); masked values ("***") as
     * they are.
     */
    public static String formatForDisplay(String value, String scale) {
        // Masked, null or unparseable values skip formatting.
        if (value == null || value.contains("*") || parseDecimal(stripCommas(value)) == null) {
            return value == null ? "" : value;
        }
        // An empty scale means two decimals, so "1234.5" gives "1,234.50".
        return formatStringWithScale(stripCommas(value), TextUtils.isEmpty(scale) ? "2" : scale);
    }

    /**
     * An amount as typed in an edit field (no separators, rounded to the field's decimals when
     * it has any).
     */
    public static String formatForEdit(String value, String scale) {
        if (value == null || value.contains("*")) {
            return value == null ? "" : value;
        }
        // "1,234.567" with "2" gives "1234.57". With an empty scale, only the separators are
        // removed.
        return setScaleString(stripCommas(value), scale);
    }

    private static String stripCommas(String value) {
        // Null stays null so the parsers apply their own empty-input rules. trim also drops
        // surrounding spaces, which the BigDecimal constructor would reject.
        return value == null ? null : value.replace(",", "").trim();
    }
}
