/*
 * Binds one mail account row: a letter avatar and the name from the account name, the full
 * address, and a check mark shown only for the account whose id matches MailAccountManager's
 * current account id.
 */
package com.sylarel.enplus.ui.mailbox.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;

public class MailAccountHolder extends SwipeActionViewHolder<MailAccountApiBean> {

    private ImageView avatarView;       // 头像
    private TextView nameView;          // 名称
    private TextView emailView;         // email地址
    private ImageView checkView;        // 选中标记

    public MailAccountHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        avatarView = (ImageView) findView(R.id.avatar_iv);
        nameView = (TextView) findView(R.id.name_tv);
        emailView = (TextView) findView(R.id.email_tv);
        checkView = (ImageView) findView(R.id.check_iv);
    }

    @Override
    public void bind(MailAccountApiBean data, int position) {
        // A null bean changes nothing, so a recycled row keeps the previous account's texts.
        if (data != null) {
            ImageLoader.loadLetterAvatar(getInstance(),null, data.getName(), avatarView);
            nameView.setText(data.getName());
            emailView.setText(data.getMailFullAccount());
            // equals is called on getCurrentAccountId(), so that value must be non-null whenever
            // rows bind. A null data id just hides the mark.
            checkView.setVisibility(MailAccountManager.getInstance().getCurrentAccountId().equals(data.getId()) ? View.VISIBLE : View.GONE);
        }
    }
}
