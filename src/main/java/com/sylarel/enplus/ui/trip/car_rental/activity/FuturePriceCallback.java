/*
 * Handles the future-price request result for CarRentalActivity by popping up a dialog that holds
 * a CarPriceView. Failures and errors are ignored, so no dialog appears in those cases.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.trip.car_rental.bean.FuturePriceBean;
import com.sylarel.enplus.ui.trip.car_rental.widget.CarPriceView;

class FuturePriceCallback implements ApiCallback {

    final CarRentalActivity activity;

    FuturePriceCallback(CarRentalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int i, String s) {
    }

    @Override
    public void onError(int i, Throwable throwable) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast unchecked, so the caller must pass a FuturePriceBean.
        showPriceDialog((FuturePriceBean) obj);

    }

    public void showPriceDialog(FuturePriceBean bean) {
        final BaseCommonDialog dialog = new BaseCommonDialog(this.activity);
        dialog.show();
        dialog.hideOperaBtn();
        final CarPriceView mPriceView = new CarPriceView(this.activity);
        dialog.showSpecialLayout(mPriceView);
        mPriceView.setFuturePriceBean(bean);
        // The close icon dismisses this dialog, and the rules text opens the price rule page
        // through PriceRuleClickListener.
        mPriceView.closeIv.setOnClickListener(new PriceDialogCloseListener(this, dialog));
        mPriceView.rulesTv.setOnClickListener(new PriceRuleClickListener(this));
    }
}
