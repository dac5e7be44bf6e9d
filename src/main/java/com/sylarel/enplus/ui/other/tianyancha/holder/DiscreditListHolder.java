/*
 * Shows one entry from a list of dishonest persons, given as a string-keyed map: a case identifier
 * as the title, then the court name, the performance status and a formatted registration date.
 * inflateView must bind the views before refreshView fills them, and getResId names the layout.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 风险信息 -- 失信人名单
 */
public class DiscreditListHolder extends SweepViewHolder {

    private TextView nameText;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;


    @Override
    protected void inflateView() {
        nameText = view.findViewById(R.id.discredit_list_name_tv);
        infoText1 = view.findViewById(R.id.discredit_list_info_tv1);
        infoText2 = view.findViewById(R.id.discredit_list_info_tv2);
        infoText3 = view.findViewById(R.id.discredit_list_info_tv3);
    }

    @Override
    public void refreshView(Object... models) {
        if (models != null && models.length > 0) {
            Map<String, Object> model = (Map<String, Object>) models[0];

            // The title uses StrUtils.toStringValue, the middle lines valueOrDash and the date
            // formatDate. A null or empty models array skips all of them.
            nameText.setText(StrUtils.toStringValue(model.get("gistid")));
            infoText1.setText(ValueFormatter.valueOrDash(model.get("courtname")));
            infoText2.setText(ValueFormatter.valueOrDash(model.get("performance")));
            infoText3.setText(ValueFormatter.formatDate(model.get("regdate")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_discredit_list;
    }

}
