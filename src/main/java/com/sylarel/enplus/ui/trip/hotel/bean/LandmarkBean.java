/*
 * Holds one saved landmark (name, coordinates kept as strings, district, address, city, a save
 * timestamp and a type tag) and lets it be passed between Android components as a Parcelable.
 * Coordinates are parsed to doubles on demand, and isLocationLandmark tells whether both are
 * present. The Parcel constructor reads fields in the same order writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.tools.NumberUtils;

/**
 * 地标对象
 */
public class LandmarkBean implements Parcelable {

    String name;// 地标名称
    String lat;// 纬度
    String lon; // 经度

    String district;// 区域
    String address; // 详细地址
    private long addOrUpdateTime; // 添加时间
    private String city;// 所在城市
    /**
     * Compared against "hotel" and "car" by the queries in LandmarkDataManager.
     */
    private String type;//类型（hotel|car）

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public long getAddOrUpdateTime() {
        return addOrUpdateTime;
    }

    public String getCity() {
        return city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns "" rather than null; getLat, getLon and getAddress do the same, while getDistrict,
     * getCity and getType can return null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public String getLat() {
        return lat == null ? "" : lat;
    }

    public double getDoubleLat() {
        double lat_double = 0;
        try {
            lat_double = NumberUtils.toDouble(lat);
        }catch (Exception e) {}
        return lat_double;
    }

    /**
     * Same handling as getDoubleLat, applied to lon.
     */
    public double getDoubleLon() {
        double lng_double = 0;
        try {
            lng_double = NumberUtils.toDouble(lon);
        }catch (Exception e) {}
        return lng_double;
    }

    public String getLon() {
        return lon == null ? "" : lon;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddOrUpdateTime(long addOrUpdateTime) {
        this.addOrUpdateTime = addOrUpdateTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LandmarkBean() {
    }

    /**
     * True only when lat and lon are both non-null and non-empty; a landmark with just one
     * coordinate counts as having none.
     */
    public boolean isLocationLandmark() {
        return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel layout: the Parcel constructor must read the same eight
     * values in the same order, or later fields receive the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeLong(this.addOrUpdateTime);
        dest.writeString(this.city);
        dest.writeString(this.type);
    }

    protected LandmarkBean(Parcel in) {
        this.name = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.addOrUpdateTime = in.readLong();
        this.city = in.readString();
        this.type = in.readString();
    }

    public LandmarkBean(String name, String lat, String lon, String district, String address, long addOrUpdateTime,
            String city, String type) {
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.district = district;
        this.address = address;
        this.addOrUpdateTime = addOrUpdateTime;
        this.city = city;
        this.type = type;
    }

    public static final Parcelable.Creator<LandmarkBean> CREATOR = new Parcelable.Creator<LandmarkBean>() {
        @Override
        public LandmarkBean createFromParcel(Parcel source) {
            return new LandmarkBean(source);
        }

        @Override
        public LandmarkBean[] newArray(int size) {
            return new LandmarkBean[size];
        }
    };
}
