/*
 * A bottom-anchored picker that asks how many leading items to show, offering counts from 1 to 100
 * on a wheel. setInitialTime must be called before the dialog is first shown, since onCreate reads
 * the stored value when filling the wheel. Confirm reports the chosen count to the listener and
 * closes; cancel only closes.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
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
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择显示前N项的弹出框
 */

public class TopSelectItemDialog extends Dialog {

    @BindView(R.id.remind_time_title_tv)
    TextView titleTv;
    @BindView(R.id.remind_time_content_loop_view)
    LoopView contentLoopView;

    private Context context;
    /**
     * 0 means no preset; only values from 1 to 100 move the wheel.
     */
    private int initialIndex = 0;
    private ItemSelectListener listener;

    public TopSelectItemDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
    }

    public TopSelectItemDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected TopSelectItemDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setInitialTime(String timeStr){
        // The string is read as the count itself, not as a position; "5" later selects the fifth
        // entry.
        this.initialIndex = NumberUtils.toInt(timeStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind_time,null);
        setContentView(view);
        ButterKnife.bind(this);

        applyWindowStyle();
        setupLoopView();
    }

    private void applyWindowStyle(){
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, anchored to the bottom; tapping outside cancels the dialog.
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        setCanceledOnTouchOutside(true);
    }

    private void setupLoopView(){
        titleTv.setText("显示前");
        List<String> items = new ArrayList<>();
        // Builds 100 labels, "1 项" to "100 项", so label n sits at position n - 1.
        for(int i = 1 ; i < 101 ; i++){
            items.add(String.valueOf(i) + " 项");
        }
        contentLoopView.setItems(items);
        // A preset of 5 moves the wheel to position 4, the "5 项" entry; presets outside 1 to 100
        // keep the wheel's own starting position.
        if(initialIndex > 0 && initialIndex <= 100){
            contentLoopView.setCurrentPosition(initialIndex - 1);
        }
    }

    @OnClick({R.id.remind_time_cancel_tv, R.id.remind_time_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remind_time_cancel_tv:
                dismiss();
                break;
            case R.id.remind_time_confirm_tv:
                if(listener != null){
                    // One is added to the selected value, mirroring the minus one used when
                    // positioning, so the listener gets the count; the dialog closes whether or
                    // not a listener is set.
                    listener.onItemSelected(contentLoopView.getSelectedItem() + 1);
                }
                dismiss();
                break;
        }
    }

    public void setSelectListener(ItemSelectListener listener){
        this.listener = listener;
    }

    /**
     * Receives the confirmed count, which is the selected value plus one.
     */
    public interface ItemSelectListener{
        void onItemSelected(int pos);
    }

}
