/* Stand-in for iFlytek MSC's SpeechError (cloud speech is not available here). */
package com.iflytek.cloud;

/** An error of a speech session. */
public class SpeechError extends Exception {

    /** No connection to the speech cloud. */
    public static final int ERROR_NO_NETWORK = 20001;

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(错误码:" + errorCode + ")" : description;
    }
}
