/*
 * Shows one external guarantee entry from an annual report, an OutGuaranteeInfo bean, in six text
 * views: creditor, obligor, guaranteed amount, debt term, guarantee period and guarantee method.
 * Each getter result is set as is, with no formatting or fallback text.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.OutGuaranteeInfo;

/**
 * 作用：对外担保信息Holder
 */
public class OutGuaranteeHolder extends SweepViewHolder {
    private TextView creditorView; // 债权人
    private TextView obligorView; // 债务人
    private TextView creditoAmountView; // 被担保债权数额
    private TextView creditoTermView; // 履行债务的期限
    private TextView guaranteeTermView; // 保证期间
    private TextView guaranteeWayView; // 保证方式

    private TextView placeholderView1;
    private TextView placeholderView2;


    @Override
    protected void inflateView() {
        // The six numbered ids are generic annual-report detail ids. The mapping from field to
        // slot is fixed only by the order of these lookups and must match the layout from
        // getResId.
        creditorView = view.findViewById(R.id.annual_report_detail_info_tv1);
        obligorView = view.findViewById(R.id.annual_report_detail_info_tv2);
        creditoAmountView = view.findViewById(R.id.annual_report_detail_info_tv3);
        creditoTermView = view.findViewById(R.id.annual_report_detail_info_tv4);
        guaranteeTermView = view.findViewById(R.id.annual_report_detail_info_tv5);
        guaranteeWayView = view.findViewById(R.id.annual_report_detail_info_tv6);
    }

    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        // params[0] must be an OutGuaranteeInfo; any other type fails the cast.
        OutGuaranteeInfo info = (OutGuaranteeInfo) params[0];
        creditorView.setText(info.getCreditor());
        obligorView.setText(info.getObligor());
        creditoAmountView.setText(info.getCreditoAmount());
        creditoTermView.setText(info.getCreditoTerm());
        guaranteeTermView.setText(info.getGuaranteeTerm());
        guaranteeWayView.setText(info.getGuaranteeWay());
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_annual_grarantee_report_detail;
    }

}
