package com.sylarel.enplus.ui.attendance.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.bean.ScheduleListInfo;

/**
 * Schedule row of the sign-in list: "上班 09:00" for the start of a shift, "下班 18:00" for its
 * end ("加班开始"/"加班结束" for overtime), on a time line that stops at the last row.
 */
public class SignInArrangeViewHolder extends RecyclerView.ViewHolder {

    private TextView titleTv;
    private View lineView;

    public SignInArrangeViewHolder(View itemView) {
        super(itemView);
        titleTv = itemView.findViewById(R.id.sign_arrange_title_tv);
        lineView = itemView.findViewById(R.id.sign_arrange_line_view);
    }

    /**
     * @param info     the schedule row
     * @param nextItem the row after this one, null for the last row
     * @param position the row's position
     */
    public void bindArrange(ScheduleListInfo info, Object nextItem, int position) {
        String label;
        String time;
        if (info.isStart()) {
            label = info.isOverTime() ? "加班开始" : "上班";
            time = info.getWorkStartTime();
        } else {
            label = info.isOverTime() ? "加班结束" : "下班";
            time = info.getWorkEndTime();
        }
        titleTv.setText(label + "  " + DateUtils.convertFormat(time, "HH:mm"));
        // The time line joins this row to the next one; the last row has nothing below it.
        lineView.setVisibility(nextItem == null ? View.INVISIBLE : View.VISIBLE);
    }
}
