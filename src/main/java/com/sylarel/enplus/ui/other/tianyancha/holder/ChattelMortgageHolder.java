/*
 * Shows the summary of one chattel mortgage from a Map whose baseInfo entry is itself a Map
 * holding regNum, regDate, amount and status. Every value is passed through
 * ValueFormatter.valueOrDash before display.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：动产抵押
 */
public class ChattelMortgageHolder extends SweepViewHolder {

    private TextView regNumView; // 登记编号
    private TextView regDateView; // 登记日期
    private TextView amountView; // 被担保主债权数额
    private TextView statusView; // 状态


    @Override
    protected void inflateView() {
        regNumView = view.findViewById(R.id.chattel_mortgage_info_tv1);
        regDateView = view.findViewById(R.id.chattel_mortgage_info_tv2);
        amountView = view.findViewById(R.id.chattel_mortgage_info_tv3);
        statusView = view.findViewById(R.id.chattel_mortgage_info_tv4);
    }


    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        Map info = (Map) params[0];

        // When baseInfo is missing or null nothing is written, and the views keep their earlier
        // text.
        if (info.containsKey("baseInfo") && info.get("baseInfo") != null) {
            // An exception here, such as baseInfo not being a Map, is swallowed. Views set before
            // the failure keep their new text and the rest keep their old text.
            try {
                Map baseInfo = (Map) info.get("baseInfo");
                regNumView.setText(ValueFormatter.valueOrDash(baseInfo.get("regNum")));
                regDateView.setText(ValueFormatter.valueOrDash(baseInfo.get("regDate")));
                amountView.setText(ValueFormatter.valueOrDash(baseInfo.get("amount")));
                statusView.setText(ValueFormatter.valueOrDash(baseInfo.get("status")));
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected int getResId() {
        return R.layout.item_tyc_chattel_mortgage;
    }

}
