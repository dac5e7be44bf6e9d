/*
 * A date-range picker for a sign-in filter. It is a LinearLayout holding a start row and an end
 * row, each with a value label and a clear icon. Clicking a row records which side is being edited
 * in rangeSide and opens a year-month-day scroller. The listener writes the chosen date back to
 * that side. Each side's picker range is limited by the other side's date. getValue joins the two
 * dates into "start 00:00:00,end 23:59:59". getConditionMap stores that string under "value" in
 * the caller's map, and restoreValue reads it back from that map on construction.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;

import java.util.Map;

public class ModelSignInFilterDateView extends LinearLayout implements View.OnClickListener {

    private LinearLayout startLayout;
    private LinearLayout endLayout;
    private TextView startKeyTv;
    private TextView startValueTv;
    private TextView endKeyTv;
    private TextView endValueTv;
    private ImageView startTagImg;
    private ImageView endTagImg;
    /**
     * Set by onClick before each picker opens. The date listener reads it to decide which label
     * receives the picked date.
     */
    private String rangeSide = "start";
    private BaseActivity activity;
    /**
     * The map passed in by the caller. getConditionMap writes "value" into it, so the caller sees
     * the change in its own map.
     */
    private Map<String, Object> conditionMap;

    /**
     * The default upper bound is 20 × 365 days ahead of now, which is 631,152,000,000 ms.
     */
    private static final long FUTURE_SPAN_MS = 1000L * 60 * 60 * 24 * 365 * 20;
    /**
     * The default lower bound is 100 × 365 days before now, which is 3,153,600,000,000 ms.
     */
    private static final long MAX_SPAN_MS = 1000L * 60 * 60 * 24 * 365 * 100;


    public ModelSignInFilterDateView(BaseActivity activity, @NonNull Map<String, Object> conditionMap) {
        super(activity);
        this.activity = activity;
        this.conditionMap = conditionMap;
        ResourceUtils.applyAttributes(this, null, 0);
        // Views must exist before restoreValue writes the saved dates into them.
        initViews();
        restoreValue();
    }

    public Map<String, Object> getConditionMap() {
        // If either side is empty, getValue returns "" and the map is returned as null, without
        // "value" being written.
        String value = getValue();
        if (TextUtils.isEmpty(value))
            return null;
        conditionMap.put("value", value);
        return conditionMap;
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_model_signin_date_range, this);
        startLayout = view.findViewById(R.id.model_date_range_start_layout);
        endLayout = view.findViewById(R.id.model_date_range_end_layout);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        startKeyTv = view.findViewById(R.id.model_date_range_start_key_tv);
        startValueTv = view.findViewById(R.id.model_date_range_start_value_tv);
        endKeyTv = view.findViewById(R.id.model_date_range_end_key_tv);
        endValueTv = view.findViewById(R.id.model_date_range_end_value_tv);
        startTagImg = view.findViewById(R.id.model_date_start_tag_img);
        endTagImg = view.findViewById(R.id.model_date_end_tag_img);

        startTagImg.setOnClickListener(this);
        endTagImg.setOnClickListener(this);
    }

    private void restoreValue() {
        if (conditionMap != null) {
            String value = StrUtils.toStr(conditionMap.get("value"));
            // A comma is required, so a single value with no comma restores nothing. The -1 limit
            // keeps trailing empty pieces, so "a," still splits into two elements and tmpStr[1]
            // exists.
            if (value != null && value.contains(",")) {
                String[] tmpStr = value.split(",", -1);
                // The "yyyy-MM-dd hh:mm:ss" pieces written by getValue are converted back to plain
                // dates for display.
                startValueTv.setText(DateUtils.convertFormat(tmpStr[0], "yyyy-MM-dd"));
                endValueTv.setText(DateUtils.convertFormat(tmpStr[1], "yyyy-MM-dd"));
                // The clear icon is shown once a side holds a date; clearing swaps it back to the
                // other icon.
                startTagImg.setImageResource(R.mipmap.a00_04_qux);
                endTagImg.setImageResource(R.mipmap.a00_04_qux);
            }
        }
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.model_date_range_start_layout:
                rangeSide = "start";
                showDatePicker();
                break;
            case R.id.model_date_range_end_layout:
                rangeSide = "end";
                showDatePicker();
                break;
            case R.id.model_date_start_tag_img:
                // Clearing only acts when a date is present, and resets the icon so the row looks
                // unset again.
                if (!"".equals(startValueTv.getText().toString())) {
                    startValueTv.setText("");
                    startTagImg.setImageResource(R.mipmap.a00_04_xyd1);
                }
                break;
            case R.id.model_date_end_tag_img:
                if (!"".equals(endValueTv.getText())) {
                    endValueTv.setText("");
                    endTagImg.setImageResource(R.mipmap.a00_04_xyd1);
                }
                break;
            default:
                break;
        }
    }

    public void showDatePicker() {
        long cur, min, max;
        // The start picker defaults to today or its current date. Its minimum is 100 years back.
        // Its maximum is the end date when one is set, so the start cannot be picked after the
        // end.
        if ("start".equals(rangeSide)) {
            if ("".equals(startValueTv.getText().toString())) {
                cur = System.currentTimeMillis();
            } else {
                cur = DateUtils.parseDateWithPattern(startValueTv.getText().toString(), "yyyy-MM-dd").getTime();
            }
            min = System.currentTimeMillis() - MAX_SPAN_MS;
            if (!"".equals(endValueTv.getText().toString())) {
                max = DateUtils.parseDateWithPattern(endValueTv.getText().toString(), "yyyy-MM-dd").getTime();
            } else {
                max = System.currentTimeMillis() + FUTURE_SPAN_MS;
            }
        } else {
            // The end picker's minimum is the start date when one is set, so the end cannot be
            // picked before the start. Its maximum is always 20 years ahead.
            if ("".equals(endValueTv.getText().toString())) {
                cur = System.currentTimeMillis();
            } else {
                cur = DateUtils.parseDateWithPattern(endValueTv.getText().toString(), "yyyy-MM-dd").getTime();
            }
            if ("".equals(startValueTv.getText().toString())) {
                min = System.currentTimeMillis() - MAX_SPAN_MS;
            } else {
                min = DateUtils.parseDateWithPattern(startValueTv.getText().toString(), "yyyy-MM-dd").getTime();
            }
            max = System.currentTimeMillis() + FUTURE_SPAN_MS;
        }
        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(min)     //设置最小时间
                .setMaxMilliseconds(max)     //设置最大时间
                .setCurMilliseconds(cur)                //设置当前时间
                .setCallback(new SignInDateSetListener());
        // This replaces the MONTH_DAY_HOUR_MIN type set in the chain, so the dialog shows year,
        // month and day only.
        builder.setType(Type.YEAR_MONTH_DAY);
        DateScrollerDialog dialog = builder.build();
        if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager(), "year_month_day");
        }

    }

    class SignInDateSetListener implements OnDateSetListener {

        @Override
        public void onDateSet(DateScrollerDialog dialog, long curMillis) {
            // The picked time is reduced to "yyyy-MM-dd", so both labels always hold the same
            // format that showDatePicker and getValue parse.
            String date = DateUtils.formatMillis(curMillis, "yyyy-MM-dd");
            if ("start".equals(rangeSide)) {
                startValueTv.setText(date);
                startTagImg.setImageResource(R.mipmap.a00_04_qux);
            } else {
                endValueTv.setText(date);
                endTagImg.setImageResource(R.mipmap.a00_04_qux);
            }
        }
    }

    public String getValue() {
        String startStr, endStr;
        startStr = startValueTv.getText().toString();
        endStr = endValueTv.getText().toString();
        // Both sides must be set. A single open end yields "", which getConditionMap turns into no
        // condition.
        if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr))
            return "";
        StringBuffer stringBuffer = new StringBuffer();
        // The start is widened to the first second of its day and the end to the last second of
        // its day, so the whole end day falls inside the range.
        String startDate = startStr != null ? DateUtils.convertFormat(startStr, "yyyy-MM-dd 00:00:00") : "";
        String endDate = endStr != null ? DateUtils.convertFormat(endStr, "yyyy-MM-dd 23:59:59") : "";
        stringBuffer.append(startDate).append(",").append(endDate);
        return stringBuffer.toString();
    }
}
