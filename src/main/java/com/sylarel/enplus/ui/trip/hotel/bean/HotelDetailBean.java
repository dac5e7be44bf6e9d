/*
 * Holds one hotel's detail record as read-only strings. Each field is package-private and has only
 * a getter, so values are set from inside this package. Coordinates, category, score and amenities
 * are all kept as text, so callers must parse any they use as numbers.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

public class HotelDetailBean {

    /**
     * These fields have no setters. Only code in this package, or reflection, can assign them.
     */
    String id;
    String name;
    String address;
    String category;
    String phone;
    /**
     * Coordinates are strings here, unlike the doubles in HotelConfirmBean, so callers convert
     * them before any map use.
     */
    String baidulat;
    String baidulon;
    String city;
    String district;
    String businessZone;
    String thumbnailId;
    String hotelPics;
    String description;
    /**
     * The score is kept as text, and numeric use has to parse it first.
     */
    String commentScore;
    String introEditor;
    /**
     * Each amenity group is a single string. How the items inside it are separated is not set by
     * this class.
     */
    String generalAmenities;//  通用
    String roomAmenities;   //  房间
    String recreationAmenities;// 康乐
    String conferenceAmenities;// 会议
    String airportPickUpService;// 接送服务
    String diningAmenities;
    String surroundings;
    String facilities;
    /**
     * telePhone is separate from phone, and each has its own getter.
     */
    String telePhone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCategory() {
        return category;
    }

    public String getPhone() {
        return phone;
    }

    public String getBaidulat() {
        return baidulat;
    }

    public String getBaidulon() {
        return baidulon;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getBusinessZone() {
        return businessZone;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public String getHotelPics() {
        return hotelPics;
    }

    public String getDescription() {
        return description;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public String getIntroEditor() {
        return introEditor;
    }

    public String getGeneralAmenities() {
        return generalAmenities;
    }

    public String getRoomAmenities() {
        return roomAmenities;
    }

    public String getRecreationAmenities() {
        return recreationAmenities;
    }

    public String getConferenceAmenities() {
        return conferenceAmenities;
    }

    public String getAirportPickUpService() {
        return airportPickUpService;
    }

    public String getDiningAmenities() {
        return diningAmenities;
    }

    public String getSurroundings() {
        return surroundings;
    }

    public String getFacilities() {
        return facilities;
    }

    public String getTelePhone() {
        return telePhone;
    }
}
