/*
 * Fades a list row in by animating its alpha from a start value, 0 by default, up to fully opaque.
 */
package com.sylarel.enplus.ui.common.recyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 透明度动画RecyclerView条目项动画
 */

public class AlphaAnimator implements AnimatorProvider {
    private static final float DEFAULT_START_ALPHA = 0.0F;
    private final float startAlpha;

    public AlphaAnimator() {
        this(DEFAULT_START_ALPHA);
    }

    public AlphaAnimator(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    /**
     * 创建透明度动画相关属性
     *
     * @param view 条目项
     * @return 动画集合
     */
    @Override
    public Animator[] createAnimators(View view) {
        // With startAlpha 0.3 the row goes from 0.3 to 1.0. The animator targets the view's alpha
        // property by name.
        return new Animator[] {ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f)};
    }
}
