package com.sylarel.enplus.ui.rules.activity;

import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class RulesListActivity extends BaseActivity {
    @Override
    public void initView() {}
}
