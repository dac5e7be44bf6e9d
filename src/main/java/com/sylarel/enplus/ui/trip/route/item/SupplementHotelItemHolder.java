/*
 * Binds one supplementary hotel entry into a trip row under the RouteItemHolder bind sequence.
 * initViews saves the first colors and overproof icon; fillData writes the icon and name and turns
 * the arrival and departure dates into a night count; applyGrayStyle grays the row or restores the
 * saved colors and icon.
 */
package com.sylarel.enplus.ui.trip.route.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.Date;

/**
 * 酒店补充 Holder
 */
public class SupplementHotelItemHolder extends RouteItemHolder {

    private ImageView iconImg;
    private TextView nameTxt;
    private TextView durationTxt;
    /**
     * Captured by the first initViews and restored by applyGrayStyle when the bean is not grayed.
     */
    private ColorStateList nameTxtColors;
    private ColorStateList durationTxtColors;
    private Drawable overproofDrawable;

    public SupplementHotelItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    @Override
    public void initViews() {
        titleLayout = itemView.findViewById(R.id.list_item_title_layout);
        titleTxt = (TextView) itemView.findViewById(R.id.list_item_title_txt);
        topEmptyView = itemView.findViewById(R.id.list_item_top_empty);

        overproofImg = (ImageView) itemView.findViewById(R.id.iv_overproof);
        nameTxt = itemView.findViewById(R.id.route_item_supple_hotel_name_txt);
        durationTxt = itemView.findViewById(R.id.route_item_supple_hotel_duration_txt);
        statusTxt = (TextView)itemView.findViewById(R.id.route_item_supple_hotel_status_txt);
        iconImg = itemView.findViewById(R.id.route_item_supple_hotel_icon_img);
        // Guarded so that rebinding a grayed row does not replace the saved originals with gray.
        if (nameTxtColors == null) {
            nameTxtColors = nameTxt.getTextColors();
            durationTxtColors = durationTxt.getTextColors();
            overproofDrawable = overproofImg.getDrawable();
        }
    }

    @Override
    public void fillData() {
        // Loads the normal icon each bind, undoing any gray icon from an earlier bind.
        ImageLoader.loadImage(context, R.mipmap.a08_05_bdjd, iconImg);
        nameTxt.setText(getRouteValue("name"));

        // Both dates use a day-only pattern; a missing key reaches the parser as "" through
        // getRouteValue.
        Date startTime = DateUtils.parseDateWithPattern(getRouteValue("arrivalDate"), "yyyy-MM-dd");
        Date endTime = DateUtils.parseDateWithPattern(getRouteValue("departureDate"), "yyyy-MM-dd");
        // The count is whatever daysBetween returns for the two parsed dates, shown with the 晚
        // suffix, zero included.
        long day = TripDateUtils.daysBetween(startTime, endTime);
        durationTxt.setText(day + "晚");
    }

    @Override
    public void applyGrayStyle() {
        // Only the grayed branch touches the status color; otherwise it keeps the color bindData
        // set.
        if(routeBean.isShowDrayView()){
            ImageLoader.loadImage(context, R.mipmap.icon_gray_hotel, iconImg);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofImg);
            statusTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            nameTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            durationTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
        } else {
            // Restores the overproof icon and text colors saved when the holder was first bound.
            overproofImg.setImageDrawable(overproofDrawable);
            nameTxt.setTextColor(nameTxtColors);
            durationTxt.setTextColor(durationTxtColors);
        }
    }
}
