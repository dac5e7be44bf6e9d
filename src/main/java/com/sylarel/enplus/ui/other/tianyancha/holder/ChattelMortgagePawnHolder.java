/*
 * Shows one pledged-item record of a chattel mortgage from a Map with pawnName, ownership, detail
 * and remark, each passed through ValueFormatter.valueOrDash. A top view is shown above every row
 * except the first.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：动产抵押的抵押物信息
 */
public class ChattelMortgagePawnHolder extends SweepViewHolder {

    private View topView;

    private TextView pawnNameView; // 抵押物名称
    private TextView ownershipView; // 所有权归属
    private TextView detailView; // 数量、所在地等情况
    private TextView remarkView; // 备注


    @Override
    protected void inflateView() {
        // topView is looked up along with the text views because refreshView toggles it on every
        // call.
        topView = view.findViewById(R.id.chattel_mortgage_info_top_view);
        pawnNameView = view.findViewById(R.id.chattel_mortgage_info_tv1);
        ownershipView = view.findViewById(R.id.chattel_mortgage_info_tv2);
        detailView = view.findViewById(R.id.chattel_mortgage_info_tv3);
        remarkView = view.findViewById(R.id.chattel_mortgage_info_tv4);
    }


    @Override
    public void refreshView(Object... params) {
        if (params != null && params.length > 0) {
            Map info = (Map) params[0];

            pawnNameView.setText(ValueFormatter.valueOrDash(info.get("pawnName")));
            ownershipView.setText(ValueFormatter.valueOrDash(info.get("ownership")));
            detailView.setText(ValueFormatter.valueOrDash(info.get("detail")));
            remarkView.setText(ValueFormatter.valueOrDash(info.get("remark")));
        }

        // The position check runs even when params is empty, so the top view stays in step with
        // the row position. Both branches set visibility, so a state left from an earlier refresh
        // never sticks.
        if (position == 0) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getResId() {
        return R.layout.item_tyc_chattel_mortgage_item3;
    }

}
