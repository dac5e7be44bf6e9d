/*
 * Lays out its children as buttons on an arc above the bottom-centre of the view and animates them
 * between a pile below the bottom edge and the expanded arc. onMeasure sizes the view from radius
 * and childSize, and onLayout places each child through calculateItemRect. toggle drives per-item
 * animations through animateItem, computeDelay and the two animation factories. The expanded flag
 * is shared by all of these: animations are built from the state before toggle flips it. When the
 * item that starts last finishes, clearItemAnimations drops the animations and requests a layout,
 * so real positions match the flag; toggle and setExpand expect each child to hold a view with id
 * menu_item_txt.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import com.sylarel.enplus.R;

/**
 * 圆弧状菜单
 * <p>
 * 1、添加一个child，调用addMenuItem <br>
 * 2、设置点击事件 setOnMenuItemClickListener <br>
 * 3、代码控制展开关闭 setExpand <br>
 * 4、动作动画 toggle <br>
 * 5、代码获取展开收起的状态 isExpand<br><br>
 *
 * <p>
 * Warnings: The layout can not own top padding or bottom padding ，so you can wrap 1、the padding 2、top offset or bottom offset in second layer<br>
 */
public class MainArcMenuTemp extends ViewGroup {

    private MenuItemClickListener itemClickListener;
    /**
     * Angles are in degrees and are mapped with sin for x and cos for y, so 180 points straight up
     * from the centre; items are spread evenly between startAngle and endAngle.
     */
    private int endAngle = 110;
    private int startAngle = 250;
    /**
     * Distance in pixels from the bottom-centre to each expanded item's centre; it also drives the
     * measured width.
     */
    private int radius = 470;
    private int childSize = 200;
    private int paddingX = 5;
    private int marginX = 10;
    /**
     * Extra height added to every child and to the view below the arc.
     */
    private int bottomOffset = 30;
    private boolean expanded = false;

    public MainArcMenuTemp(Context context) {
        super(context);
    }

    public MainArcMenuTemp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size ignores the incoming specs; with the defaults the width is
        // 470*2+200+5+2*10 = 1165 and the height is 1165/2 = 582 plus 30, giving 612.
        int layoutWith = radius * 2 + childSize + paddingX + 2 * marginX;
        int layoutHeight = (int) (layoutWith / 2.0) + bottomOffset;

        setMeasuredDimension(layoutWith, layoutHeight);

        int mChildCount = getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            final View child = getChildAt(i);
            int childWidth = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
            // Children are forced to childSize wide and childSize+bottomOffset tall, which matches
            // the rectangles onLayout hands them.
            int childHeight = MeasureSpec.makeMeasureSpec(bottomOffset + childSize, MeasureSpec.EXACTLY);
            child.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The arc centre is the bottom-middle of the view; collapsed items get radius 0, so they
        // all sit on that centre.
        int centerX = getWidth() / 2;
        int centerY = getHeight();
        int ra = expanded ? radius : 0;
        for (int i = 0; i < getChildCount(); i++) {
            Rect srcRect = calculateItemRect(i, centerX, centerY, ra);
            // When collapsed, each item is pushed down by childSize, which puts its top at
            // height+childSize/2, beneath the visible area.
            int offset = expanded ? 0 : childSize;
            View item = getChildAt(i);
            // The bottom edge adds bottomOffset so that the laid-out height equals the measured
            // childSize+bottomOffset.
            item.layout(srcRect.left, srcRect.top + offset, srcRect.right, srcRect.bottom + bottomOffset + offset);
        }
    }

    private Rect calculateItemRect(int index, int centerX, int centerY, int ra) {

        // Item i sits at startAngle - (i+0.5)*diffAngle, centred in equal slices. With four
        // children diffAngle is 35 and the angles are 232.5, 197.5, 162.5 and 127.5, so index 0
        // lands left of centre and the last index lands right. It is only called with the index of
        // an existing child, so the child count is not zero here.
        float diffAngle = (float) ((startAngle - endAngle) / (getChildCount() * 1.0));
        float angle = (float) (startAngle - ((index + 1) * diffAngle - (float) (diffAngle / 2.0)));

        final double radian = Math.PI / 180 * angle;

        //x轴正方向向右
        double x = (int) (centerX + ra * Math.sin(radian));

        //y轴正方向向下
        double y = (int) (centerY + ra * Math.cos(radian));

        // The rectangle is a childSize square around the computed point; onLayout then extends its
        // bottom.
        Rect unitRect = new Rect((int) (x - childSize / 2), (int) (y - childSize / 2),
                (int) (x + childSize / 2), (int) (y + childSize / 2));

        return unitRect;
    }

    /**
     * With smooth set, every item is animated from its current layout towards the other state
     * before the flag flips; without it, setExpand applies the new state at once through a
     * relayout.
     */
    public void toggle(boolean smooth) {
        if (smooth) {
            int i = 0;
            int len = getChildCount();
            for (; i < len; i++) {
                final View item = getChildAt(i);
                // Labels are hidden before collapsing; clearItemAnimations shows them again only
                // after an expand has finished.
                if (expanded) {
                    item.findViewById(R.id.menu_item_txt).setVisibility(View.INVISIBLE);
                }
                animateItem(item, i);
            }
        }
        // This must come after the loop, because animateItem reads the flag as the state being
        // left.
        expanded = !expanded;
        if (!smooth)
            setExpand(expanded);
        invalidate();
    }

    private void animateItem(final View v, int idx) {

        // this.expanded still holds the state before toggle, so radius here is the target: 0 when
        // collapsing, the full radius when expanding.
        final boolean expanded = this.expanded;
        int centerX = getWidth() / 2;
        int centerY = getHeight();
        int radius = this.expanded ? 0 : this.radius;
        final int itemCount = getChildCount();
        Rect srcPos = calculateItemRect(idx, centerX, centerY, radius);
        float fromXDelta = 0;
        // Deltas are measured from the item's current laid-out position, which still reflects the
        // old state because no relayout has happened yet.
        float toXDelta = srcPos.left - v.getLeft();
        float fromYDelta = 0;
        float toYDelta = srcPos.top - v.getTop();

        Interpolator ip;
        // Collapsing accelerates into the pile; expanding overshoots the arc slightly, with
        // tension 1.5.
        if (this.expanded) {
            ip = new AccelerateInterpolator();
        } else {
            ip = new OvershootInterpolator(1.5f);
        }
        float delayPercent = 0.1f;
        long delay = computeDelay(itemCount, this.expanded, idx, delayPercent, ip);
        Animation anim;
        if (this.expanded) {
            // Collapsing adds the item's own height to the y target, so it finishes below the
            // bottom edge rather than on the arc centre.
            anim = createItemAnimationSet(fromXDelta, toXDelta, fromYDelta, toYDelta + v.getHeight(), delay, ip);
        } else {
            anim = createTranslateAnimation(fromXDelta, toXDelta, 0 - v.getHeight(), toYDelta, delay, ip);
        }

        // The item whose reversed index is itemCount-1 starts last: the last child when expanding,
        // child 0 when collapsing. Its end triggers the cleanup.
        final int fixedIdx = reverseIndex(expanded, itemCount, idx);
        final boolean isLast = fixedIdx == itemCount - 1;
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting the cleanup lets it run after this animation callback returns, instead
                // of clearing animations from inside it.
                if (isLast) //飞行动画完成清除
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            clearItemAnimations();
                        }
                    }, 0);
            }
        });
        v.setAnimation(anim);
    }


    public void setExpand(boolean isExpand) {
        // The flag is set directly and the children are relaid out; labels are shown when
        // expanding, while collapsing leaves their visibility unchanged.
        expanded = isExpand;
        if (isExpand) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).findViewById(R.id.menu_item_txt).setVisibility(View.VISIBLE);
            }
        }
        requestLayout();
    }

    public boolean isExpand() {
        return expanded;
    }

    /**
     * 添加菜单
     */
    public void addMenuItem(final View view) {
        // The index is captured before addView, so each click reports the item's position in order
        // of addition.
        final int index = getChildCount();
        addView(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });
    }

    private void clearItemAnimations() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View item = getChildAt(i);
            item.clearAnimation();
            // Here the flag already holds the new state, so labels reappear only after an expand.
            if (expanded) {
                item.findViewById(R.id.menu_item_txt).setVisibility(View.VISIBLE);
            }
        }
        // Relayout replaces the filled-after animated positions with the real ones for the current
        // state.
        requestLayout();
    }


    private static Animation createTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta,
                                                      float toYDelta, long delay, Interpolator ip) {
        // Expanding runs one 300 ms step, passed the x and y targets and a 0 to 720 range, and
        // starts after the item's delay; fill-after keeps the end position until
        // clearItemAnimations.
        Animation anim = new RotateTranslateAnimation(0, toXDelta, 0, toYDelta, 0, 720);
        anim.setStartOffset(delay);
        anim.setDuration(300);
        anim.setInterpolator(ip);
        anim.setFillAfter(true);
        return anim;
    }

    private static Animation createItemAnimationSet(float fromXDelta, float toXDelta, float fromYDelta,
                                                    float toYDelta, long delay, Interpolator ip) {
        // Collapsing first spins in place 360 degrees for 150 ms with a linear interpolator, then
        // runs the 360 to 720 step for the remaining 150 ms, so both paths end 300 ms after the
        // delay. Passing false keeps each child's own interpolator.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        long spinDuration = 150;
        rotateAnimation.setStartOffset(delay);
        rotateAnimation.setDuration(spinDuration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        set.addAnimation(rotateAnimation);
        delay += spinDuration;
        Animation anim = new RotateTranslateAnimation(0, toXDelta, 0, toYDelta, 360, 360 + 360);
        anim.setStartOffset(delay);
        anim.setDuration(300 - spinDuration);
        anim.setInterpolator(ip);
        anim.setFillAfter(true);
        set.addAnimation(anim);

        return set;
    }

    /**
     * delay in milliseconds, relative to first item
     */
    private static long computeDelay(int itemCount, boolean isOpen, int idx, float percent, Interpolator interpolator) {
        // Each step of index adds 30 ms (0.1 of 300), and the linear delay is then reshaped by the
        // interpolator over a span of itemCount*30. With four items expanding, idx 2 has a raw
        // delay of 60 in a 120 ms span, a ratio of 0.5, and ends up as the interpolated 0.5 times
        // 120. When collapsing the reversed index is used, so the last child moves first.
        float totalDelay = percent * 300;
        float rawDelay = reverseIndex(isOpen, itemCount, idx) * totalDelay;
        float denominator = itemCount * totalDelay;
        long delay = (long) rawDelay;
        delay = (long) (interpolator.getInterpolation(delay / denominator) * denominator);
        return delay;
    }

    public void setRadius(int radius) {
        // Unchanged or negative values are ignored; any other value triggers a relayout, since
        // onMeasure derives the size from it.
        if (this.radius != radius) {
            if (radius < 0) {
                return;
            }
            this.radius = radius;
            requestLayout();
        }
    }

    public void setChildSize(int size) {
        if (this.childSize != size) {
            if (size < 0) {
                return;
            }
            this.childSize = size;
            requestLayout();
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Menu item click callback
     */
    public interface MenuItemClickListener {
        /**
         * called when the menu items are clicked
         *
         * @param pos during the click view position on the radialMenu
         */
        void onItemClick(int pos);
    }

    private static int reverseIndex(boolean fixed, int itemCount, int idx) {
        // With fixed set and four items, index 0 maps to 3 and 3 maps to 0; otherwise the index
        // passes through unchanged.
        return fixed ? itemCount - 1 - idx : idx;
    }
}
