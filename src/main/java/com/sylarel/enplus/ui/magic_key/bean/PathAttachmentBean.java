package com.sylarel.enplus.ui.magic_key.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One attachment point of a device track, with where and when the photo was taken. Attachments
 * at the same point are merged: the newest one then carries all their urls.
 */
public class PathAttachmentBean implements Serializable {

    private String url;
    private String createTime;
    private double lon;
    private double lat;
    private List<String> urls;   //同一点合并后的全部图片

    public String getUrl() {
        return url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
