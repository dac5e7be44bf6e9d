/*
 * Screen for salary statistics: start() launches it from any Context, and initView only sets the
 * main title.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.ui.common.activity.BaseActivity;

/**
 * 工资统计
 */
public class SalaryReportActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SalaryReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("工资统计");
    }


}
