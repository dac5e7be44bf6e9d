/*
 * Result of one upload: a status code, an error text and the stored path. The two negative codes
 * cannot clash with HTTP statuses. Success needs both status 200 and no error text.
 */
package com.sylarel.enplus.frame.upload;

/**
 * Description : 一次上传的结果
 */
public class ResponseInfo {

    public static final int CANCELLED = -2;
    public static final int FILE_ERROR = -3;

    /**
     * Either 200 or one of the negative constants below, as UploadManager sets it.
     */
    public final int statusCode;
    public final String error;
    public final String path;

    public ResponseInfo(int statusCode, String error, String path) {
        this.statusCode = statusCode;
        this.error = error;
        this.path = path;
    }

    /**
     * Both conditions are checked, so a 200 that carries an error message still counts as failed.
     */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == CANCELLED;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + ", path=" + path + "}";
    }
}
