/*
 * Shows the welcome layout and then lets LaunchHelper decide: launch() runs only when canLaunch()
 * is true, otherwise the activity stays on this screen. initView does nothing.
 */
package com.sylarel.enplus.ui.common.activity;

import android.os.Bundle;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.LaunchHelper;

public class ThirdLaunchActivity extends BaseScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_welcome);

        LaunchHelper launchHelper = new LaunchHelper(this);
        if(!launchHelper.canLaunch()){
            return;
        }

        launchHelper.launch();
    }

    @Override
    public void initView() {

    }

}
