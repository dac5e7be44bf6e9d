/* Stand-in for iFlytek MSC's SpeechConstant (cloud speech is not available here). */
package com.iflytek.cloud;

/** Parameter names. */
public final class SpeechConstant {
    public static final String APPID = "appid";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";

    private SpeechConstant() {
    }
}
