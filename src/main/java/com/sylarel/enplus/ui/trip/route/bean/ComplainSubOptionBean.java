package com.sylarel.enplus.ui.trip.route.bean;

/**
 * 投诉子原因: one selectable reason under a {@link ComplainOptionBean}.
 */
public class ComplainSubOptionBean {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
