/*
 * Shows one equity pledge record as four text rows: registration number, pledgor, pledgee and
 * state. inflateView finds the views once, and each refreshView reads the same four keys from the
 * map in data[0] and shows them through ValueFormatter.valueOrDash.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 股权出质
 */
public class EquityPledgeViewHolder extends SweepViewHolder {
    private TextView regNumberTv;
    private TextView pledgorTv;
    private TextView pledgeeTv;
    private TextView stateTv;

    @Override
    protected void inflateView() {
        regNumberTv = view.findViewById(R.id.equity_pledge_info_tv1);
        pledgorTv = view.findViewById(R.id.equity_pledge_info_tv2);
        pledgeeTv = view.findViewById(R.id.equity_pledge_info_tv3);
        stateTv = view.findViewById(R.id.equity_pledge_info_tv4);
    }

    @Override
    public void refreshView(Object... data) {
        // Null or empty data leaves the row untouched rather than clearing it.
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            // Keys must match the record map's spelling exactly, because an unknown key reads as
            // null and goes to valueOrDash.
            regNumberTv.setText(ValueFormatter.valueOrDash(item.get("regNumber")));
            pledgorTv.setText(ValueFormatter.valueOrDash(item.get("pledgor")));
            pledgeeTv.setText(ValueFormatter.valueOrDash(item.get("pledgee")));
            stateTv.setText(ValueFormatter.valueOrDash(item.get("state")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_equity_pledge;
    }
}
