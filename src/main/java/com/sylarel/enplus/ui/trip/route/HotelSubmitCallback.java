/*
 * Callback that hands over a chosen city code, city name and hotel code.
 */
package com.sylarel.enplus.ui.trip.route;

public interface HotelSubmitCallback {

    void onAction(String cityCode, String cityName, String hotelCode);

}
