package com.sylarel.enplus.ui.chat.im.core.constant;

/**
 * Outcome of an IM request reported through ImOperationListener.
 */
public enum ImResultCode {
    SUCCESS,
    /** The service answered with an error code. */
    FAIILED,
    /** The request threw. */
    EXCEPTION
}
