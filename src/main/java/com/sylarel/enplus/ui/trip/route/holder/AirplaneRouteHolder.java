/*
 * Fills the flight row of a route list. inflateView looks up the views and records their layout
 * colours and overproof icon. bindData writes departure and arrival places and clock times from
 * the RouteLocalBean that RouteItemHolder.refreshView set. applyGrayStyle either greys the row or
 * puts the recorded colours back, so a recycled holder regains its normal look after it showed a
 * grey item.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;

/**
 * 机票 view holder
 */

public class AirplaneRouteHolder extends RouteItemHolder{

    private TextView backDateText;

    private TextView goPortText;
    private TextView backPortText;

    private TextView goDateText;

    private ImageView airplaneLogo;
    /**
     * Colours and drawable taken from the inflated layout once, before any styling, so the
     * non-grey branch of applyGrayStyle can restore them.
     */
    private ColorStateList goDateTextColors;
    private ColorStateList goPortTextColors;
    private ColorStateList backDateTextColors;
    private ColorStateList backPortTextColors;
    private Drawable overproofDrawable;


    @Override
    protected void inflateView() {
        titleLayout = (LinearLayout) view.findViewById(R.id.list_item_title_layout);
        titleText = (TextView) view.findViewById(R.id.list_item_title_txt);
        topEmptyView = view.findViewById(R.id.list_item_top_empty);
        airplaneLogo = view.findViewById(R.id.route_item_airplane_logo_img);
        overproofIcon = (ImageView) view.findViewById(R.id.iv_overproof);
        goDateText = view.findViewById(R.id.route_item_airplane_godate_txt);
        goPortText = view.findViewById(R.id.route_item_airplane_goport_txt);
        backDateText = view.findViewById(R.id.route_item_airplane_backdate_txt);
        backPortText = view.findViewById(R.id.route_item_airplane_backport_txt);
        statusText = (TextView) view.findViewById(R.id.route_item_airplane_status_txt);
        // Must run here, before bindData or applyGrayStyle changes anything; otherwise the
        // recorded colours could already be grey.
        goDateTextColors = goDateText.getTextColors();
        goPortTextColors = goPortText.getTextColors();
        backDateTextColors = backDateText.getTextColors();
        backPortTextColors = backPortText.getTextColors();
        overproofDrawable = overproofIcon.getDrawable();
    }

    @Override
    protected void bindData() {
        ImageLoader.loadImage(context, R.mipmap.a08_07_xc_jip,airplaneLogo);
        backDateText.setText(routeBean.getValue("arriveTime"));
        // Each port line is built from three getValue results joined with no separator.
        goPortText.setText(routeBean.getValue("depCityCh") + routeBean.getValue("depAirportCh") + routeBean.getValue("fromTerminal"));
        backPortText.setText(routeBean.getValue("arrCityCh") + routeBean.getValue("arrAirportCh") + routeBean.getValue("arrTerminal"));

        String takeoffTime = routeBean.getValue("takeoffTime");
        // Takes characters 11 to 15 of the timestamp, which for a value shaped like yyyy-MM-dd
        // HH:mm:ss is the HH:mm part. Only values longer than 16 characters show a time, so a
        // 16-character value without seconds clears the text.
        if (null != takeoffTime && takeoffTime.length() > 16)
            goDateText.setText(takeoffTime.substring(11, 16));
        else
            goDateText.setText("");

        String arriveTime = routeBean.getValue("arriveTime");
        // Same cut for the arrival time; this replaces the full arrival value written to
        // backDateText at the start of bindData.
        if (null != arriveTime && arriveTime.length() > 16)
            backDateText.setText(arriveTime.substring(11, 16));
        else
            backDateText.setText("");
    }

    @Override
    protected void applyGrayStyle() {
        // Recolours for the gray case and restores the layout's colours and overproof icon
        // otherwise; refreshView recolours the status text on every bind.
        if (routeBean.isShowDrayView()) {
            // bindData reloads the logo in full colour on every bind, so the non-grey branch does
            // not restore it.
            ImageLoader.loadImage(context, R.mipmap.icon_gray_air, airplaneLogo);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofIcon);

            statusText.setTextColor(context.getResources().getColor(R.color.Z13));
            goDateText.setTextColor(context.getResources().getColor(R.color.Z13));
            goPortText.setTextColor(context.getResources().getColor(R.color.Z13));
            backDateText.setTextColor(context.getResources().getColor(R.color.Z13));
            backPortText.setTextColor(context.getResources().getColor(R.color.Z13));
        } else {
            overproofIcon.setImageDrawable(overproofDrawable);
            goDateText.setTextColor(goDateTextColors);
            goPortText.setTextColor(goPortTextColors);
            backDateText.setTextColor(backDateTextColors);
            backPortText.setTextColor(backPortTextColors);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_airplane;
    }
}
