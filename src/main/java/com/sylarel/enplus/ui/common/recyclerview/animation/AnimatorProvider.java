/*
 * Supplies the animators to run on a given list row view.
 */
package com.sylarel.enplus.ui.common.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画效果提供器接口，可扩展自己所需动画效果
 */

public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
