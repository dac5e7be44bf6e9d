/*
 * Names the kinds of item a calculation formula is built from: numeric and text constants,
 * operators, dictionary fields, functions and summary fields.
 */
package com.sylarel.enplus.ui.model.pub.newcalculate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of compiled classes, so only its String constants
 * matter.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CalculateKey {
        /**
         * 常量数字
         */
        String CONSTANT = "constant";

        /**
         * 常量字符串
         */
        String TEXT_CONSTANT = "textconstant";
        /**
         * 运算符  + - * /
         */
        String OPER = "oper";
        /**
         * 字典字段
         */
        String FIELDS = "fields";
        /**
         * 对应的函数
         */
        String FUN = "fun";
        /**
         * 汇总字段
         */
        String STATISTICS = "statistics";
}
