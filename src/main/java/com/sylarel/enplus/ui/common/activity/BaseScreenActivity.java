package com.sylarel.enplus.ui.common.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A screen drawn under a transparent status bar (immersive). Subclasses may hide the navigation
 * bar too ({@link #showNavigation(boolean)} before onCreate) or change the look by overriding
 * {@link #setSystemTitleBarTransparent()}.
 */
public abstract class BaseScreenActivity extends BaseActivity {

    private boolean showNavigation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemTitleBarTransparent();
    }

    /**
     * Whether the navigation bar stays visible; call before onCreate.
     */
    protected void showNavigation(boolean show) {
        this.showNavigation = show;
    }

    protected boolean isShowNavigation() {
        return showNavigation;
    }

    /**
     * 设置系统标题栏透明
     */
    protected void setSystemTitleBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (!showNavigation) {
                option |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
