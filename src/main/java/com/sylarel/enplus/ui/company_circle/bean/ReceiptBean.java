package com.sylarel.enplus.ui.company_circle.bean;

/**
 * One person asked for a receipt of a post ({@code themeReceiptList.app}) and whether they gave
 * it ("000" read, "001" not yet).
 */
public class ReceiptBean {

    private String userId;
    private String userName;
    /** The person's avatar. */
    private String url;
    private String isRead;
    /** When the receipt was given, in milliseconds; 0 if not yet. */
    private long readTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
