/* Stand-in for SmartSwipe's sliding consumer: SmartSwipe is not served. The field and method
 * names are the ones the app's (obfuscated) subclass uses. */
package com.billy.android.swipe.b;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.billy.android.swipe.e;

/**
 * Slides the wrapped content aside and shows a drawer view behind it (e.g. the actions of a list
 * row). Subclasses decide on release in {@link #b(float, float)} and settle with {@link #c(int)}.
 */
public class h extends e {

    protected View drawerView;
    protected int scrimColor = Color.TRANSPARENT;
    protected int shadowColor = Color.TRANSPARENT;

    /** The view shown behind the content on both horizontal sides. */
    public h f(View view) {
        this.drawerView = view;
        if (wrapper != null) {
            addDrawer();
        }
        return this;
    }

    /** The colour laid over the uncovered part. */
    public h s(int color) {
        this.scrimColor = color;
        return this;
    }

    /** The colour of the edge shadow. */
    public h t(int color) {
        this.shadowColor = color;
        return this;
    }

    @Override
    protected void onAttached() {
        if (drawerView != null) {
            addDrawer();
        }
    }

    /** Puts the drawer into the wrapper: behind the content. */
    protected void addDrawer() {
        if (drawerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) drawerView.getParent()).removeView(drawerView);
        }
        wrapper.addView(drawerView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void layoutProgress() {
        View content = wrapper == null ? null : wrapper.getContentView();
        if (content == null) {
            return;
        }
        float distance = B * maxDistance();
        content.setTranslationX(r == DIRECTION_LEFT ? distance : r == DIRECTION_RIGHT ? -distance : 0);
        content.setTranslationY(r == DIRECTION_TOP ? distance : r == DIRECTION_BOTTOM ? -distance : 0);
        if (drawerView != null) {
            drawerView.setVisibility(B > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
