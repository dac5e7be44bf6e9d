package com.sylarel.enplus.ui.model.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提交使用类型  主模块使用的类型标记
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SubmitUseType {

    /**
     * 默认   新的接口使用
     */
    int API_USE = 0;

    /**
     * 回写计算条件使用
     */
    int CONDITION_USE = 1;

    /**
     * 计算公式使用的提交
     */
    int CAL_USE = 2;
}
