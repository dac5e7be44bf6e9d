/*
 * Keeps a window in immersive fullscreen by setting system UI visibility flags on its decor view.
 * enableImmersiveMode hides the bars once and, below KitKat, installs a listener that re-hides
 * them after a delay; onFocusChanged hides them again whenever the window regains focus.
 */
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
            // The Handler binds to the calling thread's Looper, so enableImmersiveMode must run on
            // a thread that has one, typically the UI thread.
            final Handler handler = new Handler();
            this.window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(final int visibility) {
                    // Once the hide-navigation flag clears, the UI is hidden again after
                    // HIDE_UI_DELAY_MS.
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                        // Each clearing of the flag posts another hide, so several may be pending
                        // if the user reveals the bars repeatedly.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSystemUi();
                            }
                        }, HIDE_UI_DELAY_MS);
                    }
                }
            });
        }
    }
    
    public void onFocusChanged(final boolean hasFocus) {
        // Losing focus changes nothing.
        if (!hasFocus) {
            return;
        }
        this.hideSystemUi();
    }
    
    // Immersive sticky fullscreen with hidden navigation and stable layout flags.
    private void hideSystemUi() {
        this.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
