/*
 * Fills the ride row of a route list from the RouteLocalBean that RouteItemHolder.refreshView set.
 * bindData parses departureTime into the day title and clock time, and also writes the start and
 * end names and the status. applyGrayStyle greys the row or restores the colours and overproof
 * icon recorded in inflateView.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;

import java.util.Date;

/**
 * 用车 view holder
 */

public class CarRouteHolder extends RouteItemHolder{

    private TextView timeText;
    private TextView goOffText;
    private TextView destText;
    private ImageView carIcon;
    /**
     * Layout colours and icon, recorded once at inflation so a recycled holder can leave the grey
     * style.
     */
    private ColorStateList goOffTextColors;
    private ColorStateList timeTextColors;
    private ColorStateList destTextColors;
    private Drawable overproofDrawable;


    @Override
    protected void inflateView() {
        titleLayout = (LinearLayout) view.findViewById(R.id.list_item_title_layout);
        overproofIcon = (ImageView) view.findViewById(R.id.iv_overproof);
        titleText = (TextView) view.findViewById(R.id.list_item_title_txt);
        topEmptyView = view.findViewById(R.id.list_item_top_empty);
        goOffText = view.findViewById(R.id.route_item_didi_gooff_txt);
        timeText = view.findViewById(R.id.route_item_didi_time);
        destText = view.findViewById(R.id.route_item_didi_dest_txt);
        statusText = (TextView) view.findViewById(R.id.route_item_status_txt);
        carIcon = view.findViewById(R.id.route_item_car_icon);
        goOffTextColors = goOffText.getTextColors();
        timeTextColors = timeText.getTextColors();
        destTextColors = destText.getTextColors();
        overproofDrawable = overproofIcon.getDrawable();
    }

    @Override
    protected void bindData() {
        ImageLoader.loadImage(context, R.mipmap.a08_07_xc_yc,carIcon);
        // One parsed Date feeds both the title and the time text, so the two always show the same
        // moment.
        Date date = DateUtils.parseDate(getFieldValue("departureTime"));
        String dateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
        // Overwrites any title that refreshView set from the bean's date, and does so even when
        // the header is hidden.
        titleText.setText(dateStr + "  " + DateUtils.getWeekdayOf(dateStr, "yyyy-MM-dd"));
        timeText.setText(DateUtils.formatDate(date, "HH:mm"));
        goOffText.setText(getFieldValue("startName"));
        destText.setText(getFieldValue("endName"));
        // refreshView replaces this text and sets its colour right after bindData returns, using
        // the flow-aware status lookup.
        statusText.setText(BillOperaAction.getNodeStatusCh(getFieldValue("status")));
    }

    @Override
    protected void applyGrayStyle() {
        // Gray styling recolours the views; the layout's colours are restored when the flag is off.
        if (routeBean.isShowDrayView()) {
            // bindData reloads the car icon in colour on each bind, so the else branch need not
            // restore it.
            ImageLoader.loadImage(context, R.mipmap.icon_gray_car, carIcon);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofIcon);

            statusText.setTextColor(context.getResources().getColor(R.color.color_ae));
            goOffText.setTextColor(context.getResources().getColor(R.color.color_ae));
            timeText.setTextColor(context.getResources().getColor(R.color.color_ae));
            destText.setTextColor(context.getResources().getColor(R.color.color_ae));
        } else {
            overproofIcon.setImageDrawable(overproofDrawable);
            goOffText.setTextColor(goOffTextColors);
            timeText.setTextColor(timeTextColors);
            destText.setTextColor(destTextColors);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_car;
    }



}
