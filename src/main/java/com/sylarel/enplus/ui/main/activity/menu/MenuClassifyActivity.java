/*
 * Declares an activity whose start method opens it and whose initView does nothing.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class MenuClassifyActivity extends BaseActivity {
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, MenuClassifyActivity.class));
    }

    @Override
    public void initView() {

    }

}
