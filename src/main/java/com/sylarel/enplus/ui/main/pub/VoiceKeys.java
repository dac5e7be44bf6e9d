/*
 * String keys that tag voice-conversation data: the content, whether a conversation is in
 * progress, its type, the parsed date and address, the end and play markers, and the list keyword,
 * position and range. The fields are public static but not final, so a reassignment anywhere
 * changes the key for every user.
 */
package com.sylarel.enplus.ui.main.pub;

public class VoiceKeys {

    /**
     * 语音内容
     */
    public static String KEY_VOICE_CONTENT = "voice_content";
    /**
     * 表明是否在对话状态中
     */
    public static String KEY_CONVERSATION_ING = "voice_conversation_ing";
    /**
     * 对话类型
     */
    public static String KEY_TYPE = "key_type";
    /**
     * 解析到的时间
     */
    public static String KEY_DATE = "voice_date";
    /**
     * 地址
     */
    public static String KEY_ADDRESS = "voice_address";
    /**
     * 标识对话完成
     */
    public static String KEY_END = "voice_end";
    /**
     * 标识播放语音
     */
    public static String KEY_PLAY = "voice_paly";
    /**
     * 列表关键字
     */
    public static String KEY_LIST_KEYWORD = "voice_list_keyworld";
    /**
     * 列表次序
     */
    public static String KEY_LIST_NUM = "voice_list_num";
    /**
     * 列表次序范围
     */
    public static String KEY_LIST_NUM_RANGE = "voice_list_num_range";

}
