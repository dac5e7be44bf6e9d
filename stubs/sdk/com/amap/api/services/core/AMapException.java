/* Stand-in for the AMap search SDK's AMapException: the result codes the search listeners receive. */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The search answered (its result list may be empty). */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The query was missing or its parameters were invalid. */
    public static final int CODE_AMAP_INVALID_PARAMS = 1901;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
