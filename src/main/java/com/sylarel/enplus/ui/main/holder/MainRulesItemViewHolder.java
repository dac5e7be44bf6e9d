/*
 * Binds one rules entry to a RecyclerView row: the constructor looks up the title, content,
 * attachment icon and bottom line views once, and bind fills the title, content and attachment
 * icon from a RulesBean each time the row is reused.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.rules.bean.RulesBean;

/**
 * 规章制度列表项
 */
public class MainRulesItemViewHolder extends RecyclerView.ViewHolder {

    /** 规章制度标题 */
    private TextView titleView;
    /** 规章制度内容 */
    private TextView contentView;
    /** 规章制度附件标识 */
    private ImageView attrIcon;
    /** 底部分割线 */
    private View bottomLine;

    public MainRulesItemViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.main_rules_title_tv);
        contentView = view.findViewById(R.id.main_rules_content_tv);
        attrIcon = view.findViewById(R.id.main_rules_attr_iv);
        bottomLine = view.findViewById(R.id.main_rules_bottom_line);
    }

    public void bind(RulesBean t, int i, int dataSize) {
        // Both branches set visibility because a recycled row keeps the state from its last item;
        // GONE also frees the icon's space when there is no attachment.
        if (t.isHasAttr()) {
            attrIcon.setVisibility(View.VISIBLE);
        } else {
            attrIcon.setVisibility(View.GONE);
        }

        titleView.setText(t.getName());
        contentView.setText(t.getContentStr());
    }
}
