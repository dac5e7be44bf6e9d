/*
 * Fills a task row in a swipeable list from a TaskBean: its name, a status label and colour chosen
 * by the progress status code, and a time line whose reference time depends on that status. Each
 * status also resets the swipe actions, adding one right action only when the user's slide buttons
 * are on and the task grants edit right. The static span helpers cut a day or hour prefix out of a
 * TimeUtils.getDateSpace string.
 */
package com.sylarel.enplus.ui.main.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.TaskAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.tools.TimeUtils;
import com.sylarel.enplus.ui.task.bean.TaskBean;

/**
 * @description : 消息任务item
 */
public class TaskItemHolder extends SweepViewHolder {

    ImageView avatarIv;
    TextView taskNameTv;
    TextView taskStatusTv;
    TextView taskTimeTv;
    TextView taskStatusTimeTv;

    @Override
    protected void inflateView() {
        avatarIv = (ImageView) view.findViewById(R.id.avatar_iv);
        taskNameTv = (TextView) view.findViewById(R.id.task_name_tv);
        taskStatusTv = (TextView) view.findViewById(R.id.task_status_tv);
        taskTimeTv = (TextView) view.findViewById(R.id.task_time_tv);
        taskStatusTimeTv = (TextView) view.findViewById(R.id.task_status_time);
    }

    @Override
    public void refreshView(Object... param) {
        // Only param[0] is read, cast to TaskBean; null or empty arguments and a null bean leave
        // the views as they were.
        if (param == null || param.length <= 0 ) {
            return;
        }
        TaskBean data = (TaskBean) param[0];
        // Stays 0 for an unknown status code, so both text colours become 0, which is fully
        // transparent.
        int color = 0;
        if (data == null) {
            return;
        }
        avatarIv.setImageResource(R.mipmap.a02_01_tzrw1);
        taskNameTv.setText(data.getName());
        String endTime = data.getEndTime();
        String beginTime = data.getStartTime();
        String operationTime = data.getProgress_operationTime();
        String beginDate = "";
        String endDate = "";
        String operationDate = "";
        // The date format for all three times is picked from the end time. If the task ends
        // today, the start and operation times get the "今天 HH:mm" form only when they fall
        // on today as well.
        if (DateUtils.isToday(endTime)) {
            beginDate = formatTodayOrDate(beginTime);
            endDate = "今天 " + DateUtils.convertFormat(endTime,"HH:mm");
            operationDate = formatTodayOrDate(operationTime);
        } else {
            // For example, an end time this year but not today gives MM-dd HH:mm for all three
            // times, even when the start time falls in another year.
            if (DateUtils.isThisYear(endTime)) {
                beginDate = DateUtils.convertFormat(beginTime, "MM-dd HH:mm");
                endDate = DateUtils.convertFormat(endTime, "MM-dd HH:mm");
                operationDate = DateUtils.convertFormat(operationTime,"MM-dd HH:mm");
            } else {
                beginDate = DateUtils.convertFormat(beginTime, "yyyy-MM-dd HH:mm");
                endDate = DateUtils.convertFormat(endTime, "yyyy-MM-dd HH:mm");
                operationDate = DateUtils.convertFormat(operationTime,"yyyy-MM-dd HH:mm");
            }
        }
        // Codes 2 and 4 show the operation time with 完成 and add the complete action. Codes 6, 5
        // and 3 show the end time with 截止, code 1 shows the start time with 开始, and these four add
        // the remind action. Any other code sets no text.
        switch (data.getProgress_progressStatus()) {
            case "2" :
                // If the date is null the line reads only the suffix, e.g. " 完成".
                taskTimeTv.setText((operationDate == null?"":operationDate) + " 完成");
                taskStatusTv.setText("已完成");
                // The colour is looked up with the same label text that is shown, so label and
                // colour stay in step.
                color = context.getResources().getColor(StateColorMapper.getStateColor("已完成"));
                addCompleteAction(data);
                break;
            case "4":
                taskTimeTv.setText((operationDate == null?"":operationDate) + " 完成");
                taskStatusTv.setText("逾期完成");
                color = context.getResources().getColor(StateColorMapper.getStateColor("逾期完成"));
                addCompleteAction(data);
                break;
            case "6":
                taskTimeTv.setText((endDate==null?"":endDate) + " 截止");
                taskStatusTv.setText("进行中");
                color = context.getResources().getColor(StateColorMapper.getStateColor("进行中"));
                addRemindAction(data);
                break;
            case "1":
                taskTimeTv.setText((beginDate==null?"":beginDate) + " 开始");
                taskStatusTv.setText("未开始");
                color = context.getResources().getColor(StateColorMapper.getStateColor("未开始"));
                addRemindAction(data);
                break;
            case "5":
                taskTimeTv.setText((endDate==null?"":endDate) + " 截止");
                taskStatusTv.setText("预警中");
                color = context.getResources().getColor(StateColorMapper.getStateColor("预警中"));
                addRemindAction(data);
                break;
            case "3":
                taskTimeTv.setText((endDate==null?"":endDate) + " 截止");
                taskStatusTv.setText("已延期");
                color = context.getResources().getColor(StateColorMapper.getStateColor("已延期"));
                addRemindAction(data);
                break;
            default:
                break;
        }
        taskStatusTv.setTextColor(color);
        taskTimeTv.setTextColor(color);
    }

    private void addCompleteAction(TaskBean data) {
        // Existing actions are cleared first because holders are reused; without the slide setting
        // or edit right the row ends with no swipe action.
        sweepView.clearAction();
        if (UserSession.getUserInfoOrDefault().isOpenSlideBtn()) {
            if (data.isEditRight()) {
                TaskAction action = new TaskAction();
                action.setAction(10002);
                sweepView.addRightAction(action);
            }
        }
    }

    private void addRemindAction(TaskBean data) {
        // Same rule as addCompleteAction, but it adds action 10001 instead of 10002.
        sweepView.clearAction();
        if (UserSession.getUserInfoOrDefault().isOpenSlideBtn()) {
            if (data.isEditRight()) {
                TaskAction action = new TaskAction();
                action.setAction(10001);
                sweepView.addRightAction(action);
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_main_task_list;
    }

    private String formatTodayOrDate(String time) {
        // A null time is treated as today and passed to convertFormat as is.
        if (time == null || DateUtils.isToday(time)) {
            return "今天 " + DateUtils.convertFormat(time, "HH:mm");
        }
        return DateUtils.convertFormat(time, DateUtils.isThisYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    private String getTimeSpan(String beginTime, String endTime) {
        long t1 = DateUtils.parseDateWithPattern(beginTime,"yyyy-MM-dd HH:mm:ss").getTime();
        long t2 = DateUtils.parseDateWithPattern(endTime,"yyyy-MM-dd HH:mm:ss").getTime();
        String taskDate = null;
        if (t1 > t2) {
            // 判断时间格式是否包含时间
            if (hasTime(endTime)) {
                // 按小时
                return formatSpanHours(beginTime, endTime, 11);
            } else {
                // 按天
                taskDate = formatSpanDays(beginTime, endTime, 11);
            }
        }
        return taskDate;
    }

    /**
     * Keeps the text up to and including the first 天 of getDateSpace(endTime, beginTime, date), so
     * "2天3小时" gives "2天". Returns empty when there is no 天 or when endTime is today.
     */
    public static String formatSpanDays(String beginTime, String endTime, int date) {
        String time = TimeUtils.getDateSpace(endTime, beginTime, date);
        StringBuffer sbf = new StringBuffer();
        if (time.contains("天")) {
            sbf.append(time.substring(0, time.indexOf("天") + 1));
        }
        if (DateUtils.isToday(endTime)) {
            return "";
        } else {
            return sbf.toString();
        }
    }

    /**
     * Keeps the day part and the hour part: "2天3小时20分" gives "2天3小时" and "5小时10分" gives "5小时".
     * When neither 天 nor 小时 appears, as for a span in minutes, it returns "1小时".
     */
    public static String formatSpanHours(String beginTime, String endTime, int date) {
        String time = TimeUtils.getDateSpace(endTime, beginTime, date);
        StringBuffer sbf = new StringBuffer();
        int index = 0;
        if (time.contains("天")) {
            index = time.indexOf("天");
            sbf.append(time.substring(0, index + 1));
        }
        if (time.contains("小时")) {
            int dayIndex = time.indexOf("小时");
            if (sbf.toString().isEmpty()) {
                sbf.append(time.substring(0, dayIndex + 2));
            } else {
                sbf.append(time.substring(index + 1, dayIndex + 2));
            }
        }
        if (sbf.toString().isEmpty()) {
            return "1小时";
        }
        return sbf.toString();
    }

    /**
     * Treats any string that contains a colon as carrying a time of day.
     */
    private boolean hasTime(String date) {
        if (date.contains(":")) {
            return true;
        } else {
            return false;
        }
    }


}
