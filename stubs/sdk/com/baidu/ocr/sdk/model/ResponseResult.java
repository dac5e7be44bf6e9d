/* Stand-in for the Baidu OCR SDK's ResponseResult (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

/** A recognition answer: the service's JSON. */
public class ResponseResult {

    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
