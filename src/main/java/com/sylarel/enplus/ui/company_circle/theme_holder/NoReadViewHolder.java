package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.company_circle.bean.NoReadBean;
import com.sylarel.enplus.ui.company_circle.utils.TimeFormatter;

/**
 * A row of the unread notices: who, what they did (liked, commented, asked a receipt), when,
 * and the post it concerns.
 */
public class NoReadViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView contentView;
    private final TextView timeView;
    private final TextView themeView;

    public NoReadViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.item_no_read_avatar_iv);
        nameView = itemView.findViewById(R.id.item_no_read_name_tv);
        contentView = itemView.findViewById(R.id.item_no_read_content_tv);
        timeView = itemView.findViewById(R.id.item_no_read_time_tv);
        themeView = itemView.findViewById(R.id.item_no_read_theme_tv);
    }

    public void bind(NoReadBean bean) {
        ImageLoader.loadLetterAvatar(itemView.getContext(), bean.getUrl(), bean.getDisplayName(), avatarView);
        nameView.setText(bean.getDisplayName());
        String text;
        if ("000".equals(bean.getType())) {
            text = "赞了你的动态";
        } else if ("002".equals(bean.getType())) {
            text = "请你回执";
        } else {
            text = TextUtils.isEmpty(bean.getContent()) ? "评论了你的动态" : bean.getContent();
        }
        contentView.setText(text);
        timeView.setText(TimeFormatter.format(bean.getCreateTime()));
        themeView.setText(bean.getThemeContent());
    }
}
