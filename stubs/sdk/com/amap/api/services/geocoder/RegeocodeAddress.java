/* Stand-in for the AMap search SDK's RegeocodeAddress: the description of a reverse-geocoded point. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a reverse geocode's answer. Every string starts empty and both lists start empty rather
 * than null, and the setters keep the list they are given without copying it.
 */
public class RegeocodeAddress {

    private String formatAddress = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String township = "";
    private List<AoiItem> aois = new ArrayList<>();
    private List<PoiItem> pois = new ArrayList<>();

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    /** The named areas within the query radius, nearest first. */
    public List<AoiItem> getAois() {
        return aois;
    }

    public void setAois(List<AoiItem> aois) {
        this.aois = aois;
    }

    /** The points of interest within the query radius, nearest first. */
    public List<PoiItem> getPois() {
        return pois;
    }

    public void setPois(List<PoiItem> pois) {
        this.pois = pois;
    }
}
