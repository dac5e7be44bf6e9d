/*
 * Shows one administrative penalty entry: penalty date, decision number, party and nature of the
 * case, read from the map in data[0] through valueOrDash. It uses the same view ids as the credit
 * rating row but inflates its own layout, item_import_export_credit2, which must also define a
 * fourth text view. As in the credit rating row, the divider above the row is hidden only at
 * position 0 and made visible for every other position.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 行政处罚
 */
public class ImportExportSanctionViewHolder extends SweepViewHolder {
    private View topView;
    private TextView penaltyDateTv;
    private TextView decisionNumberTv;
    private TextView partyTv;
    private TextView natureTv;

    @Override
    protected void inflateView() {
        // These ids must exist in the layout that getResId names. findViewById returns null for an
        // id the layout lacks, and setText on that null would then throw.
        topView = view.findViewById(R.id.import_export_credit_top_view);
        penaltyDateTv = view.findViewById(R.id.import_export_credit_tv1);
        decisionNumberTv = view.findViewById(R.id.import_export_credit_tv2);
        partyTv = view.findViewById(R.id.import_export_credit_tv3);
        natureTv = view.findViewById(R.id.import_export_credit_tv4);
    }

    @Override
    public void refreshView(Object... data) {
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            // The penalty date is shown as stored, through valueOrDash rather than formatDate.
            penaltyDateTv.setText(ValueFormatter.valueOrDash(item.get("penaltyDate")));
            decisionNumberTv.setText(ValueFormatter.valueOrDash(item.get("decisionNumber")));
            partyTv.setText(ValueFormatter.valueOrDash(item.get("party")));
            natureTv.setText(ValueFormatter.valueOrDash(item.get("natureOfCase")));
        }

        // 第一项不显示顶部的线
        if (position == 0)
            topView.setVisibility(View.GONE);
        else
            topView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getResId() {
        return R.layout.item_import_export_credit2;
    }
}
