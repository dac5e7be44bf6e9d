/*
 * Carries one Type value fixed at construction; with no setter it cannot change afterwards.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

public class MailRefreshEvent {

    public enum Type {
        READ, DELETE, CHANGE_ACCOUNT, SEND , APPROVAL_SEND,TRANSFER
    }

    private Type type;

    public MailRefreshEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
