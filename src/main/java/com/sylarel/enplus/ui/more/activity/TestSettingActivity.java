/*
 * Developer test settings screen whose clickable views each trigger one debug action: flipping a
 * static flag on MainActivity, opening the project list, or launching the magic-key camera screen.
 * onCreate sets the layout, initView gives the screen its title, and onClick, annotated with
 * SingleClick, dispatches on the clicked view's id.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyCameraActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.project_center.activity.MyProjectListActivity;

/**
 * 开发测试所需设置界面
 */
public class TestSettingActivity extends BaseScreenActivity {

    @BindView(R.id.main_add)
    TextView mainAdd;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.main_session_change)
    TextView mainSessionChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.test_setting_activity);
    }

    @Override
    public void initView() {
        titleTv.setText("测试环境常用设置");
    }

    @SingleClick
    public void onClick(final View view){
        switch (view.getId()) {
            case R.id.main_add:
                // Each tap inverts the static flag on MainActivity, so two taps restore the value
                // it had before.
                MainActivity.mainAddEnabled = !MainActivity.mainAddEnabled;
                break;
            case R.id.main_session_change:
                break;
            case R.id.main_share:
                // Project list and camera screens are opened on top of this one, which stays on
                // the back stack.
                MyProjectListActivity.start(this);
                break;
            case R.id.start_demo:
                startActivity(new Intent(this, MagicKeyCameraActivity.class));
                break;
        }
    }
}
