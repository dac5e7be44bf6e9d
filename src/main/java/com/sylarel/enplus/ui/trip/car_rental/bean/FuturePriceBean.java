/*
 * Holds a price estimate for one option as read-only Strings, including start, distance and unit
 * prices, a dynamic price with its dynamicMd5 value, and a display tip.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

public class FuturePriceBean {

    /**
     * Every field, the amounts included, is a String with no setter and no null default, so each
     * getter may return null and any numeric use needs parsing with a fallback. CityPriceRuleBean
     * holds several of these same names as doubles instead.
     */
    private String startPrice;
    private String startDistance;
    private String emptyDrivingUnitPrice;
    private String nightDrivingUnitPrice;
    private String normalUnitPrice;
    private String name;
    private String dist;
    private String dynamicMd5;
    private String lowSpeedTimeUnitPrice;
    private String code;
    private String dynamicPrice;
    private String price;
    private String priceTip;
    private String appointmentMinCharge;

    public String getCode() {
        return code;
    }

    public String getDist() {
        return dist;
    }

    public String getDynamicMd5() {
        return dynamicMd5;
    }

    public String getDynamicPrice() {
        return dynamicPrice;
    }

    public String getEmptyDrivingUnitPrice() {
        return emptyDrivingUnitPrice;
    }

    public String getNightDrivingUnitPrice() {
        return nightDrivingUnitPrice;
    }

    public String getLowSpeedTimeUnitPrice() {
        return lowSpeedTimeUnitPrice;
    }

    public String getName() {
        return name;
    }

    public String getNormalUnitPrice() {
        return normalUnitPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTip() {
        return priceTip;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getAppointmentMinCharge() {
        return appointmentMinCharge;
    }
}
