/*
 * Converts an amount written in digits into Chinese capital-numeral money text. convert removes
 * commas and splits the text at the decimal point. It turns each part into a digit array with
 * toDigitArray, then joins the output of formatInteger (numerals with place units and zero
 * fillers) and formatDecimal (角, 分, 厘). hasHigherPart decides beforehand whether 万 must be written
 * when the 万 digit itself is zero. toChineseAmount and toUpperAmount both pass straight through to
 * convert.
 */
package com.sylarel.enplus.tools;

import android.text.TextUtils;

public class AmountUtils {

    private static final String[] digits = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * Indexed by place counted from the right minus one, so index 0 is the ones place (元) and
     * index 15 the highest; convert rejects integer parts longer than these 16 places.
     */
    private static final String[] units = {"元", "拾", "佰", "仟", "万", "拾", "佰", "仟",
            "亿", "拾", "佰", "仟", "万", "拾", "佰", "仟"};
    private static final String[] decimalUnits = {"角", "分", "厘"};

    /**
     * Expects digits with optional commas and one decimal point, where a leading dot means an
     * empty integer part. Example "10": digits [1,0] give 壹拾, the trailing zero adds 元, and with
     * no decimals the result is 壹拾元整.
     */
    public static String convert(String money) {    //有上限
        money = money.replaceAll(",", ""); // 去掉 ","
        String Integers = "";
        String decimals = "";

        // 初始化部分变量
        if (money.indexOf(".") > 0) {
            Integers = money.substring(0, money.indexOf("."));
            decimals = money.substring(money.indexOf(".") + 1);
        } else if (money.indexOf(".") == 0) {
            decimals = money.substring(1);
        } else {
            Integers = money;
        }

        // 去掉前面的0
        if(!Integers.equals("")){
            // Parsing as a long drops leading zeros, and a zero integer part becomes empty so no 元
            // is written for it; "0.05" therefore yields just 伍分.
            Integers = Long.toString(Long.parseLong(Integers));
            if(Integers.equals("0")){
                Integers="";
            }
        }

        // 验证
        if (Integers.length() > units.length) {
            System.out.println( money + ":超出处理能力");
            return money;
        }

        int[] intarry = toDigitArray(Integers);//分开整数部分和小数部分
        boolean isWan = hasHigherPart(Integers);
        int[] decarry = toDigitArray(decimals);

        // 整 is added only when none of the first three decimal digits is non-zero; if the integer
        // part is empty too, the fixed text 零元整 is returned, as for "0.00".
        if(StrUtils.isEmpty(formatDecimal(decarry))){
            String temp = formatInteger(intarry, isWan);
            if (TextUtils.isEmpty(temp)){
                return "零元整";
            }else {
                return temp + "整";
            }
        }else {
            return formatInteger(intarry, isWan) + formatDecimal(decarry);
        }
    }

    /**
     * 将数字字符串拆分为单个数字的数组
     *
     * @param numstr
     * @return
     */
    private static int[] toDigitArray(String numstr) {
        int[] numArray = new int[numstr.length()];
        for (int i = 0; i < numstr.length(); i++) {
            // Each character must be a decimal digit, otherwise Integer.parseInt throws.
            numArray[i] = Integer.parseInt(numstr.substring(i, i + 1));
        }
        return numArray;
    }

    /**
     * 整数部分大写转换
     *
     * @param number
     * @return
     */
    private static String formatInteger(int[] number, boolean isWan) {
        int length = number.length;
        StringBuffer parsed = new StringBuffer("");
        for (int i = 0; i < length; i++) {
            String str = "";
            // A zero digit writes no numeral of its own. It adds only a section unit at the 万, 亿
            // or 元 places, plus one 零 when the next lower digit is non-zero, so a run of zeros
            // collapses into a single 零.
            if (number[i] == 0) {
                if (length - i == 13) { // [万] 的位置
                    str = units[4];
                } else if (length - i == 9) { // [亿] 的位置
                    str = units[8];
                } else if (length - i == 5 && isWan) { // 处于万上
                    str = units[4]; // 上面没有亿
                } else if (length - i == 1) { // [元] 的位置
                    str = units[0];
                }
                if ((length - i) > 1 && number[i + 1] != 0) { // 如果长度-i大于1(个,拾，佰，仟),并且number[i+1]不等于0
                    str = str + digits[0];
                }
            }
            if (number[i] != 0) {
                // length - i - 1 is the place index into units, counted from the right.
                str = digits[number[i]] + units[length - i - 1];
            } // 将number里面的数字根据索引转换为digits[]数组中相对于的数并加上units[]相对应的单位
            parsed.append(str);   // 叠加
        }
        return parsed.toString();
    }

    /**
     * 小数部分大写转换
     *
     * @param number
     * @return
     */
    private static String formatDecimal(int[] number) {
        StringBuffer parsed = new StringBuffer("");
        for (int i = 0; i < number.length; i++) {
            // Digits after the third decimal place are ignored and zero digits write nothing, so
            // "0.105" gives 壹角伍厘.
            if (i == 3) {
                break;
            }
            String str = number[i] == 0 ? "" : (digits[(number[i])] + decimalUnits[i]);
            parsed.append(str);
        }
        return parsed.toString();
    }

    /**
     * 判断该数字的整数部分是否有万以上的数字（千、百、十的逻辑都是顺带）
     *
     * @param numStr
     * @return
     */
    private static boolean hasHigherPart(String numStr) {
        boolean hasHigherPart = false;
        int length = numStr.length();
        if (length > 4) {
            // The four digits just above the last four decide it, or all leading digits for
            // numbers up to eight digits long. For "1000000" they are "100", so the zero at the 万
            // place still writes 万 and the result is 壹佰万元.
            String str = numStr.length() > 8 ? numStr.substring(length - 8, length - 4) : numStr.substring(0, length - 4);
            hasHigherPart = Integer.parseInt(str) > 0 ? true : false;
        }
        return hasHigherPart;
    }


    /**
     * The amount in Chinese capital numerals, e.g. "1,002.50" gives 壹仟零贰元伍角.
     */
    public static String toChineseAmount(String money) {
        return convert(money);
    }

    public static String toUpperAmount(String money) {
        return convert(money);
    }
}
