/*
 * Binds one supplementary flight entry (code, departure city, arrival city) into a trip row under
 * the RouteItemHolder bind sequence. initViews saves the first colors and overproof icon of the
 * row; fillData writes the icon and the three texts; applyGrayStyle either grays everything or
 * restores the saved colors and icon.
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

/**
 * 机票补充 Holder
 */
public class SupplementAirItemHolder extends RouteItemHolder {

    private ImageView iconImg;
    private TextView flightTxt;//航班号
    private TextView goCityTxt;
    private TextView backCityTxt;
    /**
     * Captured once by initViews and reused by applyGrayStyle to undo a gray style from an earlier
     * bind.
     */
    private ColorStateList flightTxtColors;
    private ColorStateList goCityTxtColors;
    private ColorStateList backCityTxtColors;
    private Drawable overproofDrawable;

    public SupplementAirItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    @Override
    public void initViews() {
        titleLayout = itemView.findViewById(R.id.list_item_title_layout);
        titleTxt = (TextView) itemView.findViewById(R.id.list_item_title_txt);
        topEmptyView = itemView.findViewById(R.id.list_item_top_empty);

        overproofImg = (ImageView) itemView.findViewById(R.id.iv_overproof);
        flightTxt = itemView.findViewById(R.id.route_item_supple_air_flight_txt);
        goCityTxt = itemView.findViewById(R.id.route_item_supple_air_gocity_txt);
        backCityTxt = itemView.findViewById(R.id.route_item_supple_air_backcity_txt);
        statusTxt = (TextView)itemView.findViewById(R.id.route_item_supple_air_status_txt);
        iconImg = itemView.findViewById(R.id.route_item_supple_air_icon_img);
        // Checked once per holder instance, so a row grayed on an earlier bind does not save gray
        // colors as its originals.
        if (flightTxtColors == null) {
            flightTxtColors = flightTxt.getTextColors();
            goCityTxtColors = goCityTxt.getTextColors();
            backCityTxtColors = backCityTxt.getTextColors();
            overproofDrawable = overproofImg.getDrawable();
        }
    }

    @Override
    public void fillData() {
        // The normal icon is reloaded on every bind, which is why applyGrayStyle does not restore
        // it.
        ImageLoader.loadImage(context, R.mipmap.a08_05_bdjp, iconImg);
        flightTxt.setText(getRouteValue("code"));
        goCityTxt.setText(getRouteValue("startCity"));//起飞机场
        backCityTxt.setText(getRouteValue("arrivalCity"));//抵达机场
    }

    @Override
    public void applyGrayStyle() {
        // Gray icons come from the application context; the status text is grayed too, and
        // otherwise keeps the color bindData set.
        if(routeBean.isShowDrayView()){
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_gray_air, iconImg);
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_route_overproof_gray, overproofImg);
            statusTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            flightTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            goCityTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            backCityTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
        } else {
            // Brings back the overproof icon and text colors saved by the first initViews.
            overproofImg.setImageDrawable(overproofDrawable);
            flightTxt.setTextColor(flightTxtColors);
            goCityTxt.setTextColor(goCityTxtColors);
            backCityTxt.setTextColor(backCityTxtColors);
        }
    }
}
