package com.sylarel.enplus.ui.trip.airplane.bean;

/**
 * One option of the flight list filter: its group ("time", "company", "takeoff_port",
 * "load_port"), its label, whether it is ticked, and for an airline the logo's image name.
 */
public class FlightFilterInfo {

    private String type;
    private String text;
    private boolean select;
    private String logo;

    public FlightFilterInfo(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public FlightFilterInfo(String type, String text, boolean select) {
        this.type = type;
        this.text = text;
        this.select = select;
    }

    public FlightFilterInfo(String type, String text, String logo) {
        this.type = type;
        this.text = text;
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getLogo() {
        return logo;
    }

    /** True for an airline option, the only kind that shows a logo. */
    public boolean isCompanyType() {
        return "company".equals(type);
    }
}
