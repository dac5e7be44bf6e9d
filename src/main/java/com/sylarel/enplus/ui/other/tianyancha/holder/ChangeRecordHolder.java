/*
 * Shows one business change record from a Map as a numbered row. The number comes from the
 * holder's position, followed by the change item, the date, and the before and after contents,
 * which may carry HTML markup and are rendered through Html.fromHtml.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.text.Html;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：变更记录
 */
public class ChangeRecordHolder extends SweepViewHolder {
    private TextView indexView; // 序号
    private TextView nameView; // 变更项目
    private TextView dateView; // 日期
    private TextView contentBeforeView; // 修改前
    private TextView contentAfterView; // 修改后


    @Override
    protected void inflateView() {
        indexView = view.findViewById(R.id.change_record_index_tv);
        nameView = view.findViewById(R.id.change_record_name_tv);
        dateView = view.findViewById(R.id.change_record_date_tv);
        contentBeforeView = view.findViewById(R.id.change_record_info_tv1);
        contentAfterView = view.findViewById(R.id.change_record_info_tv2);
    }


    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        Map info = (Map) params[0];
        // Numbering starts at 1 and is zero-padded to two digits below 10: position 0 gives "01
        // 项目: " and position 9 gives "10 项目: ".
        int index = position + 1;
        indexView.setText((index > 9 ? "" : "0") + index + " 项目: ");
        nameView.setText(ValueFormatter.valueOrDash(info.get("changeItem")));
        dateView.setText(StrUtils.toSafeString(info.get("changeTime")));
        // Html.fromHtml turns tags in the text into styled spans, so markup in the content
        // displays as formatting rather than as raw tags.
        contentBeforeView.setText(Html.fromHtml(StrUtils.toSafeString(info.get("contentBefore"))));
        contentAfterView.setText(Html.fromHtml(StrUtils.toSafeString(info.get("contentAfter"))));
    }


    @Override
    protected int getResId() {
        return R.layout.item_tyc_chage_record;
    }
}
