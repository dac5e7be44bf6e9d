/*
 * Displays one court announcement, passed as a string-keyed map, in a row of four text views: a
 * party name, the announcement type name, the court code and the publish date. inflateView looks
 * up the views before refreshView writes them, and getResId names the layout.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 风险信息 -- 法院公告
 */
public class CourtAnnouncementHolder extends SweepViewHolder {

    private TextView nameText;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;


    @Override
    protected void inflateView() {
        nameText = view.findViewById(R.id.court_announcement_name_tv);
        infoText1 = view.findViewById(R.id.court_announcement_info_tv1);
        infoText2 = view.findViewById(R.id.court_announcement_info_tv2);
        infoText3 = view.findViewById(R.id.court_announcement_info_tv3);
    }

    @Override
    public void refreshView(Object... models) {
        if (models != null && models.length > 0) {
            Map<String, Object> model = (Map<String, Object>) models[0];

            // All four fields go through valueOrDash, including the publish date. That date is
            // shown as given, not passed through formatDate as dates in the other holders are.
            nameText.setText(ValueFormatter.valueOrDash(model.get("party2")));
            infoText1.setText(ValueFormatter.valueOrDash(model.get("bltntypename")));
            infoText2.setText(ValueFormatter.valueOrDash(model.get("courtcode")));
            infoText3.setText(ValueFormatter.valueOrDash(model.get("publishdate")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_court_announcement;
    }

}
