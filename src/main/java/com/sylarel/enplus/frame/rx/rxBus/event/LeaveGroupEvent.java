/*
 * Event that carries one session id; it stays null until setSessionId is called, since the class
 * has only the default constructor.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 退出或解散群聊，sessionId 为群的会话ID
 */

public class LeaveGroupEvent {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
