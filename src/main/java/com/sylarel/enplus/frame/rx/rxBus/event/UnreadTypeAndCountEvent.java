/*
 * Event pairing an unread category with a yes/no unread flag; only the flag can change after
 * construction.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 未读类型及是否有未读事件
 */

public class UnreadTypeAndCountEvent {
    private UnreadType mUnreadType;
    private boolean haveUnread;

    public UnreadTypeAndCountEvent(UnreadType unreadType, boolean haveUnread) {
        this.mUnreadType = unreadType;
        this.haveUnread = haveUnread;
    }

    public UnreadType getUnreadType() {
        return mUnreadType;
    }

    public boolean isHaveUnread() {
        return haveUnread;
    }

    public void setHaveUnread(boolean haveUnread) {
        this.haveUnread = haveUnread;
    }

    /**
     * This nested enum is a separate Java type from the other unread events' enums, so their
     * values are not interchangeable.
     */
    public enum UnreadType {
        MSG, TASK, NOTICE, MAIL
    }
}
