/*
 * Pairs a home menu type and a sort number with a payload of generic type T.
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

public class BaseMainBean<T> {

    /**
     * 项类型
     */
    private HomeMenuType type;
    /**
     * 排序序号
     */
    private int sort;

    /**
     * 数据区
     */
    private T data;

}
