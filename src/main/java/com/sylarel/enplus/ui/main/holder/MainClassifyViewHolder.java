/*
 * Binds one menu cell: the icon and name come from the menu bean, and a click opens that menu
 * through MainMenuJumper from the activity on top of ActivityStack.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;

/**
 * 业务单据格子：菜单条目的图标和名称，点击打开该菜单。
 */
public class MainClassifyViewHolder extends RecyclerView.ViewHolder {

    private ImageView logoIv;
    private TextView nameTv;

    public MainClassifyViewHolder(View itemView) {
        super(itemView);
        logoIv = (ImageView) itemView.findViewById(R.id.main_bill_logo_iv);
        nameTv = (TextView) itemView.findViewById(R.id.main_bill_name_tv);
    }

    public void bindData(final MainMenuDataBean menuData) {
        // A null bean keeps the previous icon, name and click listener.
        if (menuData == null) {
            return;
        }
        logoIv.setImageResource(menuData.getDisplayIcon());
        nameTv.setText(menuData.getName());
        // The listener is replaced on each bind, so a recycled cell opens its current menu; the
        // top activity is looked up when the click happens, not at bind time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMenuJumper.openMenuData(ActivityStack.getInstance().getTopActivity(), menuData);
            }
        });
    }
}
