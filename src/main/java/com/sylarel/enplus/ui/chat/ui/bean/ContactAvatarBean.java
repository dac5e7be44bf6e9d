package com.sylarel.enplus.ui.chat.ui.bean;

import java.io.Serializable;

/**
 * One avatar of a contact or of a group's avatar grid: the picture url (relative to the attachment
 * url) and the name whose first letter stands in when there is no picture.
 */
public class ContactAvatarBean implements Serializable {

    private String url;
    private String name;

    public ContactAvatarBean() {
    }

    public ContactAvatarBean(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ContactAvatarBean{url='" + url + "', name='" + name + "'}";
    }
}
