/*
 * Binds one hotel entry of a trip route list: it looks up the row's views, fills in the hotel
 * name, latest arrival time and night count from the item's fields, and switches the row between a
 * gray style and its normal look. The layout's own text colours and overproof icon are read once
 * at lookup. applyGrayStyle puts them back when the row is shown normally, which matters when a
 * row view is reused for another item.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.NumberUtils;

public class RouteHotelHolder extends RouteItemHolder {
    private TextView hotelNameTxt;
    private TextView hotelLastTimeTxt;
    private TextView hotelDurationTxt;
    private ImageView hotelLogoImg;
    /**
     * Colour states as the layout defines them; the normal branch of applyGrayStyle reapplies
     * these after a gray bind has replaced them with color_ae.
     */
    private ColorStateList hotelNameTxtColors;
    private ColorStateList hotelLastTimeTxtColors;
    private ColorStateList hotelDurationTxtColors;
    /**
     * Overproof image as inflated, set back in place of the gray overproof image when the gray
     * flag is off.
     */
    private Drawable overproofDrawable;

    @Override
    protected void inflateView() {
        titleLayout = view.findViewById(R.id.list_item_title_layout);
        titleText = view.findViewById(R.id.list_item_title_txt);
        topEmptyView = view.findViewById(R.id.list_item_top_empty);
        overproofIcon = view.findViewById(R.id.iv_overproof);
        hotelNameTxt = view.findViewById(R.id.route_item_hotel_name_txt);
        hotelLastTimeTxt = view.findViewById(R.id.route_item_hotel_lasttime_txt);
        hotelDurationTxt = view.findViewById(R.id.route_item_hotel_duration_txt);
        statusText = view.findViewById(R.id.route_item_hotel_status_txt);
        hotelLogoImg = view.findViewById(R.id.route_item_hotel_logo_img);
        // Read right after the views are found and before any styling runs, so these hold the
        // layout's colours rather than the gray one.
        hotelNameTxtColors = hotelNameTxt.getTextColors();
        hotelLastTimeTxtColors = hotelLastTimeTxt.getTextColors();
        hotelDurationTxtColors = hotelDurationTxt.getTextColors();
        overproofDrawable = overproofIcon.getDrawable();
    }

    @Override
    protected void bindData() {
        // The normal logo is loaded on every bind. The gray branch of applyGrayStyle swaps it for
        // the gray logo, and its normal branch relies on this call instead of reloading it.
        ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.a08_07_xc_jiud, hotelLogoImg);
        hotelNameTxt.setText(getFieldValue("hotelName"));
        hotelLastTimeTxt.setText(getFieldValue("latestArrivalTime"));
        String total = getFieldValue("totalDays");
        // An empty totalDays clears the duration text, so a recycled row does not keep the
        // previous item's value.
        if(!"".equals(total)){
            // A non-empty total is parsed and shown with the night suffix, so "02" becomes 2 and
            // then "2晚", with the leading zero dropped.
            int totalInt = NumberUtils.parseInt(total);
            hotelDurationTxt.setText(totalInt+"晚");
        } else {
            hotelDurationTxt.setText("");
        }

    }

    @Override
    protected void applyGrayStyle() {
        // Switches to gray; the layout's colours are restored when the flag is off.
        if(routeBean.isShowDrayView()){
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_gray_hotel, hotelLogoImg);
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_route_overproof_gray, overproofIcon);
            // Only the status text and the three hotel texts turn gray; the title views found in
            // inflateView are not restyled here.
            statusText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            hotelNameTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            hotelLastTimeTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            hotelDurationTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
        } else {
            overproofIcon.setImageDrawable(overproofDrawable);
            hotelNameTxt.setTextColor(hotelNameTxtColors);
            hotelLastTimeTxt.setTextColor(hotelLastTimeTxtColors);
            hotelDurationTxt.setTextColor(hotelDurationTxtColors);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_hotel;
    }

}
