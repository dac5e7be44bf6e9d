/* Stand-in for the Baidu OCR SDK's OcrResponseResult (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

/** The answer of a card or licence recognition, read from its JSON. */
public class OcrResponseResult extends ResponseResult {
}
