/*
 * Binds one menu item. The icon is looked up by name through ResourceUtils, and the title is
 * hidden in compact mode. The unread badge reads the static flags of UnreadWidgetManager at bind
 * time, so it changes only when the item is bound again.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.main.bean.MenuBean;
import com.sylarel.enplus.ui.main.home.UnreadWidgetManager;

/**
 * 菜单列表项：图标、名称和未读角标（消息 002、消息中心 012）。compact 时不显示名称。
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private ImageView statusIcon;
    private ImageView unreadTipView;
    private TextView titleView;

    public MenuViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.menu_item_img);
        statusIcon = (ImageView) itemView.findViewById(R.id.menu_item_status);
        unreadTipView = (ImageView) itemView.findViewById(R.id.menu_item_hasUnreadTips);
        titleView = (TextView) itemView.findViewById(R.id.menu_item_txt);
    }

    public void bindData(MenuBean menu, boolean compact) {
        if (menu == null) {
            return;
        }
        // The status icon is always hidden but keeps its space, since it is set INVISIBLE rather
        // than GONE.
        statusIcon.setVisibility(View.INVISIBLE);
        // Example: code 002 with hasMsg true shows the badge; code 012 depends only on hasNotice;
        // every other code hides it.
        boolean unread = ("002".equals(menu.getCode()) && UnreadWidgetManager.hasMsg)
                || ("012".equals(menu.getCode()) && UnreadWidgetManager.hasNotice);
        unreadTipView.setVisibility(unread ? View.VISIBLE : View.GONE);
        iconView.setImageResource(ResourceUtils.getResourceId(itemView.getContext(), menu.getIconStr()));
        titleView.setText(menu.getName());
        titleView.setVisibility(compact ? View.GONE : View.VISIBLE);
    }
}
