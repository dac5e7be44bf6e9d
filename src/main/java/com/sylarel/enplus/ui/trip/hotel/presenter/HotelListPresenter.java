package com.sylarel.enplus.ui.trip.hotel.presenter;

import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;

/**
 * What the pages of the hotel list screen ask of the screen that runs the search.
 */
public interface HotelListPresenter {

    /** Show the hotels as a list. */
    int SHOW_LIST = 1002;
    /** Show the hotels on a map. */
    int SHOW_MAP = 1001;

    /** The user wants to search around another landmark. */
    void onLandmarkClick();

    /** Switches between {@link #SHOW_LIST} and {@link #SHOW_MAP}. */
    void switchShowType(int showType);

    /** The user picked a hotel: open its rooms. */
    void onHotelClick(HotelBean hotel);

    /** The list was scrolled to its end: load the next page. */
    void loadMore();

    /** The list was pulled down: search again from the first page. */
    void refresh();
}
