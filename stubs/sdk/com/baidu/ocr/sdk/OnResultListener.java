/* Stand-in for the Baidu OCR SDK's OnResultListener (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Answer of an OCR call, on the main thread: a result or an error. */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
