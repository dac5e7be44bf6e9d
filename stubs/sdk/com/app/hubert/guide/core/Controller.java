/* Stand-in for NewbieGuide's Controller (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide on screen: puts its pages one after the other over the activity's decor view and takes
 * the last one away. A label is remembered as shown in the "NewbieGuide" preferences, so a guide
 * that is not always shown comes only once.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout parent;
    private GuideLayout current;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        final Activity activity = builder.activity;
        if (activity == null || activity.isFinishing() || builder.guidePages.isEmpty()) {
            return;
        }
        final String label = builder.label == null ? "" : builder.label;
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && prefs.getBoolean(label, false)) {
            return;
        }
        final FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // Wait for the layout pass, so that the highlighted views have their places.
        decor.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || parent != null) {
                    return;
                }
                prefs.edit().putBoolean(label, true).apply();
                parent = decor;
                showPage(0);
                if (builder.onGuideChangedListener != null) {
                    builder.onGuideChangedListener.onShowed(Controller.this);
                }
            }
        });
    }

    private void showPage(int page) {
        index = page;
        current = new GuideLayout(builder.activity, builder.guidePages.get(page), this);
        parent.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current.build(parent.getWidth(), parent.getHeight());
    }

    /** The current page was tapped away: the next page, or the guide is over. */
    void next() {
        if (current == null) {
            return;
        }
        parent.removeView(current);
        current = null;
        if (index + 1 < builder.guidePages.size()) {
            showPage(index + 1);
        } else if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
