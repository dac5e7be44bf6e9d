/*
 * Builds small string maps that each describe one filter condition, with the keys nameVariable,
 * value and fieldType. Display titles are turned into request codes here; for example, a status
 * title becomes a status code. Range conditions pack both bounds into one value. The two sort
 * helpers turn titles into a parameter name and an order code.
 */
package com.sylarel.enplus.ui.finance.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 筛选条件构造工具类
 */
public class FilterConditionBuilder {

    /**
     * 构建平常空间数据 filed 对象
     */
    public static final Map<String,String> createField(String nameVariable,String value){
        // Shorthand for createFieldWithType with no type, which gives fieldType "5".
        return createFieldWithType(nameVariable,value,null);
    }

    /**
     * 根据fieldType 类型构建字段对象
     */
    public static final Map<String,String> createFieldWithType(String nameVariable,String value,String filedTypeParam){
        Map<String,String> field = new HashMap<>();
        field.put("nameVariable",nameVariable);
        field.put("value",value);

        // A null or empty type falls back to "5", the type the voucher way, status and makeId
        // fields also use.
        String fieldType = "5";
        if(!TextUtils.isEmpty(filedTypeParam)){
            fieldType = filedTypeParam;
        }

        field.put("fieldType",fieldType);
        return field;
    }

    /**
     * 构建凭证录入方式field
     */
    public static final Map<String,String> createVoucherWayField(String title){
        Map<String,String> field = new HashMap<>();
        field.put("nameVariable","voucherWay");
        // Only the exact title "手工凭证" gives "2", and any other title, null included, gives "1".
        // This is the same mapping as FilterValueConverter.voucherWayCode.
        String value = "1";
        //手工是2，其他都是1
        if("手工凭证".equals(title)){
            value = "2";
        }
        field.put("value",value);
        field.put("fieldType","5");
        return field;
    }

    /**
     * 构建凭证状态field，未知状态不带value
     */
    public static final Map<String,String> createStatusField(String statusName){
        Map<String,String> field = new HashMap<>();
        field.put("nameVariable","status");
        String status;
        // A null statusName throws NullPointerException, as a switch on a null String does.
        switch (statusName){
            case "待审核":
                status = "000";
                break;
            case "已审核":
                status = "001";
                break;
            case "异常":
                status = "002";
                break;
            case "已记账":
                status = "003";
                break;
            case "未提交":
                status = "004";
                break;
            default:
                status = null;
                break;
        }
        // An unknown title gives a map with only nameVariable and fieldType and no value key.
        if(status != null){
            field.put("value",status);
        }
        field.put("fieldType","5");
        return field;
    }

    /**
     * 构建凭证号field
     */
    public static final Map<String,String> createVoucherNoField(String start,String end){
        Map<String,String> codeField = new HashMap<>();
        codeField.put("nameVariable","voucherNo");
        // Both bounds go into one value: "1" and "9" give "1,9". A null bound is written as the
        // text null.
        codeField.put("value",start+","+end);
        codeField.put("fieldType","3");
        return codeField;
    }

    /**
     * 构建金额field
     */
    public static final Map<String,String> createAmountField(String start,String end){
        Map<String,String> amountField = new HashMap<>();
        amountField.put("nameVariable","amount");
        amountField.put("value",start+","+end);
        amountField.put("fieldType","4");
        return amountField;
    }

    /**
     * 获取排序字段接口参数名称
     */
    public static final String getSortFieldName(String sorter){
        // Any sorter other than "记账日期" sorts by voucherNo.
        String id = "voucherNo";
        if("记账日期".equals(sorter)){
            id = "produceDate";
        }
        return id;
    }

    /**
     * 获取排序方式接口参数编码
     */
    public static final String getSortOrderCode(String sort){
        // Any order other than "升序" gives "001", matching FilterValueConverter.sortOrderCode.
        String sortCode = "001";
        if("升序".equals(sort)){
            sortCode = "000";
        }
        return sortCode;
    }

    /**
     * 构建制单人的纬度筛选对象
     */
    public static Map<String, String> createMakeIdField(String makeId) {
        Map<String,String> field = new HashMap<>();
        field.put("nameVariable","makeId");
        field.put("value",makeId);
        field.put("fieldType","5");
        return field;
    }
}
