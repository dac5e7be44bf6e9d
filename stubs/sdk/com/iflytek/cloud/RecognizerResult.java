/* Stand-in for iFlytek MSC's RecognizerResult (cloud speech is not available here). */
package com.iflytek.cloud;

/** Recognised text, as the JSON the cloud sends. */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
