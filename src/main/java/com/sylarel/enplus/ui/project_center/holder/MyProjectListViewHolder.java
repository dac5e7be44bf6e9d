/*
 * Binds one project row in a swipeable list: inflateView attaches the annotated views to the
 * inflated layout, and refreshView fills them from a MyProjectItemBean. The ids bound here must
 * exist in the layout that getResId names.
 */
package com.sylarel.enplus.ui.project_center.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.project_center.bean.MyProjectItemBean;

public class MyProjectListViewHolder extends SweepViewHolder {

    @BindView(R.id.select_iv)
    ImageView selectIv;

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    /**
     * 标题
     */
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.content_tv)
    TextView contentTv;

    @BindView(R.id.date_tv)
    TextView dateTv;
    /**
     * 右下角文字
     */
    @BindView(R.id.right_bottom_tv)
    TextView rightBottomTv;


    @Override
    protected void inflateView() {
        // ButterKnife finds the binding class made for this holder and assigns every annotated
        // field from the view, so this must run before refreshView touches any field.
        ButterKnife.bind(this,view);
    }


    @Override
    public void refreshView(Object... params) {
        // Only the first parameter is read, and it must be a MyProjectItemBean or the cast throws.
        MyProjectItemBean item = (MyProjectItemBean) params[0];
        ImageLoader.loadLetterAvatar(context,item.getLogoUrl(),item.getName(),avatarIv);
        titleTv.setText(item.getName());
        contentTv.setText(item.getVersion());
        dateTv.setText(item.getStatus());
        // The status string maps to a color resource id, which getColor resolves, so the status
        // text takes its state's color.
        dateTv.setTextColor(context.getResources().getColor(StateColorMapper.getStateColor(item.getStatus())));
    }

    @Override
    protected int getResId() {
        return R.layout.item_four_with_center;
    }
}
