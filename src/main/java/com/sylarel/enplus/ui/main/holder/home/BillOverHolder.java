/*
 * Shows a bill overview card as one or two lines of the form "field :   value", taken from the
 * overview bean's value list. When the bean reports no list, the card shows a fixed error text
 * instead, and tapping the card always opens the overview screen.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.BillOverActivity;
import com.sylarel.enplus.ui.bill.bean.BillOverBean;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;

import java.util.Map;

/**
 * 单据总览
 */
public class BillOverHolder extends HomeItemHolder {

    private LinearLayout rootLayout;
    private TextView value1Tv;
    private TextView value2Tv;

    public BillOverHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        rootLayout = findView(R.id.root_ll);
        value1Tv = findView(R.id.main_bill_over_value_tv1);
        value2Tv = findView(R.id.main_bill_over_value_tv2);
    }

    @Override
    public void bind(HomeNodeBean billOverNode, int position) {
        super.bind(billOverNode, position);
        final BillOverBean billOver = castTo(billOverNode.getData());
        if (billOver != null) {
            if (billOver.isHasList()) {
                // Every size other than one takes this two-line branch, which reads entries 0 and
                // 1. With three entries, for example, the third is never shown.
                if (billOver.getValList().size() != 1) {
                    Map fMap = (Map) billOver.getValList().get(0);
                    // Each entry is a Map holding "fieldName" and "value". For example,
                    // {fieldName: Total, value: 12} renders as "Total :   12".
                    value1Tv.setText(StrUtils.toStr(fMap.get("fieldName")) + " :   " + StrUtils.toStr(fMap.get("value")));

                    // Visibility is set back to VISIBLE here because a recycled holder may have
                    // hidden this view in the one-entry or no-list branch.
                    value2Tv.setVisibility(View.VISIBLE);
                    Map sMap = (Map) billOver.getValList().get(1);
                    value2Tv.setText(StrUtils.toStr(sMap.get("fieldName")) + " :   " + StrUtils.toStr(sMap.get("value")));
                } else {
                    Map fMap = (Map) billOver.getValList().get(0);
                    value1Tv.setText(StrUtils.toStr(fMap.get("fieldName")) + " :   " + StrUtils.toStr(fMap.get("value")));
                    value2Tv.setVisibility(View.GONE);
                }
            } else {
                // With no list, the first line shows the fixed text and the second line is hidden.
                value1Tv.setText("数据异常");
                value2Tv.setVisibility(View.GONE);
            }
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BillOverActivity.start(getInstance());
                }
            });
        }
    }
}
