/*
 * Callback contract for API results: onSuccess gets the parsed data, onFailed a numeric code with
 * a message, and onError a code with the thrown exception. The ERROR_CODE constants are implicitly
 * public static final and shared by every implementer.
 */
package com.sylarel.enplus.frame.net;

public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFailed(int errorCode, String errorMsg);

    int ERROR_CODE_908 = 908;
    int ERROR_CODE_1001 = 1001;
    int ERROR_CODE_1002 = 1002;
    int ERROR_CODE_1003 = 1003;
    int ERROR_CODE_1004 = 1004;
    int ERROR_CODE_1005 = 1005;
    int ERROR_CODE_1006 = 1006;
    int ERROR_CODE_1007 = 1007;
    int ERROR_CODE_1008 = 1008;
    int ERROR_CODE_3028 = 3028;
    int ERROR_CODE_3029 = 3029;

    void onError(int errorCode, Throwable throwable);

}
