/*
 * Binds one swipeable task row: the name, a date line chosen by progress status, and styling and
 * swipe actions that depend on edit rights. With edit rights, the status icon and a single right
 * swipe action follow the finished state, and accepting the action asks the listener to remove the
 * row before reporting the action. Without them, the row has no right actions and the icon's click
 * listener is cleared. Taps, long presses, swipe actions and icon taps all go to the
 * TaskOperationListener given through setListener.
 */
package com.sylarel.enplus.ui.task.group;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.TaskAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;
import com.sylarel.enplus.ui.model.tools.ProgressStateUtils;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.swipe.TaskOperationListener;

public class TaskItemHolder extends SwipeActionViewHolder<TaskBean> {

    private LinearLayout rootLl;
    private ImageView tagIv;
    private TextView nameTv, dateTv;
    TaskOperationListener listener;

    public TaskItemHolder(View view) {
        super(view);
        rootLl = (LinearLayout) findView(R.id.root_ll);
        tagIv = (ImageView) findView(R.id.tag_iv);
        nameTv = (TextView) findView(R.id.name_tv);
        dateTv = (TextView) findView(R.id.date_tv);
    }

    @Override
    public void onBind(final TaskBean bean, int position) {
        if(bean == null){
            return;
        }

        // Set first because the branch without edit rights in bindActions may replace it with an
        // underlined version.
        nameTv.setText(bean.getName());
        bindDate(bean);
        bindActions(bean);

        // Both handlers are replaced on every bind and capture this bind's bean, so a recycled row
        // reports the task it currently shows.
        rootLl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onTaskClick(bean);
            }
        });
        rootLl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                listener.onTaskMove(bean);
                return true;
            }
        });
        // 底部有分割线
        itemView.setTag(R.id.rv_decoration, !bean.isLastData() ? "rv_decoration" : "");
    }


    /**
     * The strike-through paint flag set for finished tasks is cleared again when the row is
     * rebound with an unfinished task.
     */
    private void bindActions(final TaskBean bean){
        if(bean.isEditRight()){
            // One TaskAction is built per bind, with code 10002 for a finished task and 10001
            // otherwise, and it becomes the row's only right action.
            TaskAction taskAction = new TaskAction();
            int action;
            if(bean.isFinish()){
                nameTv.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z12));
                tagIv.setImageResource(R.mipmap.a13_fp_yiwc);
                nameTv.getPaint().setFlags(nameTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                action = 10002;
            } else {
                nameTv.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z11));
                tagIv.setImageResource(R.mipmap.a13_fp_weiwc);
                // Clears the strike-through bit and sets device kerning while keeping the paint's
                // other flags.
                nameTv.getPaint().setFlags((nameTv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | Paint.DEV_KERN_TEXT_FLAG);
                action = 10001;
            }
            taskAction.setAction(action);
            setRightActions(new SlideAction[]{taskAction});
            // The callback first asks the listener to remove the item at the holder's current
            // adapter position, then reports the action with the bound bean; the cast holds
            // because the only right action set here is a TaskAction.
            swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                @Override public void accept(SlideAction action) {
                    listener.removeTaskItem(getAdapterPosition());
                    listener.onTaskAction((TaskAction) action, bean);
                }
            });
            // The icon handler is attached only when a listener is already set;
            // TaskItemClickListener reads that listener through this holder at click time.
            if(listener != null){
                tagIv.setOnClickListener(new TaskItemClickListener(this, bean));
            }
        } else {
            tagIv.setImageResource(R.drawable.skin_shape_a9_circle2);
            tagIv.setOnClickListener(null);
            // Called with no actions, so the row gets no right swipe actions.
            setRightActions();
            nameTv.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z12));
            nameTv.getPaint().setFlags(nameTv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // Without edit rights, finished tasks are underlined instead of struck through, in the
            // row's plain name colour.
            nameTv.setText( bean.isFinish() ? Html.fromHtml("<u>"+TextUtils.htmlEncode(bean.getName())+"</u>") : bean.getName() );
        }
    }

    private void bindDate(TaskBean bean){
        // The progress status is mapped to a status name, and that name picks both the date colour
        // and which timestamp is shown.
        String status = ProgressStateUtils.getProgressStatusName(bean.getProgress_progressStatus());
        dateTv.setTextColor(ResourceUtils.getColor(getInstance(), StateColorMapper.getStateColor(status)));
        String endDate = bean.getEndTime();
        String createDate = bean.getStartTime();
        String optDate = bean.getProgress_operationTime();
        // Each timestamp's format is chosen from its own date.
        String dateStr1 = DateUtils.formatDayTime(createDate);
        String dateStr2 = DateUtils.formatDayTime(endDate);
        String dateStr3 = DateUtils.formatDayTime(optDate);
        // The two finished statuses show the operation time, the three ongoing ones the end time,
        // and the not-started one the start time. A date that formats to null leaves only the
        // space and suffix, and any other status sets no text here.
        if("已完成".equals(status) || "逾期完成".equals(status)){
            dateTv.setText((dateStr3 == null ? "" : dateStr3) + " 完成");
        } else if("进行中".equals(status) || "已延期".equals(status) || "预警中".equals(status)) {
            dateTv.setText((dateStr2 == null ? "" : dateStr2) + " 截止");
        } else if("未开始".equals(status) ){
            dateTv.setText((dateStr1 == null ? "" : dateStr1) + " 开始");
        }
    }

    public void setListener(TaskOperationListener listener) {
        this.listener = listener;
    }
}
