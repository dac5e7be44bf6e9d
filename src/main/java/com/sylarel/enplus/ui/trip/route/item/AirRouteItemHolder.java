/*
 * Binds one flight entry of the trip list into a row view, driven by bindData in RouteItemHolder.
 * initViews looks up the row's views and, on the first call only, saves their original text colors
 * and overproof icon. fillData then writes the airline icon, the departure and arrival places, and
 * the two clock times. applyGrayStyle runs last and either grays the row or puts the saved look
 * back. A holder is rebound many times, so the saved state is what lets a grayed row return to
 * normal.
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
 * 航空Holder
 */
public class AirRouteItemHolder extends RouteItemHolder {

    private ImageView airlineLogoImg;
    private TextView backDateTxt;
    private TextView goDateTxt;
    private TextView backPortTxt;
    private TextView goPortTxt;
    /**
     * Original colors and overproof icon, captured by the first initViews; applyGrayStyle copies
     * them back whenever a later bean is not grayed.
     */
    private ColorStateList goDateTxtColors;
    private ColorStateList goPortTxtColors;
    private ColorStateList backDateTxtColors;
    private ColorStateList backPortTxtColors;
    private Drawable overproofDrawable;

    public AirRouteItemHolder(Context context, View itemView){
        this.context = context;
        this.itemView = itemView;
    }

    @Override
    public void initViews() {
        titleLayout = itemView.findViewById(R.id.list_item_title_layout);
        titleTxt = (TextView) itemView.findViewById(R.id.list_item_title_txt);
        topEmptyView = itemView.findViewById(R.id.list_item_top_empty);

        airlineLogoImg = itemView.findViewById(R.id.route_item_airplane_logo_img);
        overproofImg = (ImageView) itemView.findViewById(R.id.iv_overproof);
        goDateTxt = itemView.findViewById(R.id.route_item_airplane_godate_txt);
        goPortTxt = itemView.findViewById(R.id.route_item_airplane_goport_txt);
        backDateTxt = itemView.findViewById(R.id.route_item_airplane_backdate_txt);
        backPortTxt = itemView.findViewById(R.id.route_item_airplane_backport_txt);
        statusTxt = (TextView)itemView.findViewById(R.id.route_item_airplane_status_txt);
        // Guarded so that rebinding a row whose text is already gray does not overwrite the saved
        // originals with gray.
        if (goDateTxtColors == null) {
            goDateTxtColors = goDateTxt.getTextColors();
            goPortTxtColors = goPortTxt.getTextColors();
            backDateTxtColors = backDateTxt.getTextColors();
            backPortTxtColors = backPortTxt.getTextColors();
            overproofDrawable = overproofImg.getDrawable();
        }
    }

    @Override
    public void fillData() {
        ImageLoader.loadImage(context, R.mipmap.a08_07_xc_jip, airlineLogoImg);
        // The raw arrival value is written first; the block further down replaces it with the
        // HH:mm part or with empty text.
        backDateTxt.setText(routeBean.getValue("arriveTime"));
        // Plain concatenation with no separator, in the order city, airport, terminal; the arrival
        // line below uses the same order.
        goPortTxt.setText(routeBean.getValue("depCityCh") + routeBean.getValue("depAirportCh") + routeBean.getValue("fromTerminal"));
        backPortTxt.setText(routeBean.getValue("arrCityCh") + routeBean.getValue("arrAirportCh") + routeBean.getValue("arrTerminal"));

        String start = routeBean.getValue("takeoffTime");
        // Expects a "yyyy-MM-dd HH:mm:ss" style value, where characters 11 to 15 are the clock
        // part, so "yyyy-MM-dd 08:30:00" shows "08:30". A null value, or one of 16 characters or
        // fewer, shows empty text.
        if (start != null && start.length() > 16) {
            start = start.substring(11, 16);
            goDateTxt.setText(start);
        } else {
            goDateTxt.setText("");
        }

        String end = routeBean.getValue("arriveTime");
        // Same slicing as the departure time, applied to the arrival value.
        if (end != null && end.length() > 16) {
            end = end.substring(11, 16);
            backDateTxt.setText(end);
        } else {
            backDateTxt.setText("");
        }

    }


    @Override
    public void applyGrayStyle() {
        // Only the grayed branch recolors the status text; the other branch leaves it alone
        // because bindData set the status color just before calling this.
        if(routeBean.isShowDrayView()){
            ImageLoader.loadImage(context, R.mipmap.icon_gray_air, airlineLogoImg);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofImg);
            statusTxt.setTextColor(context.getResources().getColor(R.color.Z13));
            goDateTxt.setTextColor(context.getResources().getColor(R.color.Z13));
            goPortTxt.setTextColor(context.getResources().getColor(R.color.Z13));
            backDateTxt.setTextColor(context.getResources().getColor(R.color.Z13));
            backPortTxt.setTextColor(context.getResources().getColor(R.color.Z13));
        } else {
            // The airline logo needs no restore here, since fillData reloads the normal icon on
            // every bind.
            overproofImg.setImageDrawable(overproofDrawable);
            goDateTxt.setTextColor(goDateTxtColors);
            goPortTxt.setTextColor(goPortTxtColors);
            backDateTxt.setTextColor(backDateTxtColors);
            backPortTxt.setTextColor(backPortTxtColors);
        }
    }
}
