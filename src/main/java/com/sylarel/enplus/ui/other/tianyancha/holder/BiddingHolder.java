/*
 * Fills one bidding project row from a Map, sending each field through its own helper. The title
 * goes through StrUtils.toSafeString, the purchaser through ValueFormatter.valueOrDash and the
 * publish time through ValueFormatter.formatDate, so each field's display rules come from those
 * helpers.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：招投标项目
 */
public class BiddingHolder extends SweepViewHolder {
    private TextView titleView;
    private TextView purchaserView;
    private TextView publishTimeView;

    private TextView placeholderView1;
    private TextView placeholderView2;

    @Override
    protected void inflateView() {
        // refreshView writes to these three views, so it depends on this method having run first.
        titleView = view.findViewById(R.id.bidding_name_tv);
        purchaserView = view.findViewById(R.id.bidding_info_tv1);
        publishTimeView = view.findViewById(R.id.bidding_info_tv2);
    }


    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        Map info = (Map) params[0];

        titleView.setText(StrUtils.toSafeString(info.get("title")));
        purchaserView.setText(ValueFormatter.valueOrDash(info.get("purchaser")));
        publishTimeView.setText(ValueFormatter.formatDate(info.get("publishTime")));
    }


    @Override
    protected int getResId() {
        return R.layout.item_tyc_bidding;
    }
}
