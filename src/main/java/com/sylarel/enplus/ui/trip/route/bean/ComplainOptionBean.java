package com.sylarel.enplus.ui.trip.route.bean;

import java.util.List;

/**
 * 投诉原因: a complaint reason group of a car order (queryReasonList.app) with its sub-reasons.
 */
public class ComplainOptionBean {

    private String id;
    private String text;
    private List<ComplainSubOptionBean> subList;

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

    public List<ComplainSubOptionBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ComplainSubOptionBean> subList) {
        this.subList = subList;
    }

    /** How many sub-reasons the group has; 0 when none came. */
    public int getSubSize() {
        return subList == null ? 0 : subList.size();
    }
}
