/*
 * Event pairing an unread category with a disposed flag; the flag can be changed through
 * setDisposed while the category stays fixed.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 未读类型事件
 */

public class UnreadTypeEvent {
    private UnreadType mUnreadType;
    private boolean isDisposed;

    public UnreadTypeEvent(UnreadType unreadType, boolean isDisposed) {
        this.mUnreadType = unreadType;
        this.isDisposed = isDisposed;
    }

    public UnreadType getUnreadType() {
        return mUnreadType;
    }

    public boolean isDisposed() {
        return isDisposed;
    }

    public void setDisposed(boolean disposed) {
        isDisposed = disposed;
    }

    /**
     * Same constant names as the sibling unread events, but a distinct Java type.
     */
    public enum UnreadType {
        MSG, TASK, NOTICE, MAIL
    }
}
