/*
 * Event carrying the sign-in result map; the map is kept by reference, so receivers see the
 * sender's later changes.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import java.util.Map;

/**
 * Description 签到成功后刷新签到控件，data 为签到结果
 */

public class SignInRefreshEvent {
    private Map<String, Object> data;

    public SignInRefreshEvent(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
