package com.sylarel.enplus.ui.attendance.view_holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.ui.common.customview.SwitchButton;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;

/**
 * 报表筛选条件中的开关项 (filter field type "777"): the field's name and an on/off switch. The
 * submitted value is "1" when on and "0" when off.
 */
public class ReportSwitchButtonView extends LinearLayout {

    private TextView nameTv;
    private SwitchButton switchButton;

    public ReportSwitchButtonView(Context context, ReportFilterItemBean bean) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(15);
        setPadding(padding, dp(10), padding, dp(10));
        setMinimumHeight(dp(50));

        nameTv = new TextView(context);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameTv.setTextColor(0xFF333333);
        nameTv.setText(bean != null ? bean.getName() : "");
        addView(nameTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        switchButton = new SwitchButton(context);
        addView(switchButton, new LayoutParams(dp(50), dp(30)));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Turns the switch on for "1", "true", "是" or "开"; any other value turns it off.
     */
    public void setValue(String value) {
        boolean on = "1".equals(value) || "true".equalsIgnoreCase(value) || "是".equals(value) || "开".equals(value);
        switchButton.setChecked(on);
    }

    /** "1" when the switch is on, "0" when off. */
    public String getSubmitValue() {
        return switchButton.isChecked() ? "1" : "0";
    }
}
