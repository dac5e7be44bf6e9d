/*
 * Wraps one user configuration value, with a different fallback depending on which getter reads
 * it.
 */
package com.sylarel.enplus.ui.main.bean;

import android.text.TextUtils;

/**
 * 用户配置bean
 */
public class UserConfigBean {

    private String value;

    /**
     * A null or empty value gives "0" here but "2" from getValue.
     */
    public String getAttendanceValue() {
        if(TextUtils.isEmpty(value)){
            return "0";
        }
        return value;
    }

    public String getValue() {
        if(TextUtils.isEmpty(value)){
            return "2";
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
