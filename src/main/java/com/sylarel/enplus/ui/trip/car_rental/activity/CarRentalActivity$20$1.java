package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.view.View;

import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;

/**
 * Close handler for the price dialog; it dismisses only the dialog it was built with.
 */
class CarRentalActivity$20$1 implements View.OnClickListener {

    final CarRentalActivity$20 priceCallback;

    final BaseCommonDialog dialog;

    CarRentalActivity$20$1(CarRentalActivity$20 priceCallback, BaseCommonDialog dialog) {
        this.priceCallback = priceCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
