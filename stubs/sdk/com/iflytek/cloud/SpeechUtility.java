/* Stand-in for iFlytek MSC's SpeechUtility (cloud speech is not available here): it only keeps
 * the parameters given at start-up. */
package com.iflytek.cloud;

import android.content.Context;

/** The speech service set up once per application. */
public class SpeechUtility {

    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter(String key) {
        for (String part : params == null ? new String[0] : params.split(",")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals(key)) {
                return kv[1].trim();
            }
        }
        return null;
    }
}
