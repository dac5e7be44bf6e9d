/*
 * Fills one row of a reminder settings list from a RemindBean. The title and content text depend
 * on taskType 0 to 4, and the switch is checked when the bean's enable value is 0. Flipping the
 * switch updates the bean in place, recolors the text and reports the bean id and the new checked
 * state to the ItemActionCallback.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.SwitchButton;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.more.adapter.RemindAdapter.ItemActionCallback;
import com.sylarel.enplus.ui.more.bean.RemindBean;

public class RemindSettingViewHolder extends SweepViewHolder
{
    TextView titleTv;
    TextView contentTv;
    SwitchButton switchButton;
    View lineView;

    /**
     * Set by setListener; it can be null, and a toggle is then applied to the bean without being
     * reported.
     */
    ItemActionCallback listener;

    public void setListener(ItemActionCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void inflateView() {
        titleTv = (TextView) view.findViewById(R.id.item_remind_setting_title_tv);
        contentTv = (TextView) view.findViewById(R.id.item_remind_setting_content_tv);
        switchButton = (SwitchButton) view.findViewById(R.id.item_remind_setting_switch_btn);
        lineView = view.findViewById(R.id.item_remind_setting_line);

        // Swipe action shown on the right side of the item
        ComEditAction editAction = new ComEditAction();
        editAction.setAction(10001);
        sweepView.addRightAction(editAction);
    }

    @Override
    public void refreshView(Object... t) {
        // Calls that do not pass a RemindBean as the first argument leave the row unchanged.
        if (t == null || t.length == 0 || !(t[0] instanceof RemindBean)) {
            return;
        }
        // The third argument, when present, decides whether the divider line is shown; the
        // second is the row's position (RemindAdapter passes bean, position, flag).
        if (t.length > 2) {
            // The cast expects t[2] to be a Boolean, which is unboxed here.
            boolean showLine = (boolean) t[2];
            if (!showLine) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        final RemindBean bean = (RemindBean) t[0];
        if (bean.getEnable() == 0) {
            titleTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z5));
        } else {
            titleTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z17));
        }
        contentTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z17));
        // Task type 0 shows the hour padded to two digits, so remindTime 7 becomes "07:00" and 18
        // becomes "18:00", and the content lists the chosen weekdays.
        if (bean.getTaskType() == 0) {
            if (bean.getRemindTime() >= 10) {
                titleTv.setText(bean.getRemindTime()+":00");
            } else {
                titleTv.setText("0"+bean.getRemindTime()+":00");
            }
            contentTv.setText(formatWeekDays(bean));
        } else if (1 == bean.getTaskType()) {
            titleTv.setText(formatTravelTypes(bean.getTravelType()));
            contentTv.setText("执行前"+ bean.getRemindTime() +"小时");
        } else if (2 == bean.getTaskType()) {
            // Type 2 sets a title only for reimbursementType 1 (days) or 2 (amount after the yuan
            // sign); any other value leaves whatever title the recycled row last showed.
            if (1 == bean.getReimbursementType()) {
                titleTv.setText("行程单报销超出"+bean.getRemindTime()+"天");
            } else if (2 == bean.getReimbursementType()) {
                titleTv.setText("行程单报销总金额超出\u00a5"+bean.getRemindTime());
            }
            contentTv.setText(formatWeekDays(bean));
        } else if (3 == bean.getTaskType()) {
            titleTv.setText(formatWorkShift(bean.getBusinessType()));
            // businessType 1 gives the start-of-shift title with a "minutes before" offset; any
            // other value gives end of shift with "minutes after".
            contentTv.setText(bean.getBusinessType()==1? ("前"+bean.getRemindTime()+"分钟"): ("后" + bean.getRemindTime() + "分钟"));
        } else if (4 == bean.getTaskType()) {
            // Type 4 joins the number and its unit string with nothing between them, for example 2
            // followed by the bean's unit text.
            titleTv.setText(bean.getRemindTime()+bean.getRemindUnitStr());
            contentTv.setText("任务截止前");
        }
        // The old listener is removed before setChecked, so setting the state of a recycled row
        // does not fire the previous bean's callback.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(bean.getEnable()==0);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts only when the new state disagrees with the bean, so repeated callbacks
                // change nothing; checked stores enable 0 and unchecked stores 1.
                if ((isChecked && bean.getEnable()==1) || (!isChecked && bean.getEnable()==0)) {
                    bean.setEnable(isChecked?0:1);
                    if (bean.getEnable() == 0) {
                        titleTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z5));
                    } else {
                        titleTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z17));
                    }
                    contentTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z17));
                    if (listener != null) {
                        listener.onItemAction(bean.getId(), isChecked);
                    }

                }
            }
        });

    }

    /**
     * Each day set to 1 is appended with a trailing separator, and Sunday has none. Monday,
     * Wednesday and Saturday give "周一、周三、周六、", which is trimmed to end at "周六". All seven days
     * give "每天", the five weekdays alone give "每个工作日", both weekend days alone give "每周末", and no
     * days give an empty string.
     */
    private String formatWeekDays(RemindBean bean) {
        StringBuilder builder = new StringBuilder();
        int weekCount = 0;
        int weekend = 0;
        if (1 == bean.getMon()) {
            builder.append("周一、");
            weekCount++;
        }
        if (1 == bean.getTue()) {
            builder.append("周二、");
            weekCount++;
        }
        if (1 == bean.getWed()) {
            builder.append("周三、");
            weekCount++;
        }
        if (1 == bean.getThu()) {
            builder.append("周四、");
            weekCount++;
        }
        if (1 == bean.getFri()) {
            builder.append("周五、");
            weekCount++;
        }
        if (1 == bean.getSat()) {
            builder.append("周六、");
            weekend++;
        }
        if (1 == bean.getSun()) {
            builder.append("周日");
            weekend++;
        }
        String text = builder.toString();
        if (weekCount == 5 && weekend == 2) {
            text = "每天";
        } else if (weekCount == 5 && weekend == 0) {
            text = "每个工作日";
        } else if (weekCount == 0 && weekend == 2) {
            text = "每周末";
        } else if (text.endsWith("、")) {
            text = text.substring(0, text.length()-1);
        }
        return text;
    }

    /**
     * Looks for the digits 0, 1 and 2 anywhere in travelType, so "02" gives "机票、用车、", and the last
     * character is then cut off.
     */
    private String formatTravelTypes(String travelType) {
        StringBuilder builder = new StringBuilder();
        if (travelType.contains("0")) {
            builder.append("机票、");
        }
        if (travelType.contains("1")) {
            builder.append("酒店、");
        }
        if (travelType.contains("2")) {
            builder.append("用车、");
        }
        return builder.toString().substring(0, builder.length()-1);
    }

    /**
     * 1 means going to work; every other value is treated as leaving work.
     */
    private String formatWorkShift(int bType) {
        return bType==1?"上班":"下班";
    }

    @Override
    protected int getResId() {
        return R.layout.item_remind_setting;
    }
}
