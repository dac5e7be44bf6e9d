package com.sylarel.enplus.frame.xfvoice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of a dictation result as the speech cloud sends it:
 * {@code {"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"天气"}]}]}} gives "今天天气" (the first candidate
 * of each word).
 */
public final class ResultJsonParser {

    private ResultJsonParser() {
    }

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        if (json == null) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            return text.toString();
        }
        return text.toString();
    }
}
