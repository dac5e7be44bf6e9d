/*
 * Binds one task node of the home list into a row. The task's status code picks the label, which
 * of its times is shown and with what suffix, the colour shared by both texts, and which
 * right-swipe action is offered. A swipe is handed, together with the task, to the home menu
 * presenter found from the node. A tap on the row opens the task's detail page. Swipe actions
 * appear only when the task grants edit rights.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.TaskAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.MyTaskListPresenter;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.task.bean.TaskBean;

public class MyTaskHolder extends HomeItemHolder {

    RelativeLayout rootLayout;//整个根布局

    ImageView avatarView;//头像
    TextView nameView;//名字
    TextView timeView;//时间
    TextView statusView;//状态

    //status-view对应的时间
    TextView statusTimeView;
    public MyTaskHolder(View itemView) {
        super(itemView);
        rootLayout = findView(R.id.root_rl);
        avatarView = findView(R.id.avatar_iv);
        nameView = findView(R.id.task_name_tv);
        statusView = findView(R.id.task_status_tv);
        timeView = findView(R.id.task_time_tv);
        statusTimeView = findView(R.id.task_status_time);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node,position);
        // This is the presenter that built this node. It is null when the node names no menu, and
        // the swipe callbacks check for that before forwarding.
        MyTaskListPresenter listPresenter = getNodeItem(node);
        final TaskBean task = castTo(node.getData());

        if(task != null){
            avatarView.setImageResource(R.mipmap.a02_01_tzrw1);
            nameView.setText(task.getName());

            String endTime = task.getEndTime();
            String startTime = task.getStartTime();
            // The start time goes with a not-started task, the close time with a completed one,
            // and the end time with the delayed, warning and in-progress states.
            String closeTime = task.getProgress_operationTime();
            // Each time's format is picked from its own date.
            String start_s = DateUtils.formatDayTime(startTime);
            String end_s = DateUtils.formatDayTime(endTime);
            String close_s = DateUtils.formatDayTime(closeTime);

            // For a status outside "1" to "6", the colour stays 0, no label is set and no action
            // is added. Both texts then get colour 0, which Android reads as transparent.
            int color = 0;

            String status = task.getProgress_progressStatus();
            // Example: status "3" shows the end time plus " 截止" (deadline) and the label 已延期
            // (delayed) in its state colour, and offers action 10001. A null formatted time leaves
            // only " 截止".
            switch (status){
                case "1":
                    timeView.setText((start_s==null?"":start_s)+" 开始");
                    statusView.setText("未开始");
                    color = ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor("未开始"));
                    addStartSlideAction(task,listPresenter);
                    break;
                case "2":
                    timeView.setText((close_s==null?"":close_s)+" 完成");
                    statusView.setText("已完成");
                    color = ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor("已完成"));
                    addFinishSlideAction(task,listPresenter);
                    break;
                case "3":
                    timeView.setText((end_s==null?"":end_s)+" 截止");
                    statusView.setText("已延期");
                    color = ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor("已延期"));
                    addStartSlideAction(task,listPresenter);
                    break;
                case "4":
                    timeView.setText((close_s==null?"":close_s)+" 完成");
                    statusView.setText("逾期完成");
                    color = ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor("逾期完成"));
                    addFinishSlideAction(task,listPresenter);
                    break;
                case "5":
                    timeView.setText((end_s==null?"":end_s)+" 截止");
                    statusView.setText("预警中");
                    color = ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor("预警中"));
                    addStartSlideAction(task,listPresenter);
                    break;
                case "6":
                    timeView.setText((end_s==null?"":end_s)+" 截止");
                    statusView.setText("进行中");
                    color = ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor("进行中"));
                    addStartSlideAction(task,listPresenter);
                    break;
            }
            statusView.setTextColor(color);
            timeView.setTextColor(color);

            // The listener is set on each bind with a task, so a reused row opens the task it now
            // shows, by id, in DETAIL mode.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModelActIntent intent = new ModelActIntent.Builder()
                            .setDataId(task.getId())
                            .setModelType(ModelType.DETAIL)
                            .build();
                    BusinessModelActivity.start(getContext(),intent);
                }
            });
        }
    }
    /**
     * Offers action 10001 (statuses "1", "3", "5" and "6") for a task the user may edit. Without
     * edit rights it adds nothing and sets no callback.
     */
    private void addStartSlideAction(final TaskBean task,final MyTaskListPresenter presenter){
        if(task.isEditRight()) {
            TaskAction action1 = new TaskAction();
            action1.setAction(10001);
            setRightActions(action1);
            // The callback is set on each bind so it forwards the chosen action with the task now
            // shown, not one bound earlier to this reused holder. It does nothing when the
            // presenter is null.
            swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                @Override
                public void accept(SlideAction o) {
                    if (presenter != null) {
                        presenter.onSlideAction(o, task);
                    }
                }
            });
        }
    }

    /**
     * Works the same way as addStartSlideAction, but with action 10002, for the completed states
     * "2" (on time) and "4" (overdue).
     */
    private void addFinishSlideAction(final TaskBean task,final MyTaskListPresenter presenter){
        if(task.isEditRight()) {
            TaskAction action1 = new TaskAction();
            action1.setAction(10002);
            setRightActions(action1);
            swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                @Override
                public void accept(SlideAction o) {
                    if (presenter != null) {
                        presenter.onSlideAction(o, task);
                    }
                }
            });
        }
    }
}
