package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * <p>
 * 天眼查 产品信息 分页 viewholder
 */
public class ProductInfoViewHolder extends SweepViewHolder {
    
    private ImageView logoView;
    private TextView nameView;
    private TextView typeView;
    private TextView descView;
    
    @Override
    protected void inflateView() {
        logoView = view.findViewById(R.id.product_info_logo_iv);
        nameView = view.findViewById(R.id.product_info_name_tv);
        typeView = view.findViewById(R.id.product_info_type_tv);
        descView = view.findViewById(R.id.product_info_desc_tv);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
    
        // The name goes through valueOrDash, so an empty row still shows a placeholder title,
        // unlike the holders that use StrUtils.valueOf for the title.
        String name = valueOrDash(data.get("name")); // 名称: 产品该商标名称
    
        // The icon is loaded with rounded corners of 5. The mipmap resource is the fallback when
        // the icon value gives no image.
        ImageLoader.loadRoundedImage(context, StrUtils.valueOf(data.get("icon")), R.mipmap.a00_03_ger, logoView, 5);
        nameView.setText(name); // 名称: 产品该商标名称
        // The labels "类型：" and "介绍：" stay visible even when the value falls back to the dash.
        typeView.setText("类型：" + valueOrDash(data.get("type"))); // 类型: 产品类型
        descView.setText("介绍：" + valueOrDash(data.get("brief"))); // 介绍: 产品简介
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_product_info;
    }
}
