/*
 * Event carrying a sharer's id and name plus a flag set at construction; both string getters turn
 * null into an empty string, so subscribers never get null from them.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 以主题列表的形式
 */

public class ThemeListShareUserIdEvent {
    private String shareUserId; // 分享人id
    private String name; // 分享人名字
    /**
     * The initializer is overwritten by the constructor, so the flag holds the constructor
     * argument until setDelRefresh changes it.
     */
    private boolean isDelRefresh = false;
    //以主题列表的形式分享
    public ThemeListShareUserIdEvent(String shareUserId, String name, boolean isDelRefresh){
        this.shareUserId = shareUserId;
        this.name = name;
        this.isDelRefresh= isDelRefresh;
    }

    public boolean isDelRefresh() {
        return isDelRefresh;
    }

    public void setDelRefresh(boolean delRefresh) {
        isDelRefresh = delRefresh;
    }

    public String getShareUserId() {
        if (shareUserId == null)
            return "";
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getName() {
        if (name == null)
            return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
