/*
 * Checks a date view's start date against a rule, using either a fixed date carried by the rule or
 * the start date of another view. Both paths pick a parse pattern, cut values to their date part
 * when minutes are not compared, and pass the two strings with the rule's operator to compareDate.
 * A view that is neither a ModelDateView nor a BModelDateView counts as having an empty date and a
 * day-only type, so a check on such a view passes.
 */
package com.sylarel.enplus.ui.model.tools;

import android.view.View;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.DateType;
import com.sylarel.enplus.ui.model.bean.DateRule;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelDateView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Date;
import java.util.Map;

/**
 * 时间校验工具
 */

public class DateRuleUtils {

    public static boolean checkDate(View v, DateRule rule, View srcView){
        // When isFixType is true the rule's own date is used; otherwise srcView supplies the value
        // to compare against.
        if (rule.isFixType()){
            return checkFixDate(v,rule);
        }else {
            return checkFieldDate(v,rule,srcView);
        }
    }

    public static boolean checkFixDate(View v, DateRule rule){
        // Starts as true, so a null view, a null rule or an empty start date passes the check.
        boolean res = true;
        if (v != null && rule != null){
            String srcStrDate = getStartDateStr(v);
            if (!"".equals(srcStrDate)){
                String checkStrDate = rule.getDate();
                String operator = rule.getOperator();
                String dateFormat;
                // Minutes are compared only when the view holds date and time and the rule's date
                // type is "001". In every other case both sides fall back to yyyy-MM-dd.
                if (getDateType(v) == DateType.YYYYMMDDHHMM && "001".equals(rule.getDateType())){
                    dateFormat = "yyyy-MM-dd HH:mm";
                }else {
                    dateFormat = "yyyy-MM-dd";
                    // A value in yyyy-MM-dd HH:mm form is cut to its first 10 characters so that
                    // it parses with the day-only pattern. The rule side is cut only under the
                    // "001" date type.
                    if (getDateType(v) == DateType.YYYYMMDDHHMM && srcStrDate.length() > 10){
                        srcStrDate = srcStrDate.substring(0,10);
                    }
                    if ("001".equals(rule.getDateType()) && checkStrDate.length() > 10){
                        checkStrDate = checkStrDate.substring(0,10);
                    }
                }
                res = compareDate(operator,srcStrDate,checkStrDate,dateFormat);
            }

        }
        return res;
    }

    public static boolean checkFieldDate(View v, DateRule rule, View srcView){
        boolean res = true;
        // The check passes unless both views exist and both start dates are non-empty.
        if (v != null && rule != null && srcView != null){
            String srcStrDate = getStartDateStr(v);
            String checkStrDate = getStartDateStr(srcView);
            if (!"".equals(srcStrDate) && !"".equals(checkStrDate)){
                String operator = rule.getOperator();
                String dateFormat;
                if (getDateType(v) == DateType.YYYYMMDDHHMM && "001".equals(rule.getDateType())){
                    dateFormat = "yyyy-MM-dd HH:mm";
                }else {
                    dateFormat = "yyyy-MM-dd";
                    if (getDateType(v) == DateType.YYYYMMDDHHMM && srcStrDate.length() > 10){
                        srcStrDate = srcStrDate.substring(0,10);
                    }
                    if ("001".equals(rule.getDateType()) && checkStrDate.length() > 10){
                        checkStrDate = checkStrDate.substring(0,10);
                    }
                }
                res = compareDate(operator,srcStrDate,checkStrDate,dateFormat);
            }

        }
        return res;
    }

    /**
     * Compares the parsed instants in milliseconds. The operator reads as srcDate op checkDate, so
     * "<" means the source date is earlier. Any other operator, including "!=", returns false.
     */
    public static boolean compareDate(String operator, String srcDate, String checkDate, String format){
        Date d1 = DateUtils.parseDateWithPattern(srcDate,format);
        Date d2 = DateUtils.parseDateWithPattern(checkDate,format);
        switch (operator){
            case "=":
                return d1.getTime() == d2.getTime();
            case "<":
                return d1.getTime() < d2.getTime();
            case ">":
                return d1.getTime() > d2.getTime();
            case ">=":
                return d1.getTime() >= d2.getTime();
            case "<=":
                return d1.getTime() <= d2.getTime();
            default:
                return false;
        }
    }

    public static String getDataFormat(Map<String,Object> sourceData, Map<String,Object> targetData, String sourceRule){
        return "";
    }

    @SuppressWarnings("unchecked")
    private static String getAddressStr(Object object){
        if (object == null){
            return "";
        }else if (object instanceof LinkedTreeMap){
            Map<String,Object> map = (Map<String, Object>) object;
            return new StringBuffer().append(StrUtils.toSafeString(map.get("provinceName"))).append(" ")
                    .append(StrUtils.toSafeString(map.get("cityName"))).append(" ")
                    .append(StrUtils.toSafeString(map.get("districtName"))).append(" ")
                    .append(StrUtils.toSafeString(map.get("address"))).toString();
        }else {
            return "";
        }
    }

    private static String getStartDateStr(View v){
        if (v != null){
            if (v instanceof ModelDateView){
                return ((ModelDateView) v).getStartDate();
            }else if (v instanceof BModelDateView){
                return ((BModelDateView) v).getStartDate();
            }
        }
        return "";
    }

    private static DateType getDateType(View v){
        if (v != null){
            if (v instanceof ModelDateView){
                return ((ModelDateView) v).getDateType();
            }else if (v instanceof BModelDateView){
                return ((BModelDateView) v).getDateType();
            }
        }
        // Default type for views that are neither of the two date view types.
        return DateType.YYYYMMDD;
    }

}
