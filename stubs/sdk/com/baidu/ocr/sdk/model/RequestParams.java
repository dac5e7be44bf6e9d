/* Stand-in for the Baidu OCR SDK's RequestParams (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

import java.io.File;

/** The parameters of a recognition call: at least the picture to read. */
public interface RequestParams {

    File getImageFile();
}
