/*
 * Lets the user pick a flight departure date from today and the next two days, in a full-width
 * dialog anchored to the bottom of the screen. onCreate binds the views, positions the window and
 * fills a RecyclerView with three date options, with today preselected. When a listener is set,
 * the choice goes to it either on the confirm tap or as soon as the adapter reports a selection.
 * Both paths refuse a null selection with a toast, and they close the dialog only after notifying
 * the listener.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.trip.car_rental.adapter.ArrivalTimeAdapter;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlightTimeBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightTimeDialog extends Dialog implements ArrivalTimeAdapter.OnTimeSelectedListener {

    @BindView(R.id.flight_time_dialog_layout)
    LinearLayout mainLayout;
    @BindView(R.id.flight_dialog_content_rv)
    RecyclerView contentRv;

    private ArrivalTimeAdapter adapter;

    /**
     * May be null; then neither the confirm button nor an adapter selection does anything, and the
     * dialog stays open.
     */
    private TimeSelectListener listener;

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public FlightTimeDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flight_time);
        ButterKnife.bind(this);

        // Both calls rely on the content view and bindings set by the two lines above;
        // loadTimeOptions dereferences contentRv.
        setupWindow();
        loadTimeOptions();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With the width set to ScreenUtils' screen width and bottom gravity, the dialog spans the
        // bottom edge of the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    private void loadTimeOptions() {
        // Holds exactly three entries. Only today starts selected, and the two later days are
        // labelled with their weekday instead of the today marker.
        List<FlightTimeBean> list = new ArrayList<>(3);

        FlightTimeBean todayBean = new FlightTimeBean();
        Date toDate = DateUtils.now();
        todayBean.setSelected(true);
        todayBean.setTime(toDate);
        todayBean.setTimeStr(DateUtils.formatDate(toDate, "MM月dd日") + " 今天");
        list.add(todayBean);

        FlightTimeBean tomorrowBean = new FlightTimeBean();
        // Each later date comes from the one before it, not from today, so the chain gives three
        // consecutive days.
        Date tomorrowDate = DateUtils.getNextDay(toDate);
        tomorrowBean.setSelected(false);
        tomorrowBean.setTime(tomorrowDate);
        tomorrowBean.setTimeStr(DateUtils.formatDate(tomorrowDate, "MM月dd日") + " " + DateUtils.getChineseWeekday(tomorrowDate));
        list.add(tomorrowBean);

        FlightTimeBean nextTomorrowBean = new FlightTimeBean();
        Date nextTomorrowDate = DateUtils.getNextDay(tomorrowDate);
        nextTomorrowBean.setSelected(false);
        nextTomorrowBean.setTime(nextTomorrowDate);
        nextTomorrowBean.setTimeStr(DateUtils.formatDate(nextTomorrowDate, "MM月dd日") + " " + DateUtils.getChineseWeekday(nextTomorrowDate));
        list.add(nextTomorrowBean);

        adapter = new ArrivalTimeAdapter(getContext(), list);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.setAdapter(adapter);

        // Registering this dialog lets the adapter report a tap straight to onTimeSelected()
        // below, bypassing the confirm button.
        adapter.setListener(this);
    }

    @OnClick({R.id.flight_time_dialog_cancel_tv, R.id.flight_time_dialog_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flight_time_dialog_cancel_tv:
                dismiss();
                break;
            case R.id.flight_time_dialog_confirm_tv:
                if (listener != null) {
                    FlightTimeBean selectedBean = adapter.getSelectedTime();
                    // A null selection keeps the dialog open, with a toast asking the user to
                    // choose a departure date.
                    if (selectedBean == null) {
                        ToastUtils.showShort("请选择航班起飞日期");
                        return;
                    }
                    listener.onTimeSelected(selectedBean);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onTimeSelected() {
        if (listener != null) {
            FlightTimeBean selectedBean = adapter.getSelectedTime();
            if (selectedBean == null) {
                ToastUtils.showShort("请选择航班起飞日期");
                return;
            }
            listener.onTimeSelected(selectedBean);
            dismiss();
        }
    }

    public interface TimeSelectListener {
        void onTimeSelected(FlightTimeBean timeBean);
    }
}
