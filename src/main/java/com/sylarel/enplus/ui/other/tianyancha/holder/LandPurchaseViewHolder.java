/*
 * Shows one land purchase record with the location as its title and the purpose, total area and
 * signed date below it, all read from the map in data[0]. The date is formatted by
 * ValueFormatter.formatDate. The area is shown as stored, and no unit is added here.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 购地信息
 */
public class LandPurchaseViewHolder extends SweepViewHolder {
    private TextView purposeTv;
    private TextView totalAreaTv;
    private TextView signedDateTv;
    private TextView locationTv;

    @Override
    protected void inflateView() {
        purposeTv = view.findViewById(R.id.land_purchase_info_tv1);
        totalAreaTv = view.findViewById(R.id.land_purchase_info_tv2);
        signedDateTv = view.findViewById(R.id.land_purchase_info_tv3);
        // The location goes into the name view rather than an info view, which makes it the row's
        // title.
        locationTv = view.findViewById(R.id.land_purchase_name_tv);
    }

    @Override
    public void refreshView(Object... data) {
        // With null or empty data all four views keep their previous text.
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            // The title uses StrUtils and gets no dash fallback, unlike the info rows.
            locationTv.setText(StrUtils.valueOf(item.get("location")));
            purposeTv.setText(ValueFormatter.valueOrDash(item.get("purpose")));
            totalAreaTv.setText(ValueFormatter.valueOrDash(item.get("totalArea")));
            signedDateTv.setText(ValueFormatter.formatDate(item.get("signedDate")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_land_purchase;
    }
}
