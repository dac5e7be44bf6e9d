/*
 * Holds an airport's name, ariPortSzm code, city name and enCityCode, and is built either empty or
 * from all four values at once.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

public class HuoliAirportBean {
    private String ariPortName;
    private String ariPortSzm;
    private String cityName;
    private String enCityCode;


    /**
     * All four parameters are Strings, so passing them in the wrong order still compiles and
     * stores values in the wrong fields; the order is name, ariPortSzm, city name, enCityCode.
     */
    public HuoliAirportBean(String ariPortName, String ariPortSzm, String cityName, String enCityCode) {
        this.ariPortName = ariPortName;
        this.ariPortSzm = ariPortSzm;
        this.cityName = cityName;
        this.enCityCode = enCityCode;
    }
    /**
     * Leaves every field null until the setters fill them.
     */
    public HuoliAirportBean() {

    }


    public String getAriPortName() {
        return ariPortName;
    }

    public void setAriPortName(String ariPortName) {
        this.ariPortName = ariPortName;
    }

    public String getAriPortSzm() {
        return ariPortSzm;
    }

    public void setAriPortSzm(String ariPortSzm) {
        this.ariPortSzm = ariPortSzm;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEnCityCode() {
        return enCityCode;
    }

    public void setEnCityCode(String enCityCode) {
        this.enCityCode = enCityCode;
    }
}
