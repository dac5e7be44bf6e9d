/* Stand-in for the Baidu OCR SDK's AccessToken (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

/** The token an initialised OCR client holds. */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
