/*
 * Immutable event pairing an unread category with a count; the count is stored as given, with no
 * check for negative values.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 未读数量事件
 */

public class UnreadCountEvent {
    private UnreadType mUnreadType;
    private int mUnreadNum;

    public UnreadCountEvent(UnreadType unreadType, int unreadNum) {
        this.mUnreadType = unreadType;
        this.mUnreadNum = unreadNum;
    }

    public UnreadType getUnreadType() {
        return mUnreadType;
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    public enum UnreadType {
        MSG, TASK, NOTICE, MAIL
    }
}
