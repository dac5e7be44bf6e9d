package com.sylarel.enplus.ui.chat.im.core.listener;

import com.sylarel.enplus.ui.chat.im.core.constant.ChatObserverEvent;

/**
 * Receives the IM events ChatEventObserver forwards (messages, recent contacts, teams, ...).
 */
public interface ImEventListener {
    void observerCallback(ChatObserverEvent event, Object result);
}
