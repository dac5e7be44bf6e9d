/*
 * Swipeable rules row. inflateView looks up the title, content, attachment, divider and unread
 * views, and refreshView paints the title, content and attachment views from the RulesBean in
 * args[0], also marking unread entries with a dot.
 */
package com.sylarel.enplus.ui.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.rules.bean.RulesBean;

/**
 * 规章制度列表项
 */
public class RulesViewHolder extends SweepViewHolder {

    /** 规章制度标题 */
    private TextView titleView;
    /** 规章制度内容 */
    private TextView contentView;
    /** 规章制度附件标识 */
    private ImageView attrIcon;
    /** 底部分割线 */
    private View bottomLine;
    /** 未读标识 */
    private ImageView unreadDot;

    @Override
    protected int getResId() {
        return R.layout.item_main_rules;
    }

    @Override
    protected void inflateView() {
        titleView = view.findViewById(R.id.main_rules_title_tv);
        contentView = view.findViewById(R.id.main_rules_content_tv);
        attrIcon = view.findViewById(R.id.main_rules_attr_iv);
        bottomLine = view.findViewById(R.id.main_rules_bottom_line);
        unreadDot = view.findViewById(R.id.unread_dot);
    }

    @Override
    public void refreshView(Object... args) {
        // refreshView does no argument check here, so it needs a non-empty array whose first
        // element is a non-null RulesBean.
        RulesBean bean = (RulesBean) args[0];
        if (bean.isHasAttr()) {
            attrIcon.setVisibility(View.VISIBLE);
        } else {
            attrIcon.setVisibility(View.GONE);
        }

        // Only the string "0" counts as unread; any other value, including null, hides the dot.
        if ("0".equals(bean.getIsRead())) {
            // 未读
            unreadDot.setVisibility(View.VISIBLE);
        } else {
            // 已读
            unreadDot.setVisibility(View.GONE);
        }

        titleView.setText(bean.getName());
        contentView.setText(bean.getContentStr());
    }
}
