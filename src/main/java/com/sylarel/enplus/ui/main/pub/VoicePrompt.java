/*
 * Steps of a voice dialog. Each flow uses a block of codes, such as 1000–1002 for flights: the
 * base code names the flow and the following codes are its questions. next and previous move by
 * one code through fromCode, and return LAST when no constant has that code.
 */
package com.sylarel.enplus.ui.main.pub;

/**
 * 操作步骤
 */

public enum VoicePrompt {
    AIRPLANE(1000, "订机票"),
    AIRPLANE_DATE(1001, "请问预定时间？"),
    AIRPLANE_CITY(1002, "请问从哪个城市到哪个城市？"),
    ATTENDDANCE(4000, "考勤"),
    ATTENDDANCE_ASK(4001, "是否继续打卡？"),
    HOTEL(2000, "订酒店"),
    HOTEL_CITY(2001, "请问预定城市？"),
    HOTEL_DATE(2002, "请问预订时间？"),
    BTN_ACT(6000, "按钮操作"),
    BTN_ACT_ASK(6001, "是否确认该操作？"),

    LAST(9999, "最后一个对位"),
    NOKNOW(-1, "未知");

    private int code;
    private String label;

    VoicePrompt(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static VoicePrompt fromCode(int code) {
        for (VoicePrompt prompt : values()) {
            if (code == prompt.getCode()) {
                return prompt;
            }
        }
        return NOKNOW;
    }

    public final int getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * Enum constants are single shared instances, so a changed label is seen everywhere.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 下一个对应的提示
     */
    public VoicePrompt next() {
        // Example: AIRPLANE_CITY (1002).next() finds no code 1003 and returns LAST, and
        // AIRPLANE.previous() looks up 999, which also gives LAST.
        VoicePrompt temp = VoicePrompt.fromCode(getCode() + 1);
        return temp == NOKNOW ? LAST : temp;
    }

    /**
     * 上一个对应的提示
     */
    public VoicePrompt previous() {
        VoicePrompt temp = VoicePrompt.fromCode(getCode() - 1);
        return temp == NOKNOW ? LAST : temp;
    }
}
