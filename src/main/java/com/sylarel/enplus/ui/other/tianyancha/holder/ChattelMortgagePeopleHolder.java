/*
 * Shows one mortgagor record of a chattel mortgage from a Map with peopleName, liceseType and
 * licenseNum, each passed through ValueFormatter.valueOrDash. A top view appears above every row
 * except the one at position 0.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：动产抵押的抵押人信息
 */
public class ChattelMortgagePeopleHolder extends SweepViewHolder {

    private View topView;

    private TextView peopleNameView; // 抵押人
    private TextView licenseTypeView; // 证照/证件类型
    private TextView licenseNumView; // 证照/证件号码


    @Override
    protected void inflateView() {
        topView = view.findViewById(R.id.chattel_mortgage_info_top_view);
        peopleNameView = view.findViewById(R.id.chattel_mortgage_info_tv1);
        licenseTypeView = view.findViewById(R.id.chattel_mortgage_info_tv2);
        licenseNumView = view.findViewById(R.id.chattel_mortgage_info_tv3);
    }


    @Override
    public void refreshView(Object... params) {
        // Missing data skips only the text update; the top view visibility below is still set from
        // the position.
        if (params != null && params.length > 0) {
            Map info = (Map) params[0];

            peopleNameView.setText(ValueFormatter.valueOrDash(info.get("peopleName")));
            licenseTypeView.setText(ValueFormatter.valueOrDash(info.get("liceseType")));
            licenseNumView.setText(ValueFormatter.valueOrDash(info.get("licenseNum")));
        }

        // Position 0 hides the top view and any other position shows it, so a reused holder always
        // gets the state for its current position.
        if (position == 0) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getResId() {
        return R.layout.item_tyc_chattel_mortgage_item1;
    }

}
