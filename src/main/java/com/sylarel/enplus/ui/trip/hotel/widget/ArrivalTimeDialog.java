/*
 * Shows a bottom dialog listing arrival times: whole hours on the arrival day up to 23:59, then 1
 * to 6 o'clock on the next day. The constructor only stores the date and the current choice; the
 * list is built in onCreate, so the adapter exists only after the dialog has been created. Any
 * entry whose label equals selectedHour starts out selected, and the listener is handed on to the
 * adapter.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.trip.hotel.adapter.ArrivalTimeAdapter;
import com.sylarel.enplus.ui.trip.hotel.bean.ArrivalTimeBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ArrivalTimeDialog extends Dialog {
    @BindView(R.id.arrival_dialog_content_rv)
    RecyclerView contentRv;

    private Date arrivalDate;
    /**
     * Compared with each generated label, such as "20:00", "23:59" or "次日3点"; since all labels
     * differ, at most one entry can match and be marked selected.
     */
    private String selectedHour;
    private List<ArrivalTimeBean> timeList;
    private OnTimeSelectedListener listener;
    private ArrivalTimeAdapter adapter;

    public interface OnTimeSelectedListener {
        void onTimeSelected(ArrivalTimeBean timeBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_arrival_time);
        ButterKnife.bind(this);
        setupWindow();
        loadTimes();
    }

    public ArrivalTimeDialog(Context context, Date arrivalDate, String selectedHour) {
        super(context, R.style.BaseDialog);
        this.arrivalDate = arrivalDate;
        this.selectedHour = selectedHour;
    }

    /**
     * May be called before or after the dialog is shown: before onCreate the listener is only
     * stored and loadTimes passes it on later, and after onCreate it goes straight to the existing
     * adapter.
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setOnTimeSelectListener(listener);
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager.LayoutParams mWlp = getWindow().getAttributes();
        mWlp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(mWlp);
        setCanceledOnTouchOutside(true);
    }

    private void loadTimes() {
        // For a date other than today, the earliest slot is 14:00, so the list runs from 14:00 to
        // 23:59.
        int startHour = 14;
        if (DateUtils.isToday(arrivalDate)) {
            startHour = TripDateUtils.getHourOfDay(arrivalDate) + 1;
            // Capped at 24, so late in the day the list still holds the 23:59 slot; at 9:xx today
            // it starts at 10.
            if (startHour > 24) {
                startHour = 24;
            }
        }
        timeList = new LinkedList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(arrivalDate);
        // Minutes are zeroed so each time string falls on the hour, e.g. the 20:00 entry holds the
        // arrival date at 20:00.
        calendar.set(Calendar.MINUTE, 0);
        for (int i = startHour; i <= 24; i++) {
            ArrivalTimeBean bean = new ArrivalTimeBean();
            // Hour 24 is labelled 23:59, so the day ends with that slot.
            bean.setHour(i == 24 ? "23:59" : (i + ":00"));
            if (bean.getHour().equals(selectedHour)) {
                bean.setSelected(true);
            }
            calendar.set(Calendar.HOUR_OF_DAY, i);
            bean.setTime(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm"));
            timeList.add(bean);
        }
        // The second loop adds six next-day entries, labelled 次日1点 through 次日6点, with times on the
        // day after arrival.
        calendar.setTime(DateUtils.getNextDay(arrivalDate));
        calendar.set(Calendar.MINUTE, 0);
        for (int i = 1; i <= 6; i++) {
            ArrivalTimeBean bean = new ArrivalTimeBean();
            bean.setHour("次日" + i + "点");
            if (bean.getHour().equals(selectedHour)) {
                bean.setSelected(true);
            }
            calendar.set(Calendar.HOUR_OF_DAY, i);
            bean.setTime(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm"));
            timeList.add(bean);
        }
        adapter = new ArrivalTimeAdapter(timeList);
        if (listener != null) {
            adapter.setOnTimeSelectListener(listener);
        }
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.setAdapter(adapter);
    }
}
