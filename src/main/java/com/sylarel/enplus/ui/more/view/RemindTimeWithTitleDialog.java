/*
 * Shows a bottom-anchored, full-width dialog that lists time options in a RecyclerView through a
 * SelectItemAdapter and marks the entry equal to the current value as selected. Callers set the
 * title, mode and current value before showing. onCreate binds views, then initWindow sizes the
 * window and creates the adapter, which refreshItems needs next. Tapping a row reports that
 * TimeItem to the OnTimeSelectListener and closes the dialog; the cancel and confirm buttons only
 * close it.
 */
package com.sylarel.enplus.ui.more.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动的时间选择弹窗
 */

public class RemindTimeWithTitleDialog extends Dialog implements SelectItemAdapter.OnItemClickListener{

    private Context context;

    private List<TimeItem> items;
    private int currentValue;
    private int mode;
    private int selectedIndex = 0;

    private String title;

    @BindView(R.id.remind_time_title_tv)
    TextView titleTv;
    @BindView(R.id.dialog_content_rv)
    RecyclerView dialogContentRv;
    private SelectItemAdapter adapter;
    /**
     * This is the list handed to the adapter; refreshItems clears and refills it, then notifies
     * the adapter.
     */
    private List<SelectBean> selectItems = new ArrayList<>();
    private OnTimeSelectListener timeSelectListener;

    public RemindTimeWithTitleDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
    }

    /**
     * Does nothing if both value and mode are unchanged.
     */
    public void setSelection(int value, int mode) {
        if (this.currentValue == value && this.mode == mode) {
            return;
        }
        currentValue = value;
        this.mode = mode;

        // Before onCreate items is null, so the stored values wait until creation builds the list.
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind_time_with_title, null);
        setContentView(view);
        ButterKnife.bind(this);
        initWindow();
        // Must follow initWindow, because refreshItems calls methods on adapter, which initWindow
        // creates.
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

        adapter = new SelectItemAdapter(selectItems,false);
        dialogContentRv.setLayoutManager(new LinearLayoutManager(context));
        dialogContentRv.setAdapter(adapter);
        // The dialog itself receives row taps through onItemClick.
        adapter.setOnItemClickListener(this);
    }

    private void refreshItems() {
        // Clearing first stops rows from an earlier mode from surviving a rebuild.
        selectItems.clear();
        adapter.initSelectPosition();
        titleTv.setText(title == null ? "" : title);
        // Modes other than 0, 1, 3 and 4 keep the previous items, mode 2 included.
        if(mode == 0){ //整时
            selectedIndex = currentValue - 1;
            items = buildClockItems();
        } else if(mode == 1){ // 时间段的小时
            selectedIndex = currentValue - 1;
            items = buildDurationHourItems();
        } else if(mode == 3 || mode == 4) {  // 分钟
            items = buildMinuteItems();
        }
        List<String> options = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            TimeItem item = items.get(i);
            options.add(item.label);
            SelectBean selectBean = new SelectBean();
            selectBean.setItemName(item.getLabel());
            // Selection is by value, not position. In mode 0 with currentValue 8, the row 8:00 at
            // position 8 is marked; if no value matches, no row is marked.
            if(item.getValue() == currentValue){
                selectBean.setSelected(true);
            }
            selectItems.add(selectBean);
        }

        adapter.notifyDataSetChanged();
    }

    // 分钟
    private List<TimeItem> buildMinuteItems() {
        int[] array = new int[]{5, 10, 20, 30, 40, 50, 60};
        List<TimeItem> items = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // A matching value sets selectedIndex, e.g. 30 gives index 3; no match leaves it as
            // before.
            if (currentValue == array[i]) {
                selectedIndex = i;
            }
            items.add(new TimeItem(array[i], array[i] + "分钟"));
        }
        return items;
    }

    // 时间段的小时
    private List<TimeItem> buildDurationHourItems() {
        List<TimeItem> items = new ArrayList<>();
        // 这里是时间段的小时， 所以从1小时开始
        for (int i = 1; i <= 24; i++) {
            items.add(new TimeItem(i, i + "小时"));
        }
        return items;
    }
    // 几点整
    private List<TimeItem> buildClockItems() {
        List<TimeItem> items = new ArrayList<>();
        // Values equal the hour, 0 through 23, with labels from 0:00 to 23:00.
        for (int i = 0; i <= 23 ; i++) {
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
                // Confirm only closes the dialog; a choice reaches the listener only through
                // onItemClick.
                OnTimeSelectListener timeSelectListener = this.timeSelectListener;
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The adapter's rows were built in the same order as items, so position indexes items
        // directly. Without a listener, a tap does not close the dialog.
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelected(items.get(position));
            dismiss();
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(TimeItem item);
    }

    /**
     * Inner class tied to the dialog. value is compared with currentValue to mark the selected
     * row, and label becomes the SelectBean's item name.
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
