/*
 * Fills a resource list row from the ResourceBean in args[0]. It shows a fixed icon, the resource
 * name and its time text, plus a creation time shown as hour and minute for today, month and day
 * for earlier this year, or the full date otherwise.
 */
package com.sylarel.enplus.ui.main.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ResourceBean;

/**
 * 资源列表项
 */
public class ResourceViewHolder extends SweepViewHolder {

    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView createTimeView;

    @Override
    protected int getResId() {
        return R.layout.item_main_resource_list;
    }

    @Override
    protected void inflateView() {
        avatarView = view.findViewById(R.id.avatar_iv);
        nameView = view.findViewById(R.id.resource_name_tv);
        timeView = view.findViewById(R.id.resource_time_tv);
        createTimeView = view.findViewById(R.id.resource_create_time_tv);
    }

    @Override
    public void refreshView(Object... args) {
        // An empty argument array, or a null bean below, returns without touching the views, so
        // the row keeps what it showed before.
        if (args == null || args.length <= 0){
            return;
        }

        ResourceBean bean = (ResourceBean) args[0];

        if (bean != null){
            // The icon is the same resource for every resource row.
            avatarView.setImageResource(R.mipmap.a14_big_1);
            nameView.setText(bean.getResoruceName());
            timeView.setText(bean.getTimeDateHHmm());
            String createTime = bean.getCreateTime();
            if (DateUtils.isToday(createTime)) {
                createTimeView.setText(DateUtils.formatDate(createTime, "HH:mm"));
            } else if (DateUtils.isThisYear(createTime)) {
                createTimeView.setText(DateUtils.formatDate(createTime, "MM-dd"));
            } else {
                createTimeView.setText(DateUtils.formatDate(createTime, "yyyy-MM-dd"));
            }
        }
    }
}
