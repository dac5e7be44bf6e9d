/*
 * Source-only int constants naming the validation mode applied to a form field, from no check up
 * to a check on losing focus.
 */
package com.sylarel.enplus.ui.model.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类说明  自定义类型：检查方式
 */

@Retention(RetentionPolicy.SOURCE)
public @interface CheckType {
    int NO_CHECK = 1;          //不检查
    int NOTNULL = 2;           //非空校验
    int VALIDITY = 3;          //合法性校验
    int NOTNULL_VALIDITY = 4;  //必填且合法性校验
    int FOCUS_LOSE = 5;        //失去焦点检查
}
