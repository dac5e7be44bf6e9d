/*
 * Binds one supplementary car entry, a start and an arrival city, into a trip row under the
 * RouteItemHolder bind sequence. initViews saves the first colors and overproof icon; fillData
 * writes the icon and both cities; applyGrayStyle grays them or restores the saved look.
 */
package com.sylarel.enplus.ui.trip.route.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;

/**
 * 用车补充 Holder
 */
public class SupplementCarItemHolder extends RouteItemHolder {

    private ImageView iconImg;
    private TextView goCityTxt;
    private TextView backCityTxt;
    /**
     * Saved by the first initViews and written back by applyGrayStyle for rows that are not
     * grayed.
     */
    private ColorStateList goCityTxtColors;
    private ColorStateList backCityTxtColors;
    private Drawable overproofDrawable;

    public SupplementCarItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    @Override
    public void initViews() {
        titleLayout = itemView.findViewById(R.id.list_item_title_layout);
        titleTxt = (TextView) itemView.findViewById(R.id.list_item_title_txt);
        topEmptyView = itemView.findViewById(R.id.list_item_top_empty);

        overproofImg = (ImageView) itemView.findViewById(R.id.iv_overproof);
        goCityTxt = itemView.findViewById(R.id.route_item_supple_car_gocity_txt);
        backCityTxt = itemView.findViewById(R.id.route_item_supple_car_backcity_txt);
        statusTxt = (TextView)itemView.findViewById(R.id.route_item_supple_car_status_txt);
        iconImg = itemView.findViewById(R.id.route_item_supple_car_icon_img);
        // Runs once per holder instance, so colors that are already gray from an earlier bind are
        // never saved as originals.
        if (goCityTxtColors == null) {
            goCityTxtColors = goCityTxt.getTextColors();
            backCityTxtColors = backCityTxt.getTextColors();
            overproofDrawable = overproofImg.getDrawable();
        }
    }

    @Override
    public void fillData() {
        // Loads the normal icon on each bind, replacing any gray icon left from an earlier bind.
        ImageLoader.loadImage(context, R.mipmap.a08_05_bdyc, iconImg);
        goCityTxt.setText(getRouteValue("startCity"));
        backCityTxt.setText(getRouteValue("arrivalCity"));
    }

    @Override
    public void applyGrayStyle() {
        // Only applied when the bean's gray flag is set; the first bind's colors come back otherwise.
        if(routeBean.isShowDrayView()){
            // Status text is grayed here too; in the other branch it keeps the color bindData
            // already set.
            ImageLoader.loadImage(context, R.mipmap.icon_gray_car, iconImg);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofImg);
            statusTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            goCityTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            backCityTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
        } else {
            // Restores the overproof icon and city colors captured by the first initViews.
            overproofImg.setImageDrawable(overproofDrawable);
            goCityTxt.setTextColor(goCityTxtColors);
            backCityTxt.setTextColor(backCityTxtColors);
        }
    }
}
