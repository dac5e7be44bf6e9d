package com.google.vr.cardboard;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;

public class SystemUiHelper
{
    private static final int HIDE_UI_DELAY_MS = 2000;
    private final Window window;
    
    public SystemUiHelper(final Window window) {
        this.window = window;
    }
    
    public void enableImmersiveMode() {
        this.hideSystemUi();
        this.installVisibilityListener();
    }

    // Before KitKat the navigation bar reappears on interaction, so hide it again after a delay.
    private void installVisibilityListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            final Handler handler = new Handler();
            this.window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(final int n) {
                    // Bit 0x2 is the hide-navigation flag; once it clears, the UI is hidden again
                    // after HIDE_UI_DELAY_MS.
                    if ((n & 0x2) == 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSystemUi();
                            }
                        }, 2000L);
                    }
                }
            });
        }
    }
    
    public void onFocusChanged(final boolean b) {
        // Only gaining focus re-hides the system UI; losing focus does nothing.
        if (!b) {
            return;
        }
        this.hideSystemUi();
    }
    
    // Immersive sticky fullscreen with hidden navigation and stable layout flags.
    private void hideSystemUi() {
        // 5894 is 0x1706: layout stable, hide navigation, fullscreen, the layout flags and
        // immersive sticky.
        this.window.getDecorView().setSystemUiVisibility(5894);
    }
}
