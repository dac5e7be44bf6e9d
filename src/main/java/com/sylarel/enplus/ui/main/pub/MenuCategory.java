package com.sylarel.enplus.ui.main.pub;

/**
 * 功能分类定义 分几大类
 *
 */

public enum MenuCategory {

    /** 机票 **/
    AIRPLANE(1000),
    /** 酒店 **/
    HOTEL(2000),
    /** 用车 **/
    CAR(3000),
    /** 考勤 **/
    ATTENDANCE(4000),
    /** 其他打开操作 **/
    OPEN_ACT(5000),
    /** 其他按钮操作 **/
    BTN_ACT(6000),
    /** 添加功能 **/
    ADD_ACT(7000),
    /** 其他未知操作 **/
    OTHER(8000);

    /**
     * Codes step by 1000 and match the category bases used in VoicePrompt, such as HOTEL 2000.
     */
    private int code;

    MenuCategory(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
