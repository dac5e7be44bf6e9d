/*
 * Binds one hotel stay into a trip row under the RouteItemHolder bind sequence. initViews finds
 * the views and, on its first call, saves their colors and overproof icon. fillData writes the
 * hotel icon, name, latest arrival time and a night count. applyGrayStyle grays the row or
 * restores the saved look, so a holder can move between gray and normal beans.
 */
package com.sylarel.enplus.ui.trip.route.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.NumberUtils;

/**
 * 酒店holder
 */
public class HotelRouteItemHolder extends RouteItemHolder {

    private ImageView hotelLogoImg;
    private TextView durationTxt;
    private TextView hotelNameTxt;
    private TextView lastTimeTxt;
    /**
     * Saved by the first initViews and copied back by applyGrayStyle for rows that are not grayed.
     */
    private ColorStateList hotelNameTxtColors;
    private ColorStateList lastTimeTxtColors;
    private ColorStateList durationTxtColors;
    private Drawable overproofDrawable;

    public HotelRouteItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    @Override
    public void initViews() {
        titleLayout = itemView.findViewById(R.id.list_item_title_layout);

        titleTxt = (TextView) itemView.findViewById(R.id.list_item_title_txt);
        topEmptyView = itemView.findViewById(R.id.list_item_top_empty);
        overproofImg = (ImageView) itemView.findViewById(R.id.iv_overproof);
        hotelNameTxt = itemView.findViewById(R.id.route_item_hotel_name_txt);
        lastTimeTxt = itemView.findViewById(R.id.route_item_hotel_lasttime_txt);
        durationTxt = itemView.findViewById(R.id.route_item_hotel_duration_txt);
        statusTxt = (TextView) itemView.findViewById(R.id.route_item_hotel_status_txt);
        hotelLogoImg = itemView.findViewById(R.id.route_item_hotel_logo_img);
        // Runs only while the saved colors are still null, so colors that are already gray are
        // never taken as the originals.
        if (hotelNameTxtColors == null) {
            hotelNameTxtColors = hotelNameTxt.getTextColors();
            lastTimeTxtColors = lastTimeTxt.getTextColors();
            durationTxtColors = durationTxt.getTextColors();
            overproofDrawable = overproofImg.getDrawable();
        }
    }

    @Override
    public void fillData() {
        // The normal logo is loaded on every bind, which undoes a gray logo left over from an
        // earlier bind of this holder.
        ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.a08_07_xc_jiud, hotelLogoImg);
        hotelNameTxt.setText(getRouteValue("hotelName"));
        // Shown exactly as stored, with no date parsing or reformatting.
        lastTimeTxt.setText(getRouteValue("latestArrivalTime"));
        // Totals are shown as nights, e.g. "3" gives "3晚"; an empty value clears the text.
        String ss = getRouteValue("totalDays");
        // getRouteValue turns a missing value into "", so this one check covers both an absent and
        // an empty total.
        if (!"".equals(ss)) {
            int s2 = NumberUtils.parseInt(ss);
            durationTxt.setText(s2 + "晚");
        } else {
            durationTxt.setText("");
        }
    }

    @Override
    public void applyGrayStyle() {
        // Gray icons and colors are applied only when the bean asks for it; otherwise the first
        // bind's colors and overproof icon are restored.
        if(routeBean.isShowDrayView()){
            // The status text is grayed here as well; in the other branch it keeps the color that
            // bindData computed.
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_gray_hotel, hotelLogoImg);
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_route_overproof_gray, overproofImg);
            statusTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            hotelNameTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            lastTimeTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            durationTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
        } else {
            overproofImg.setImageDrawable(overproofDrawable);
            hotelNameTxt.setTextColor(hotelNameTxtColors);
            lastTimeTxt.setTextColor(lastTimeTxtColors);
            durationTxt.setTextColor(durationTxtColors);
        }
    }
}
