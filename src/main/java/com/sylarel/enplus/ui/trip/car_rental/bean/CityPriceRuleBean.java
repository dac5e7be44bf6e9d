/*
 * Carries one city's pricing rule for a car level as plain fields with matching getters and
 * setters, and holds no logic of its own. Amounts come in mixed types: the normal, night,
 * low-speed and empty-driving unit prices are doubles, while minCharge, startPrice, startDistance
 * and timeUnitPrice are Strings that callers must parse before doing arithmetic.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

public class CityPriceRuleBean{

    /**
     * An int, unlike minCharge, which is a String; when never set it reads as 0.
     */
    private int appointmentMinCharge;
    private int area;
    /**
     * Accessors for the c-prefixed fields capitalize the letter after c, so cLevelDesc is read
     * through getCLevelDesc and written through setCLevelDesc.
     */
    private String cAndroidIcon;
    private String cIcon;
    private String cImage;
    private String cLevel;
    private String cLevelDesc;
    private String cLevelName;
    private String cLogo;

    private String carLevel;
    private String district;
    /**
     * An int with no unit stated here; like the other primitive fields, it reads as 0 when never
     * set, which cannot be told apart from a real zero.
     */
    private int emptyDistance;
    /**
     * The four double unit prices read as 0.0 when never set, so a zero price may mean either a
     * real zero or a missing value.
     */
    private double emptyDrivingUnitPrice;
    private double lowSpeedTimeUnitPrice;
    /**
     * Stored as text, so a value such as "10.5" needs parsing, and the caller must handle a null
     * or non-numeric value.
     */
    private String minCharge;
    /**
     * nightBegin and nightEnd are Strings whose format is not checked anywhere in this class.
     */
    private String nightBegin;
    private double nightDrivingUnitPrice;
    private String nightEnd;
    private double normalUnitPrice;
    /**
     * startDistance and startPrice are Strings, so combining them with the double normalUnitPrice
     * needs a type conversion first.
     */
    private String startDistance;
    private String startPrice;
    /**
     * timeUnitPrice is a String although lowSpeedTimeUnitPrice is a double, so the two time-based
     * prices must be read in different ways.
     */
    private String timeUnitPrice;

    public int getAppointmentMinCharge() {
        return appointmentMinCharge;
    }

    public void setAppointmentMinCharge(int appointmentMinCharge) {
        this.appointmentMinCharge = appointmentMinCharge;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getCAndroidIcon() {
        return cAndroidIcon;
    }

    public void setCAndroidIcon(String cAndroidIcon) {
        this.cAndroidIcon = cAndroidIcon;
    }

    public String getCIcon() {
        return cIcon;
    }

    public void setCIcon(String cIcon) {
        this.cIcon = cIcon;
    }

    public String getCImage() {
        return cImage;
    }

    public void setCImage(String cImage) {
        this.cImage = cImage;
    }

    public String getCLevel() {
        return cLevel;
    }

    public void setCLevel(String cLevel) {
        this.cLevel = cLevel;
    }

    public String getCLevelDesc() {
        return cLevelDesc;
    }

    public void setCLevelDesc(String cLevelDesc) {
        this.cLevelDesc = cLevelDesc;
    }

    public String getCLevelName() {
        return cLevelName;
    }

    public void setCLevelName(String cLevelName) {
        this.cLevelName = cLevelName;
    }

    public String getCLogo() {
        return cLogo;
    }

    public void setCLogo(String cLogo) {
        this.cLogo = cLogo;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getEmptyDistance() {
        return emptyDistance;
    }

    public void setEmptyDistance(int emptyDistance) {
        this.emptyDistance = emptyDistance;
    }

    public double getEmptyDrivingUnitPrice() {
        return emptyDrivingUnitPrice;
    }

    public void setEmptyDrivingUnitPrice(double emptyDrivingUnitPrice) {
        this.emptyDrivingUnitPrice = emptyDrivingUnitPrice;
    }

    public double getLowSpeedTimeUnitPrice() {
        return lowSpeedTimeUnitPrice;
    }

    public void setLowSpeedTimeUnitPrice(double lowSpeedTimeUnitPrice) {
        this.lowSpeedTimeUnitPrice = lowSpeedTimeUnitPrice;
    }

    public String getMinCharge() {
        return minCharge;
    }

    public void setMinCharge(String minCharge) {
        this.minCharge = minCharge;
    }

    public String getNightBegin() {
        return nightBegin;
    }

    public void setNightBegin(String nightBegin) {
        this.nightBegin = nightBegin;
    }

    public double getNightDrivingUnitPrice() {
        return nightDrivingUnitPrice;
    }

    public void setNightDrivingUnitPrice(double nightDrivingUnitPrice) {
        this.nightDrivingUnitPrice = nightDrivingUnitPrice;
    }

    public String getNightEnd() {
        return nightEnd;
    }

    public void setNightEnd(String nightEnd) {
        this.nightEnd = nightEnd;
    }

    public double getNormalUnitPrice() {
        return normalUnitPrice;
    }

    public void setNormalUnitPrice(double normalUnitPrice) {
        this.normalUnitPrice = normalUnitPrice;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getTimeUnitPrice() {
        return timeUnitPrice;
    }

    public void setTimeUnitPrice(String timeUnitPrice) {
        this.timeUnitPrice = timeUnitPrice;
    }

}
