/*
 * Carries one page name, which the getter turns into an empty string when null.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 页面关闭广播
 */

public class PageFinishEvent {
    private String pageName;

    public PageFinishEvent(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName != null ? pageName : "";
    }
}
