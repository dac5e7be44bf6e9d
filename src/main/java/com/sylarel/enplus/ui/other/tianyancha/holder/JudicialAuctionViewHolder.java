/*
 * Shows one judicial auction: title, introduction, court and publish time from the top-level map,
 * plus a detail title and two prices from the first entry of its detail list. refreshView first
 * blanks the three detail rows to a dash and only then reads the list. A missing, empty or
 * malformed list therefore shows dashes instead of the previous item's values. Prices are
 * converted to double and then formatted through ValueFormatter.formatDouble.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.List;
import java.util.Map;

/**
 * Description 司法拍卖
 */
public class JudicialAuctionViewHolder extends SweepViewHolder {
    private TextView nameTv;
    private TextView introTv;
    private TextView courtTv;
    private TextView detailTitleTv;
    private TextView initialPriceTv;
    private TextView consultPriceTv;
    private TextView pubTimeTv;

    @Override
    protected void inflateView() {
        nameTv = view.findViewById(R.id.judicial_auction_name_tv);
        introTv = view.findViewById(R.id.judicial_auction_info_tv1);
        courtTv = view.findViewById(R.id.judicial_auction_info_tv2);
        detailTitleTv = view.findViewById(R.id.judicial_auction_info_tv3);
        initialPriceTv = view.findViewById(R.id.judicial_auction_info_tv4);
        consultPriceTv = view.findViewById(R.id.judicial_auction_info_tv5);
        pubTimeTv = view.findViewById(R.id.judicial_auction_info_tv6);
    }

    @Override
    public void refreshView(Object... data) {
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            nameTv.setText(ValueFormatter.valueOrDash(item.get("title")));
            introTv.setText(ValueFormatter.valueOrDash(item.get("introduction")));
            courtTv.setText(ValueFormatter.valueOrDash(item.get("court")));
            pubTimeTv.setText(ValueFormatter.valueOrDash(item.get("pubTime")));
            // The (Object) cast fixes which valueOrDash overload a bare null binds to, and these
            // three calls set the dash defaults.
            detailTitleTv.setText(ValueFormatter.valueOrDash((Object) null));
            initialPriceTv.setText(ValueFormatter.valueOrDash((Object) null));
            consultPriceTv.setText(ValueFormatter.valueOrDash((Object) null));
            try {
                // Only the first detail entry fills the title and price rows; they are reset to a
                // dash first, so an empty list or a swallowed cast or parse error shows dashes.
                List<Map<String, Object>> list = (List<Map<String, Object>>) item.get("detail");
                if (list.size() > 0) {
                    Map<String, Object> detailMap = list.get(0);
                    detailTitleTv.setText(ValueFormatter.valueOrDash(detailMap.get("title")));
                    initialPriceTv.setText("" + ValueFormatter.formatDouble(NumberUtils.toDouble(ValueFormatter.valueOrDash(detailMap.get("initial_price")))));
                    consultPriceTv.setText("" + ValueFormatter.formatDouble(NumberUtils.toDouble(ValueFormatter.valueOrDash(detailMap.get("consult_price")))));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_judicial_auction;
    }
}
