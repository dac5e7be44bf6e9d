/*
 * Shows a static guide screen: onCreate sets the guide layout and initView puts a string-resource
 * title in the title bar.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.os.Bundle;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class MagicKeyGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_key_guide);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.magic_key_helper_guide);
    }

}
