/* Stand-in for the Baidu OCR SDK's IDCardResult (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

/** The answer of ID card recognition. */
public class IDCardResult extends ResponseResult {

    private Word idNumber;

    /** The citizen ID number read from the card. */
    public Word getIdNumber() {
        return idNumber;
    }
}
