/*
 * Renders one core team member, given as a string-keyed map, as a row with an avatar, name, job
 * title and description. inflateView must fill the view fields from the inherited view before
 * refreshView uses them. getResId supplies the layout with the matching ids.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * 企业信息 -- 核心团队主要成员
 */
public class CoreTeamHolder extends SweepViewHolder {

    private ImageView headImage;
    private TextView nameText;
    private TextView titleText;
    private TextView contentText;


    @Override
    protected void inflateView() {
        headImage = view.findViewById(R.id.core_team_head_iv);
        nameText = view.findViewById(R.id.core_team_name_tv);
        titleText = view.findViewById(R.id.core_team_post_tv);
        contentText = view.findViewById(R.id.core_team_content_tv);
    }

    @Override
    public void refreshView(Object... models) {
        // Only models[0] is read; a null or empty array leaves the row's previous contents.
        if (models != null && models.length > 0) {
            Map<String, Object> model = (Map<String, Object>) models[0];

            String name = StrUtils.toStringValue(model.get("name"));
            String url = StrUtils.toStringValue(model.get("icon"));
            // The avatar call gets both the icon URL and the member's name, the same name that
            // nameText shows next.
            ImageLoader.loadTextAvatar(context, url, name, headImage);

            nameText.setText(name);
            titleText.setText(StrUtils.toStringValue(model.get("title")));
            contentText.setText(StrUtils.toStringValue(model.get("desc")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_core_team;
    }

}
