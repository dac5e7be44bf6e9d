/*
 * Shows the same fare breakdown as the price dialog, but as an embeddable view built on the shared
 * price layout. inflateView looks up the child views once. After that, each setter stores its data
 * and redraws at once through updatePriceViews, with an estimate taking precedence over a price
 * detail. Taps on the rules link and close icon go to a PriceViewListener, which decides what
 * closing means. The view returns an empty CheckInfo and null submit data.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.BaseCommonView;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.trip.car_rental.bean.FuturePriceBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.PriceCouponInfo;

public class CarPriceView extends BaseCommonView implements View.OnClickListener {

    private TextView futurePriceTv;
    private TextView price1LabelTv;
    private TextView price1ValueTv;
    private LinearLayout price1Layout;
    private TextView price2LabelTv;
    private TextView price2ValueTv;
    private LinearLayout price2Layout;
    private TextView price3LabelTv;
    private TextView price3ValueTv;
    private LinearLayout price3Layout;
    private TextView price4LabelTv;
    private TextView price4ValueTv;
    private LinearLayout price4Layout;
    private TextView price5LabelTv;
    private TextView price5ValueTv;
    private LinearLayout price5Layout;
    /**
     * Public, as is closeIv; both get this view as their click listener only in
     * setPriceRulesListener.
     */
    public TextView rulesTv;
    private TextView minChargeTv;
    private LinearLayout futurePriceLayout;

    public ImageView closeIv;

    private PriceViewListener priceRulesListener;

    /**
     * Needs inflateView to have run, since it dereferences rulesTv and closeIv; until this is
     * called, taps on those views do nothing here.
     */
    public void setPriceRulesListener(PriceViewListener rulesListener){
        this.priceRulesListener = rulesListener;
        rulesTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    private FuturePriceBean futurePrice;

    /**
     * Redraws straight away, so the child views must already be looked up.
     */
    public void setFuturePriceBean(FuturePriceBean futurePrice){
        this.futurePrice = futurePrice;
        updatePriceViews();
    }

    private PriceCouponInfo.PriceDetail priceDetail;

    /**
     * Like setFuturePriceBean this redraws at once; it shows the detail only if futurePrice is null.
     */
    public void setPriceDetail(PriceCouponInfo.PriceDetail priceDetail) {
        this.priceDetail = priceDetail;
        updatePriceViews();
    }

    public CarPriceView(Context context) {
        super(context);
    }

    /**
     * With both fields null nothing is touched; with both set, the detail is ignored until
     * futurePrice is set back to null.
     */
    protected void updatePriceViews(){
        if(futurePrice != null){
            // 预估价
            futurePriceTv.setText(futurePrice.getPrice());
            // Unlike the dialog, each fee here passes through DecimalUtils.formatMoneyString
            // before the currency sign is prepended.
            price1ValueTv.setText("¥"+ DecimalUtils.formatMoneyString(futurePrice.getStartPrice()));
            price2LabelTv.setText("里程费用（" + futurePrice.getDist() + "公里）");
            price2ValueTv.setText("¥"+DecimalUtils.formatMoneyString(futurePrice.getNormalUnitPrice()));
            price3ValueTv.setText("¥"+DecimalUtils.formatMoneyString(futurePrice.getEmptyDrivingUnitPrice()));
            price4ValueTv.setText("¥"+DecimalUtils.formatMoneyString(futurePrice.getLowSpeedTimeUnitPrice()));
            // Rows 1, 3 and 4 keep their labels from the layout in this branch; only their values
            // change.
            price5Layout.setVisibility(View.GONE);
            minChargeTv.setText("最低消费不低于¥"+DecimalUtils.formatMoneyString(futurePrice.getAppointmentMinCharge()));
        }else if(priceDetail != null){
            // 实际价格明细
            futurePriceTv.setText("¥" + DecimalUtils.formatMoneyString(priceDetail.getPrice()));
            // Detail mode sets all five row labels in code, replacing the layout's estimate
            // labels.
            price1LabelTv.setText("里程费");
            price1ValueTv.setText("¥"+DecimalUtils.formatMoneyString(priceDetail.getDistanceFee()));
            price2LabelTv.setText("时长费");
            price2ValueTv.setText("¥"+DecimalUtils.formatMoneyString(priceDetail.getExtraTimeFee()));
            price3LabelTv.setText("夜间服务费");
            price3ValueTv.setText("¥"+DecimalUtils.formatMoneyString(priceDetail.getNightAmount()));
            price4LabelTv.setText("停车费");
            price4ValueTv.setText("¥"+DecimalUtils.formatMoneyString(priceDetail.getParkingFee()));
            price5LabelTv.setText("高速费");
            price5ValueTv.setText("¥"+DecimalUtils.formatMoneyString(priceDetail.getHighwayFee()));
            // No branch sets these two visible again, so they remain hidden on later redraws.
            rulesTv.setVisibility(View.GONE);
            minChargeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public CheckInfo checkViewData() {
        // Nothing is checked, since the view collects no input.
        return new CheckInfo();
    }

    @Override
    public Object getSubmitData() {
        return null;
    }

    @Override
    public void inflateView() {
        // Lookups read the inherited view field, which must already hold the layout from getResId;
        // a missing id leaves its field null.
        futurePriceTv = view.findViewById(R.id.car_price_future_price_tv);
        price1LabelTv = view.findViewById(R.id.car_price1_label_tv);
        price1ValueTv = view.findViewById(R.id.car_price1_value_tv);
        price1Layout = view.findViewById(R.id.car_price1_layout);
        price2LabelTv = view.findViewById(R.id.car_price2_label_tv);
        price2ValueTv = view.findViewById(R.id.car_price2_value_tv);
        price2Layout = view.findViewById(R.id.car_price2_layout);
        price3LabelTv = view.findViewById(R.id.car_price3_label_tv);
        price3ValueTv = view.findViewById(R.id.car_price3_value_tv);
        price3Layout = view.findViewById(R.id.car_price3_layout);
        price4LabelTv = view.findViewById(R.id.car_price4_label_tv);
        price4ValueTv = view.findViewById(R.id.car_price4_value_tv);
        price4Layout = view.findViewById(R.id.car_price4_layout);
        price5LabelTv = view.findViewById(R.id.car_price5_label_tv);
        price5ValueTv = view.findViewById(R.id.car_price5_value_tv);
        price5Layout = view.findViewById(R.id.car_price5_layout);
        rulesTv = view.findViewById(R.id.car_price_rules_tv);
        minChargeTv = view.findViewById(R.id.car_price_min_charge_tv);
        futurePriceLayout = view.findViewById(R.id.car_price_future_price_layout);
        closeIv  = view.findViewById(R.id.car_price_close_iv);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in setPriceRulesListener send clicks here, and a null
        // listener makes both taps no-ops.
        switch (v.getId()){
            case R.id.car_price_rules_tv://价格规则
                if(priceRulesListener != null){
                    priceRulesListener.onPriceRulesClick();
                }
                break;
            case R.id.car_price_close_iv://关闭
                if(priceRulesListener != null){
                    // Closing is left to the listener; the view neither hides nor detaches itself.
                    priceRulesListener.onCloseClick();
                }
                break;
        }
    }


    public interface PriceViewListener{

        void onPriceRulesClick();
        void onCloseClick();
    }

    @Override
    public int getResId() {
        // The same layout as CarPriceDialog, which is why both classes use the same view ids.
        return R.layout.dialog_car_price;
    }
}
