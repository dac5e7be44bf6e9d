/*
 * Animates a view inside a ScrollView open or shut, running a scroll, a height change and a
 * fade-in together in one AnimatorSet. expandView grows the view while it scrolls to devHeight
 * below the view's top, and records the scroll position on the ScrollView's tag. shrinkView
 * scrolls back to that recorded position while it shrinks the view. It therefore needs an expand
 * whose height animation has already started; otherwise the tag is null and unboxing it throws.
 * Optional listeners hear when the height animation starts and when it ends.
 */
package com.sylarel.enplus.ui.common.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ScrollView;

public class ExpandViewUtil {

    private ScrollView mScrollView;
    /**
     * The constructor always overwrites this default, and setDuration applies it to every child of
     * both animator sets.
     */
    private int mExpandDuration = 500;//毫秒

    public ExpandViewUtil(ScrollView scrollView, int expandDuration) {
        this.mScrollView = scrollView;
        this.mExpandDuration = expandDuration;
    }

    public void expandView(final View expandView, final int devHeight, final ExpandListener listener) {

        AnimatorSet animatorSet = new AnimatorSet();
        // 获得mScrollView的ScrollY(Y轴偏移量)属性的动画
        // 从当前的Y值滚动到展开View的顶部加上devHeight的位置
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mScrollView, "scrollY",
                mScrollView.getScrollY(), expandView.getTop() + devHeight);
        // 透明度从0.1f渐变到1f
        ObjectAnimator alpha = ObjectAnimator.ofFloat(expandView, "alpha", 0.1f, 1f);
        // Example: with devHeight 50 and a ScrollView 800 px tall, the view grows from its current
        // height to 850 while the scroll moves to the view's top plus 50, e.g. 350 for a top of
        // 300.
        int startHeight = expandView.getHeight();
        int endHeight = devHeight + mScrollView.getHeight();
        // Keeps the height from before the expand on the view's tag, replacing any tag already
        // there.
        expandView.setTag(startHeight);
        ValueAnimator heightValue = ValueAnimator.ofInt(startHeight, endHeight);
        heightValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (Integer) animation.getAnimatedValue();
                // Setting the height on the layout params needs the view to have params, which it
                // gets from its parent; requestLayout then applies the new size on each frame.
                expandView.getLayoutParams().height = currentHeight;
                expandView.requestLayout();//通知更新
            }
        });

        heightValue.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(listener != null){
                    listener.onExpandStart();
                }
                // Recorded when the height animation starts, and shrinkView later scrolls back to
                // this value; it replaces any other tag on the ScrollView.
                mScrollView.setTag(mScrollView.getScrollY());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener != null){
                    listener.onExpandEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // 放在同一个AnimatorSet动画集合里就能同时执行
        animatorSet.playTogether(objectAnimator, heightValue, alpha);
        animatorSet.setDuration(mExpandDuration);
        animatorSet.start();
    }

    /**
     * Shrinks from the shrinking view's current height to shrinkHeight.
     */
    public void shrinkView(View shrinkView, int shrinkHeight, final ShrinkListener listener) {

        AnimatorSet animatorSet = new AnimatorSet();
        // 滚动回展开时记录的位置，透明度从0.1f渐变到1f
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mScrollView, "scrollY", mScrollView.getScrollY(),(int)(mScrollView.getTag()));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(shrinkView, "alpha", 0.1f, 1f);
        int startHeight = shrinkView.getHeight();
        // The end height is an absolute size; passing the starting height that expandView stored
        // on the view's tag returns the view to its size from before the expand.
        int endHeight = shrinkHeight;
        final View finalView = shrinkView;
        ValueAnimator heightValue = ValueAnimator.ofInt(startHeight, endHeight);
        heightValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (Integer) animation.getAnimatedValue();
                finalView.getLayoutParams().height = currentHeight;
                finalView.requestLayout();
            }
        });

        heightValue.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(listener != null){
                    listener.onShrinkStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener != null){
                    listener.onShrinkEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.playTogether(objectAnimator, heightValue, alpha);
        animatorSet.setDuration(mExpandDuration);
        animatorSet.start();
    }

    public interface ExpandListener{
        void onExpandStart();
        void onExpandEnd();
    }

    public interface ShrinkListener{
        void onShrinkStart();
        void onShrinkEnd();
    }
}
