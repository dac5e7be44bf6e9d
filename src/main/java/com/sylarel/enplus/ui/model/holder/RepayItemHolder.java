/*
 * Fills one repayment table row from a map. Total, principal and interest are money-formatted, the
 * repay date is converted from yyyy-MM-dd HH:mm:ss to a shorter pattern, and the current-term
 * principal and interest are shown as raw strings.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

public class RepayItemHolder extends SweepViewHolder {
    /**
     * These are the six cells of the row, looked up once in inflateView and rewritten on every
     * refresh.
     */
    private TextView priceTv,timeTv,capitalTv,interestTv,currCapitalTv,currInterestTv;

    @Override
    protected int getResId() {
        return R.layout.activity_repay_item_table;
    }

    @Override
    protected void inflateView() {
        priceTv = view.findViewById(R.id.item_repay_price_tv);
        timeTv = (TextView) view.findViewById(R.id.item_repay_time_tv);
        capitalTv = (TextView) view.findViewById(R.id.item_repay_captial_tv);
        interestTv = (TextView) view.findViewById(R.id.item_repay_interest_tv);
        currCapitalTv = (TextView) view.findViewById(R.id.item_repay_curr_captial_tv);
        currInterestTv = (TextView) view.findViewById(R.id.item_repay_curr_interest_tv);
    }

    @Override
    public void refreshView(Object... objs) {
        // Expects the row map at objs[0]. Empty fields clear the old text, so a recycled view shows
        // no earlier row's value; the two current-term fields are always set.
        if(objs.length > 0){
            Map<String,Object> map = (Map<String, Object>) objs[0];
            String price = StrUtils.toStr(map.get("returnTotal"));
            // The total is formatted as money and prefixed with the escaped currency sign.
            if(!"".equals(price)){
                priceTv.setText("\uffe5"+DecimalUtils.formatMoneyString(price));
            }else {
                priceTv.setText("");
            }
            String date = StrUtils.toStr(map.get("repayDate"));
            if(!"".equals(date)){
                // A date in the current year keeps only the month and day with their escaped unit
                // characters. Any other date also keeps the year.
                if(DateUtils.isThisYear(date)){
                    timeTv.setText(DateUtils.convertFormat(date, "yyyy-MM-dd HH:mm:ss", "MM\u6708dd\u65e5"));
                }else {
                    timeTv.setText(DateUtils.convertFormat(date, "yyyy-MM-dd HH:mm:ss", "yyyy\u5e74MM\u6708dd\u65e5"));
                }
            }else {
                timeTv.setText("");
            }
            String capital = StrUtils.toStr(map.get("returnPrincipal"));
            if(!"".equals(capital)){
                capitalTv.setText(DecimalUtils.formatMoneyString(capital));
            }else {
                capitalTv.setText("");
            }
            String interest = StrUtils.toStr(map.get("returnInterest"));
            if(!"".equals(interest)){
                interestTv.setText(DecimalUtils.formatMoneyString(interest));
            }else {
                interestTv.setText("");
            }
            // The current-term values skip money formatting and are shown exactly as
            // StrUtils.toStr returns them.
            currCapitalTv.setText(StrUtils.toStr(map.get("curTermPrincipal")));
            currInterestTv.setText(StrUtils.toStr(map.get("curTermInterest")));
        }
    }
}
