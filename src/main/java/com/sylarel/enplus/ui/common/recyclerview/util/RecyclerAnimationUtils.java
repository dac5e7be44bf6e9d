/*
 * Turns a RecyclerView's item change animation on or off. Only a SimpleItemAnimator, such as
 * RecyclerView's default, is changed; any other animator, or a null one, is left alone.
 */
package com.sylarel.enplus.ui.common.recyclerview.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

public class RecyclerAnimationUtils {

    /**
     * 禁用/开启RecyclerView的item刷新动画
     * @param recyclerview
     * @param isEnabled true 开启刷新动画， false 禁用
     */
    public static void setChangeAnimations(RecyclerView recyclerview, boolean isEnabled) {
        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(isEnabled?true:false);
        }
    }
}
