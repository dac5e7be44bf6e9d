/*
 * Shows one shareholder from an annual report, a ShareholderListBean, as a generated letter
 * avatar, the investor name and six contribution fields: subscribed amount, time and method, then
 * paid-in amount, time and method. inflateView must run first, since refreshView writes into the
 * views it finds, and all text comes straight from the bean's getters.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.AvatarGenerator;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.ShareholderListBean;

/**
 * 作用：股东信息Holder
 */
public class ShareholderHolder extends SweepViewHolder {
    private ImageView logoView; // logo
    private TextView nameView; // 投资方名称
    private TextView countView;

    private TextView subscribeAmountView; // 认缴金额
    private TextView subscribeTimeView; // 认缴出资时间
    private TextView subscribeTypeView; // 认缴出资方式
    private TextView paidAmountView; // 实缴金额
    private TextView paidTimeView; // 实缴出资时间
    private TextView paidTypeView; // 实缴出资方式


    @Override
    protected void inflateView() {
        // The logo, name and count views use their own ids, while the six contribution fields
        // share the numbered ids tv1 to tv6 in the layout named by getResId.
        logoView = view.findViewById(R.id.annual_report_detail_logo_iv);
        nameView = view.findViewById(R.id.annual_report_detail_name_tv);
        countView = view.findViewById(R.id.annual_report_detail_count_tv);

        subscribeAmountView = view.findViewById(R.id.annual_report_detail_info_tv1);
        subscribeTimeView = view.findViewById(R.id.annual_report_detail_info_tv2);
        subscribeTypeView = view.findViewById(R.id.annual_report_detail_info_tv3);
        paidAmountView = view.findViewById(R.id.annual_report_detail_info_tv4);
        paidTimeView = view.findViewById(R.id.annual_report_detail_info_tv5);
        paidTypeView = view.findViewById(R.id.annual_report_detail_info_tv6);
    }

    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        ShareholderListBean info = (ShareholderListBean) params[0];
        // The avatar is a bitmap that the AvatarGenerator singleton builds from the investor name
        // rather than loads from a logo, and it is set directly on logoView.
        logoView.setImageBitmap(AvatarGenerator.getInstance().createLetterAvatar(info.getInvestorName()));
        nameView.setText(info.getInvestorName());

        subscribeAmountView.setText(info.getSubscribeAmount());
        subscribeTimeView.setText(info.getSubscribeTime());
        subscribeTypeView.setText(info.getSubscribeType());
        paidAmountView.setText(info.getPaidAmount());
        paidTimeView.setText(info.getPaidTime());
        paidTypeView.setText(info.getPaidType());

    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_annual_report_detail;
    }
}
