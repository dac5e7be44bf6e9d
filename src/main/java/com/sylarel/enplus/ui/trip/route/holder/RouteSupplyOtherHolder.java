/*
 * Binds a route entry that shows a single text from the "explain" field, and switches the row
 * between a gray style and its normal look. The text colour and the overproof drawable are read
 * once at lookup and reapplied when the gray flag is off.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ImageLoader;

public class RouteSupplyOtherHolder extends RouteItemHolder {
    private TextView nameTxt;
    private ImageView iconImg;
    /**
     * Inflated colour of the name text, put back by applyGrayStyle after a gray bind.
     */
    private ColorStateList nameTxtColors;
    private Drawable overproofDrawable;

    @Override
    protected void inflateView() {
        titleLayout = view.findViewById(R.id.list_item_title_layout);
        titleText = view.findViewById(R.id.list_item_title_txt);
        topEmptyView = view.findViewById(R.id.list_item_top_empty);
        overproofIcon = view.findViewById(R.id.iv_overproof);
        nameTxt = view.findViewById(R.id.route_item_supple_other_name_txt);
        statusText = view.findViewById(R.id.route_item_supple_other_status_txt);
        iconImg = view.findViewById(R.id.route_item_supple_other_icon_img);
        // Read before any styling runs, so this is the layout's colour and not color_ae.
        nameTxtColors = nameTxt.getTextColors();
        overproofDrawable = overproofIcon.getDrawable();
    }

    @Override
    protected void bindData() {
        // Loaded on every bind; the normal branch of applyGrayStyle depends on this to restore the
        // normal icon.
        ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.a08_05_bdqt, iconImg);
        nameTxt.setText(getFieldValue("explain"));
    }

    @Override
    protected void applyGrayStyle() {
        // Applies gray; the layout's colours are restored when the flag is off.
        if(routeBean.isShowDrayView()){
            // The gray images use the application context, as the normal icon load in bindData
            // does.
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_gray_other, iconImg);
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_route_overproof_gray, overproofIcon);
            statusText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            nameTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
        } else {
            overproofIcon.setImageDrawable(overproofDrawable);
            nameTxt.setTextColor(nameTxtColors);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_route_supple_other;
    }
}
