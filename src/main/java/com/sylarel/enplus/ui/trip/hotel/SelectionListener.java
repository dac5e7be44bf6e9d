/*
 * Callback interface for reporting a chosen room view or a chosen passenger bean.
 */
package com.sylarel.enplus.ui.trip.hotel;

import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.widget.RoomView;

public interface SelectionListener {
    void onRoomSelected(RoomView roomView);

    void onPassengerSelected(PassengerBean passengerBean);
}
