/*
 * Binds a task group row in a RecyclerView: it sets the row's top spacing, the title with its
 * count and the menu icon's visibility, then attaches click handlers that report the bound bean to
 * the TaskOperationListener. Row and title taps report a group click, the menu icon reports a more
 * click, and a long press on the row reports a sort request. onBind reads the tab type from the
 * listener, so setListener must be called before binding.
 */
package com.sylarel.enplus.ui.task.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.swipe.TaskOperationListener;

public class TaskGroupItemHolder extends BaseViewHolder<TaskGroupBean> {

    private RelativeLayout rootRl;
    private TextView titleTv;
    private ImageView menuIv;
    TaskOperationListener listener;

    public TaskGroupItemHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        rootRl = (RelativeLayout) findView(R.id.item_task_group_rl);
        titleTv = (TextView) findView(R.id.item_task_group_title_tv);
        menuIv = (ImageView) findView(R.id.item_task_group_menu);
    }

    @Override
    public void onBind(final TaskGroupBean bean, int position) {
        if (bean !=null) {

            // The first row gets no top margin and every later row gets 8dp converted to pixels,
            // so spacing appears only between groups.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
            if (position == 0) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = DensityUtils.dipToPx(getInstance(), 8f);
            }

            titleTv.setText("0".equals(bean.getTotal()) ?
                            bean.getName() : bean.getName() + "(" + bean.getTotal() + ")");

            // 是否显示展开按钮
            if (5 == listener.getTabType() && !bean.getId().isEmpty()) {
                // Reached only for tab type 5 with a non-empty group id; any other case hides the
                // icon.
                menuIv.setVisibility(View.VISIBLE);
            } else {
                menuIv.setVisibility(View.GONE);
            }

            // The handlers are replaced on every bind and capture the final bean, so a recycled
            // row reports the group it currently shows.
            menuIv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onGroupMoreClick(bean);
                }
            });
            rootRl.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onGroupClick(bean);
                }
            });
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onGroupClick(bean);
                }
            });
            // Returning true consumes the long press, so it is not followed by a group click.
            rootRl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    listener.onGroupSort(bean);
                    return true;
                }
            });
        }
    }

    public void setListener(TaskOperationListener listener) {
        this.listener = listener;
    }
}
