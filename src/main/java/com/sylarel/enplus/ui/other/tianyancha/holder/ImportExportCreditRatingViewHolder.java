/*
 * Binds one import/export credit rating entry (rating, authentication code, identification time)
 * to a row and hides the divider view above the first row. The divider check sits outside the data
 * guard, so it runs on every refresh, even one with no data. That also restores the divider on a
 * reused row that moves away from position 0.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 进出口信用
 */
public class ImportExportCreditRatingViewHolder extends SweepViewHolder {
    private View topView;
    private TextView creditRatingTv;
    private TextView authCodeTv;
    private TextView identificationTimeTv;

    @Override
    protected void inflateView() {
        topView = view.findViewById(R.id.import_export_credit_top_view);
        creditRatingTv = view.findViewById(R.id.import_export_credit_tv1);
        authCodeTv = view.findViewById(R.id.import_export_credit_tv2);
        identificationTimeTv = view.findViewById(R.id.import_export_credit_tv3);
    }

    @Override
    public void refreshView(Object... data) {
        // All three values go through valueOrDash, including the time. The identification time is
        // therefore shown as stored, not passed through formatDate.
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            creditRatingTv.setText(ValueFormatter.valueOrDash(item.get("creditRating")));
            authCodeTv.setText(ValueFormatter.valueOrDash(item.get("authenticationCode")));
            identificationTimeTv.setText(ValueFormatter.valueOrDash(item.get("identificationTime")));
        }

        // 第一项不显示顶部的线
        if (position == 0)
            topView.setVisibility(View.GONE);
        else
            topView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getResId() {
        return R.layout.item_import_export_credit1;
    }
}
