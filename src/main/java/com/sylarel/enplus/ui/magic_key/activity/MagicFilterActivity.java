/*
 * Lets the user pick or clear a start date and an end date, then hands both back to the caller as
 * yyyy-MM-dd strings. The values come in as launchForResult's extras and are shown in two text
 * views. They go back in the result intent only when the title bar action is tapped. pickingSide
 * records which side the date dialog is editing: the text taps set it before showDatePicker, and
 * DateSetHandler reads it again when a date is chosen. Each side's shown date is used as the limit
 * of the range the dialog offers for the other side.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;

public class MagicFilterActivity extends BaseActivity {
    @BindView(R.id.bill_date_start_layout)
    LinearLayout startLayout;
    @BindView(R.id.bill_date_start_value_txt)
    TextView startTv;
    @BindView(R.id.bill_date_start_tag_img)
    ImageView startIv;
    @BindView(R.id.bill_date_end_layout)
    LinearLayout endLayout;
    @BindView(R.id.bill_date_end_value_txt)
    TextView endTv;
    @BindView(R.id.bill_date_end_tag_img)
    ImageView endIv;

    /**
     * Roughly 100 years of 365-day years. The leading 100L makes the product a long, because it
     * reaches 3,153,600,000,000, far above the int limit.
     */
    private final static long PAST_RANGE_MILLIS = 100L * 365 * 86400 * 1000;
    /**
     * The int part 20*365*86400 is 630,720,000, which still fits an int. Multiplying by the long
     * 1000l then gives 630,720,000,000 without overflow.
     */
    private final static long FUTURE_RANGE_MILLIS = 20 * 365 * 86400 * 1000l;

    private String startTime;
    private String endTime;

    /**
     * Starts at "start", so the dialog opened from initView edits the start date.
     */
    private String pickingSide = "start";

    /**
     * The value passed as resultCode is used as the request code, which the caller matches in its
     * onActivityResult.
     */
    public static void launchForResult(BaseActivity activity, String startTime, String endTime, int resultCode) {
        Intent intent = new Intent(activity, MagicFilterActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_filter);
    }

    @Override
    public void initView() {
        // A missing extra leaves the field null, and the confirm action then returns null for that
        // side.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        titlebar.setMainTitle("\u7b5b\u9009");
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fields are returned rather than the text views. A cleared side therefore
                // goes back as an empty string, and an untouched side goes back as it came in.
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Both sides start with the icon that a picked date restores; the clear taps swap it for a
        // different image.
        startIv.setImageResource(R.mipmap.a00_04_qux);
        endIv.setImageResource(R.mipmap.a00_04_qux);

        startTv.setText(startTime);
        endTv.setText(endTime);
        // Opens the dialog straight away for the start side.
        showDatePicker();

    }

    @OnClick({R.id.bill_date_start_value_txt, R.id.bill_date_start_tag_img, R.id.bill_date_end_value_txt, R.id.bill_date_end_tag_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_date_start_value_txt:
                pickingSide = "start";
                showDatePicker();
                break;
            case R.id.bill_date_start_tag_img:
                // Clears both the field and the shown text. showDatePicker reads only the text, so
                // a cleared side stops limiting the other side's range.
                startTime = "";
                startTv.setText("");
                startIv.setImageResource(R.mipmap.a00_04_xyd1);
                break;
            case R.id.bill_date_end_value_txt:
                pickingSide = "end";
                showDatePicker();
                break;
            case R.id.bill_date_end_tag_img:
                endTime = "";
                endTv.setText("");
                endIv.setImageResource(R.mipmap.a00_04_xyd1);
                break;
        }

    }

    public void showDatePicker() {
        // The defaults are: open at now, with a range from 100 years before now to 20 years after
        // it.
        long initialMillis = System.currentTimeMillis();
        //起始时间范围开始日期
        long minRangeMillis = System.currentTimeMillis() - PAST_RANGE_MILLIS;
        //起始时间范围结束日期
        long maxRangeMillis = System.currentTimeMillis() + FUTURE_RANGE_MILLIS;
        // For the start side, the dialog opens at the shown start date and the shown end date
        // becomes the maximum. For the end side, it opens at the end date and the start date
        // becomes the minimum. Example: start empty, end "2020-05-10", picking start: the initial
        // value stays now, the maximum becomes the parsed time of that day, and the minimum stays
        // now minus 100 years.
        if ("start".equals(pickingSide)) {
            if (!"".equals(startTv.getText().toString())) {
                // Non-empty text must match yyyy-MM-dd, because getTime is called directly on the
                // parse result.
                initialMillis = DateUtils.parseDateWithPattern(startTv.getText().toString(), "yyyy-MM-dd").getTime();
            }
            if (!"".equals(endTv.getText().toString())) {
                maxRangeMillis = DateUtils.parseDateWithPattern(endTv.getText().toString(), "yyyy-MM-dd").getTime();

            }
        } else {
            if (!"".equals(endTv.getText().toString())) {
                initialMillis = DateUtils.parseDateWithPattern(endTv.getText().toString(), "yyyy-MM-dd").getTime();
            }
            if (!"".equals(startTv.getText().toString())) {
                minRangeMillis = DateUtils.parseDateWithPattern(startTv.getText().toString(), "yyyy-MM-dd").getTime();
            }
        }

        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(minRangeMillis)
                .setMaxMilliseconds(maxRangeMillis)
                .setCurMilliseconds(initialMillis)
                .setCallback(new DateSetHandler());
        builder.setType(Type.YEAR_MONTH_DAY);
        DateScrollerDialog mDialog = builder.build();
        // The dialog is shown only when it is not already added to a fragment manager.
        if (mDialog != null && !mDialog.isAdded()) {
            mDialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }


    class DateSetHandler implements OnDateSetListener {
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long millseconds) {
            // Only year, month and day are kept, so any time of day in the picked value is
            // dropped.
            String dateTimeMs = DateUtils.formatMillis(millseconds, "yyyy-MM-dd");
            // pickingSide is read when the date arrives, not when the dialog opened, so the side
            // written is whichever was set last.
            if ("start".equals(pickingSide)) {
                startTime = dateTimeMs;
                startTv.setText(startTime);
                startIv.setImageResource(R.mipmap.a00_04_qux);
            } else {
                endTime = dateTimeMs;
                endTv.setText(endTime);
                endIv.setImageResource(R.mipmap.a00_04_qux);
            }
        }
    }


}
