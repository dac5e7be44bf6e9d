/*
 * City entry for city pickers that can be passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the eleven string fields and the isLocation flag in
 * one fixed order, and CREATOR rebuilds instances through that constructor. String getters turn
 * null into an empty string, except getCityName, which falls back to the English name. isLocation
 * marks a custom location entry, and the eleven-argument constructor does not set it.
 */
package com.sylarel.enplus.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel order must match exactly between the Parcel constructor and writeToParcel. id is
 * written first, ahead of the other strings.
 */
public class CityBean implements Parcelable {

    private String id;
    private String cityCode;//城市编号（供应商）
    private String partnerCode;//城市供应商
    private String enCityCode;//城市编号（英文）
    private String enCityName;//EN城市名字
    private String cityName;//CN城市名字
    private String firstPy;//城市首拼
    private String pinYin;//拼音
    private String cityJianPin;//拼音+首字母
    private String match;
    private String isHot;//是否是热门
    // 自定义定位
    private boolean isLocation;//是否定位
    /**
     * Not part of the supplier fields; set only through setLocation or read back from a Parcel.
     */
    public  boolean isLocation(){
        return isLocation;
    }
    public void setLocation(boolean location){
        isLocation=location;
    }
    public String getId() {
        if(id==null){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityCode() {
        if(cityCode==null){
            return "";
        }
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPartnerCode() {
        if(partnerCode==null){
            return "";
        }
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getEnCityCode() {
        if(enCityCode==null){
            return "";
        }
        return enCityCode;
    }

    public void setEnCityCode(String enCityCode) {
        this.enCityCode = enCityCode;
    }

    public String getEnCityName() {
        if(enCityName==null){
            return "";
        }
        return enCityName;
    }

    public void setEnCityName(String enCityName) {
        this.enCityName = enCityName;
    }

    /**
     * A missing Chinese name falls back to the English name, which is itself empty when unset; an
     * empty-string Chinese name is returned as is.
     */
    public String getCityName() {
        if(cityName==null){
            return getEnCityName() ;
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getFirstPy() {
        if(firstPy==null){
            return "";
        }
        return firstPy;
    }

    public void setFirstPy(String firstPy) {
        this.firstPy = firstPy;
    }

    public String getPinYin() {
        if(pinYin==null){
            return "";
        }
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getCityJianPin() {
        if(cityJianPin==null){
            return "";
        }
        return cityJianPin;
    }

    public void setCityJianPin(String cityJianPin) {
        this.cityJianPin = cityJianPin;
    }

    public String getMatch() {
        if(match==null){
            return "";
        }
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getIsHot() {
        if(isHot==null){
            return "";
        }
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    /**
     * Leaves every field null, so the string getters return empty strings and isLocation is false.
     */
    public CityBean() {
    }


    /**
     * Reads fields in the same order writeToParcel writes them: eleven strings, then the isLocation
     * byte. Adding a field means changing both places at the same position.
     */
    protected CityBean(Parcel in) {
        id = in.readString();
        cityCode = in.readString();
        partnerCode = in.readString();
        enCityCode = in.readString();
        enCityName = in.readString();
        cityName = in.readString();
        firstPy = in.readString();
        pinYin = in.readString();
        cityJianPin = in.readString();
        match = in.readString();
        isHot = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isLocation = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static field: Android looks it up by name to rebuild CityBean
     * objects from a Parcel and to create typed arrays.
     */
    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            // Array slots start as null.
            return new CityBean[size];
        }
    };
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cityCode);
        dest.writeString(partnerCode);
        dest.writeString(enCityCode);
        dest.writeString(enCityName);
        dest.writeString(cityName);
        dest.writeString(firstPy);
        dest.writeString(pinYin);
        dest.writeString(cityJianPin);
        dest.writeString(match);
        dest.writeString(isHot);
        // Written as one byte, 1 for true and 0 for false, in the last slot the Parcel constructor
        // reads.
        dest.writeByte((byte) (isLocation ? 1 : 0));
    }
    /**
     * Sets every string field; isLocation keeps its default false, so a location entry needs
     * setLocation(true) afterwards.
     */
    public CityBean(String id, String cityCode, String partnerCode, String enCityCode, String enCityName, String cityName, String firstPy, String pinYin, String cityJianPin, String match, String isHot) {
        this.id=id;
        this.cityCode=cityCode;
        this.partnerCode=partnerCode;
        this.enCityCode=enCityCode;
        this.enCityName=enCityName;
        this.cityName=cityName;
        this.firstPy=firstPy;
        this.pinYin=pinYin;
        this.cityJianPin=cityJianPin;
        this.match=match;
        this.isHot=isHot;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset values show as null rather than the empty strings the
        // getters return.
        return "CityBean{" +
                "id='" + id + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", partnerCode='" + partnerCode + '\'' +
                ", enCityCode='" + enCityCode + '\'' +
                ", enCityName='" + enCityName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", firstPy='" + firstPy + '\'' +
                ", pinYin='" + pinYin + '\'' +
                ", cityJianPin='" + cityJianPin + '\'' +
                ", match='" + match + '\'' +
                ", isHot='" + isHot + '\'' +
                ", isLocation=" + isLocation +
                '}';
    }
}
