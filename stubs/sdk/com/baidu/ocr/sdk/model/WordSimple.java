/* Stand-in for the Baidu OCR SDK's WordSimple (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

/** A recognised piece of text. */
public class WordSimple {

    private String words;

    public String getWords() {
        return words;
    }
}
