/*
 * ViewGroup that fans its children along an arc above the bottom centre of its own bounds. Layout
 * stacks every child on that centre point with zero radius. animateExpand then slides each child
 * with translation out to its slot on the arc of the configured radius, or back from it. onLayout
 * stores the centre that the animations reuse.
 */
package com.sylarel.enplus.ui.main.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.chat.ui.tools.ScreenUtil;

public class MainArcMenu extends ViewGroup{

    private Context context;
    /**
     * Arc limits in degrees; the 140-degree span between them is split evenly between the
     * children.
     */
    private int startAngle = 110;
    private int endAngle = 250;
    private int radius = ScreenUtil.dip2px(172f);
    private int childSize = ScreenUtils.dp2px(50f);
    private int childOffset = 100;
    private boolean expanded = false;
    private static int animDuration = 300;
    private int centerX;
    private int centerY;

    public MainArcMenu(Context context) {
        super(context);
        this.context = context;
    }

    public MainArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is twice the radius plus one child, capped at the screen width, and height is two
        // thirds of that. Example: radius 400 px and childSize 100 px give 900 by 600 px, unless
        // the screen is narrower.
        int size = (radius * 2) + childSize;
        if (size > ScreenUtils.getScreenWidth()){
            size = ScreenUtils.getScreenWidth();
        }
        setMeasuredDimension(size, (int) (size * 2.0/3));

        final int n = getChildCount();
        for (int i = 0; i < n; i++){
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childSize + childOffset, MeasureSpec.EXACTLY));
        }


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        centerX = getWidth()/2;
        centerY = getHeight();
        final int n = getChildCount();
        for (int i = 0; i < n; i++){
            View child = getChildAt(i);
            Rect rect = computeChildRect(i, centerX, centerY, 0);
            // childOffset is already included in the bottom edge from computeChildRect.
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    private Rect computeChildRect(int position, int centerX, int centerY, int radius){
        int tmpCenterX, tmpCenterY;
        int leftBottomX, leftBottomY, rightTopX, rightTopY;

        // The span is divided in integer arithmetic before the cast, and each child takes the
        // middle of its slice. Example with 4 children: delta is 35 and child 0 gets angle 17.5,
        // so arc is 232.5 degrees; sin and cos are both negative, which puts the child left of and
        // above the centre. For child 3, arc 127.5 puts it to the right and above.
        float delta = (float) ((endAngle - startAngle)/getChildCount());
        float angle = (delta * (position + 1) - delta/2);
        double arc = (endAngle - angle) * (2 * Math.PI / 360);

        tmpCenterX = (int) (centerX + radius * Math.sin(arc));
        tmpCenterY = (int) (centerY + radius * Math.cos(arc));

        // The box is centred on the arc point and extended childOffset further down, matching the
        // measured child height.
        leftBottomX = (int) (tmpCenterX - childSize/2);
        leftBottomY = (int) (tmpCenterY - childSize/2);
        rightTopX = (int) (tmpCenterX + childSize/2);
        rightTopY = (int) (tmpCenterY + childSize/2 + childOffset);
        Rect rect = new Rect(leftBottomX, leftBottomY, rightTopX, rightTopY);
        return rect;
    }

    /**
     * 执行扩充/收缩动画
     * @param isExpanded
     */
    public void animateExpand(boolean isExpanded){
        this.expanded = isExpanded;
        // Posted to the message queue. It reads the expanded field when it runs, so if several
        // calls come first, each run uses the last value.
        post(new Runnable() {
            @Override
            public void run() {
                int n = getChildCount();
                for (int i = 0; i < n; i++){
                    final View child = getChildAt(i);
                    animateChild(child, i, expanded);
                }
                invalidate();
            }
        });
    }

    private void animateChild(View child, int position, boolean isExpanded) {
        // The offset runs from the child's laid-out spot at the centre to its slot on the full
        // radius. Showing animates translation from 0 to that offset while alpha goes from 0.2 to
        // 1; hiding runs the reverse.
        Rect rect = computeChildRect(position, centerX, centerY, radius);
        int deltaX = rect.left - child.getLeft();
        int deltaY = rect.top - child.getTop();

        if (isExpanded){
            //显示在大圆中间
            playShowAnimation(child, 0, deltaX, 0, deltaY);
        }else {
            //收缩到中间显示
            playHideAnimation(child, deltaX, 0, deltaY, 0);

        }
    }

    private void playShowAnimation(View target, float xs, float xe, float ys, float ye){
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "alpha", .2f, 1f));
        set.playTogether(ObjectAnimator.ofFloat(target, "translationX", xs, xe));
        set.playTogether(ObjectAnimator.ofFloat(target, "translationY", ys, ye));
        set.setDuration(animDuration);
        set.start();
    }

    private void playHideAnimation(View target, float xs, float xe, float ys, float ye){
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, .2f));
        set.playTogether(ObjectAnimator.ofFloat(target, "translationX", xs, xe));
        set.playTogether(ObjectAnimator.ofFloat(target, "translationY", ys, ye));
        set.setDuration(animDuration);
        set.start();
    }

    public void setRadius(int radius) {
        // Equal or negative values are ignored; any other value is stored and triggers a new
        // measure and layout.
        if (this.radius != radius){
            if (radius < 0){
                return;
            }
            this.radius = radius;
            requestLayout();
        }
    }

    public void setChildSize(int childSize) {
        if (this.childSize != childSize){
            if (childSize < 0){
                return;
            }
            this.childSize = childSize;
            requestLayout();
        }
    }

    public interface ChildClickListener{
        void onChildClick(int position);
    }
}
