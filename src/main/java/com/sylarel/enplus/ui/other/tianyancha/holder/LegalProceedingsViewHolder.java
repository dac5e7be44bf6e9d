/*
 * Shows one lawsuit entry: its title, then case type, case number, case reason and submit time,
 * each read from a lower-case key of the map in data[0]. The text fields go through valueOrDash,
 * and only the submit time goes through formatDate.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 法律诉讼
 */
public class LegalProceedingsViewHolder extends SweepViewHolder {
    private TextView nameTv;
    private TextView caseTypeTv;
    private TextView caseNoTv;
    private TextView caseReasonTv;
    private TextView submitTimeTv;

    @Override
    protected void inflateView() {
        nameTv = view.findViewById(R.id.legal_proceedings_name_tv);
        caseTypeTv = view.findViewById(R.id.legal_proceedings_info_tv1);
        caseNoTv = view.findViewById(R.id.legal_proceedings_info_tv2);
        caseReasonTv = view.findViewById(R.id.legal_proceedings_info_tv3);
        submitTimeTv = view.findViewById(R.id.legal_proceedings_info_tv4);
    }

    @Override
    public void refreshView(Object... data) {
        // Nothing is reset when data is null or empty, so a reused row keeps its old texts.
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            // The keys here are all lower case (casetype, caseno, submittime), unlike the
            // camel-case keys the other record rows read.
            nameTv.setText(ValueFormatter.valueOrDash(item.get("title")));
            caseTypeTv.setText(ValueFormatter.valueOrDash(item.get("casetype")));
            caseNoTv.setText(ValueFormatter.valueOrDash(item.get("caseno")));
            caseReasonTv.setText(ValueFormatter.valueOrDash(item.get("casereason")));
            submitTimeTv.setText(ValueFormatter.formatDate(item.get("submittime")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_legal_proceedings;
    }
}
