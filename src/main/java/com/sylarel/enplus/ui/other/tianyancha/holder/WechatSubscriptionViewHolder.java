/*
 * Shows one WeChat official-account record, a map, with a logo and three text views. The title and
 * the logo address are each read once. The logo is drawn as a text avatar from titleImgURL with
 * the title as its text, and the account number and introduction follow fixed labels.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * <p>
 * 天眼查 微信公众号 分页 viewholder
 */
public class WechatSubscriptionViewHolder extends SweepViewHolder {
    
    private ImageView logoView;
    private TextView nameView;
    private TextView publicNumView;
    private TextView descView;
    
    @Override
    protected void inflateView() {
        logoView = view.findViewById(R.id.wechat_subscription_logo_iv);
        nameView = view.findViewById(R.id.wechat_subscription_name_tv);
        publicNumView = view.findViewById(R.id.wechat_subscription_type_tv);
        descView = view.findViewById(R.id.wechat_subscription_desc_tv);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
    
        // Both values are read with StrUtils.valueOf, so the title view and the avatar text use
        // the same string.
        String logo = StrUtils.valueOf(data.get("titleImgURL"));
        String title = StrUtils.valueOf(data.get("title"));
    
        ImageLoader.loadTextAvatar(context, logo, title, logoView);
        
        nameView.setText(title); // 公众号名称
        // These fields use StrUtils.valueOf with no dash fallback, while the labels are always
        // shown.
        publicNumView.setText("公众号：" + StrUtils.valueOf(data.get("publicNum"))); // 公众号账号
        // The introduction comes from the recommend key, not from a key named brief as in the
        // product holder.
        descView.setText("介绍：" + StrUtils.valueOf(data.get("recommend"))); // 公众号简介
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_wechat_subscription;
    }
}
