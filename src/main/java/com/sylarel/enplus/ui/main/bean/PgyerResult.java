package com.sylarel.enplus.ui.main.bean;

import java.util.Map;

/**
 * The answer of the app-distribution site's version check: code 0 on success, data holds the
 * newest build (version, download address, update notes).
 */
public class PgyerResult {

    private int code;
    private String message;
    private Map<String, Object> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
