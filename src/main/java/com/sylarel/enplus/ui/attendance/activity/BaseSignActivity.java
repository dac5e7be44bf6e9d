package com.sylarel.enplus.ui.attendance.activity;

import com.sylarel.enplus.ui.common.activity.BaseActivity;

public abstract class BaseSignActivity extends BaseActivity {
}
