/*
 * Converts filter values between the codes used in requests and the titles shown on screen. It
 * covers voucher way, voucher status, send state, sort order and the debit/credit layout, mostly
 * in both directions. Its maps agree with those in FilterConditionBuilder. Unmatched input gives
 * an empty string or a fixed default, or "请选择" when select is true.
 */
package com.sylarel.enplus.ui.finance.utils;

import android.text.TextUtils;

/**
 * 筛选条件数值与文字转换类
 */
public class FilterValueConverter {
    /**
     * 根据凭证录入方式的标题转化为编码
     */
    public static String voucherWayCode(String title) {
        // Same rule as FilterConditionBuilder.createVoucherWayField: only "手工凭证" maps to "2".
        String def = "1";
        if("手工凭证".equals(title)){
            def = "2";
        }
        return def ;
    }

    /**
     * 根据凭证录入方式的编码转化为标题
     */
    public static String voucherWayLabel(String way,boolean select) {
        // With select true, an empty way shows the "请选择" prompt instead of an empty string.
        String def = "";
        if(select){
            def = "请选择";
        }

        // A null or empty way returns before any code is checked. Any other code but "2" becomes
        // "系统凭证", so unknown codes are shown as system vouchers.
        if(TextUtils.isEmpty(way)){
            return def;
        }

        // Code "2" maps back to "手工凭证", as voucherWayCode maps "手工凭证" to "2", so the two
        // methods round-trip.
        if("2".equals(way)){
            return "手工凭证";
        }else{
            return "系统凭证";
        }
    }

    /**
     * 根据凭证状态的标题转化为编码
     */
    public static String statusCode(String status) {
        String def = "";
        // Unknown titles give an empty string, and a null title throws NullPointerException from
        // the switch.
        switch (status){
            case "待审核":
                def = "000";
                break;
            case "已审核":
                def = "001";
                break;
            case "异常":
                def = "002";
                break;
            case "已记账":
                def = "003";
                break;
            case "未提交":
                def = "004";
                break;
            default:
                break;
        }
        return def ;
    }

    /**
     * 根据凭证状态的编码转化为标题
     */
    public static String statusLabel(String status,boolean select) {

        // def starts as the prompt or an empty string and is overwritten only by a matching code,
        // so unknown codes keep it: "009" with select true gives "请选择". A null status throws from
        // the switch.
        String def = "";
        if(select){
            def = "请选择";
        }

        switch (status){
            case "000":
                def = "待审核";
                break;
            case "001":
                def = "已审核";
                break;
            case "002":
                def = "异常";
                break;
            case "003":
                def = "已记账";
                break;
            case "004":
                def = "未提交";
                break;
            // Codes "1" and "2" also resolve in this switch, to scope titles instead of status
            // titles.
            case "1":
                def = "全部凭证";
                break;
            case "2":
                def = "仅已审核";
                break;
            default:
                break;

        }
        return def;
    }

    /**
     * 根据排序字段编码转化为标题
     */
    public static final String sortFieldLabel(String title){
        // Any code other than produceDate shows "凭证号", the reverse of
        // FilterConditionBuilder.getSortFieldName.
        String def = "凭证号";
        if("produceDate".equals(title)){
            def = "记账日期";
        }
        return def;
    }

    /**
     * 根据发送状态的编码转化为标题
     */
    public static String sendStateLabel(String status) {

        // Codes other than "0", "1" and "2", null included, give an empty string. sendStateCode
        // maps the three titles back.
        String def = "";
        if("0".equals(status)){
            def = "成功";
        }else if("1".equals(status)){
            def = "待传";
        }else if("2".equals(status)){
            def = "不传";
        }
        return def;
    }

    /**
     * 根据发送状态的标题转换为编码
     */
    public static String sendStateCode(String status) {

        String def = "";
        if("成功".equals(status)){
            def = "0";
        }else if("待传".equals(status)){
            def = "1";
        }else if("不传".equals(status)){
            def = "2";
        }
        return def;
    }

    /**
     * 根据排序方式的编码转化为标题
     */
    public static String sortOrderLabel(String status) {

        // Any code other than "000", empty or null included, shows "降序".
        String def = "降序";
        if("000".equals(status)){
            def = "升序";
        }
        return def;
    }

    /**
     * 根据排序方式的标题转换为编码
     */
    public static String sortOrderCode(String status) {

        String def = "001";
        if("升序".equals(status)){
            def = "000";
        }
        return def;
    }

    /**
     * 根据排序方式的编码转换为状态(只包含升序，降序)
     */
    public static String sortOrderLabelSafe(String status) {
        // Unlike sortOrderLabel, a null or empty code gives an empty string instead of "降序".
        String def = "";
        if(!TextUtils.isEmpty(status)){
            def = "降序";
            if("000".equals(status)){
                def = "升序";
            }
        }

        return def;
    }

    /**
     * 根据范围标题转化为编码
     */
    public static String scopeCode(String title) {
        // Only the exact title "全部" gives "1", and everything else gives "2".
        String code = "2";
        if("全部".equals(title)){
            code = "1";
        }
        return code;
    }

    /**
     * 借贷多栏编码转换为标题
     */
    public static String debitCreditLabel(String name) {
        // Maps "1", "2" and "3" to the three debit/credit titles. Other codes give an empty
        // string, and null throws from the switch. debitCreditCode maps them back.
        String code = "";
        switch (name){
            case "1":
                code = "借方多栏";
                break;
            case "2":
                code = "贷方多栏";
                break;
            case "3":
                code = "借贷均多栏";
                break;
            default:
                break;

        }
        return code;
    }

    /**
     * 借贷多栏标题转换为编码
     */
    public static String debitCreditCode(String name) {
        String code = "";
        switch (name){
            case "借方多栏":
                code = "1";
                break;
            case "贷方多栏":
                code = "2";
                break;
            case "借贷均多栏":
                code = "3";
                break;
            default:
                break;

        }
        return code;
    }
}
