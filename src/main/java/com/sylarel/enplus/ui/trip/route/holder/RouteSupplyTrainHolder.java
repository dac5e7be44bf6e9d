/*
 * Binds one train entry of a route list: it looks up the row's views, shows the code with
 * departure and arrival cities, and switches between a gray style and its normal look. The three
 * text colours and the overproof drawable are read once at lookup. applyGrayStyle reapplies them
 * when the gray flag is off, so a recycled row is not left gray.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;

public class RouteSupplyTrainHolder extends RouteItemHolder {
    private TextView flightTxt;
    private TextView goCityTxt;
    private TextView backCityTxt;
    private ImageView iconImg;
    /**
     * Layout defaults for the code and city texts, used only to undo color_ae in the normal branch
     * of applyGrayStyle.
     */
    private ColorStateList flightTxtColors;
    private ColorStateList goCityTxtColors;
    private ColorStateList backCityTxtColors;
    private Drawable overproofDrawable;

    @Override
    protected void inflateView() {
        titleLayout = view.findViewById(R.id.list_item_title_layout);
        titleText = view.findViewById(R.id.list_item_title_txt);
        topEmptyView = view.findViewById(R.id.list_item_top_empty);
        overproofIcon = view.findViewById(R.id.iv_overproof);
        flightTxt = view.findViewById(R.id.route_item_supple_train_flight_txt);
        goCityTxt = view.findViewById(R.id.route_item_supple_train_gocity_txt);
        backCityTxt = view.findViewById(R.id.route_item_supple_train_backcity_txt);
        statusText = view.findViewById(R.id.route_item_supple_train_status_txt);
        iconImg = view.findViewById(R.id.route_item_supple_train_icon_img);
        // Captured before any gray styling runs, so they hold the inflated colours.
        flightTxtColors = flightTxt.getTextColors();
        goCityTxtColors = goCityTxt.getTextColors();
        backCityTxtColors = backCityTxt.getTextColors();
        overproofDrawable = overproofIcon.getDrawable();
    }

    @Override
    protected void bindData() {
        // The normal train icon is set only here, so the normal look after a gray bind depends on
        // this call.
        ImageLoader.loadImage(context, R.mipmap.a08_05_bdhc, iconImg);
        flightTxt.setText(getFieldValue("code"));
        goCityTxt.setText(getFieldValue("startCity"));
        backCityTxt.setText(getFieldValue("arrivalCity"));
    }

    @Override
    protected void applyGrayStyle() {
        // Applies gray; the layout's colours are restored when the flag is off.
        if(routeBean.isShowDrayView()){
            // The gray icon overrides the one loaded in bindData, and the overproof marker also
            // gets its gray image.
            ImageLoader.loadImage(context, R.mipmap.icon_gray_train, iconImg);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofIcon);
            statusText.setTextColor(context.getResources().getColor(R.color.color_ae));
            flightTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            goCityTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            backCityTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
        } else {
            overproofIcon.setImageDrawable(overproofDrawable);
            flightTxt.setTextColor(flightTxtColors);
            goCityTxt.setTextColor(goCityTxtColors);
            backCityTxt.setTextColor(backCityTxtColors);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_supple_train;
    }
}
