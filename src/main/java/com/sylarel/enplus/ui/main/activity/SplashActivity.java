/*
 * Shows a launch screen that sets up the window and then hands over to `WelcomeActivity` at once.
 * `onCreate` prepares the window via `setupWindow`, starts the welcome screen and finishes itself.
 * Because it finishes right away, this screen does not stay in the back stack, and Back from the
 * welcome screen does not return here.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylarel.enplus.tools.ScreenUtils;

public class SplashActivity extends AppCompatActivity {
    private static final String  TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: " );
        setupWindow();
        // The welcome screen is started before `finish()`, so the task is never left without an
        // activity.
        startActivity(new Intent(this,WelcomeActivity.class));
        // 结束当前界面
        finish();
    }

    private boolean isWideScreen() {
        double screenRatio = ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth() * 1.0;
        if (screenRatio > 1.7777777777777777) {
            return true;
        }
        return false;
    }

    /**
     * 设置沉浸式状态栏：内容延伸到状态栏下方，状态栏透明
     */
    protected void setupWindow() {
        if (Build.VERSION.SDK_INT >= 21) {
            // 5.0以上直接使用Google方案
            Window window = getWindow();
            View decorView = window.getDecorView();
            // The layout flags let content draw behind the status and navigation bars.
            // `LAYOUT_STABLE` keeps insets fixed as bars show or hide. `HIDE_NAVIGATION` hides the
            // navigation bar until the user next touches the screen.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
            // `setStatusBarColor` only takes effect when the window draws its system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // 5.0以下的手机，采用沉浸式状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
