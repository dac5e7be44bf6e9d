/*
 * Binds one administrative penalty entry, given as a Map, to a list row. inflateView finds the two
 * text views in the layout named by getResId, and refreshView fills them from the map's
 * punishmentName and areaName values.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：行政处罚Holder
 */
public class AdministrativeSanctionHolder extends SweepViewHolder {
    private TextView punishmentView; // 处罚名称
    private TextView areaView; // 地区


    @Override
    protected void inflateView() {
        punishmentView = view.findViewById(R.id.adaministrative_sanction_tv1);
        areaView = view.findViewById(R.id.adaministrative_sanction_tv2);
    }

    @Override
    public void refreshView(Object... params) {
        // With no data the views keep whatever text they had before, including text from an
        // earlier item.
        if (params == null || params.length <= 0) return;
        Map info = (Map) params[0];

        punishmentView.setText(ValueFormatter.valueOrDash(info.get("punishmentName")));
        areaView.setText(ValueFormatter.valueOrDash(info.get("areaName")));
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_adaministrative_sanction;
    }
}
