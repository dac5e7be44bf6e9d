/*
 * Draws one step of a financing timeline: a date, an amount, a round and an investor list, with a
 * connecting line above the row. refreshView hides that line on the first row and then fills the
 * texts from the map in data[0]. The investors arrive under organizationName as a JSON object
 * string, and the object's keys are joined into a comma list.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 融资历程
 */
public class FinancingHistoryViewHolder extends SweepViewHolder {
    private ImageView circleIv;
    private ImageView topLineIv;
    private TextView dateTv;
    private TextView moneyTv;
    private TextView roundTv;
    private TextView investorTv;

    @Override
    protected void inflateView() {
        circleIv = view.findViewById(R.id.financing_history_circle_iv);
        topLineIv = view.findViewById(R.id.financing_history_top_line_iv);
        dateTv = view.findViewById(R.id.financing_history_date_tv);
        moneyTv = view.findViewById(R.id.financing_history_info_tv1);
        roundTv = view.findViewById(R.id.financing_history_info_tv2);
        investorTv = view.findViewById(R.id.financing_history_info_tv3);
    }

    @Override
    public void refreshView(Object... data) {
        if (data != null && data.length > 0) {
            // Rows are reused, so position is checked on every bind, and setting VISIBLE on later
            // rows undoes an earlier INVISIBLE. INVISIBLE keeps the line's space, so the first row
            // stays aligned with the others.
            if (position == 0)
                topLineIv.setVisibility(View.INVISIBLE);
            else
                topLineIv.setVisibility(View.VISIBLE);

            Map<String, Object> item = (Map<String, Object>) data[0];

            dateTv.setText(ValueFormatter.formatDate(item.get("date")));
            moneyTv.setText("融资金额：" + StrUtils.valueOf(item.get("money")));
            roundTv.setText(StrUtils.valueOf(item.get("round")));
            // Both branches below replace this text, so the investor text that finally shows is
            // decided there.
            investorTv.setText("投资方：" + ValueFormatter.valueOrDash(item.get("organizationName")));
            if (item.containsKey("organizationName")) {
                try {
                    // The value is turned back into a string and parsed to a map, and any
                    // exception from the parse or the loop shows a dash.
                    Map<String, Object> organizationMap = JsonUtils.jsonToMap(StrUtils.valueOf(item.get("organizationName")));
                    StringBuffer organizationStr = new StringBuffer();
                    for (Map.Entry<String, Object> entry : organizationMap.entrySet()) {
                        // Only the keys are used, so for {"A":1,"B":2} the text becomes A,B, with
                        // a comma added before each key after the first. An empty object leaves
                        // only the label.
                        organizationStr.append("".equals(organizationStr.toString()) ? entry.getKey() : ("," + entry.getKey()));
                    }
                    investorTv.setText("投资方：" + organizationStr.toString());
                } catch (Exception e) {
                    investorTv.setText("投资方：" + "-");
                }
            } else {
                investorTv.setText("投资方：" + "-");
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_financing_history;
    }
}
