/*
 * Fills one partner row of the equity-structure list from a ChildrenBean rather than from a map.
 * refreshView shows the expand arrow only when the bean reports children, draws a text avatar from
 * the name, and sets the name, percent and amount as the bean returns them.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.ChildrenBean;

/**
 * <p>
 * 股权结构-股东-合作伙伴 item
 */
public class PartnerViewHolder extends SweepViewHolder {
    
    private ImageView expandView; // 展开按钮
    private ImageView headView;
    private TextView nameView;
    private TextView percentView;
    private TextView paidMoneyView;
    
    @Override
    protected void inflateView() {
        expandView = view.findViewById(R.id.expand_iv);
        headView = view.findViewById(R.id.partner_head_iv);
        nameView = view.findViewById(R.id.partner_name);
        percentView = view.findViewById(R.id.partner_percent);
        paidMoneyView = view.findViewById(R.id.partner_paid_money);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        ChildrenBean data = (ChildrenBean) datas[0];
        
        // GONE rather than INVISIBLE, so a row without children gives up the arrow's space instead
        // of leaving a gap.
        expandView.setVisibility(data.hasChildren() ? View.VISIBLE : View.GONE);
    
        // No image address is passed here; only the name is given for the avatar.
        ImageLoader.loadTextAvatar(context, null, data.getName(), headView);
        
        nameView.setText(data.getName());
        percentView.setText(data.getPercent());
        paidMoneyView.setText(data.getAmount());
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_share_partner;
    }
}
