/*
 * Binds the header row with the current user's avatar and name, wires the avatar to
 * ThemeUserInfoClickListener, and shows or hides the notice section.
 */
package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.company_circle.listener.ThemeCallback;

public class ThemeUserInfoViewHolder extends RecyclerView.ViewHolder {

    private ImageView userLogoView;
    private TextView userNameView;
    private View userView; //当前用户图片加背景view
    private View noticeView; // 消息栏目的view

    //listenr
    ThemeCallback listener;

    /**
     * Stores the callback that avatar taps report to; it may be null, in which case those taps do
     * nothing.
     */
    public ThemeUserInfoViewHolder(View itemView, boolean isDesign, ThemeCallback listener) {
        super(itemView);
        this.listener = listener;

        userNameView = itemView.findViewById(R.id.item_theme_top_user_name_tv);
        userLogoView = itemView.findViewById(R.id.item_theme_top_user_logo_iv);
        userView = itemView.findViewById(R.id.item_theme_top_user_view1);
        noticeView = itemView.findViewById(R.id.top_notice_view);
    }

    public void bindData(String userLogo, String userName, boolean needView) {
        ImageLoader.loadLetterAvatar(itemView.getContext(), userLogo, userName, userLogoView);
        userNameView.setText(userName);
        // A new listener is made on every bind; it reads this holder's listener at tap time, not
        // at bind time.
        userLogoView.setOnClickListener(new ThemeUserInfoClickListener(this));

        if(needView) // 为true时隐藏消息栏
            noticeView.setVisibility(View.GONE);
        else
            noticeView.setVisibility(View.VISIBLE);
    }
}
