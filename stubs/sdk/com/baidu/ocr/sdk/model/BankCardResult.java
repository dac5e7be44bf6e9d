/* Stand-in for the Baidu OCR SDK's BankCardResult (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

/** The answer of bank card recognition. */
public class BankCardResult extends ResponseResult {

    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
