package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.ui.common.bean.CalendarConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The months of a date picker one under the other ({@link CalendarConfig#getMonthCount()} months
 * from the display start), each a title and a {@link CalendarDateView}. A tap picks a day: in
 * single mode it is the answer; in range mode the first tap sets the start ("go") and a later day
 * the end ("back"); a day not after the start begins a new range.
 */
public class CalendarPickerView extends LinearLayout implements CalendarDateView.OnCellClickListener {

    private final CalendarConfig config;
    private final List<CalendarDateView> monthViews = new ArrayList<>();
    private OnDateSelectListener listener;
    private Date start;
    private Date end;

    public CalendarPickerView(Context context, CalendarConfig config) {
        super(context);
        this.config = config;
        setOrientation(VERTICAL);
        start = config.getSelectStartDate();
        end = config.getSelectEndDate();
        Calendar month = Calendar.getInstance();
        month.setTime(config.getDisplayStartDate() != null ? config.getDisplayStartDate() : new Date());
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < Math.max(1, config.getMonthCount()); i++) {
            LinearLayout block = new LinearLayout(context);
            block.setOrientation(VERTICAL);
            TextView title = new TextView(context);
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setBackgroundColor(Color.parseColor("#F5F5F5"));
            block.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
            CalendarDateView dateView = new CalendarDateView(context, config, i);
            dateView.setOnCellClickListener(this);
            block.addView(dateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            monthViews.add(dateView);
            addView(block, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            month.add(Calendar.MONTH, 1);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnCellClick(Date date, int index) {
        if (config.isSingle()) {
            start = date;
            end = null;
            refreshMonths();
            if (listener != null) {
                listener.OnSingleSelect(date);
            }
            return;
        }
        if (start == null || end != null || !date.after(start)) {
            // A new range begins.
            start = date;
            end = null;
            refreshMonths();
            if (listener != null) {
                listener.onMultiSelect("go", start, null);
            }
        } else {
            end = date;
            refreshMonths();
            if (listener != null) {
                listener.onMultiSelect("back", start, end);
            }
        }
    }

    private void refreshMonths() {
        for (CalendarDateView view : monthViews) {
            view.setSelectStartDate(start);
            view.setSelectEndDate(end);
            view.invalidate();
        }
    }

    /** Told what was picked. */
    public interface OnDateSelectListener {
        /** The day picked in single mode. */
        void OnSingleSelect(Date date);

        /**
         * A range pick.
         *
         * @param type "go" when the start was picked (end is null), "back" when the range is
         *             complete
         */
        void onMultiSelect(String type, Date start, Date end);
    }
}
