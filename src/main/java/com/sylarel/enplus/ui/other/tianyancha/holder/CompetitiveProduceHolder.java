/*
 * Fills one competitor-product row from a string-keyed map: a logo, the product name, a formatted
 * date, a business description and a company name. inflateView looks up the five views by id from
 * the inherited view and must run before refreshView, which writes to them. getResId supplies the
 * layout that holds those ids.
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
 * 产品信息 -- 竞品舆情
 */
public class CompetitiveProduceHolder extends SweepViewHolder {

    private ImageView logoImage;
    private TextView nameText;
    private TextView dateText;
    private TextView infoText1;
    private TextView infoText2;


    @Override
    protected void inflateView() {
        logoImage = view.findViewById(R.id.competitive_produce_logo_iv);
        nameText = view.findViewById(R.id.competitive_produce_name_tv);
        dateText = view.findViewById(R.id.competitive_produce_date_tv);
        infoText1 = view.findViewById(R.id.competitive_produce_info_tv1);
        infoText2 = view.findViewById(R.id.competitive_produce_info_tv2);
    }

    @Override
    public void refreshView(Object... models) {
        // A null or empty models array leaves the row unchanged; otherwise only models[0] is read,
        // and it must be a Map.
        if (models != null && models.length > 0) {
            Map<String, Object> model = (Map<String, Object>) models[0];

            // The name string is computed once because it feeds both the logo call and the name
            // text.
            String name = StrUtils.toStringValue(model.get("jingpinProduct"));
            String url = StrUtils.toStringValue(model.get("icon"));
            // Both the icon URL and the product name are handed to ImageLoader.loadTextAvatar
            // along with the target view.
            ImageLoader.loadTextAvatar(context, url, name, logoImage);

            nameText.setText(name);
            dateText.setText(ValueFormatter.formatDate(model.get("date")));
            infoText1.setText(StrUtils.toStringValue(model.get("yewu")));
            infoText2.setText(StrUtils.toStringValue(model.get("companyName")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_competitive_produce;
    }
}
