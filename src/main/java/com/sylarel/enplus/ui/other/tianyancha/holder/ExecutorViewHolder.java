package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 被执行人
 */
public class ExecutorViewHolder extends SweepViewHolder {
    private TextView nameTv;
    private TextView createTimeTv;
    private TextView moneyTv;
    private TextView courtTv;

    @Override
    protected void inflateView() {
        nameTv = view.findViewById(R.id.executor_name_tv);
        createTimeTv = view.findViewById(R.id.executor_info_tv1);
        moneyTv = view.findViewById(R.id.executor_info_tv2);
        courtTv = view.findViewById(R.id.executor_info_tv3);
    }

    @Override
    public void refreshView(Object... data) {
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            // The title row shows the case code through StrUtils instead of valueOrDash, so a
            // missing code does not get the dash fallback used by the other rows.
            nameTv.setText(StrUtils.valueOf(item.get("caseCode")));
            createTimeTv.setText(ValueFormatter.formatDate(item.get("caseCreateTime")));
            moneyTv.setText(ValueFormatter.valueOrDash(item.get("execMoney")));
            // The court name goes through valueOrDash, like the
            // other text fields here.
            courtTv.setText(ValueFormatter.valueOrDash(item.get("execCourtName")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_executor;
    }
}
