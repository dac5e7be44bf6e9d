/*
 * Binds one car entry of a route list with its departure and arrival cities, and switches the row
 * between a gray style and its normal look. The cities' text colours and the overproof drawable
 * are read once when the views are found. applyGrayStyle sets them back when the gray flag is off,
 * so a reused row does not stay gray.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;

public class RouteSupplyCarHolder extends RouteItemHolder {
    private TextView goCityTxt;
    private TextView backCityTxt;
    private ImageView iconImg;
    /**
     * Inflated colour states of the two city texts, kept so the normal branch of applyGrayStyle
     * can undo color_ae.
     */
    private ColorStateList goCityTextColors;
    private ColorStateList backCityTextColors;
    private Drawable overproofDrawable;

    @Override
    protected void inflateView() {
        titleLayout = view.findViewById(R.id.list_item_title_layout);
        titleText = view.findViewById(R.id.list_item_title_txt);
        topEmptyView = view.findViewById(R.id.list_item_top_empty);
        overproofIcon = view.findViewById(R.id.iv_overproof);
        goCityTxt = view.findViewById(R.id.route_item_supple_car_gocity_txt);
        backCityTxt = view.findViewById(R.id.route_item_supple_car_backcity_txt);
        statusText = view.findViewById(R.id.route_item_supple_car_status_txt);
        iconImg = view.findViewById(R.id.route_item_supple_car_icon_img);
        // Read before any gray styling runs, so they are the layout's colours.
        goCityTextColors = goCityTxt.getTextColors();
        backCityTextColors = backCityTxt.getTextColors();
        overproofDrawable = overproofIcon.getDrawable();
    }

    @Override
    protected void bindData() {
        // The normal car icon comes only from this call; the normal branch of applyGrayStyle does
        // not reload it.
        ImageLoader.loadImage(context, R.mipmap.a08_05_bdyc, iconImg);
        goCityTxt.setText(getFieldValue("startCity"));
        backCityTxt.setText(getFieldValue("arrivalCity"));
    }

    @Override
    protected void applyGrayStyle() {
        // Colours and the overproof icon are set to gray here and restored to the layout defaults when the flag is off.
        if(routeBean.isShowDrayView()){
            // Unlike some sibling holders, the gray images and colour here all go through the
            // holder's own context.
            ImageLoader.loadImage(context, R.mipmap.icon_gray_car, iconImg);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofIcon);
            statusText.setTextColor(context.getResources().getColor(R.color.color_ae));
            goCityTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            backCityTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
        } else {
            overproofIcon.setImageDrawable(overproofDrawable);
            goCityTxt.setTextColor(goCityTextColors);
            backCityTxt.setTextColor(backCityTextColors);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_supple_car;
    }
}
