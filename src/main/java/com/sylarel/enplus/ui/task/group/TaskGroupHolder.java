/*
 * Binds one task group row that holds its own nested list of tasks. refreshView fills the title,
 * feeds the group's tasks for a status into a nested ListView through a BaseSweepAdapter, and
 * records the outer row position and a SlideActionListener. Child rows call back through the
 * SweepMoveDelegate and PositionListener methods, and each callback is forwarded to the listener
 * together with the stored group position, so a slide or tap on a nested task is reported as a
 * group and child pair. Clicks pass through SingleClickAspect's around advice before handleClick
 * routes them by view id.
 */
package com.sylarel.enplus.ui.task.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.swipe.PositionListener;
import com.sylarel.enplus.ui.task.swipe.SlideActionListener;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TaskGroupHolder extends SweepViewHolder implements View.OnClickListener, View.OnLongClickListener, SlideListView.OnSlideItemLongDelegate, SweepMoveDelegate, PositionListener {

    /**
     * Describes the execution of onClick(View) for the join points built on each click; it is
     * filled once by the static initializer.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    private RelativeLayout rootRl;
    private TextView titleTv;
    private ImageView menuIv;
    private ListView listView;

    private int position;
    private int viewType;

    private BaseSweepAdapter adapter;
    /**
     * The nested adapter reads this list, so it is cleared and refilled in place on each refresh
     * and the adapter, built once, keeps the same list reference.
     */
    private List<TaskBean> taskList = new ArrayList<>();

    private SlideActionListener listener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The signature built here names a public onClick that takes one View called v and returns
        // void; the file name and number passed only label the static part.
        Factory factory = new Factory("TaskGroupListViewHolder.java", TaskGroupHolder.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.task.group.TaskGroupHolder",
                        "android.view.View", "v", "", "void"), 151);
    }

    @Override
    protected int getResId() {
        return R.layout.item_task_group_list;
    }

    @Override
    protected void inflateView() {
        rootRl = (RelativeLayout) view.findViewById(R.id.item_task_group_rl);
        titleTv = (TextView) view.findViewById(R.id.item_task_group_title_tv);
        menuIv = (ImageView) view.findViewById(R.id.item_task_group_menu);
        listView = (ListView) view.findViewById(R.id.item_task_group_listview);

        menuIv.setOnClickListener(this);
        rootRl.setOnClickListener(this);
        rootRl.setOnLongClickListener(this);
        titleTv.setOnClickListener(this);
    }

    @Override
    public void refreshView(Object... obj) {
        // obj is positional: [0] the TaskGroupBean, [1] an optional status String, [2] and [3] the
        // group position and listener, which are taken only when at least four items are passed,
        // and [4] the tab view type.
        TaskGroupBean bean = (TaskGroupBean) obj[0];
        String status = "";
        if(obj.length > 1){
            status = (String) obj[1];
        }
        // A null bean returns before anything is cleared, so the row keeps showing its previous
        // binding.
        if(bean == null){
            return;
        }
        taskList.clear();
        titleTv.setText("0".equals(bean.getTotal()) ?
                bean.getName() : bean.getName() + "(" + bean.getTotal() + ")");
        List<TaskBean> coachList = bean.getTaskList(status);
        if (coachList != null) {
            taskList.addAll(coachList);
            // The adapter is created on the first binding that has tasks, and later refreshes only
            // notify it; because it wraps taskList, the clear and addAll above are what change its
            // content.
            if (this.adapter == null) {
                adapter = new BaseSweepAdapter<>(context, taskList, new TaskGroupAdapterDelegate());
                adapter.setSweepMoveDelegate(this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // With fewer than four arguments, the previous position and listener are kept.
        if(obj.length > 3){
            this.position = (int)obj[2];
            this.listener = (SlideActionListener) obj[3];
        }

        // 是否显示展开按钮
        menuIv.setVisibility(View.GONE);
        if(obj.length > 4){
            this.viewType = (int)obj[4];
            // The icon is shown only for view type 5 with a non-empty group id; when no type is
            // passed it stays hidden by the reset above.
            if(5 == viewType && !bean.getId().isEmpty()){
                menuIv.setVisibility(View.VISIBLE);
            } else {
                menuIv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPositionChanged(int which) {
        // Each child callback pairs the stored group position with the child index, so the
        // listener can address one task inside one group; with no listener the event is dropped.
        if (listener != null) {
            listener.onActionOpenAt(position,which);
        }
    }

    @Override
    public void onItemClick(int which) {
        if (listener != null) {
            listener.onActionCloseAt(position, which);
        }
    }

    @Override
    public void onItemLong(int which) {
        if (listener != null) {
            listener.onItemRemoveAt(position, which);
        }
    }

    @Override
    public void operationAction(SlideAction action, int which) {
        if (listener != null) {
            listener.onActionClick(action, position,which);
        }
    }

    /**
     * Feeds the nested adapter from the enclosing holder's taskList with a single view type, so
     * every child row is a TaskListViewHolder.
     */
    class TaskGroupAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return TaskListViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            return taskList == null ? 0 : taskList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // Each child gets its TaskBean, this holder as its callback target, and whether it is
            // the last entry; for a list of 3, only position 2 gets true.
            holder.refreshView(taskList.get(position), TaskGroupHolder.this, position == taskList.size() -1);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // The click body does not run directly: a join point for this call is passed with a
        // TaskGroupClickClosure to SingleClickAspect's around advice, and handleClick runs only if
        // that advice proceeds.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new TaskGroupClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown by the advice or by handleClick is rethrown unchanged through
            // sneakyThrow, so checked exceptions leave onClick without a throws clause.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Row and title clicks ask the listener to close actions at this group's position, and the
     * menu icon asks it to expand the group; other ids do nothing, and the join point is not used.
     */
    static final void handleClick(TaskGroupHolder outerThis, View v, JoinPoint joinPoint) {
        switch (v.getId()){
            case R.id.item_task_group_rl:
            case R.id.item_task_group_title_tv:
                if(outerThis.listener != null){
                    outerThis.listener.onActionClose(outerThis.position);
                }
                break;
            case R.id.item_task_group_menu:
                if(outerThis.listener != null){
                    outerThis.listener.onGroupExpand(outerThis.position);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the root layout's long press is handled, and returning true consumes every long
        // press, so no click follows it.
        switch (v.getId()){
            case R.id.item_task_group_rl:
                if(listener != null) {
                    listener.onItemRemove(position);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    // rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
