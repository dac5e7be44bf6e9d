/*
 * Shared string keys naming the team member count and the single-chat task source, source id, user
 * and session type.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

public class ChatKey {

    /** 群成员数*/
    public static String TEAM_MEMBER_COUNT = "temp_member_count";
    /**
     * 单聊  ---- 业务类型
     */
    public static String TASK_SESSION_SOURCE = "taskSource";
    /**
     * 单聊  ---- 业务类型编号
     */
    public static String TASK_SESSION_ID = "taskSourceId";

    /** * 单聊 ---- 单聊对象
     *
     */
    public static String TASK_SESSION_USERID = "sessionUserId";
    /** * 单聊 ---- 会话类型
     */
    public static String TASK_SESSION_TYPE = "sessionType";
}
