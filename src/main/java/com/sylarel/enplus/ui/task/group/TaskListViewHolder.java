/*
 * Fills one task row from the arguments passed to refreshView: a TaskBean first, then an optional
 * PositionListener and an optional last-row flag. The colour and text of the date line come from
 * the task's progress status. The row's styling, the tag icon's click and the swipe actions depend
 * on whether the user may edit the task. Editable tasks get finished or unfinished styling and a
 * right-side swipe action; read-only tasks get a plain icon, no tag click and no swipe actions.
 */
package com.sylarel.enplus.ui.task.group;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.TaskAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.tools.ProgressStateUtils;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.swipe.PositionListener;

public class TaskListViewHolder extends SweepViewHolder {

    @Override
    protected int getResId() {
        return R.layout.item_task_list;
    }

    private ImageView tagImage;
    private TextView nameText;
    private View lineView;//分割线
    private TextView dateText;

    @Override
    protected void inflateView() {
        tagImage = (ImageView) view.findViewById(R.id.tag_iv);
        nameText = (TextView) view.findViewById(R.id.name_tv);
        dateText = (TextView) view.findViewById(R.id.date_tv);
        lineView = view.findViewById(R.id.view_line);//分割线
    }

    @Override
    public void refreshView(Object... args) {
        if(args != null && args.length > 0) {
            TaskBean data = (TaskBean) args[0];
            String status = ProgressStateUtils.getProgressStatusName(data.getProgress_progressStatus());
            // The colour is looked up from the status name, so any status, including ones that get
            // no date text below, still recolours the date.
            dateText.setTextColor(context.getResources().getColor(StateColorMapper.getStateColor(status)));
            String end_time = data.getEndTime();
            String start_time = data.getStartTime();
            String finish_time = data.getProgress_operationTime();
            // Each time's format is chosen from its own date.
            start_time = DateUtils.formatDayTime(start_time);
            end_time = DateUtils.formatDayTime(end_time);
            finish_time = DateUtils.formatDayTime(finish_time);
            // Finished states show the finish time, running states the end time and not-started
            // the start time; a null formatted time shows only the suffix, e.g. " 截止". Any other
            // status leaves dateText as it was.
            if("已完成".equals(status) || "逾期完成".equals(status)){
                dateText.setText((finish_time == null ? "" : finish_time) + " 完成");
            } else if("进行中".equals(status) || "已延期".equals(status) || "预警中".equals(status)) {
                dateText.setText((end_time == null ? "" : end_time) + " 截止");
            } else if("未开始".equals(status)) {
                dateText.setText((start_time == null ? "" : start_time) + " 开始");
            }
            nameText.setText(data.getName());
            if(data.isEditRight()){
                TaskAction editAction = new TaskAction();
                if(data.isFinish()) {
                    nameText.setTextColor(context.getResources().getColor(R.color.Z12));
                    tagImage.setImageResource(R.mipmap.a13_fp_yiwc);
                    // The strike-through flag is added to the existing paint flags, and the
                    // unfinished branch clears only that flag.
                    nameText.getPaint().setFlags(nameText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    editAction.setAction(10002);//已完成任务的侧滑动作
                } else {
                    nameText.setTextColor(context.getResources().getColor(R.color.Z11));
                    tagImage.setImageResource(R.mipmap.a13_fp_weiwc);
                    nameText.getPaint().setFlags(nameText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);//去掉中划线
                    editAction.setAction(10001);//未完成任务的侧滑动作
                }
                sweepView.addRightAction(editAction);
                // Only the tag click needs the second argument; without it the tag keeps whatever
                // listener it had before.
                if(args.length > 1) {
                    PositionListener positionListener = (PositionListener) args[1];
                    tagImage.setOnClickListener(new TaskListTagClickListener(this, positionListener));
                }
            } else {
                tagImage.setImageResource(R.drawable.skin_shape_a9_circle2);
                // The listener is removed so a row last bound to an editable task no longer
                // reports tag clicks.
                tagImage.setOnClickListener(null);
                nameText.setTextColor(context.getResources().getColor(R.color.Z12));
                // The flag is cleared because a row last bound to a finished editable task would
                // still carry it.
                nameText.getPaint().setFlags(nameText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                if(data.isFinish()) {
                    // Finished read-only tasks are underlined through HTML; the name is escaped
                    // before it is put in the markup.
                    nameText.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(data.getName()) + "</u>"));
                } else {
                    nameText.setText(data.getName());
                }
                // Clearing drops any swipe action added when the row was last bound to an editable
                // task.
                sweepView.clearAction();
            }
        }
        // The divider is set only when all three arguments are given: hidden for the last row,
        // shown otherwise.
        if(3 == args.length) {
            boolean isLast = (boolean) args[2];
            lineView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }
    }
}
