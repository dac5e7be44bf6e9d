package com.sylarel.enplus.ui.chat.ui.bean;

import java.io.Serializable;

/**
 * One piece of content shared into a chat from outside: type "0" text (content is the text),
 * type "1" a picture (content is its file path).
 */
public class ShareRecentBean implements Serializable {

    private String type;
    private String content;

    public ShareRecentBean(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
