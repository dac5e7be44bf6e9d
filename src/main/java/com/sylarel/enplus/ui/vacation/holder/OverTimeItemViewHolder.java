/*
 * Binds one overtime record to a swipeable list row. refreshView fills the icon, the type name,
 * the duration and the start-to-end text. formatDuration turns the hour count into hours, or days
 * plus hours, using the per-day length from the leave settings passed alongside.
 */
package com.sylarel.enplus.ui.vacation.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.vacation.bean.OverTimeItemBean;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;
import com.sylarel.enplus.ui.vacation.util.HourFormatter;

import java.util.ArrayList;

public class OverTimeItemViewHolder extends SweepViewHolder {

    private TextView iconView;
    private TextView nameView;
    private TextView timeView;
    private TextView detailView;
    private ArrayList<VacationSetBean> vacationSets;

    @Override
    protected void inflateView() {
        iconView = view.findViewById(R.id.sign_exception_tv);
        nameView = view.findViewById(R.id.sign_exception_name_tv);
        timeView = view.findViewById(R.id.vaction_record_item_time_tv);
        detailView = view.findViewById(R.id.vaction_record_item_detail_tv);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_ovet_time_item;
    }

    @Override
    public void refreshView(Object... arr) {
        OverTimeItemBean overTimeItemBean = (OverTimeItemBean) arr[0];
        // refreshView expects arr[0] to be an OverTimeItemBean and arr[1] an ArrayList of
        // VacationSetBean; the unchecked casts throw ClassCastException at bind time otherwise.
        vacationSets = (ArrayList<VacationSetBean>) arr[1];

        iconView.setBackgroundResource(R.mipmap.a10_jiab);
        nameView.setText(StrUtils.toStringValue((Object) overTimeItemBean.getOvertimeTypeName()));
        timeView.setText(formatDuration(overTimeItemBean));
        // The getters already drop seconds, so the text reads start 至 end in minute precision.
        detailView.setText(overTimeItemBean.getOvertimeTimeStart() + "至" + overTimeItemBean.getOvertimeTimeEnd());
    }

    /**
     * 格式化加班时长
     * 没有每日时长设置时按小时显示，否则换算成天/小时
     */
    private String formatDuration(OverTimeItemBean bean) {
        // Stays 0 when the length is missing or not a number, so such rows format as zero.
        float overtime = 0;
        String vacationRefId = bean.getId();
        try {
            overtime = Float.parseFloat(StrUtils.toStringValue((Object) bean.getOvertimeLongTime()));
        } catch (NumberFormatException e) {
        }

        // Only the presence of an id is checked; its value is not compared with the settings. A
        // null id yields an empty duration.
        if (vacationRefId != null) {
            String dayTimeString = null;
            // There is no break, so the last setting with vacType "2" wins. getConTime never
            // returns null, so dayTimeString stays null only when no such setting exists. An empty
            // conTime, like no setting, shows hours.
            for (VacationSetBean bean1 : vacationSets) {
                if ("2".equals(bean1.getVacType())) {//取类型为2的假期设置中的每日时长
                    dayTimeString = bean1.getConTime();
                }
            }

            if (dayTimeString == null || "".equals(dayTimeString)) {
                return HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(overtime)) + "h";
            } else {

                float dayTime = 0;
                try {
                    dayTime = Float.parseFloat(dayTimeString);
                } catch (Exception e) {

                }

                // Reached when conTime is "0" or not a float; returning here also avoids dividing
                // by zero below.
                if (dayTime == 0) {
                    return "0d";//每日时长为0或无效
                }

                // With 8 hours per day, 5 hours gives left 0.625 and shows 5h. 16 hours gives left
                // 2 and right 0, and shows 2d. 10 hours gives left 1.25, leftInt 1 and right 2,
                // and shows 1d2h.
                float left = overtime / dayTime;
                float right = overtime % dayTime;
                int leftInt = (int) left;
                if (left < 1) {
                    //按小时显示加班
                    return HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(overtime)) + "h";
                } else {
                    if (right == 0) {
                        //刚好多少天
                        return leftInt + "d";
                    } else {
                        //多少天加多少小时
                        return leftInt + "d" + HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(right)) + "h";
                    }
                }

            }

        } else {
            return "";
        }
    }


}
