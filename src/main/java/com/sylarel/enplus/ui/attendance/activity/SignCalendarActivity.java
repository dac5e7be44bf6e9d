/*
 * Shows the calendar screen by setting its layout in onCreate; initView is empty, so no views are
 * looked up or wired.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.os.Bundle;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;

/**
 * 日历页面
 */
public class SignCalendarActivity extends BaseScreenActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_sign_calendar);

    }

    @Override
    public void initView() {

    }


}
