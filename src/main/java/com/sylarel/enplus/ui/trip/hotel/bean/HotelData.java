package com.sylarel.enplus.ui.trip.hotel.bean;

import java.util.List;

/**
 * One page of the hotel search (tripHotelList.app): the hotels and how many match in all.
 */
public class HotelData {

    private int count;
    private List<HotelBean> hotels;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<HotelBean> getHotels() {
        return hotels;
    }

    public void setHotels(List<HotelBean> hotels) {
        this.hotels = hotels;
    }
}
