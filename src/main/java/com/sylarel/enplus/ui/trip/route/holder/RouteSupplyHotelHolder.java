/*
 * Binds one hotel entry of a route list: it shows the name and a night count worked out from
 * arrival and departure dates, and switches the row between a gray style and its normal look. The
 * name and duration colours and the overproof drawable are read once at lookup. They are reapplied
 * when the gray flag is off, so a recycled row returns to normal.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.Date;

public class RouteSupplyHotelHolder extends RouteItemHolder {
    private ImageView iconImg;
    private TextView nameTxt;
    private TextView durationTxt;
    /**
     * Layout defaults for the two texts, used by the normal branch of applyGrayStyle to replace
     * the gray colour.
     */
    private ColorStateList normalNameColors;
    private ColorStateList normalDurationColors;
    private Drawable normalOverproofDrawable;

    @Override
    protected void inflateView() {
        titleLayout = view.findViewById(R.id.list_item_title_layout);
        titleText = view.findViewById(R.id.list_item_title_txt);
        topEmptyView = view.findViewById(R.id.list_item_top_empty);
        overproofIcon = view.findViewById(R.id.iv_overproof);
        nameTxt = view.findViewById(R.id.route_item_supple_hotel_name_txt);
        durationTxt = view.findViewById(R.id.route_item_supple_hotel_duration_txt);
        statusText = view.findViewById(R.id.route_item_supple_hotel_status_txt);
        iconImg = view.findViewById(R.id.route_item_supple_hotel_icon_img);
        // Captured right after lookup, before any styling, so they hold the inflated colours.
        normalNameColors = nameTxt.getTextColors();
        normalDurationColors = durationTxt.getTextColors();
        normalOverproofDrawable = overproofIcon.getDrawable();

    }

    @Override
    protected void bindData() {
        ImageLoader.loadImage(context, R.mipmap.a08_05_bdjd, iconImg);
        nameTxt.setText(getFieldValue("name"));
        // Both dates are parsed with the same day-only pattern, so any time of day in the field
        // values plays no part in the pattern.
        Date start = DateUtils.parseDateWithPattern(getFieldValue("arrivalDate"), "yyyy-MM-dd");
        Date end = DateUtils.parseDateWithPattern(getFieldValue("departureDate"), "yyyy-MM-dd");
        // The count comes from TripDateUtils.daysBetween on the two parsed dates, with the night
        // suffix appended.
        durationTxt.setText(TripDateUtils.daysBetween(start, end)+"晚");
    }

    @Override
    protected void applyGrayStyle() {
        // Gray is applied when the flag is on; the layout's normal colours are brought back when it is off.
        if(routeBean.isShowDrayView()){
            // The gray icon replaces the one loaded by bindData, and the normal branch relies on
            // bindData to load it again.
            ImageLoader.loadImage(context, R.mipmap.icon_gray_hotel, iconImg);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofIcon);
            statusText.setTextColor(context.getResources().getColor(R.color.color_ae));
            nameTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            durationTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
        } else {
            overproofIcon.setImageDrawable(normalOverproofDrawable);
            nameTxt.setTextColor(normalNameColors);
            durationTxt.setTextColor(normalDurationColors);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_supple_hotel;
    }

}
