/*
 * Carries the Wi-Fi, address, coordinates and per-sign flags gathered for one attendance
 * submission, and lets them travel between Android components through Parcel. Callers fill the
 * bean with the setters. A few getters normalise values for the request, turning an unset
 * coordinate into null and a null flag into an empty string. writeToParcel and the Parcel
 * constructor must keep the same field order, because Parcel reads values back only by position.
 */
package com.sylarel.enplus.ui.attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：提交考勤时传入的数据bean
 */

public class SignRequestBean implements Parcelable {

    private String wifiName;      //wifi名
    private String mac;           //wifi mac
    private String addrName;      //地址名
    private String address;       //详细地址
    private double lon;           //经度 longitude
    private double lat;           //纬度 latitude
    private String isPicture;      //是否拍照(1不拍照/0拍照)
    private String isRemark;       //是否填写备注(0填写/1不填写)
    private String isModify;       //是否可修改(0可修改/1不可修改)
    private boolean isExceptionSing;  //是否是异常签到 ( true代表异常签到,false代表正常签到 )

    public boolean isExceptionSing() {
        return isExceptionSing;
    }

    public void setExceptionSing(boolean exceptionSing) {
        isExceptionSing = exceptionSing;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The (int) cast truncates toward zero, so 0.0 and also 0.7 or -0.3 give null, while 116.4
     * gives "116.4"; a bean whose longitude was never set therefore reports no longitude.
     */
    public String getLonStr(){
        if ((int)(lon) == 0) {
            return null;
        } else {
            return String.valueOf(lon);
        }
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Same rule as getLonStr, applied to latitude: a value whose integer part is 0 gives null, any
     * other gives its decimal text.
     */
    public String getLatStr(){
        if ((int)(lat) == 0) {
            return null;
        } else {
            return String.valueOf(lat);
        }
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getIsPicture() {
        // A null flag becomes "" so callers can compare or send it without a null check;
        // getIsModify has no such fallback and can return null.
        if (isPicture == null) {
            return "";
        }
        return isPicture;
    }

    public void setIsPicture(String isPicture) {
        this.isPicture = isPicture;
    }

    public String getIsRemark() {
        if (isRemark == null) {
            return "";
        }
        return isRemark;
    }

    public void setIsRemark(String isRemark) {
        this.isRemark = isRemark;
    }

    public String getIsModify() {
        return isModify;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public SignRequestBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes wifiName, mac, addrName, address, lon, lat, the three flags and then
        // isExceptionSing; the Parcel constructor reads them in exactly this order, so adding or
        // moving a field means changing both places.
        dest.writeString(this.wifiName);
        dest.writeString(this.mac);
        dest.writeString(this.addrName);
        dest.writeString(this.address);
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeString(this.isPicture);
        dest.writeString(this.isRemark);
        dest.writeString(this.isModify);
        dest.writeByte(this.isExceptionSing ? (byte) 1 : (byte) 0);
    }

    protected SignRequestBean(Parcel in) {
        this.wifiName = in.readString();
        this.mac = in.readString();
        this.addrName = in.readString();
        this.address = in.readString();
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.isPicture = in.readString();
        this.isRemark = in.readString();
        this.isModify = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        this.isExceptionSing = in.readByte() != 0;
    }

    /**
     * The Android framework uses this to rebuild beans from a Parcel; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<SignRequestBean> CREATOR = new Creator<SignRequestBean>() {
        @Override
        public SignRequestBean createFromParcel(Parcel source) {
            return new SignRequestBean(source);
        }

        @Override
        public SignRequestBean[] newArray(int size) {
            return new SignRequestBean[size];
        }
    };
}
