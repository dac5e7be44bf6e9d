/*
 * Renders one row of the annual report list. refreshView takes a Map whose baseInfo entry holds
 * the reportYear shown as the row title, plus a Boolean second parameter that must be present and
 * controls the divider line.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：年报列表Holder
 */
public class AnnualReportListHolder extends SweepViewHolder {
    private TextView nameView;
    private View lineView;


    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.annual_report_list_name_tv);
        lineView = view.findViewById(R.id.line);
    }

    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        Map info = (Map) params[0];
        // If baseInfo is absent, null or not a Map, the title keeps its previous text, because the
        // failed cast is caught. Otherwise the suffix 年度 is appended to valueOrDash's result.
        if (info.containsKey("baseInfo")) {
            try {
                Map baseInfo = (Map) info.get("baseInfo");
                if (baseInfo != null) {
                    nameView.setText(ValueFormatter.valueOrDash(baseInfo.get("reportYear")) + "年度");
                }
            } catch (Exception e) {
            }
        }
        // 第二个参数为 true 时隐藏分割线
        lineView.setVisibility((boolean) params[1] ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_annual_report_list;
    }
}
