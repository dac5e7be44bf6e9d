/*
 * Shows the preference-settings screen: onCreate sets its layout and initView gives the title bar
 * its heading, with no further behaviour.
 */
package com.sylarel.enplus.ui.more.activity;

import android.os.Bundle;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class HabitSettingActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewId(R.layout.activity_habit_setting);
  }

  @Override
  public void initView() {
    titlebar.setMainTitle("偏好设置");
  }
}
