package com.sylarel.enplus.ui.trip.hotel.presenter;

import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;

import java.util.List;

/**
 * A page of the hotel list screen (the list or the map) that shows the hotels found.
 */
public interface HotelListView {

    /** The first hotels found. */
    void showHotels(List<HotelBean> hotelBeans, String landMarkName);

    /** A new search (filter, sort or landmark changed): the hotels replace those shown. */
    void replaceHotels(List<HotelBean> hotelBeans, String landMarkName);

    /** The next page of the same search. */
    void appendHotels(List<HotelBean> hotelBeans, String landMarkName);
}
