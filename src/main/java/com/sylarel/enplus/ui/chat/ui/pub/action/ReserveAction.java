/*
 * Chat action that shows a trip-type dialog and starts the booking screen for the chosen type. The
 * Activity passed to the constructor is kept in mActivity and used both to show TripDialog and to
 * start the target screen. The action registers itself as the dialog's delegate, so the choice
 * comes back through onEnterTrip.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.bill.pub.TripType;
import com.sylarel.enplus.ui.common.customview.TripDialog;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;

/**
 * 行程预订按钮
 */
public class ReserveAction extends BaseAction implements TripDialog.TripEnterDelegate {

    private Activity mActivity;

    public ReserveAction(Activity activity) {
        super(0, "");
        mActivity = activity;
    }

    @Override
    @SingleClick
    public void onClick() {

        TripDialog dialog = new TripDialog(mActivity);
        dialog.setTripDelegate(this);
        dialog.show();
    }

    @Override
    public void onEnterTrip(TripType type) {
        Intent intent = new Intent();
        switch (type) {
            case AIR:
                intent.setClass(mActivity, AirplaneBookActivity.class);
                break;

            case HOTEL:
                intent.setClass(mActivity, HotelBookActivity.class);
                break;

            case CAR:
                // This branch replaces the Intent with one built on getActivity() rather than
                // mActivity; the flag set below still applies to the new Intent.
                intent = new Intent(getActivity(), CarRentalActivity.class);
                break;

            case OTHER:
                intent.setClass(mActivity, SupplementActivity.class);
                break;
        }

        // With NEW_TASK set, the booking screen can be started from any context, including one
        // outside an activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
