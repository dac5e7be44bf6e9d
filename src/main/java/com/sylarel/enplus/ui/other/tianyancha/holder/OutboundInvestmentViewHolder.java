/*
 * Shows one company the subject has invested in: name, registration status, legal person,
 * registered capital, amount, percentage and a score. The status text also chooses its own color
 * through StateColorMapper. The score is divided by 100 before display. All values come from the
 * map in data[0], and every text except the score goes through valueOrDash.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 对外投资
 */
public class OutboundInvestmentViewHolder extends SweepViewHolder {
    private TextView nameTv;
    private TextView statusTv;
    private TextView legalPersonTv;
    private TextView regCapitalTv;
    private TextView amountTv;
    private TextView percentTv;
    private TextView scoreTv;

    @Override
    protected void inflateView() {
        nameTv = view.findViewById(R.id.outbound_investment_name_tv);
        statusTv = view.findViewById(R.id.outbound_investment_status_tv);
        legalPersonTv = view.findViewById(R.id.outbound_investment_info_tv1);
        regCapitalTv = view.findViewById(R.id.outbound_investment_info_tv2);
        amountTv = view.findViewById(R.id.outbound_investment_info_tv3);
        percentTv = view.findViewById(R.id.outbound_investment_info_tv4);
        scoreTv = view.findViewById(R.id.outbound_investment_info_tv5);
    }

    @Override
    public void refreshView(Object... data) {
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            nameTv.setText(ValueFormatter.valueOrDash(item.get("name")));
            String statusStr = ValueFormatter.valueOrDash(item.get("regStatus"));
            statusTv.setText(statusStr);
            // The color is chosen from the shown text, so a missing status is looked up as the
            // dash text. getStateColor maps that text, getStateName maps the result, and
            // ResourceUtils.getColor resolves the outcome with getContext(). This runs on every
            // bind, so a reused row gets the color of its new status.
            statusTv.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateName(StateColorMapper.getStateColor(statusStr))));
            legalPersonTv.setText(ValueFormatter.valueOrDash(item.get("legalPersonName")));
            regCapitalTv.setText(ValueFormatter.valueOrDash(item.get("regCapital")));
            amountTv.setText(ValueFormatter.valueOrDash(item.get("amount")));
            percentTv.setText(ValueFormatter.valueOrDash(item.get("percent")));
            // 评分
            try {
                // The score is read from the key pencertileScore, spelled as here. A raw 8500
                // becomes 85.0, so toIntegerString receives the string 85.0. Any exception skips
                // setText, and the score view then keeps its earlier text.
                double pencentileScore = NumberUtils.toDouble(StrUtils.valueOf(item.get("pencertileScore"))) / 100.0;
                scoreTv.setText(ValueFormatter.toIntegerString(pencentileScore + ""));
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_outbound_investment;
    }
}
