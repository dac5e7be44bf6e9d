package com.sylarel.enplus.ui.trip.hotel.bean;

/**
 * One option of the hotel list filters (district, business zone, price band, star class): the
 * label shown, the value sent to the hotel search, and whether it is ticked. The first option of
 * each list is "不限".
 */
public class HotelFilterBean {

    private String name;
    private String parameterName;
    private boolean selected;

    public HotelFilterBean(String name, String parameterName, boolean selected) {
        this.name = name;
        this.parameterName = parameterName;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getParameterName() {
        return parameterName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
