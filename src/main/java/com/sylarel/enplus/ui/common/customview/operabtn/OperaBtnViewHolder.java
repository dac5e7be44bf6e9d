/*
 * Binds one OperaBtnBean to a row of a RecyclerView. The constructor looks up the row's layout,
 * icon and label views once, and bindData then reuses them on every bind. bindData shows or hides
 * the label, sets the icon from the bean's drawable name, and passes clicks on the row to the
 * delegate.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;

public class OperaBtnViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout itemLayout;
    private ImageView itemIv;
    private TextView itemTv;

    public OperaBtnViewHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.item_layout);
        itemIv = itemView.findViewById(R.id.arc_menu_item_img);
        itemTv = itemView.findViewById(R.id.arc_menu_item_txt);
    }

    /**
     * When wrap is true the label shows getBtnName(), which is never null; when false the label is
     * set to GONE so it takes up no space.
     */
    public void bindData(OperaBtnBean bean, boolean wrap, OnOperaBtnSelectDelegate delegate) {
        if (wrap){
            itemTv.setVisibility(View.VISIBLE);
            itemTv.setText(bean.getBtnName());
        } else {
            itemTv.setVisibility(View.GONE);
        }

        // Uses getIconName, not getComIconName, so the "_1" variant drawables never appear in this
        // row.
        itemIv.setBackgroundResource(ResourceUtils.getDrawableId(bean.getIconName()));

        // A new listener is set on every bind and replaces the one before it, so a recycled row
        // reports the bean it was last bound to.
        itemLayout.setOnClickListener(new View.OnClickListener(){
            @SingleClick
            @Override
            public void onClick(View view) {
                // With a null delegate the click does nothing.
                if (delegate != null){
                    delegate.onSelectOpera(bean);
                }
            }
        });
    }
}
