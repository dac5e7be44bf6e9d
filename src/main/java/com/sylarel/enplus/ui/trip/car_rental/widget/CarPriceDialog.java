/*
 * Shows a centered, screen-wide dialog that breaks a fare into up to five labelled rows plus a
 * total. Before showing it, callers set either an estimate or an actual price detail, and
 * optionally a rules listener. onStart reads that data each time the dialog starts and fills the
 * rows. An estimate wins when both are set, and when neither is set the layout's own texts stay as
 * they are. Tapping the rules link notifies the listener and closes the dialog; the close icon
 * only closes it.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.trip.car_rental.bean.FuturePriceBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.PriceCouponInfo;

public class CarPriceDialog extends Dialog {

    @BindView(R.id.car_price_future_price_layout)
    LinearLayout mainLayout;
    @BindView(R.id.car_price_future_price_tv)
    TextView futurePriceTv;
    @BindView(R.id.car_price1_label_tv)
    TextView price1LabelTv;
    @BindView(R.id.car_price1_value_tv)
    TextView price1ValueTv;
    @BindView(R.id.car_price1_layout)
    LinearLayout price1Layout;
    @BindView(R.id.car_price2_label_tv)
    TextView price2LabelTv;
    @BindView(R.id.car_price2_value_tv)
    TextView price2ValueTv;
    @BindView(R.id.car_price2_layout)
    LinearLayout price2Layout;
    @BindView(R.id.car_price3_label_tv)
    TextView price3LabelTv;
    @BindView(R.id.car_price3_value_tv)
    TextView price3ValueTv;
    @BindView(R.id.car_price3_layout)
    LinearLayout price3Layout;
    @BindView(R.id.car_price4_label_tv)
    TextView price4LabelTv;
    @BindView(R.id.car_price4_value_tv)
    TextView price4ValueTv;
    @BindView(R.id.car_price4_layout)
    LinearLayout price4Layout;
    @BindView(R.id.car_price5_label_tv)
    TextView price5LabelTv;
    @BindView(R.id.car_price5_value_tv)
    TextView price5ValueTv;
    @BindView(R.id.car_price5_layout)
    LinearLayout price5Layout;
    @BindView(R.id.car_price_rules_tv)
    TextView priceRulesTv;
    @BindView(R.id.car_price_min_charge_tv)
    TextView priceMinChargeTv;

    /**
     * May stay null; a rules tap then only dismisses the dialog.
     */
    private PriceRulesListener rulesListener;
    private FuturePriceBean futurePrice;
    private PriceCouponInfo.PriceDetail priceDetail;

    public void setRulesListener(PriceRulesListener rulesListener) {
        this.rulesListener = rulesListener;
    }

    /**
     * Read in onStart, not here, so it must be set before show() to appear on that showing.
     */
    public void setFuturePrice(FuturePriceBean futurePrice) {
        this.futurePrice = futurePrice;
    }

    public void setPriceDetail(PriceCouponInfo.PriceDetail priceDetail) {
        this.priceDetail = priceDetail;
    }

    public interface PriceRulesListener {
        void onRulesClick();
    }

    public CarPriceDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_price);
        ButterKnife.bind(this);

        // The window is stretched to ScreenUtils' screen width and centred once the content view
        // and bindings exist.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Estimate mode: rows 1, 3 and 4 keep their layout labels and only get values, row 2's
        // label carries the distance, row 5 is hidden and the minimum charge line is filled.
        if (futurePrice != null) {
            // 预估价
            futurePriceTv.setText(futurePrice.getPrice());
            // Values appear as the getters return them with just a currency sign prepended; for
            // example, a start price of "12.5" becomes "¥12.5".
            price1ValueTv.setText("¥"+futurePrice.getStartPrice());
            price2LabelTv.setText("里程费用（" + futurePrice.getDist() + "公里）");
            price2ValueTv.setText("¥"+futurePrice.getNormalUnitPrice());
            price3ValueTv.setText("¥"+futurePrice.getEmptyDrivingUnitPrice());
            price4ValueTv.setText("¥"+futurePrice.getLowSpeedTimeUnitPrice());
            price5Layout.setVisibility(View.GONE);
            priceMinChargeTv.setText("最低消费不低于¥"+futurePrice.getAppointmentMinCharge());
        } else if (priceDetail != null) {
            // 实际价格明细
            futurePriceTv.setText("¥" + priceDetail.getPrice());
            // Detail mode relabels all five rows as distance, duration, night, parking and highway
            // fees, and hides the rules link and minimum charge line, which this branch does not
            // fill.
            price1LabelTv.setText("里程费");
            price1ValueTv.setText("¥"+priceDetail.getDistanceFee());
            price2LabelTv.setText("时长费");
            price2ValueTv.setText("¥"+priceDetail.getExtraTimeFee());
            price3LabelTv.setText("夜间服务费");
            price3ValueTv.setText("¥"+priceDetail.getNightAmount());
            price4LabelTv.setText("停车费");
            price4ValueTv.setText("¥"+priceDetail.getParkingFee());
            price5LabelTv.setText("高速费");
            price5ValueTv.setText("¥"+priceDetail.getHighwayFee());
            priceRulesTv.setVisibility(View.GONE);
            priceMinChargeTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.car_price_rules_tv, R.id.car_price_close_iv})
    public void onViewClicked(View view) {
        // Both bound ids arrive here; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.car_price_close_iv:
                dismiss();
                break;
            case R.id.car_price_rules_tv:
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if (rulesListener != null) {
                    rulesListener.onRulesClick();
                }
                dismiss();
                break;
        }
    }

}
