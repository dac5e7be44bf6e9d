/*
 * Shows one investment event: a logo, product name, date, amount, round and investor organization,
 * all from the map in data[0]. The product name is read once and used both as the row title and,
 * with the icon URL, by ImageLoader.loadTextAvatar, so the logo and the title come from the same
 * value. Only the date goes through ValueFormatter, and the other texts use StrUtils.valueOf.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 投资事件
 */
public class InvestmentEventsViewHolder extends SweepViewHolder {
    private ImageView logoIv;
    private TextView nameTv;
    private TextView dateTv;
    private TextView moneyTv;
    private TextView lunciTv;
    private TextView organizationTv;

    @Override
    protected void inflateView() {
        logoIv = view.findViewById(R.id.investment_events_logo_iv);
        nameTv = view.findViewById(R.id.investment_events_name_tv);
        dateTv = view.findViewById(R.id.investment_events_date_tv);
        moneyTv = view.findViewById(R.id.investment_events_info_tv1);
        lunciTv = view.findViewById(R.id.investment_events_info_tv2);
        organizationTv = view.findViewById(R.id.investment_events_info_tv3);
    }

    @Override
    public void refreshView(Object... data) {
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            String productName = StrUtils.valueOf(item.get("product"));
            String logoUrl = StrUtils.valueOf(item.get("icon"));

            // context comes from SweepViewHolder. The avatar is requested on every bind, so a
            // reused row asks for the new item's logo rather than keeping the old one.
            ImageLoader.loadTextAvatar(context, logoUrl, productName, logoIv);

            // These fields use StrUtils instead of valueOrDash, so missing values get no dash
            // fallback.
            nameTv.setText(productName);
            // The date key is tzdate and the round is read from lunci, spelled exactly as the
            // record map has them.
            dateTv.setText(ValueFormatter.formatDate(item.get("tzdate")));
            moneyTv.setText(StrUtils.valueOf(item.get("money")));
            lunciTv.setText(StrUtils.valueOf(item.get("lunci")));
            organizationTv.setText(StrUtils.valueOf(item.get("organization_name")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_investment_events;
    }
}
