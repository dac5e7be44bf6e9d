package com.sylarel.enplus.ui.chat.im.core.constant;

/**
 * Which IM request an ImOperationListener callback answers (see NimService).
 */
public enum ImOperationType {
    LOGIN,
    QUERY_RECENT_CONTACT,
    QUERY_TEAM,
    MUTE_TEAM,
    UPDATE_TEAM,
    REVOKE_MESSAGE,
    QUERY_MESSAGE_TYPE,
    PULL_MESSAGE
}
