/*
 * Binds one supplementary train entry (code, departure city, arrival city) into a trip row under
 * the RouteItemHolder bind sequence. initViews saves the first colors and overproof icon; fillData
 * writes the icon and three texts; applyGrayStyle grays them or restores the saved look, so a
 * reused holder can switch between gray and normal beans.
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
 * 火车票补充 Holder
 */
public class SupplementTrainItemHolder extends RouteItemHolder {

    private ImageView iconImg;
    private TextView flightTxt;
    private TextView goCityTxt;
    private TextView backCityTxt;
    /**
     * Captured by the first initViews; applyGrayStyle copies them back for rows that are not
     * grayed.
     */
    private ColorStateList flightTxtColors;
    private ColorStateList goCityTxtColors;
    private ColorStateList backCityTxtColors;
    private Drawable overproofDrawable;

    public SupplementTrainItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    @Override
    public void initViews() {
        titleLayout = itemView.findViewById(R.id.list_item_title_layout);
        titleTxt = (TextView) itemView.findViewById(R.id.list_item_title_txt);
        topEmptyView = itemView.findViewById(R.id.list_item_top_empty);

        overproofImg = (ImageView) itemView.findViewById(R.id.iv_overproof);
        flightTxt = itemView.findViewById(R.id.route_item_supple_train_flight_txt);
        goCityTxt = itemView.findViewById(R.id.route_item_supple_train_gocity_txt);
        backCityTxt = itemView.findViewById(R.id.route_item_supple_train_backcity_txt);
        statusTxt = (TextView)itemView.findViewById(R.id.route_item_supple_train_status_txt);
        iconImg = itemView.findViewById(R.id.route_item_supple_train_icon_img);
        // Checked once per holder instance, so colors that are already gray from an earlier bind
        // are never kept as originals.
        if (flightTxtColors == null) {
            flightTxtColors = flightTxt.getTextColors();
            goCityTxtColors = goCityTxt.getTextColors();
            backCityTxtColors = backCityTxt.getTextColors();
            overproofDrawable = overproofImg.getDrawable();
        }
    }

    @Override
    public void fillData() {
        // Loads the normal train icon each bind, replacing any gray icon from an earlier bind.
        ImageLoader.loadImage(context, R.mipmap.a08_05_bdhc, iconImg);
        // Reads the same "code" key as the supplementary flight row and writes it to the field
        // named flightTxt.
        flightTxt.setText(getRouteValue("code"));
        goCityTxt.setText(getRouteValue("startCity"));
        backCityTxt.setText(getRouteValue("arrivalCity"));
    }

    @Override
    public void applyGrayStyle() {
        // Status text is grayed here as well; otherwise it keeps the color bindData computed.
        if(routeBean.isShowDrayView()){
            ImageLoader.loadImage(context, R.mipmap.icon_gray_train, iconImg);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofImg);
            statusTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            flightTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            goCityTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            backCityTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
        } else {
            // Restores the overproof icon and the three text colors saved on the first bind.
            overproofImg.setImageDrawable(overproofDrawable);
            flightTxt.setTextColor(flightTxtColors);
            goCityTxt.setTextColor(goCityTxtColors);
            backCityTxt.setTextColor(backCityTxtColors);
        }
    }
}
