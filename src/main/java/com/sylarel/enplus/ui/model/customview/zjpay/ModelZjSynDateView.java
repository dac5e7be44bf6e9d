/*
 * Form field for a statement date: it shows today's date on creation, opens a year-month-day wheel
 * dialog on click, writes the picked date back as yyyy-MM-dd, and getSubmitMap sends that text as
 * a billDate filter. The text field is the only state; the dialog reads it for its start position
 * and the callback overwrites it.
 */
package com.sylarel.enplus.ui.model.customview.zjpay;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;

import java.util.HashMap;
import java.util.Map;

public class ModelZjSynDateView extends BaseModelZjPayView implements View.OnClickListener {
    @BindView(R.id.select_layout)
    RelativeLayout select_layout;
    @BindView(R.id.select_tv)
    TextView select_tv;
    @BindView(R.id.star_tv)
    TextView star_tv;
    @BindView(R.id.select_et)
    ClearableTextView select_et;
    @BindView(R.id.top_line)
    View                top_line;


    private String title;
    /**
     * A year is taken as 365 days, 31,536,000,000 ms, so 20 years is 630,720,000,000 ms and 100
     * years is 3,153,600,000,000 ms; leap days are ignored.
     */
    private static final long ONE_YEAR_MILLIS = 365L * 24L * 60L * 60L * 1000L;
    private static final long MAX_FUTURE_MILLIS = 20 * ONE_YEAR_MILLIS;
    private static final long MAX_PAST_MILLIS = 100 * ONE_YEAR_MILLIS;

    public ModelZjSynDateView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.title = "对账日期";
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_model_zjsyn_date,this);
        ButterKnife.bind(view);
        select_et.setNeedUseDelete(false);
        select_layout.setOnClickListener(this);
        select_tv.setText(title);
        star_tv.setVisibility(VISIBLE);
        top_line.setVisibility(GONE);
    }

    @Override
    protected void bindData() {
        select_et.setText(DateUtils.formatNow("yyyy-MM-dd"));
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Calls this class's private init, not the base one; the base init is private, so the
        // constructor path is unaffected.
        init();
    }

    /**
     * Builds and shows the picker: the start position is the date in the field, or now when it is
     * empty, and the selectable range runs from 100 years back to 20 years ahead of now.
     */
    private void  init(){
        long mills;
        if("".equals(select_et.getText().toString()))
            mills = System.currentTimeMillis();
        else
            mills = DateUtils.parseDate(select_et.getText().toString(), "yyyy-MM-dd").getTime();
        DateScrollerDialog dialog = null;
        long mMaxMills = System.currentTimeMillis() + MAX_FUTURE_MILLIS;
        long mMinMills = System.currentTimeMillis() - MAX_PAST_MILLIS;
        dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setMinMilliseconds(mMinMills)
                .setMaxMilliseconds(mMaxMills)
                .setCurMilliseconds(mills)
                .setCallback(new DateSetCallback())
                .build();
        if(dialog!=null){
            AppCompatActivity activity = FileOpenUtils.getAppCompatActivity(getContext());
            // Nothing is shown when the context yields no AppCompatActivity, and isAdded keeps an
            // already attached dialog from being shown again.
            if(!dialog.isAdded()&&activity!=null) {
                dialog.show(activity.getSupportFragmentManager(), "year_month_day");
            }
        }
    }

    @Override
    public Map<String, Object> getSubmitMap() {
        // Returns null when the field is empty; otherwise the field text goes through
        // formatDateString with pattern yyyy-MM-dd HH:mm:ss and is sent with colType "7".
        Map<String, Object> itemMap = null;
        String s = select_et.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            itemMap = new HashMap<>();
            itemMap.put("field", "billDate");
            itemMap.put("colType", "7");
            itemMap.put("value", DateUtils.formatDateString(s, "yyyy-MM-dd HH:mm:ss"));
        }
        return itemMap;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Non-static inner class so it can reach select_et; the picked millis are formatted as
     * yyyy-MM-dd and replace the field text.
     */
    class DateSetCallback implements OnDateSetListener{

        @Override
        public void onDateSet(DateScrollerDialog dialog, long millseconds) {
            String s = DateUtils.formatMillis(millseconds, "yyyy-MM-dd");
            select_et.setText(s);
        }
    }
}
