/*
 * Shows one overdue tax notice, with the tax category as its title and the balance, amount,
 * department and publish date as info rows, each read from the map in data[0]. The five fields are
 * assigned only in inflateView, so inflateView must have run before refreshView.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 欠税公告
 */
public class OwingTaxesNoticeViewHolder extends SweepViewHolder {
    private TextView taxCategoryTv;
    private TextView ownTaxBalanceTv;
    private TextView ownTaxAmountTv;
    private TextView departmentTv;
    private TextView publishDateTv;

    @Override
    protected void inflateView() {
        taxCategoryTv = view.findViewById(R.id.owing_taxes_notice_name_tv);
        ownTaxBalanceTv = view.findViewById(R.id.owing_taxes_notice_info_tv1);
        ownTaxAmountTv = view.findViewById(R.id.owing_taxes_notice_info_tv2);
        departmentTv = view.findViewById(R.id.owing_taxes_notice_info_tv3);
        publishDateTv = view.findViewById(R.id.owing_taxes_notice_info_tv4);
    }

    @Override
    public void refreshView(Object... data) {
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            // The tax category title uses StrUtils with no dash fallback, while the other rows
            // use valueOrDash.
            taxCategoryTv.setText(StrUtils.valueOf(item.get("taxCategory")));
            // The balance and the amount are shown as the record stores them, and nothing here
            // parses or formats the numbers.
            ownTaxBalanceTv.setText(ValueFormatter.valueOrDash(item.get("ownTaxBalance")));
            ownTaxAmountTv.setText(ValueFormatter.valueOrDash(item.get("ownTaxAmount")));
            departmentTv.setText(ValueFormatter.valueOrDash(item.get("department")));
            // The publish date uses valueOrDash rather than formatDate, so it appears in whatever
            // form the record holds.
            publishDateTv.setText(ValueFormatter.valueOrDash(item.get("publishDate")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_owing_taxes_notice;
    }
}
