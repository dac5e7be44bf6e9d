/*
 * Shows one rules entry on the home list: its title and content text, an icon while isHasAttr
 * holds, and an unread dot while its read flag is "0". A tap first sets the top activity's next
 * tenant id to the entry's tenant, then starts RulesAttachmentActivity with the entry's getAttr
 * value, name and content.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.rules.activity.RulesAttachmentActivity;
import com.sylarel.enplus.ui.rules.bean.RulesBean;

public class RulesItemHolder extends HomeItemHolder {

    private LinearLayout rootLayout;// 整个根布局
    private TextView titleView;// 标题
    private TextView contentView;// 内容文本
    private ImageView attrIcon;
    private ImageView unreadDot;// 未读红点

    public RulesItemHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        rootLayout = findView(R.id.root_ll);
        titleView = findView(R.id.main_rules_title_tv);
        contentView = findView(R.id.main_rules_content_tv);
        attrIcon = findView(R.id.main_rules_attr_iv);
        unreadDot = findView(R.id.unread_dot);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node, position);

        final RulesBean rules = castTo(node.getData());

        // A null entry returns without touching the views, so the recycled row keeps its earlier
        // text, icons and click listener.
        if(rules != null){
            if(rules.isHasAttr()) {
                attrIcon.setVisibility(View.VISIBLE);
            } else {
                attrIcon.setVisibility(View.GONE);
            }

            // 未读红点
            if ("0".equals(rules.getIsRead())) {// 0--未读，1--已读
                unreadDot.setVisibility(View.VISIBLE);
            } else {
                unreadDot.setVisibility(View.GONE);
            }

            titleView.setText(rules.getName());
            contentView.setText(rules.getContentStr());

            // The listener captures this entry and is replaced on every bind that has data, so a
            // tap always acts on the row currently shown.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 点击查看详情
                    // 先切换多租户id
                    ActivityStack.getInstance().getTopActivity().setNextTenantId(rules.getTenantId());
                    // 再查看详情
                    RulesAttachmentActivity.start(
                            getContext(),
                            rules.getAttr(),
                            rules.getName(),
                            rules.getContentStr()
                    );
                }
            });
        }
    }
}
