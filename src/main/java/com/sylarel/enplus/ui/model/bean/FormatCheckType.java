/*
 * Source-retained annotation whose String constants "1" through "10" name the kinds of format
 * check. With SOURCE retention it is absent at runtime, and the constants are compile-time values
 * copied into the code that uses them.
 */
package com.sylarel.enplus.ui.model.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FormatCheckType {
    //身份证
    String IDENTITY_CARD = "1";
    //手机号
    String PHONE_NUMBER = "2";
    //座机号
    String TELEPHONE_NUMBER = "3";
    //邮箱
    String MAILBOX = "4";
    //统一社会信用代码
    String BUSINESS_LICENSE = "5";
    //表达式
    String SPECIAL_CHARACTER = "6";
    //发票号
    String INVOICE_NUMBER = "7";
    //发票代码
    String INVOICE_CODE = "8";
    //超链接
    String HYPERLINK = "9";
    //文本字段长度
    String TEXT_LENGTH = "10";
}
