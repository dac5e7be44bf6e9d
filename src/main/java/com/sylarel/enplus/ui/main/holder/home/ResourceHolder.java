/*
 * Binds a resource record of the home list into a row with a fixed avatar, its name, its time, and
 * a creation date whose format depends on how recent it is. A null bean skips all binding. A tap
 * opens the business detail page with only the record's id and detail mode.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.pub.ModelType;

/**
 * 描述：资源item
 */

public class ResourceHolder extends HomeItemHolder {

    private FrameLayout contentLayout;  //内容布局
    private ImageView avatarImage;
    private TextView nameText;
    private TextView timeText;
    private TextView createTimeText;

    public ResourceHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);

        contentLayout = findView(R.id.item_content_layout);
        avatarImage = findView(R.id.avatar_iv);
        nameText = findView(R.id.resource_name_tv);
        timeText = findView(R.id.resource_time_tv);
        createTimeText = findView(R.id.resource_create_time_tv);
    }

    @Override
    public void bind(HomeNodeBean bean, int position) {
        super.bind(bean, position);
        final ResourceBean resourceBean = castTo(bean.getData());
        if(resourceBean != null){
            // The avatar is the same image for every resource, whatever its data.
            avatarImage.setImageResource(R.mipmap.a14_big_1);
            nameText.setText(resourceBean.getResoruceName());
            timeText.setText(resourceBean.getTimeDateHHmm());
            String createTime = resourceBean.getCreateTime();
            // Today shows only the time, a date earlier this year drops the year, and older dates
            // show the full date. One created at 09:30 today gives "09:30", while one from an
            // earlier month this year gives its "MM-dd" form.
            if(DateUtils.isToday(createTime)){
                createTimeText.setText(DateUtils.convertFormat(createTime, "HH:mm"));
            }else if(DateUtils.isThisYear(createTime)){
                createTimeText.setText(DateUtils.convertFormat(createTime, "MM-dd"));
            }else{
                createTimeText.setText(DateUtils.convertFormat(createTime, "yyyy-MM-dd"));
            }

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No template id is set here; the builder gets only the data id and detail
                    // mode.
                    ModelActIntent intent = new ModelActIntent.Builder()
                            .setDataId(resourceBean.getId())
                            .setModelType(ModelType.DETAIL)
                            .build();
                    BusinessModelActivity.start(getInstance(), intent);
                }
            });
        }
    }



}
