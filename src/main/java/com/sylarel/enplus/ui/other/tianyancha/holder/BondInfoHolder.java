/*
 * Fills one bond row from a Map with five fields. bondName is shown through StrUtils.toSafeString,
 * bondNum and bondType through ValueFormatter.valueOrDash, and the publish and trade times through
 * ValueFormatter.formatDate.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：债券信息
 */
public class BondInfoHolder extends SweepViewHolder {
    private TextView bondNameView;
    private TextView bondNumView;
    private TextView bondTypeView;
    private TextView publishTimeView;
    private TextView bondTradeTimeView;


    @Override
    protected void inflateView() {
        bondNameView = view.findViewById(R.id.bond_info_name_tv);
        bondNumView = view.findViewById(R.id.bond_info_info_tv1);
        bondTypeView = view.findViewById(R.id.bond_info_info_tv2);
        publishTimeView = view.findViewById(R.id.bond_info_info_tv3);
        bondTradeTimeView = view.findViewById(R.id.bond_info_info_tv4);
    }


    @Override
    public void refreshView(Object... params) {
        // An empty or null argument list returns early and leaves all five views as they were.
        if (params == null || params.length <= 0) return;
        Map info = (Map) params[0];
        bondNameView.setText(StrUtils.toSafeString(info.get("bondName")));
        bondNumView.setText(ValueFormatter.valueOrDash(info.get("bondNum")));
        bondTypeView.setText(ValueFormatter.valueOrDash(info.get("bondType")));
        // Both date fields use the same formatter, so they render in the same style whatever raw
        // value the map holds.
        publishTimeView.setText(ValueFormatter.formatDate(info.get("publishTime")));
        bondTradeTimeView.setText(ValueFormatter.formatDate(info.get("bondTradeTime")));
    }


    @Override
    protected int getResId() {
        return R.layout.item_tyc_bond_info;
    }
}
