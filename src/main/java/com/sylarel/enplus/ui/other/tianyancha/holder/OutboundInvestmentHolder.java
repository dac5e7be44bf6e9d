/*
 * Shows one outbound investment from an annual report, an OutboundInvestment bean, as the invested
 * company's name and the report year, both set straight from the bean's getters.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.OutboundInvestment;

/**
 * 作用：对外投资Holder
 */
public class OutboundInvestmentHolder extends SweepViewHolder {
    private TextView outcompanyNameView; // 被投资企业名称
    private TextView reportYearView; // 年报年度

    private TextView placeholderView1;
    private TextView placeholderView2;
    private TextView placeholderView3;
    private TextView placeholderView4;
    private TextView placeholderView5;
    private TextView placeholderView6;


    @Override
    protected void inflateView() {
        // Only the first two numbered slots of the layout are bound: tv1 holds the company name
        // and tv2 the report year.
        outcompanyNameView = view.findViewById(R.id.annual_report_detail_info_tv1);
        reportYearView = view.findViewById(R.id.annual_report_detail_info_tv2);
    }

    @Override
    public void refreshView(Object... params) {
        // Without parameters both views keep their previous text.
        if (params == null || params.length <= 0) return;
        OutboundInvestment info = (OutboundInvestment) params[0];
        outcompanyNameView.setText(info.getOutcompanyName());
        reportYearView.setText(info.getReportYear());
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_annual_outinvest_report_detail;
    }
}
