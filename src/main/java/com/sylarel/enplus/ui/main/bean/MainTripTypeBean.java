/*
 * A plain holder that pairs a trip type code with its display name; neither field has a default,
 * so either getter may return null.
 */
package com.sylarel.enplus.ui.main.bean;

/**
 * 首页行程预订的一种出行方式：tripplanType 000 机票，001 酒店，003 用车。
 */
public class MainTripTypeBean {

    private String tripplanType;
    private String name;

    public String getTripplanType() {
        return tripplanType;
    }

    public void setTripplanType(String tripplanType) {
        this.tripplanType = tripplanType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
