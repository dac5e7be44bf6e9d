/*
 * Shows one annual-report change record, a ChangeRecord bean, in a list row with four text views:
 * change time, content before, content after and change item. inflateView must run before
 * refreshView, which copies each getter result straight into its view without formatting.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.ChangeRecord;

/**
 * 作用：年报变更记录Holder
 */
public class AnnualChangeRecordDetailHolder extends SweepViewHolder {
    private TextView changeTimeView; // 变更时间
    private TextView contentBeforeView; // 变更前
    private TextView contentAfterView; // 变更后
    private TextView changeItemView; // 变更事项


    @Override
    protected void inflateView() {
        // The numbered ids tv1 to tv4 carry no meaning of their own, so the order of these lookups
        // decides which field appears where.
        changeTimeView = view.findViewById(R.id.annual_report_detail_info_tv1);
        contentBeforeView = view.findViewById(R.id.annual_report_detail_info_tv2);
        contentAfterView = view.findViewById(R.id.annual_report_detail_info_tv3);
        changeItemView = view.findViewById(R.id.annual_report_detail_info_tv4);
    }

    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        ChangeRecord info = (ChangeRecord) params[0];
        changeTimeView.setText(info.getChangeTime());
        contentBeforeView.setText(info.getContentBefore());
        contentAfterView.setText(info.getContentAfter());
        changeItemView.setText(info.getChangeItem());
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_annual_change_record_report_detail;
    }
}
