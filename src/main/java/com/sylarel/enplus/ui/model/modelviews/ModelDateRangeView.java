/*
 * Search-condition input for a date range: a start field and an end field, each filled from a
 * wheel date picker and cleared by its tag icon. The shared pickTarget field records which side
 * the picker edits; onClick sets it and DateSetCallback reads it. The picker bounds link the two
 * sides, so a start cannot be picked past the end or an end before the start. getConditionBean
 * copies the formatted value and the display text into the condition bean each time it is read.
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
import com.sylarel.enplus.ui.bill.pub.DateType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;

import java.util.concurrent.TimeUnit;

/**
 * 支持范围选择的日期选择器
 */
public class ModelDateRangeView extends LinearLayout implements View.OnClickListener, SearchConditionProvider {

    private LinearLayout startLayout, endLayout;
    private TextView startKeyTv, startValueTv, endKeyTv, endValueTv;
    private View bottomLineView;
    private ImageView startTagIv, endTagIv;
    private BaseActivity activity;
    private ModelSearchConditionBean conditionBean;
    private DateType dateType;
    /**
     * 100 and 20 years counted as 365-day years with no leap days: 36,500 days is
     * 3,153,600,000,000 ms back from now.
     */
    private static final long PAST_RANGE_MILLIS = TimeUnit.DAYS.toMillis(365 * 100);
    private static final long FUTURE_RANGE_MILLIS = TimeUnit.DAYS.toMillis(365 * 20);
    /**
     * Which side the open picker writes to, "start" or "end"; showDatePicker called directly
     * reuses the last side.
     */
    private String pickTarget = "start";

    public ModelDateRangeView(BaseActivity activity, @NonNull ModelSearchConditionBean conditionBean) {
        super(activity);
        this.activity = activity;
        this.conditionBean = conditionBean;
        ResourceUtils.apply(this, null, 0);
        initViews();
    }

    @NonNull
    @Override
    public ModelSearchConditionBean getConditionBean() {
        // Refreshes the bean from the fields before returning it, so callers see the current text.
        conditionBean.setValue(getValue());
        conditionBean.setValueText(getValueText());
        return conditionBean;
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_model_date_range, this);
        startLayout = view.findViewById(R.id.model_date_range_start_layout);
        endLayout = (LinearLayout) view.findViewById(R.id.model_date_range_end_layout);

        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);

        startKeyTv = view.findViewById(R.id.model_date_range_start_key_tv);
        startValueTv = (TextView) view.findViewById(R.id.model_date_range_start_value_tv);
        endKeyTv = (TextView) view.findViewById(R.id.model_date_range_end_key_tv);
        endValueTv = (TextView) view.findViewById(R.id.model_date_range_end_value_tv);
        bottomLineView = view.findViewById(R.id.model_date_range_bottom_line_view);
        startTagIv = view.findViewById(R.id.model_date_start_tag_img);
        endTagIv = (ImageView) view.findViewById(R.id.model_date_end_tag_img);
        startKeyTv.setText("起始" + conditionBean.getFieldName());
        endKeyTv.setText("结束" + conditionBean.getFieldName());

        startTagIv.setOnClickListener(this);
        endTagIv.setOnClickListener(this);
    }

    /**
     * "A,B" puts A in the start field and B in the end field and switches both icons to the clear
     * icon. split with -1 keeps a trailing empty part, so "A," sets the end to empty instead of
     * failing on values[1]. Null or comma-free input changes nothing, and parts after a second
     * comma are ignored.
     */
    public void setDefaultValue(String defaultValue) {
        if (defaultValue != null && defaultValue.contains(",")) {
            String[] values = defaultValue.split(",", -1);
            startValueTv.setText(values[0]);
            endValueTv.setText(values[1]);
            startTagIv.setImageResource(R.mipmap.a00_04_qux);
            endTagIv.setImageResource(R.mipmap.a00_04_qux);
        }
    }

    /**
     * A null or unlisted type falls back to day precision in showDatePicker and getDateFormat.
     */
    public void setDataType(DateType dateType) {
        this.dateType = dateType;
    }

    public void hideBottomLine() {
        bottomLineView.setVisibility(GONE);
    }

    /**
     * Layout taps open the picker for that side; a tag icon tap empties its side when it has text
     * and resets the icon.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.model_date_range_start_layout: {
                pickTarget = "start";
                showDatePicker();
                break;
            }
            case R.id.model_date_range_end_layout: {
                pickTarget = "end";
                showDatePicker();
                break;
            }
            case R.id.model_date_start_tag_img:
                if (!"".equals(startValueTv.getText().toString())) {
                    startValueTv.setText("");
                    startTagIv.setImageResource(R.mipmap.a00_04_xyd1);
                }
                break;
            case R.id.model_date_end_tag_img:
                if (!"".equals(endValueTv.getText())) {
                    endValueTv.setText("");
                    endTagIv.setImageResource(R.mipmap.a00_04_xyd1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Start side: the cursor is the start value or now, the minimum is 100 years back, the maximum
     * is the end value or 20 years ahead. End side: the cursor is the end value or now, the
     * minimum is the start value or 100 years back, and the maximum is always 20 years ahead.
     */
    public void showDatePicker() {
        long minMillis;
        long curMillis;
        long maxMillis;
        String pattern = dateType == DateType.YYYYMM ? "yyyy-MM" : "yyyy-MM-dd";
        if ("start".equals(pickTarget)) {
            if ("".equals(startValueTv.getText().toString())) {
                curMillis = System.currentTimeMillis();
            } else {
                // Stored text is parsed as "yyyy-MM" for year-month and "yyyy-MM-dd" otherwise.
                // Longer formats rely on a prefix parse.
                curMillis = DateUtils.parseDateWithPattern(startValueTv.getText().toString(), pattern).getTime();
            }
            minMillis = System.currentTimeMillis() - PAST_RANGE_MILLIS;
            if (!"".equals(endValueTv.getText().toString())) {
                maxMillis = DateUtils.parseDateWithPattern(endValueTv.getText().toString(), pattern).getTime();
            } else {
                maxMillis = System.currentTimeMillis() + FUTURE_RANGE_MILLIS;
            }
        } else {  //判断结束日期
            if ("".equals(endValueTv.getText().toString())) {
                curMillis = System.currentTimeMillis();
            } else {
                curMillis = DateUtils.parseDateWithPattern(endValueTv.getText().toString(), pattern).getTime();
            }
            if ("".equals(startValueTv.getText().toString())) {
                minMillis = System.currentTimeMillis() - PAST_RANGE_MILLIS;
            } else {
                minMillis = DateUtils.parseDateWithPattern(startValueTv.getText().toString(), pattern).getTime();
            }

            maxMillis = System.currentTimeMillis() + FUTURE_RANGE_MILLIS;
        }

        // This first type is a placeholder; the branches below always set it again.
        DateScrollerDialog.Builder builder =
                new DateScrollerDialog.Builder()
                        .setType(Type.MONTH_DAY_HOUR_MIN)
                        .setMinMilliseconds(minMillis)
                        .setMaxMilliseconds(maxMillis)
                        .setCurMilliseconds(curMillis)
                        .setCallback(new DateSetCallback());
        // YYYYMMDDHHMM shows month, day, hour and minute with the year in the title; YYYYMMDDHH
        // shows year through hour; any other type, null included, shows year, month and day.
        if (dateType == DateType.YYYYMM) {
            builder.setType(Type.YEAR_MONTH);
        } else if (dateType == DateType.YYYYMMDDHHMM) {
            builder.setType(Type.MONTH_DAY_HOUR_MIN).setDisplayTitleYear(true);
        } else if (dateType == DateType.YYYYMMDDHH) {
            builder.setType(Type.YEAR_MONTH_DAY_HOUR).setDisplayTitleYear(true);
        } else {
            builder.setType(Type.YEAR_MONTH_DAY);
        }
        DateScrollerDialog dialog = builder.build();

        if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager(), "year_month_day");
        }
    }

    class DateSetCallback implements OnDateSetListener {

        /**
         * Invoked when a date is set.
         *
         * @param timePicker The picker's parent.
         * @param mills       The selected time.
         */
        @Override
        public void onDateSet(@NonNull DateScrollerDialog timePicker, long mills) {
            // Written in the display format from getDateFormat, e.g. "yyyy-MM-dd HH" for
            // YYYYMMDDHH.
            String date = DateUtils.formatMillis(mills, getDateFormat());
            if ("start".equals(pickTarget)) {
                startValueTv.setText(date);
                startTagIv.setImageResource(R.mipmap.a00_04_qux);
            } else {
                endValueTv.setText(date);
                endTagIv.setImageResource(R.mipmap.a00_04_qux);
            }
        }
    }

    /**
     * 获取值
     */
    @Override
    public String getValue() {
        // Needs both sides set, otherwise returns "". Each side is converted from its display
        // format to "yyyy-MM-dd HH:mm:ss" and the two are joined by a comma.
        String start = startValueTv.getText().toString();
        String end = endValueTv.getText().toString();

        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {

            return new StringBuffer()
                    .append(start != null ? DateUtils.convertFormat(start, getDateFormat(), "yyyy-MM-dd HH:mm:ss") : "")
                    .append(",")
                    .append(end != null ? DateUtils.convertFormat(end, getDateFormat(), "yyyy-MM-dd HH:mm:ss") : "")
                    .toString();
        } else {
            return "";
        }
    }

    /**
     * Same rule as getValue, but joins the texts exactly as displayed.
     */
    public String getValueText() {
        String start = startValueTv.getText().toString();
        String end = endValueTv.getText().toString();
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {

            return new StringBuffer()
                    .append(start)
                    .append(",")
                    .append(end)
                    .toString();
        } else {
            return "";
        }
    }

    /**
     * Display and callback format for each dateType; the final return covers null and any other
     * type.
     */
    public String getDateFormat() {
        if (dateType == DateType.YYYYMMDDHHMM) {
            return "yyyy-MM-dd HH:mm";
        } else if (dateType == DateType.YYYYMM) {
            return "yyyy-MM";
        } else if (dateType == DateType.YYYYMMDDHH) {
            return "yyyy-MM-dd HH";
        }
        return "yyyy-MM-dd";
    }
}
