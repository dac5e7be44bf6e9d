package com.sylarel.enplus.ui.trip.car_rental.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用车地址: a place picked for a car order (POI search result, history landmark, or the
 * current location), with its display name, street address, city, district and coordinates.
 */
public class AddressBean implements Parcelable {

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    /** 地点名称 */
    private String displayname;
    /** 详细地址 */
    private String address;
    /** 城市名 */
    private String city;
    /** 区/县 */
    private String area;
    private double lat;
    private double lng;

    public AddressBean() {
    }

    /**
     * The read order must match the write order in writeToParcel.
     */
    protected AddressBean(Parcel in) {
        displayname = in.readString();
        address = in.readString();
        city = in.readString();
        area = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayname);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True when the place has coordinates, so it can be kept as a history landmark and shown on
     * the map again.
     */
    public boolean isLocationLandmark() {
        return lat != 0 || lng != 0;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
