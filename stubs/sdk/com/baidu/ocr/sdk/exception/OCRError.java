/* Stand-in for the Baidu OCR SDK's OCRError (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.exception;

/** Why an OCR call failed. */
public class OCRError extends RuntimeException {

    /** The recognition service could not be reached. */
    public static final int SERVICE_UNAVAILABLE = 283504;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
