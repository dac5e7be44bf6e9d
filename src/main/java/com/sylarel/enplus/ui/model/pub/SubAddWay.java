package com.sylarel.enplus.ui.model.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 子模块添加方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SubAddWay {
    /**
     * 队列处理
     */
    String INTURN = "inTurn";

    /**
     * 覆盖处理
     */
    String COVER = "cover";

    /**
     * 确认框
     */
    String CONFIRM = "confirm";
}
