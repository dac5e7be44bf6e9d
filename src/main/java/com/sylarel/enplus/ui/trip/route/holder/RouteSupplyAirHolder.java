/*
 * Binds one air entry of a route list: it looks up the row's views, shows the code with departure
 * and arrival cities, and switches between a gray style and the normal look. Text colours and the
 * overproof drawable are read once at lookup and reapplied when the row is shown normally. This
 * matters when a recycled row is bound to another item after a gray one.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ImageLoader;

public class RouteSupplyAirHolder extends RouteItemHolder {
    private TextView flightTxt;
    private TextView goCityTxt;
    private TextView backCityTxt;
    private ImageView iconImg;
    /**
     * Layout defaults read in inflateView; these four fields are the only source the normal branch
     * of applyGrayStyle uses to undo the gray colours and gray overproof image.
     */
    private android.content.res.ColorStateList normalFlightColors;
    private android.content.res.ColorStateList normalGoCityColors;
    private android.content.res.ColorStateList normalBackCityColors;
    private android.graphics.drawable.Drawable normalOverproofDrawable;

    @Override
    protected void inflateView() {
        titleLayout = view.findViewById(R.id.list_item_title_layout);
        titleText = view.findViewById(R.id.list_item_title_txt);
        topEmptyView = view.findViewById(R.id.list_item_top_empty);
        overproofIcon = view.findViewById(R.id.iv_overproof);
        flightTxt = view.findViewById(R.id.route_item_supple_air_flight_txt);
        goCityTxt = view.findViewById(R.id.route_item_supple_air_gocity_txt);
        backCityTxt = view.findViewById(R.id.route_item_supple_air_backcity_txt);
        statusText = view.findViewById(R.id.route_item_supple_air_status_txt);
        iconImg = view.findViewById(R.id.route_item_supple_air_icon_img);
        // Captured before any gray styling can run, so they hold the inflated colours.
        normalFlightColors = flightTxt.getTextColors();
        normalGoCityColors = goCityTxt.getTextColors();
        normalBackCityColors = backCityTxt.getTextColors();
        normalOverproofDrawable = overproofIcon.getDrawable();
    }

    @Override
    protected void bindData() {
        // The normal icon is loaded on each bind, and the normal branch of applyGrayStyle does not
        // reload it, so the icon's normal look depends on this call.
        ImageLoader.loadImage(context, R.mipmap.a08_05_bdjp, iconImg);
        flightTxt.setText(getFieldValue("code"));
        goCityTxt.setText(getFieldValue("startCity"));
        backCityTxt.setText(getFieldValue("arrivalCity"));
    }

    @Override
    protected void applyGrayStyle() {
        // Switches to gray when the flag is on; otherwise restores the layout's text colours and
        // overproof icon, so a recycled row starts out normal again.
        if(routeBean.isShowDrayView()){
            // The gray images load through the application context, while bindData loads the
            // normal icon through the holder's context.
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_gray_air, iconImg);
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_route_overproof_gray, overproofIcon);
            statusText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            flightTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            goCityTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            backCityTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
        } else {
            overproofIcon.setImageDrawable(normalOverproofDrawable);
            flightTxt.setTextColor(normalFlightColors);
            goCityTxt.setTextColor(normalGoCityColors);
            backCityTxt.setTextColor(normalBackCityColors);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_supple_air;
    }
}
