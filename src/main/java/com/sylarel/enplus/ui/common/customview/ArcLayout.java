/*
 * Lays out and animates an arc-shaped pop-up menu. Children alternate: even indexes are buttons
 * measured to mChildSize, and odd indexes are labels placed under the button before them. Buttons
 * are spread between 176 and 276 degrees around an anchor near the bottom-right corner, at mRadius
 * when expanded and at radius 0 when collapsed. switchState attaches an expand or shrink animation
 * to each button and flips mExpanded after 200 ms. When the last-indexed button's animation ends,
 * onAllAnimationsEnd clears the animations, shows labels if expanded, tells the listener and
 * relayouts.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.main.customview.RotateTranslateAnimation;

public class ArcLayout extends ViewGroup {
    private int mChildSize; // 子视图的尺寸
    private float mFromDegrees; // 起始角度
    private float mToDegrees; // 结束角度
    private int mRadius;      // 半径
    private int plusSize = 0;
    private ArcMenuAnimaListener animListener;

    // 是否展开状态
    private boolean mExpanded = false;

    private int gapDistance;

    public ArcLayout(Context context) {
        super(context);

        // This constructor leaves plusSize and gapDistance at 0, so the anchor is the corner
        // itself and the animations receive a gap of 0.
        this.mChildSize = ScreenUtils.dpToPx(40) - 4;
        this.mFromDegrees = 176f;
        this.mToDegrees = 276f;
        this.mRadius = ScreenUtils.dpToPx(80);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mChildSize = ScreenUtils.dpToPx(40) - 4;
        this.mFromDegrees = 176f;
        this.mToDegrees = 276f;
        this.mRadius = ScreenUtils.dpToPx(80);

        // Half of 40dp; onLayout and bindChildAnimation set the anchor this far in from the
        // bottom-right corner.
        this.plusSize = (int) (ScreenUtils.dpToPx(40)/2.0);

        this.gapDistance = ScreenUtils.dpToPx(8);  // 留8dp空隙
    }

    public void setArcMenuAnimListener(ArcMenuAnimaListener listener){
        this.animListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // set menuItem real Radius
        mRadius = ScreenUtils.dpToPx(105);

        final int size = mRadius * 2;

        // 初始化子视图个数确定 尺寸
        setMeasuredDimension(size, size);

        // 初始化子视图尺寸 小按钮-自定义尺寸 文字-wrap_content
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if(i%2 == 0){ // 偶数为小按钮
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY));
            }else { // 奇数为文字
                // A spec of 0 is UNSPECIFIED with size 0, so each label measures to its content.
                getChildAt(i).measure(0,0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Anchor point that all positions are computed from, plusSize in from the bottom and right
        // edges.
        int bTop = getHeight() - plusSize;
        int bLeft = getWidth() - plusSize;

        int radius = mExpanded ? mRadius : 0;

        // 确定每个视图尺寸 角度
        final int childCount = getChildCount();
        // Angle step between the childCount/2 buttons: 8 children give 4 buttons and (276 - 176) /
        // 3 ≈ 33.3 degrees, so buttons sit at 176, 209.3, 242.7 and 276.
        float perDegrees = (mToDegrees - mFromDegrees)/(childCount/2 -1);
        float buttonDegrees = mFromDegrees;
        // Labels step their own angle in line with the buttons, so the label after a button gets
        // that button's frame.
        float txtDegrees = mFromDegrees;

        for (int i = 0; i < childCount; i++) {
            if(i%2 == 0){ // 偶数为小按钮
                final Rect frame = computeChildFrame(bLeft, bTop, radius, buttonDegrees, mChildSize);
                buttonDegrees += perDegrees;
                getChildAt(i).layout(frame.left,
                        frame.top,
                        frame.right,
                        frame.bottom);
            }else { // 奇数为文字
                final Rect frame = computeChildFrame(bLeft, bTop, radius, txtDegrees, mChildSize);
                txtDegrees += perDegrees;
                View child = getChildAt(i);
                // Centers the label horizontally on the button frame and puts its top at the
                // frame's bottom edge.
                int width = (int) (child.getMeasuredWidth()/2.0);
                int txtEnter = (int) ((frame.right - frame.left)/2.0);
                getChildAt(i).layout(frame.left + txtEnter - width,
                        frame.bottom,
                        frame.left + txtEnter + width,
                        frame.bottom + child.getMeasuredHeight());
            }

        }
    }

    /**
     * Returns a square of the given size centered at the anchor plus radius times (cos, sin) of
     * the angle, shifted up and left by 28dp. With y growing downward, 180 degrees points left and
     * 270 points up.
     */
    private static Rect computeChildFrame(final int left, final int top,
                                          final int radius, final float degrees, final int size) {
        final double childCenterX = left
                + radius * Math.cos(Math.toRadians(degrees)) - ScreenUtils.dpToPx(28);
        final double childCenterY = top
                + radius * Math.sin(Math.toRadians(degrees)) - ScreenUtils.dpToPx(28);

        return new Rect((int) (childCenterX - size / 2),
                (int) (childCenterY - size / 2),
                (int) (childCenterX + size / 2),
                (int) (childCenterY + size / 2));
    }

    /**
     * Start delay for one button: its transformed index times delayPercent of the duration, as a
     * fraction of the delay for all buttons, mapped through the interpolator and scaled back. With
     * duration 500 and 0.1 the step is 50 ms; for 4 buttons, index 1 and not expanded, that is 50
     * of 200 ms, and the fraction 0.25 goes through the interpolator and is multiplied by 200.
     */
    private static long computeStartOffset(final int childCount,
                                           final boolean expanded, final int index, final float delayPercent,
                                           final long duration, final Interpolator interpolator) {
        final float delay = delayPercent * duration;
        final long viewDelay = (long) (getTransformedIndex(expanded,
                childCount, index) * delay);
        final float totalDelay = delay * childCount;
        final float normalizedDelay = viewDelay / totalDelay;
        return (long) (totalDelay * interpolator
                .getInterpolation(normalizedDelay));
    }

    /**
     * The fade runs over the whole duration from the start, while the rotate-translate part waits
     * for startOffset and starts at gapDistance on both axes. Fill-after keeps the final transform
     * until onAllAnimationsEnd clears it.
     */
    private Animation createExpandAnimation(float fromXDelta, float toXDelta,
                                            float fromYDelta, float toYDelta, long startOffset, long duration,
                                            Interpolator interpolator) {
        // 多个动画叠加
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);

        // 透明动画
        Animation alpha = new AlphaAnimation(0.1f,1.0f);
        alpha.setDuration(duration);
        alpha.setFillAfter(true);
        set.addAnimation(alpha);

        // 旋转平移动画
        Animation animation = new RotateTranslateAnimation(gapDistance, toXDelta, gapDistance, toYDelta, 0, 720);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        animation.setFillAfter(true);
        set.addAnimation(animation);

        return set;
    }

    /**
     * After startOffset the shrink runs in two halves: a 360 degree spin about the view's own
     * center, then the move. With 500 ms the spin takes 250 ms, and the move starts 250 ms later
     * for the remaining 250. The fade covers the full duration with no offset.
     */
    private Animation createShrinkAnimation(float fromXDelta, float toXDelta,
                                            float fromYDelta, float toYDelta, long startOffset, long duration,
                                            Interpolator interpolator) {
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);

        // 透明动画
        Animation alpha = new AlphaAnimation(1.0f, 0.05f);
        alpha.setDuration(duration);
        alpha.setFillAfter(true);
        set.addAnimation(alpha);

        // 自转动画
        long perDuration = duration/2;
        Animation rotate = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, (float)0.5,
                Animation.RELATIVE_TO_SELF, (float)0.5);
        rotate.setStartOffset(startOffset);
        rotate.setDuration(perDuration);
        rotate.setInterpolator(new LinearInterpolator());

        rotate.setFillAfter(true);
        set.addAnimation(rotate);

        // 移动动画
        Animation animation = new RotateTranslateAnimation(0, toXDelta + gapDistance, 0, toYDelta + gapDistance, 360, 720);
        animation.setStartOffset(startOffset + perDuration);
        animation.setDuration(duration - perDuration);
        animation.setInterpolator(interpolator);
        animation.setFillAfter(true);
        set.addAnimation(animation);

        return set;
    }


    private void bindChildAnimation(final View child, final int index, final long duration) {
        boolean isExpanded = mExpanded;

        final int left = getWidth() - plusSize;
        final int top = getHeight() - plusSize;
        // The target is the opposite of the current state: radius 0 when expanded, mRadius when
        // collapsed, so the animation runs from the present layout toward the other state.
        final int radius = isExpanded ? 0 : mRadius;

        // Counts buttons only; with a single button the angle step is 0, so nothing divides by
        // zero.
        final int childCount = getChildCount()/2;
        final float perDegrees = childCount != 1 ? (mToDegrees - mFromDegrees) / (childCount - 1) : .0f;
        final float fromDegrees = mFromDegrees + perDegrees*index;
        final Rect frame = computeChildFrame(left, top, radius, fromDegrees,
                mChildSize);

        // Offsets from the child's current laid-out position to the target frame, used as the
        // animation's end deltas.
        final int xOffset = frame.left - child.getLeft();
        final int yOffset = frame.top - child.getTop();

        final Interpolator interpolator = mExpanded ? new AccelerateInterpolator()
                : new OvershootInterpolator(1.5f);

        long startOffset = computeStartOffset(childCount, mExpanded, index,
                0.1f, duration, interpolator);

        Animation animation = null;
        if (mExpanded) {
            animation = createShrinkAnimation(0, xOffset, 0, yOffset,
                    startOffset, duration, interpolator);
        } else {
            animation = createExpandAnimation(0, xOffset, 0, yOffset,
                    startOffset, duration, interpolator);
        }

        // The button with the highest transformed index gets the largest delay, and its end is
        // taken as the end of the whole switch.
        final boolean isLast = getTransformedIndex(isExpanded, childCount, index) == childCount - 1;
        animation
                .setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Reads mExpanded when the animation starts; while it is false, every
                        // label is hidden.
                        if(!mExpanded){
                            for(int i = 0; i < getChildCount(); i++){
                                if(i%2 !=0){
                                    getChildAt(i).setVisibility(INVISIBLE);
                                }
                            }

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isLast) {
                            // Posting defers the cleanup to a later message instead of running it
                            // inside the animation callback.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onAllAnimationsEnd();
                                }
                            }, 0);
                        }
                    }
                });

        // setAnimation does not start the animation; it begins when the child is next drawn, which
        // the invalidate in switchState requests.
        child.setAnimation(animation);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setBottomPadding(int padding){

    }

    public void setChildSize(int size){
        // Equal or negative sizes are ignored; a new size takes effect through the next measure
        // and layout.
        if(mChildSize == size){
            return;
        }
        if(size < 0){
            return;
        }
        this.mChildSize = size;
        requestLayout();
    }

    public void switchState(final boolean showAnimation) {

        if (showAnimation) {
            int index = 0;
            int count = getChildCount();
            for(int i =0; i < count; i++){
                if(i%2 == 0){
                    bindChildAnimation(getChildAt(i), index, 500);
                    index++;
                }
            }
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flip comes 200 ms after the animations are attached. Without animation the
                // layout jumps to the new state here; with animation the relayout waits for
                // onAllAnimationsEnd.
                mExpanded = !mExpanded;
                if (!showAnimation) {
                    requestLayout();
                }
                invalidate();
            }
        }, 200);
    }

    private void onAllAnimationsEnd() {
        int count = getChildCount();
        for(int i =0; i < count; i++){
            if(i%2 == 0){
                // Clears the fill-after transform so each button is drawn at its laid-out place,
                // which requestLayout below then moves to the new state.
                getChildAt(i).clearAnimation();
            }else{
                if(mExpanded){
                    getChildAt(i).setVisibility(VISIBLE);
                }
            }
        }

        if(animListener != null){
            animListener.onAnimEnd();
        }
        requestLayout();
    }

    private static int getTransformedIndex(final boolean expanded,
                                           final int count, final int index) {
        if (expanded) {
            // Reverses the order while expanded, so collapsing runs from the last button back;
            // with 4 buttons, index 0 becomes 3.
            return count - 1 - index;
        }

        return index;
    }

    public interface ArcMenuAnimaListener{
        void onAnimEnd();
    }
}
