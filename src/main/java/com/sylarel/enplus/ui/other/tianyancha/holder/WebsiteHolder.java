/*
 * Shows one website or online store entry from an annual report, a WebInfo bean, as its type, name
 * and address in three text views, each set straight from the bean's getters.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.WebInfo;

/**
 * 作用：网站或网店信息Holder
 */
public class WebsiteHolder extends SweepViewHolder {
    private TextView webTypeView; // 类型
    private TextView nameView; // 名称
    private TextView websiteView; // 网址


    @Override
    protected void inflateView() {
        // The order of these lookups decides the slots: type in tv1, name in tv2, address in tv3.
        webTypeView = view.findViewById(R.id.annual_report_detail_info_tv1);
        nameView = view.findViewById(R.id.annual_report_detail_info_tv2);
        websiteView = view.findViewById(R.id.annual_report_detail_info_tv3);
    }

    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        WebInfo info = (WebInfo) params[0];
        webTypeView.setText(info.getWebType());
        nameView.setText(info.getName());
        websiteView.setText(info.getWebsite());
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_annual_website;
    }
}
