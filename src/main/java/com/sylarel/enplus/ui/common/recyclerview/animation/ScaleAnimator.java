/*
 * Grows a list row from a start scale, half size by default, to full size on both axes.
 */
package com.sylarel.enplus.ui.common.recyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 尺寸变换动画RecyclerView条目项动画
 */

public class ScaleAnimator implements AnimatorProvider{

    private static final float DEFAULT_START_SCALE = 0.5F;
    private final float startScale;

    public ScaleAnimator() {
        this(DEFAULT_START_SCALE);
    }

    public ScaleAnimator(float startScale) {
        this.startScale = startScale;
    }

    /**
     * 创建尺寸变换动画相关属性
     *
     * @param view 条目项
     * @return 动画集合
     */
    @Override public Animator[] createAnimators(View view) {
        // Both axis animators share one start value, so with 0.5 the row grows evenly from half to
        // full width and height.
        return new ObjectAnimator[] {
                ObjectAnimator.ofFloat(view, "scaleX", startScale, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", startScale, 1.0f)
        };
    }
}
