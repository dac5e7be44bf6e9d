/*
 * Exposes a driver's details and position through getters only; there are no setters and no
 * constructor arguments, so the private fields can be filled only by reflection.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

/**
 * 司机信息
 * **/

public class DriverInfoBean {

    private String driverName;
    private String driverPhone;
    private String driverPhoneReal;
    private String driverCarType;
    private String driverCard; //车牌号
    private String driverAvatar;
    private String driverLevel;
    /**
     * dlng and dlat are doubles that stay 0.0 when absent, so an unset position reads as the point
     * 0,0 rather than as missing.
     */
    private double dlng;
    private double dlat;

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverPhoneReal() {
        return driverPhoneReal;
    }

    public String getDriverCarType() {
        return driverCarType;
    }

    public String getDriverCard() {
        return driverCard;
    }

    public String getDriverAvatar() {
        return driverAvatar;
    }

    public String getDriverLevel() {
        return driverLevel;
    }

    public double getDlng() {
        return dlng;
    }

    public double getDlat() {
        return dlat;
    }
}
