/*
 * Binds a stock-check row from a map: the item name and resource name fill two text views, and the
 * goods status picks a status icon. An optional second argument is a boolean move flag that
 * decides whether the row background is painted white.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

public class TakeStockIconViewHolder extends SweepViewHolder {

    private TextView content1Tv;
    private TextView content2Tv;
    private TextView content3Tv;
    private ImageView headIv;
    private ImageView statusIv;

    @Override
    protected void inflateView() {
        headIv = (ImageView) view.findViewById(R.id.take_stock_list_item_head_iv);
        content1Tv = (TextView) view.findViewById(R.id.take_stock_list_item_content_tv1);
        content2Tv = (TextView) view.findViewById(R.id.take_stock_list_item_content_tv2);
        content3Tv = (TextView) view.findViewById(R.id.object_list_item_content_tv3);
        statusIv = (ImageView) view.findViewById(R.id.take_stock_list_item_img);
    }

    @Override
    protected int getResId() {
        return R.layout.take_stock_list_item_layout;
    }

    @Override
    public void refreshView(Object... obj) {
        if (obj == null || obj.length <= 0) {
            return;
        }
        // Reads the keys "name", "resourceName" and "goodsStatus"; a missing key gives null, which
        // is passed through StrUtils.toSafeString before display.
        Map<String,Object> dataMap = (Map<String, Object>) obj[0];
        content1Tv.setText(StrUtils.toSafeString(dataMap.get("name")));
        content2Tv.setText(StrUtils.toSafeString(dataMap.get("resourceName")));
        String status = StrUtils.toSafeString(dataMap.get("goodsStatus"));
        // Only statuses "3" and "4" set an icon; other values clear the icon.
        if("3".equals(status)){
            statusIv.setImageResource(R.mipmap.a08_08_zaigui);
        }else if("4".equals(status)){
            statusIv.setImageResource(R.mipmap.a08_08_ligui);
        }else{
            statusIv.setImageDrawable(null);
        }
        // The background turns white when no flag is passed or when the flag is true. A false flag
        // leaves the background unchanged, including any color from an earlier bind of this
        // recycled view. obj[1] must be a Boolean for the cast to succeed.
        if(obj.length > 1){
            boolean isMove = (boolean) obj[1];
            if(isMove){
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }else{
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

}
