package com.sylarel.enplus.ui.company_circle.bean;

/**
 * An unread notice of the moments feed ({@code notReadInfo.app}): someone liked ("000"),
 * commented on ("001") or asked a receipt for ("002") a post.
 */
public class NoReadBean {

    private String id;
    private String themeId;
    /** "000" like, "001" comment or reply, "002" receipt asked. */
    private String type;
    /** The user id of who acted. */
    private String author;
    private String displayName;
    /** The avatar of who acted. */
    private String url;
    /** The comment text, if any. */
    private String content;
    /** The post's own text, to show which post is meant. */
    private String themeContent;
    /** Time of the action, in milliseconds. */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThemeContent() {
        return themeContent;
    }

    public void setThemeContent(String themeContent) {
        this.themeContent = themeContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
