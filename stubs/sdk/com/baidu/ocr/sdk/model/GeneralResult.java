/* Stand-in for the Baidu OCR SDK's GeneralResult (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

/** The answer of general text recognition: the words found (Word items when positions are asked). */
public class GeneralResult extends ResponseResult {

    private final List<WordSimple> wordList = new ArrayList<>();

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
