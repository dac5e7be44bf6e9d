/*
 * Shows a bottom-anchored, full-width dialog with a scrolling LoopView of time options and reports
 * the confirmed choice to an OnTimeSelectListener. Callers set the title, mode and current value
 * before showing. onCreate inflates the layout, binds views with ButterKnife, sizes the window,
 * and calls refreshItems to build the TimeItem list and select the current value. Calling
 * setSelection after creation rebuilds the list at once. The wheel labels are built in the same
 * order as items, so the wheel's selected position indexes straight into items on confirm.
 */
package com.sylarel.enplus.ui.more.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动的时间选择弹窗
 */

public class RemindTimeDialog extends Dialog {

    private Context context;

    /**
     * Null until refreshItems first runs in onCreate; setSelection relies on this to defer
     * rebuilding.
     */
    private List<TimeItem> items;
    /**
     * currentValue is the value to preselect, and mode picks which list refreshItems builds.
     */
    private int currentValue;
    private int mode;
    /**
     * Index into items to show as selected. The minute builder sets it by matching a value; the
     * other modes derive it from currentValue.
     */
    private int selectedIndex = 0;

    private String title;

    @BindView(R.id.remind_time_title_tv)
    TextView titleTv;
    @BindView(R.id.remind_time_content_loop_view)
    LoopView contentLoopView;

    private OnTimeSelectListener timeSelectListener;

    public RemindTimeDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
    }

    public void setSelection(int value, int mode) {
        // Returns early when nothing changed. Before onCreate the values are only stored, and they
        // are used when the dialog is first created.
        if (this.currentValue == value && this.mode == mode) {
            return;
        }
        currentValue = value;
        this.mode = mode;

        if (items != null) {
            refreshItems();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener l) {
        timeSelectListener = l;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind_time, null);
        setContentView(view);
        // Binding must come before refreshItems, which writes to titleTv and contentLoopView.
        ButterKnife.bind(this);
        initWindow();
        refreshItems();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog fills the screen width and is pinned to the bottom edge; a touch outside
        // cancels it.
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Mode 0 lists clock hours, mode 1 lists durations in hours, mode 2 in days, and modes 3 and 4
     * list minutes. Other mode values keep the previous list.
     */
    private void refreshItems() {
        titleTv.setText(title == null ? "" : title);
        if(mode == 0){ //整时
            // Clock items run from 1 to 24, so a value of 8 maps to index 7.
            selectedIndex = currentValue - 1;
            items = buildClockItems();
        } else if(mode == 1 || mode == 2){ // 时间段的小时或天数
            selectedIndex = currentValue - 1;
            items = buildDurationItems(mode == 1 ? "小时" : "天");
        } else if(mode == 3 || mode == 4) {  // 分钟
            // buildMinuteItems sets selectedIndex itself. A value missing from its table leaves
            // the previous index in place.
            items = buildMinuteItems();
        }
        List<String> options = new ArrayList<>();
        for (TimeItem item : items) {
            options.add(item.label);
        }
        contentLoopView.setItems(options);
        // Only an index from 1 to size-1 is applied. Index 0 or an out-of-range index leaves the
        // LoopView where it is.
        if(selectedIndex > 0 && selectedIndex < items.size()){
            contentLoopView.setCurrentPosition(selectedIndex);
        }
    }

    // 分钟
    private List<TimeItem> buildMinuteItems() {
        int[] array = new int[]{5, 10, 20, 30, 40, 50, 60};
        List<TimeItem> items = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // For example, currentValue 30 matches array index 3, so the fourth option is
            // preselected.
            if (currentValue == array[i]) {
                selectedIndex = i;
            }
            items.add(new TimeItem(array[i], array[i] + "分钟"));
        }
        return items;
    }

    // 时间段的小时或天数
    private List<TimeItem> buildDurationItems(String unit) {
        List<TimeItem> items = new ArrayList<>();
        // 这里是时间段的小时或天数，所以从1开始
        for (int i = 1; i <= 24; i++) {
            // Values run from 1 to 24, and each label joins the number with the given unit.
            items.add(new TimeItem(i, i + unit));
        }
        return items;
    }
    // 几点整
    private List<TimeItem> buildClockItems() {
        List<TimeItem> items = new ArrayList<>();
        for (int i = 1; i <= 24 ; i++) {
            items.add(new TimeItem(i, i + ":00"));
        }
        return items;
    }

    @OnClick({R.id.remind_time_cancel_tv, R.id.remind_time_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remind_time_cancel_tv:
                dismiss();
                break;
            case R.id.remind_time_confirm_tv:
                if (timeSelectListener != null) {
                    // getSelectedItem gives the wheel position, which matches the index into items
                    // because the options were built in the same order.
                    timeSelectListener.onTimeSelected(items.get(contentLoopView.getSelectedItem()));
                }
                dismiss();
                break;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(TimeItem item);
    }

    /**
     * Inner class tied to the dialog instance. value is what listeners read; label is what the
     * wheel shows.
     */
    public class TimeItem {
        private int value;
        private String label;

        public TimeItem(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
