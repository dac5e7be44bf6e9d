package com.sylarel.enplus.ui.company_circle.bean;

/**
 * Unread counts of the moments feed ({@code readReceipt.app}): new messages (likes, comments,
 * replies) and receipts asked of the user, with the ids of the posts they concern.
 */
public class NoReadCountBean {

    /** Receipts not yet given. */
    private int count;
    /** Messages not yet read. */
    private int msgCount;
    /** Ids of the posts concerned, comma separated. */
    private String themeIds;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getThemeIds() {
        return themeIds;
    }

    public void setThemeIds(String themeIds) {
        this.themeIds = themeIds;
    }
}
