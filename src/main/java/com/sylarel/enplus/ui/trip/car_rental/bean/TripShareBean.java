/*
 * Holds the link, original link, text, title and picture used to share a ride-hailing trip, as
 * five plain string fields with getters and setters. There are no defaults and no checks, so any
 * field may be null.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

/**
 * 约车分享
 */
public class TripShareBean {

    private String share_url;
    private String share_url_origin;
    private String share_content;
    private String share_title;
    private String share_picture;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url_origin() {
        return share_url_origin;
    }

    public void setShare_url_origin(String share_url_origin) {
        this.share_url_origin = share_url_origin;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_picture() {
        return share_picture;
    }

    public void setShare_picture(String share_picture) {
        this.share_picture = share_picture;
    }

    /**
     * Lists all five fields on one line; a null field prints as the word null between the quotes,
     * as Java string concatenation does.
     */
    @Override
    public String toString() {
        return "TripShareBean{" +
                "share_url='" + share_url + '\'' +
                ", share_url_origin='" + share_url_origin + '\'' +
                ", share_content='" + share_content + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_picture='" + share_picture + '\'' +
                '}';
    }
}
