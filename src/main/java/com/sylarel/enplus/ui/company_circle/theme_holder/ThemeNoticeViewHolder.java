/*
 * Shows a banner summing up unread messages and receipts, and attaches a fresh click listener on
 * each bind.
 */
package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.company_circle.bean.NoReadCountBean;

public class ThemeNoticeViewHolder extends RecyclerView.ViewHolder{

    private TextView noticeView;

    public ThemeNoticeViewHolder(View itemView) {
        super(itemView);
        this.noticeView = itemView.findViewById(R.id.item_theme_notice_tv);
    }

    /**
     * A null bean or two zero counts hide the banner. If one count is zero, only the other is
     * shown; for example, count 2 and msgCount 0 give 你有2条回执. Two positive counts show both.
     */
    public void bindData(NoReadCountBean bean) {
        //显示消息和回执
        if (bean == null || (bean.getCount() == 0 && bean.getMsgCount() == 0))
            noticeView.setVisibility(View.GONE);
        else if (bean.getCount() == 0) {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText("你有" + bean.getMsgCount() + "条消息");
        } else if (bean.getMsgCount() == 0) {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText("你有" + bean.getCount() + "条回执");
        } else if (bean.getCount() > 0 || bean.getMsgCount() > 0) {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText("你有" + bean.getMsgCount() + "条消息，" + bean.getCount() + "条回执");
        }

        // Attached even when the banner is hidden, so the listener may hold a null bean.
        noticeView.setOnClickListener(new ThemeNoticeClickListener(this, bean));
    }
}
