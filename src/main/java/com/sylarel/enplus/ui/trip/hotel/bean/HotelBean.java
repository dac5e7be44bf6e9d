/*
 * Holds one hotel from the search list and carries it between screens as a Parcelable.
 * writeToParcel and the protected constructor handle the fields in one fixed order, with the
 * boolean sent as a byte. getLowerPrice returns empty for null, and the coordinates can also be
 * set from text through parse, which turns empty or unreadable text into 0.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 酒店: one row of the hotel search list (tripHotelList.app), also used to show any single point
 * on the hotel map (then only the name, title and coordinates are set).
 */
public class HotelBean implements Parcelable {

    /**
     * Rebuilds beans from a parcel through the protected constructor, and allocates arrays for
     * typed parcel reads.
     */
    public static final Creator<HotelBean> CREATOR = new Creator<HotelBean>() {
        @Override
        public HotelBean createFromParcel(Parcel in) {
            return new HotelBean(in);
        }

        @Override
        public HotelBean[] newArray(int size) {
            return new HotelBean[size];
        }
    };

    private String code;                // 酒店编码
    private String name;                // 酒店名称
    private String address;             // 地址
    private String phone;               // 电话
    /**
     * Uses the same codes 1 to 5 that the hotel list's star filter sends as its values.
     */
    private int category;               // 酒店类别 1经济型 2二星 3三星 4四星 5五星
    private String lowerPrice;          // 最低价
    private String distance;            // 距离(米)
    private String fullHouse;           // "000" 全部满房
    private String thumbnailId;         // 缩略图地址
    /**
     * Coordinates as numbers. They are 0 when unset, or when the text given to the String setters
     * could not be read.
     */
    private double baiduLat;
    private double baiduLon;
    private String city;                // 城市编码
    private String cityName;            // 城市名
    private String enCityCode;
    /** Title of the map screen; the hotel map shows its default title when empty. */
    private String title;
    /** True hides the map screen's bottom bar (name, address, navigation). */
    private boolean hideBottom;

    public HotelBean() {
    }

    /**
     * The read order must match the write order in writeToParcel.
     */
    protected HotelBean(Parcel in) {
        code = in.readString();
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        category = in.readInt();
        lowerPrice = in.readString();
        distance = in.readString();
        fullHouse = in.readString();
        thumbnailId = in.readString();
        baiduLat = in.readDouble();
        baiduLon = in.readDouble();
        city = in.readString();
        cityName = in.readString();
        enCityCode = in.readString();
        title = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        hideBottom = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone);
        // category is an int written among strings, so moving any line here needs the same move in
        // the constructor, or every later field is read wrongly.
        dest.writeInt(category);
        dest.writeString(lowerPrice);
        dest.writeString(distance);
        dest.writeString(fullHouse);
        dest.writeString(thumbnailId);
        dest.writeDouble(baiduLat);
        dest.writeDouble(baiduLon);
        dest.writeString(city);
        dest.writeString(cityName);
        dest.writeString(enCityCode);
        dest.writeString(title);
        dest.writeByte((byte) (hideBottom ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getLowerPrice() {
        // Null reads as empty, so callers can show or compare the price without a null check; the
        // other getters return their fields as stored, null included.
        return lowerPrice == null ? "" : lowerPrice;
    }

    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFullHouse() {
        return fullHouse;
    }

    public void setFullHouse(String fullHouse) {
        this.fullHouse = fullHouse;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public double getBaiduLat() {
        return baiduLat;
    }

    public void setBaiduLat(double baiduLat) {
        this.baiduLat = baiduLat;
    }

    /** Takes the coordinate as text; empty or unreadable text leaves it at 0. */
    public void setBaiduLat(String baiduLat) {
        this.baiduLat = parse(baiduLat);
    }

    public double getBaiduLon() {
        return baiduLon;
    }

    public void setBaiduLon(double baiduLon) {
        this.baiduLon = baiduLon;
    }

    /** Takes the coordinate as text; empty or unreadable text leaves it at 0. */
    public void setBaiduLon(String baiduLon) {
        this.baiduLon = parse(baiduLon);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHideBottom() {
        return hideBottom;
    }

    public void setHideBottom(boolean hideBottom) {
        this.hideBottom = hideBottom;
    }

    private static double parse(String value) {
        // Covers both null and "". trim drops surrounding spaces before parsing, so " 116.4 "
        // gives 116.4, while "abc" falls into the catch and gives 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
