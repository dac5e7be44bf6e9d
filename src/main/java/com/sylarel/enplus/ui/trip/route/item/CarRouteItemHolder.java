/*
 * Binds one car-ride entry into a trip row under the RouteItemHolder bind sequence. initViews
 * finds the views and saves their first colors and overproof icon. fillData parses the departure
 * time into a date header with weekday and an HH:mm time, and writes the start and end names and a
 * status. applyGrayStyle then grays the row or restores the saved colors and icon.
 */
package com.sylarel.enplus.ui.trip.route.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;

import java.util.Date;

/**
 * 用车Holder
 */
public class CarRouteItemHolder extends RouteItemHolder {

    private TextView timeTxt;
    private TextView gooffTxt;
    private TextView destTxt;

    private ImageView carIconImg;
    /**
     * Colors and icon saved by the first initViews, so a row grayed on an earlier bind can be
     * restored.
     */
    private ColorStateList gooffTxtColors;
    private ColorStateList timeTxtColors;
    private ColorStateList destTxtColors;
    private Drawable overproofDrawable;

    public CarRouteItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    @Override
    public void initViews() {
        titleLayout = itemView.findViewById(R.id.list_item_title_layout);
        overproofImg = itemView.findViewById(R.id.iv_overproof);
        titleTxt = itemView.findViewById(R.id.list_item_title_txt);
        topEmptyView = itemView.findViewById(R.id.list_item_top_empty);
        gooffTxt = itemView.findViewById(R.id.route_item_didi_gooff_txt);
        timeTxt = itemView.findViewById(R.id.route_item_didi_time);
        destTxt = itemView.findViewById(R.id.route_item_didi_dest_txt);
        statusTxt = (TextView) itemView.findViewById(R.id.route_item_status_txt);
        carIconImg = itemView.findViewById(R.id.route_item_car_icon);
        // Checked once per holder; later binds skip it, so colors that are already gray are never
        // saved as the originals.
        if (gooffTxtColors == null) {
            gooffTxtColors = gooffTxt.getTextColors();
            timeTxtColors = timeTxt.getTextColors();
            destTxtColors = destTxt.getTextColors();
            overproofDrawable = overproofImg.getDrawable();
        }
    }

    @Override
    public void fillData() {
        ImageLoader.loadImage(context, R.mipmap.a08_07_xc_yc, carIconImg);
        //出发时间
        Date date = DateUtils.parseDate(getRouteValue("departureTime"));
        // The parsed date is formatted twice: the day part feeds the header and the weekday
        // lookup, and the clock part feeds the time field.
        String strDate = DateUtils.formatDate(date, "yyyy-MM-dd");
        // fillData runs after bindData has set the header from the bean date, so this departure
        // date and weekday replace that text.
        titleTxt.setText(strDate + "  " + DateUtils.getWeekdayOf(strDate, "yyyy-MM-dd"));
        timeTxt.setText(DateUtils.formatDate(date, "HH:mm"));

        //出发地
        gooffTxt.setText(getRouteValue("startName"));
        //目的地
        destTxt.setText(getRouteValue("endName"));
        //状态
        statusTxt.setText(BillOperaAction.getNodeStatusCh(getRouteValue("status")));
    }

    @Override
    public void applyGrayStyle() {
        // The car icon and overproof icon switch to gray versions, and every text field, status
        // included, turns to one gray color.
        if(routeBean.isShowDrayView()){
            ImageLoader.loadImage(context, R.mipmap.icon_gray_car, carIconImg);
            ImageLoader.loadImage(context, R.mipmap.icon_route_overproof_gray, overproofImg);
            statusTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            gooffTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            timeTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
            destTxt.setTextColor(context.getResources().getColor(R.color.color_ae));
        } else {
            // The car icon is not restored here because fillData loads the normal one on each bind
            // before this runs.
            overproofImg.setImageDrawable(overproofDrawable);
            gooffTxt.setTextColor(gooffTxtColors);
            timeTxt.setTextColor(timeTxtColors);
            destTxt.setTextColor(destTxtColors);
        }

    }
}
