/*
 * Binds one supplementary entry of another kind, shown as an icon and a single line of text, into
 * a trip row under the RouteItemHolder bind sequence. The first initViews saves the text color and
 * overproof icon; applyGrayStyle grays the row or restores them.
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
 * 其他补充 Holder
 */
public class SupplementOtherItemHolder extends RouteItemHolder {

    private ImageView iconImg;
    private TextView nameTxt;
    /**
     * Saved by the first initViews so a row grayed on an earlier bind can be restored.
     */
    private ColorStateList nameTxtColors;
    private Drawable overproofDrawable;

    public SupplementOtherItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    @Override
    public void initViews() {
        titleLayout = itemView.findViewById(R.id.list_item_title_layout);
        titleTxt = (TextView) itemView.findViewById(R.id.list_item_title_txt);
        topEmptyView = itemView.findViewById(R.id.list_item_top_empty);

        overproofImg = (ImageView) itemView.findViewById(R.id.iv_overproof);
        nameTxt = itemView.findViewById(R.id.route_item_supple_other_name_txt);
        statusTxt = (TextView)itemView.findViewById(R.id.route_item_supple_other_status_txt);
        iconImg = itemView.findViewById(R.id.route_item_supple_other_icon_img);
        // Runs only on the first bind of this holder, so a gray color is never saved as the
        // original.
        if (nameTxtColors == null) {
            nameTxtColors = nameTxt.getTextColors();
            overproofDrawable = overproofImg.getDrawable();
        }
    }

    @Override
    public void fillData() {
        // Uses the application context and reloads the normal icon every bind, undoing an earlier
        // gray icon.
        ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.a08_05_bdqt, iconImg);
        nameTxt.setText(getRouteValue("explain"));
    }

    @Override
    public void applyGrayStyle() {
        // Status text is grayed too; when not grayed it keeps the color bindData set.
        if(routeBean.isShowDrayView()){
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_gray_other, iconImg);
            ImageLoader.loadImage(BaseApplication.getContext(), R.mipmap.icon_route_overproof_gray, overproofImg);
            statusTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
            nameTxt.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_ae));
        } else {
            // Brings back the overproof icon and text color captured on the first bind.
            overproofImg.setImageDrawable(overproofDrawable);
            nameTxt.setTextColor(nameTxtColors);
        }
    }
}
