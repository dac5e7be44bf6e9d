/*
 * typeOfValue scans every constant and maps an unknown number, such as 8, to undef.
 */
package com.netease.nimlib.sdk.msg.constant;

/* Stand-in for the NetEase IM SDK's MsgTypeEnum: the kind of a message. */
public enum MsgTypeEnum {
    undef(-1, "Unknown"),
    text(0, ""),
    image(1, "图片"),
    audio(2, "语音"),
    video(3, "视频"),
    location(4, "位置"),
    notification(5, "通知消息"),
    file(6, "文件"),
    avchat(7, "音视频通话"),
    tip(10, "提醒消息"),
    robot(11, "机器人消息"),
    custom(100, "自定义消息");

    private final int value;
    private final String sendMessageTip;

    MsgTypeEnum(int value, String sendMessageTip) {
        this.value = value;
        this.sendMessageTip = sendMessageTip;
    }

    public int getValue() {
        return value;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }

    public static MsgTypeEnum typeOfValue(int value) {
        for (MsgTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return undef;
    }
}
