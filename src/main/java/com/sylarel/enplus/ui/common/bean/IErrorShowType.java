/*
 * Int codes for how data errors are shown; annotation kept in source only.
 */
package com.sylarel.enplus.ui.common.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：数据显示错误处理的方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IErrorShowType {

    int NOSHOW = 0; //不处理，由子类具体处理

    int TOASTDIALOG = 1; //toast 提示框显示

    int DATAERRORVIEW = 2; //错误页面显示
}
