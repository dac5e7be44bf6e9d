/* Stand-in for SmartSwipe's DrawerConsumer: SmartSwipe is not served. */
package com.billy.android.swipe.b;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A drawer that slides in over the content from the swiped side (e.g. a side menu); the content
 * stays where it is.
 */
public class f extends h {

    @Override
    protected void addDrawer() {
        if (drawerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) drawerView.getParent()).removeView(drawerView);
        }
        wrapper.addView(drawerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void layoutProgress() {
        if (drawerView == null) {
            return;
        }
        int width = maxDistance();
        float hidden = (1 - B) * width;
        drawerView.setTranslationX(r == DIRECTION_LEFT ? -hidden : r == DIRECTION_RIGHT ? hidden : 0);
        drawerView.setVisibility(B > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
