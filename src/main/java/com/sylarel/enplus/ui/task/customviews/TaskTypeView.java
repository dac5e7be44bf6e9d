/*
 * Vertical block with a title, a count label and a sliding ListView of TaskBean rows. initView
 * inflates the layout into this view, finds the header and the list, and wires up a
 * BaseSweepAdapter. That adapter's TaskTypeAdapterDelegate reads rows from mData, and its move
 * events come back to this view as the SweepMoveDelegate. The constructor must call initView
 * before setting the title, because titleTv is only found there.
 */
package com.sylarel.enplus.ui.task.customviews;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.task.group.TaskListViewHolder;
import com.sylarel.enplus.ui.task.bean.TaskBean;

import java.util.List;

/**
 * 任务类型视图
 */

public class TaskTypeView extends LinearLayout implements SweepMoveDelegate {

    private Activity activity;
    private ListView listView;
    private BaseSweepAdapter mAdapter;
    /**
     * Backing rows for the delegate; while it is null the list reports zero rows.
     */
    private List<TaskBean> mData;
    private TextView titleTv;
    private TextView numberTv;

    /**
     * The title argument is shown in the header title view.
     */
    public TaskTypeView(Activity activity, String title) {
        super(activity);
        ResourceUtils.inject(this, null, 0);
        this.activity=activity;
        initView();
        titleTv.setText(title);
        getData();
    }

    private void  initView() {
        View view = activity.getLayoutInflater().inflate(
                R.layout.view_task_type_item, this);
        titleTv=(TextView)view.findViewById(R.id.task_view_title_tv);
        numberTv=(TextView)view.findViewById(R.id.task_view_number_tv);
        listView=(ListView)view.findViewById(R.id.task_view_slideLv);//滑动列表
        // mData is still unassigned here; the delegate reads the field itself each time the
        // adapter asks for a count or a row.
        mAdapter=new BaseSweepAdapter(activity,mData,new TaskTypeAdapterDelegate());
        mAdapter.setSweepMoveDelegate(this);
        listView.setAdapter(mAdapter);
    }
    private void getData() {

    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {

    }


    /**
     * 滑动列表适配器
     */
    class TaskTypeAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            // Every row uses TaskListViewHolder, matching the single view type reported by
            // getViewTypeCount.
            return TaskListViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void refreshView(int pos, SweepViewHolder viewHolder) {
            // pos must be below getDataCount, and the holder receives both the bean and its
            // position.
            viewHolder.refreshView(mData.get(pos), pos);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

    }


}
