/*
 * Provides two string helpers for the form model. The first turns the id key of certain system
 * fields into the matching name key. The second tests a field value against a condition operator,
 * comparing numerically for type codes 3 and 4 and as text otherwise, with isNumerical choosing
 * the mode.
 */
package com.sylarel.enplus.ui.model.tools;

import com.sylarel.enplus.tools.DecimalUtils;

public class StringTools {

    /**
     * 特殊字段的 Id 键转换为对应的 Name 键
     * @param fieldKey
     * @return
     */
    public static String getFixFieldKey(String fieldKey){
        // Only the four listed keys are mapped. Any other key is returned unchanged, and null
        // becomes "".
        if(fieldKey != null){
            if("createId".equals(fieldKey))
                return "createName";
            else if("createDepId".equals(fieldKey))
                return "createDepName";
            else if("createOrgId".equals(fieldKey))
                return "createOrgName";
            else if("billStatus".equals(fieldKey))
                return "billStatusName";
            else
                return fieldKey;
        }else{
            return "";
        }
    }

    /**
     * 判断值是否满足条件
     * @param operator
     * @param modle
     * @param conditionStr
     * @param controlFieldType
     * @return
     */
    public static boolean isMeetCondition(String operator, String modle, String conditionStr, String controlFieldType) {
        double doubleVal = 0.0;
        double doubleStr = 0.0;
        String modle2 = modle;
        boolean isNumber = isNumerical(controlFieldType);
        if (isNumber) {//数值比较
            doubleVal = DecimalUtils.toDoubleOrZero(modle);
            doubleStr = DecimalUtils.toDoubleOrZero(conditionStr);
        } else if ("7".equals(controlFieldType)) {
            // For type "7", a value longer than the condition and containing no comma is cut to
            // the condition's length. For example, "abcdef" against "abc" becomes "abc", so "="
            // succeeds. A value that contains a comma is compared whole.
            if (modle != null && conditionStr != null && !modle.contains(",")) {
                if (modle.length() > conditionStr.length()) {//长度大的截取，与小的比较
                    modle2 = modle.substring(0, conditionStr.length());
                }
            }
        }

        // operator must be non-null, because a switch on a null String throws. Unknown codes fall
        // to the default and give false.
        switch (operator) {
            case "1":// =
                if (isNumber) {
                    if (doubleVal == doubleStr) {
                        return true;
                    }
                } else {
                    if (modle2 != null && modle2.equals(conditionStr)) {
                        return true;
                    }
                }
                break;

            case "2":// !=
                if (isNumber) {
                    if (doubleVal != doubleStr) {
                        return true;
                    }
                } else {
                    if (modle2 != null && !modle2.equals(conditionStr)) {
                        return true;
                    }
                }
                break;

            case "3":// 包含条件值
                if (modle2 != null && modle2.contains(conditionStr)) {
                    return true;
                }
                break;

            case "4":// 不包含条件值
                if (modle2 != null && !modle2.contains(conditionStr)) {
                    return true;
                }
                break;

            case "5":// >
                if (isNumber) {
                    if (doubleVal > doubleStr) {
                        return true;
                    }
                } else {
                    // Text ordering uses String.compareTo, which is lexicographic, so "10" sorts
                    // before "9" for non-numeric types.
                    if (modle2 != null && modle2.compareTo(conditionStr) > 0) {
                        return true;
                    }
                }
                break;

            case "6":// >=
                if (isNumber) {
                    if (doubleVal >= doubleStr) {
                        return true;
                    }
                } else {
                    if (modle2 != null && modle2.compareTo(conditionStr) >= 0) {
                        return true;
                    }
                }
                break;

            case "7":// <=
                if (isNumber) {
                    if (doubleVal <= doubleStr) {
                        return true;
                    }
                } else {
                    if (modle2 != null && modle2.compareTo(conditionStr) <= 0) {
                        return true;
                    }
                }
                break;

            case "8":// <
                if (isNumber) {
                    if (doubleVal < doubleStr) {
                        return true;
                    }
                } else {
                    if (modle2 != null && modle2.compareTo(conditionStr) < 0) {
                        return true;
                    }
                }
                break;

            case "9":// 条件值不包含该值
                // Operators 9 and 10 reverse the roles and test whether the condition text
                // contains the value.
                if(conditionStr != null && !conditionStr.contains(modle2)){
                    return true;
                }
                break;

            case "10":// 条件值包含该值
                if(conditionStr != null && conditionStr.contains(modle2)){
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }


    /**
     * 类型编码为3或4时按数值比较
     * @param controlFieldType
     * @return
     */
    public static boolean isNumerical(String controlFieldType) {
        // Only "3" and "4" count as numeric; null and every other code give false.
        return "3".equals(controlFieldType) || "4".equals(controlFieldType);
    }
}
