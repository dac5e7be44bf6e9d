package com.sylarel.enplus.ui.rules.activity;

import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class NewMyFolderActivity extends BaseActivity {
    @Override
    public void initView() {}
}
