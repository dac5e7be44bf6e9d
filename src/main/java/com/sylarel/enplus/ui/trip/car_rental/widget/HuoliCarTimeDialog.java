/*
 * Bottom-sheet dialog with one wheel of six minute intervals, shown under a title about the time
 * after the flight lands. onCreate inflates and binds the layout, stretches the window to screen
 * width at the bottom and fills the wheel; the wheel's listener records the chosen position in
 * selectedIndex. Confirm turns that position into minutes through getMinutes and passes it, with
 * the afterArrival flag, to the listener. Cancel only dismisses.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.LoopView;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.OnItemSelectedListener;

import java.util.LinkedList;
import java.util.List;

public class HuoliCarTimeDialog extends Dialog {

    private HuoliTimeListener listener;
    /**
     * Passed unchanged to the listener on confirm; the title text set in setupWheel does not
     * depend on it.
     */
    private boolean afterArrival = true;
    /**
     * Position chosen on the wheel; it stays 0 until the wheel reports a selection, and 0 gives 15
     * minutes.
     */
    private int selectedIndex = 0;

    /** ui */
    @BindView(R.id.huoli_car_time_tool_bar_layout)
    LinearLayout toolBarLayout;
    @BindView(R.id.huoli_car_time_title_cancel_tv)
    TextView cancelTv;
    @BindView(R.id.huoli_car_time_title_confirm_tv)
    TextView confirmTv;
    @BindView(R.id.huoli_car_time_title_name_tv)
    TextView titleNameTv;

    @BindView(R.id.huoli_car_time_time_view)
    LoopView timeView;

    public HuoliCarTimeDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setAfterArrival(boolean afterArrival) {
        this.afterArrival = afterArrival;
    }

    public void setListener(HuoliTimeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_huoli_car_time);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCanceledOnTouchOutside(true);

        // Must follow ButterKnife.bind, since setupWheel writes to titleNameTv and timeView, which
        // are null until bound.
        setupWheel();
    }

    private void setupWheel() {
        List<String> items = new LinkedList<>();
        titleNameTv.setText("飞机抵达后");
        // Label order must stay in step with the index-to-minutes mapping in getMinutes; inserting
        // a label here shifts every later value.
        items.add("15分钟");
        items.add("30分钟");
        items.add("45分钟");
        items.add("60分钟");
        items.add("90分钟");
        items.add("120分钟");
        timeView.setItems(items);
        timeView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
            }
        });
    }

    @OnClick({R.id.huoli_car_time_title_cancel_tv, R.id.huoli_car_time_title_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.huoli_car_time_title_cancel_tv:
                dismiss();
                break;
            case R.id.huoli_car_time_title_confirm_tv:
                if (listener != null) {
                    // Unlike cancel, confirm does not dismiss; the listener receives the values
                    // while the dialog is still showing.
                    listener.onTimeConfirmed(afterArrival, getMinutes());
                }
                break;
        }
    }

    /**
     * Maps the wheel position to minutes in the same order as the labels, e.g. index 4 gives 90;
     * any index outside 0 to 5 falls back to 15.
     */
    private int getMinutes() {
        int minutes = 15;
        if (selectedIndex == 0) {
            minutes = 15;
        }
        else if (selectedIndex == 1) {
            minutes = 30;
        }
        else if (selectedIndex == 2) {
            minutes = 45;
        }
        else if (selectedIndex == 3) {
            minutes = 60;
        }
        else if (selectedIndex == 4) {
            minutes = 90;
        }
        else if (selectedIndex == 5) {
            minutes = 120;
        }
        return minutes;
    }

    /**
     * Receives the confirmed choice; it has to be set through setListener before confirm is
     * tapped, or the tap does nothing.
     */
    public interface HuoliTimeListener {
        /**
         * 最终的时间回调
         * @param afterArrival 是否抵达后
         * @param minutes 间隔时间（分钟）
         */
        public void onTimeConfirmed(boolean afterArrival, int minutes);
    }
}
