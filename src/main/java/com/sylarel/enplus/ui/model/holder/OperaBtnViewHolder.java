/*
 * Binds one operation button in a RecyclerView row. The bean's name becomes the label and its icon
 * value selects a drawable by resource name. A tap on the item layout is handed to an
 * OperaBtnListener together with the bound bean.
 */
package com.sylarel.enplus.ui.model.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.model.bean.ModelOperaBtnBean;
import com.sylarel.enplus.ui.model.listener.OperaBtnListener;

/**
 * 包 名:   com.sylarel.enplus.ui.model.holder
 * 描 述:   操作按钮的viewholder
 */
public class OperaBtnViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout itemLayout;
    private ImageView iconView;
    private TextView labelView;

    public OperaBtnViewHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.item_layout);
        iconView = itemView.findViewById(R.id.arc_menu_item_img);
        labelView = itemView.findViewById(R.id.arc_menu_item_txt);
    }

    /**
     * Called on each bind, so a recycled holder gets a fresh click listener that captures the bean
     * bound last, not an earlier one.
     */
    public void bind(final ModelOperaBtnBean data, final OperaBtnListener listener) {
        labelView.setText(data.getBtnName());
        // The resource name is the fixed prefix plus the bean's icon value, e.g. icon "3" looks up
        // "zicon_model_opera_3".
        iconView.setBackgroundResource(ResourceUtils.getResIdByName("zicon_model_opera_" + data.getIcon()));
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                // With no listener, a tap has no effect.
                if (listener != null) {
                    listener.onBtnClick(data);
                }
            }
        });
    }

}
