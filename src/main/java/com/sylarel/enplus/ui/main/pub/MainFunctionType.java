/*
 * Maps spoken or typed function words to numeric codes. Each constant pairs a code with a Chinese
 * label, and fromLabel and fromCode scan values() in order, returning the first match or NOKNOW.
 * Several constants share a meaning under different words, such as AIRPLANE and AIRPLANE_1, while
 * code blocks group related actions (1001–1002 flights, 14xx open actions, 17xx add actions).
 */
package com.sylarel.enplus.ui.main.pub;

/**
 * 功能类型定义
 *
 */

public enum MainFunctionType {
    /** 机票预定 **/
    AIRPLANE(1001, "订机票"),
    /** 机票预定 **/
    AIRPLANE_1(1002, "买机票"),
    /** 酒店预定 **/
    HOTEL(1101, "订酒店"),
    /** 租车预定 **/
    CAR(1201, "订用车"),
    /** 考勤打卡 **/
    ATTENDANCE(1301, "打卡"),
    /** 考勤打卡，同上 **/
    ATTENDANCE_1(1302, "签到"),
    /** 打开某个操作 **/
    OPEN_1(1498, "打开"),
    /** 打开某个操作，同上 **/
    OPEN_2(1499, "进入"),
    /** 公司圈 **/
    OPEN_COMPANY_CIRCLE(1401, "公司圈"),
    /** 考勤 **/
    OPEN_ATTENDANCE(1402, "考勤"),
    /** 我的表单 **/
    OPEN_MYBILL(1403, "我的表单"),
    /** 我的订单 **/
    OPEN_MYORDER(1404, "我的订单"),
    /** 我的行程 **/
    OPEN_MYTRIP(1405, "我的行程"),
    /** 待办事项 **/
    OPEN_MYPEND(1406, "待办事项"),
    /** 事项申请 **/
    OPEN_BILLTYPE(1407, "事项申请"),
    /** 已办事项 **/
    OPEN_APPROVED(1408, "已办事项"),
    /** 未读消息 **/
    OPEN_UNREAD_NOTICES(1409, "通知中心"),
    /** 已读消息 **/
    OPEN_READ_NOTICES(1410, "已读通知"),
    /** 文档 **/
    OPEN_RULES(1411, "文档管理"),
    /** 企业沟通 **/
    OPEN_CONTACTS(1412, "企业沟通"),
    /** 我的任务 **/
    OPEN_MYTASK(1413, "我的任务"),
    /** 我的票夹 **/
    OPEN_INVOICE(1414, "我的票夹"),
    /** 发起沟通 **/
    OPEN_START_CHAT(1415, "发起沟通"),
    /** 报表管理 **/
    OPEN_REPORT(1416, "报表管理"),
    /** 删除操作 **/
    DElETE(1599, "删除"),
    /** 播报 **/
    BROADCAST(1699, "播报"),
    /** 第几条数据操作 **/
    LIST_NO(1601, "第"),
    /** 某条前面操作 **/
    LIST_FRONT(1602, "前"),
    /** 全部操作 **/
    LIST_ALL(1603, "全部"),

    /** 添加操作 **/
    ADD_1(1700, "创建"),
    /** 添加操作 **/
    ADD_2(1701, "添加"),
    /** 新建操作 **/
    ADD_3(1702, "新建"),
    /** 未知 **/
    NOKNOW(-1, "未知");

    /**
     * Every code and every label is unique across the constants, so each lookup has at most one
     * match.
     */
    private int code;
    private String label;

    MainFunctionType(int code, String label) {
        this.code = code;
        this.label = label;
    }


    public final int getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * Matching is exact; label must not be null, since equals is called on it. Any word not listed
     * returns NOKNOW.
     */
    public static MainFunctionType fromLabel(String label) {
        for (MainFunctionType type : values()) {
            if (label.equals(type.getLabel())) {
                return type;
            }
        }
        return NOKNOW;
    }

    /**
     * Example: fromCode(1402) returns OPEN_ATTENDANCE, while -1 or any unlisted code returns
     * NOKNOW.
     */
    public static MainFunctionType fromCode(int code) {
        for (MainFunctionType type : values()) {
            if (code == type.getCode()) {
                return type;
            }
        }
        return NOKNOW;
    }
}
