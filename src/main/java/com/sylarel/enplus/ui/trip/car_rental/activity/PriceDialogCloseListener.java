/*
 * Click handler for the close icon in the future-price dialog; a click dismisses the dialog given
 * at construction, while the callback reference is only stored.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.view.View;

import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;

class PriceDialogCloseListener implements View.OnClickListener {

    final FuturePriceCallback priceCallback;

    final BaseCommonDialog dialog;

    PriceDialogCloseListener(FuturePriceCallback priceCallback, BaseCommonDialog dialog) {
        this.priceCallback = priceCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
