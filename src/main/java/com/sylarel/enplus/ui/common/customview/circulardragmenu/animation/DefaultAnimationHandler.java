package com.sylarel.enplus.ui.common.customview.circulardragmenu.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a fan menu by letting its items fly out from the centre button to their places (growing
 * and fading in) and closes it the opposite way.
 */
public class DefaultAnimationHandler {

    private static final int DURATION = 300;
    private static final int LAG_BETWEEN_ITEMS = 20;

    /**
     * @param items the item views, already at their final places
     * @param dx    for each item, how far right of the centre its place is
     * @param dy    for each item, how far below the centre its place is
     */
    public void animateMenuOpening(List<View> items, float[] dx, float[] dy, Runnable end) {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            item.setVisibility(View.VISIBLE);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(item, View.TRANSLATION_X, -dx[i], 0),
                    ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, -dy[i], 0),
                    ObjectAnimator.ofFloat(item, View.SCALE_X, 0f, 1f),
                    ObjectAnimator.ofFloat(item, View.SCALE_Y, 0f, 1f),
                    ObjectAnimator.ofFloat(item, View.ALPHA, 0f, 1f));
            set.setStartDelay((long) i * LAG_BETWEEN_ITEMS);
            set.setInterpolator(new OvershootInterpolator(0.9f));
            animators.add(set);
        }
        play(animators, end);
    }

    /** The reverse of {@link #animateMenuOpening}; the items end hidden. */
    public void animateMenuClosing(final List<View> items, float[] dx, float[] dy, final Runnable end) {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(item, View.TRANSLATION_X, 0, -dx[i]),
                    ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, 0, -dy[i]),
                    ObjectAnimator.ofFloat(item, View.SCALE_X, 1f, 0f),
                    ObjectAnimator.ofFloat(item, View.SCALE_Y, 1f, 0f),
                    ObjectAnimator.ofFloat(item, View.ALPHA, 1f, 0f));
            set.setStartDelay((long) (items.size() - 1 - i) * LAG_BETWEEN_ITEMS);
            animators.add(set);
        }
        play(animators, new Runnable() {
            @Override
            public void run() {
                for (View item : items) {
                    item.setVisibility(View.GONE);
                    item.setTranslationX(0);
                    item.setTranslationY(0);
                }
                if (end != null) {
                    end.run();
                }
            }
        });
    }

    private void play(List<Animator> animators, final Runnable end) {
        AnimatorSet all = new AnimatorSet();
        all.playTogether(animators);
        all.setDuration(DURATION);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        all.start();
    }
}
