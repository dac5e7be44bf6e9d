/*
 * Pins child views whose tag text contains "sticky" to the top of the scroll view.
 * collectStickyViews gathers them when children are added and after every layout. On each scroll,
 * updateStickyView picks the one that has passed the top edge, and dispatchDraw paints it a second
 * time over the content. The touch handlers shift events on that painted copy onto the real view
 * and back. A "-hastransparancy" tag hides the real view while pinned, and "-nonconstant" starts a
 * repaint loop.
 */
package com.sylarel.enplus.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.sylarel.enplus.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 可让tag中含有"sticky"的子视图在滚动时吸顶的NestedScrollView
 */


public class StickyNestedScrollView extends NestedScrollView {

    /**
     * Tags are matched with contains, so one tag can combine markers, as in "sticky-nonconstant".
     */
    public static final String STICKY_TAG = "sticky";
    public static final String NONCONSTANT_TAG = "-nonconstant";
    public static final String TRANSPARENT_TAG = "-hastransparancy";
    private static final int DEFAULT_SHADOW_HEIGHT_DP = 10;

    /**
     * Invalidates the area around the pinned view and posts itself again every 16 ms. It is
     * started by attachStickyView for "-nonconstant" views and runs until releaseStickyView
     * removes it, so changes in such a view keep reaching the pinned copy.
     */
    private final Runnable stickyRefresher = new Runnable() {
        @Override
        public void run() {
            if (stickyView != null) {

                int left = getViewLeft(stickyView);
                int top = getViewBottom(stickyView);
                int right = getViewRight(stickyView);
                int bottom = (int) (getScrollY() + (stickyView.getHeight() + stickyOffset));
                invalidate(left, top, right, bottom);
            }
            postDelayed(this, 16); // ~1 frame at 60 FPS
        }
    };

    private ArrayList<View> stickyViews;
    /**
     * The view currently pinned, or null when no sticky view has scrolled past the top.
     */
    private View stickyView;
    /**
     * Zero or negative: how far the pinned view is pushed up by the next sticky view arriving
     * under it.
     */
    private float stickyOffset;
    private boolean clipToPadding;
    /**
     * Set once setClipToPadding is called; until then onLayout forces clipToPadding to true.
     */
    private boolean clipToPaddingSet;
    /**
     * Whether the current touch falls on the sticky view, in which case touch events are offset
     * so that they reach the sticky view at its real position.
     */
    private boolean isTouchingSticky;
    private int stickyLeft;
    private int shadowHeight;
    private Drawable shadowDrawable;

    /*
     * Whether an ACTION_DOWN copy has to be sent before the next touch event.
     */
    private boolean shouldSendDown = true;

    public StickyNestedScrollView(Context context) {
        this(context, null);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public StickyNestedScrollView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initStickyList();

        // Styled attributes are read by index; the default shadow height is 10 dp rounded to
        // pixels, for example 30 px at density 3.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyNestedScrollView, defStyle, 0);
        // index 1: shadow height, index 0: shadow drawable
        shadowHeight = typedArray.getDimensionPixelSize(1,
                (int) (DEFAULT_SHADOW_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f));
        int shadowDrawableId = typedArray.getResourceId(0, -1);
        if (shadowDrawableId != -1) {
            shadowDrawable = context.getResources().getDrawable(shadowDrawableId);
        }
        typedArray.recycle();
    }

    public void setShadowHeight(final int height) {
        shadowHeight = height;
    }

    /**
     * Called from the constructor before any addView, so collectStickyViews has a list to fill;
     * calling it later drops the collected views until the next rebuild.
     */
    public void initStickyList() {
        stickyViews = new ArrayList<View>();
    }

    /**
     * Sums getLeft up the parent chain until it reaches the content child, giving x inside it; a
     * view at 10 inside a layout at 20 gives 30. The top, right and bottom helpers walk the chain
     * the same way.
     */
    private int getViewLeft(View view) {
        int left = view.getLeft();
        while (view != null && view.getParent() != getChildAt(0)) {
            view = (View) view.getParent();
            if (view != null) {
                left += view.getLeft();
            }
        }
        return left;
    }

    private int getViewTop(View view) {
        int top = view.getTop();
        while (view != null && view.getParent() != getChildAt(0)) {
            view = (View) view.getParent();
            if (view != null) {
                top += view.getTop();
            }
        }
        return top;
    }

    private int getViewRight(View view) {
        int right = view.getRight();
        while (view != null && view.getParent() != getChildAt(0)) {
            view = (View) view.getParent();
            if (view != null) {
                right += view.getLeft();
            }
        }
        return right;
    }

    private int getViewBottom(View view) {
        int bottom = view.getBottom();
        while (view != null && view.getParent() != getChildAt(0)) {
            view = (View) view.getParent();
            if (view != null) {
                bottom += view.getTop();
            }
        }
        return bottom;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!clipToPaddingSet) {
            clipToPadding = true;
        }
        // refresh the sticky views after a layout
        rebuildStickyViews();
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        this.clipToPadding = clipToPadding;
        clipToPaddingSet = true;
    }

    /**
     * Each addView overload also scans the added child, so sticky views are known before the first
     * layout.
     */
    @Override
    public void addView(View v) {
        super.addView(v);
        collectStickyViews(v);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        collectStickyViews(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        collectStickyViews(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        collectStickyViews(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        collectStickyViews(child);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyView != null) {
            canvas.save();
            // Moves the canvas to the visible top, scrollY plus the negative offset, and to the
            // view's stored left, so the second drawing lands over the viewport rather than at the
            // view's content position.
            canvas.translate(getPaddingLeft() + stickyLeft, getScrollY() + stickyOffset + (clipToPadding ? getPaddingTop() : 0));
            // This clip leaves room for the shadow below the view; the later one narrows to the
            // view's own height so its drawing cannot cover the shadow.
            canvas.clipRect(0, clipToPadding ? -stickyOffset : 0, getWidth() - stickyLeft, stickyView.getHeight() + shadowHeight + 1);
            if (shadowDrawable != null) {
                final int left = 0;
                final int right = stickyView.getWidth();
                final int top = stickyView.getHeight();
                final int bottom = stickyView.getHeight() + shadowHeight;
                shadowDrawable.setBounds(left, top, right, bottom);
                shadowDrawable.draw(canvas);
            }
            canvas.clipRect(0, clipToPadding ? -stickyOffset : 0, getWidth(), stickyView.getHeight());
            // A transparent-tagged view is held at alpha 0 while pinned, so it is made opaque just
            // for this draw and hidden again right after.
            if (getViewTag(stickyView).contains(TRANSPARENT_TAG)) {
                makeViewOpaque(stickyView);
                stickyView.draw(canvas);
                makeViewTransparent(stickyView);
            } else {
                stickyView.draw(canvas);
            }
            canvas.restore();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each gesture starts by assuming the touch is on the pinned copy; the checks below narrow
        // that, and once false it stays false until the next ACTION_DOWN.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isTouchingSticky = true;
        }
        if (isTouchingSticky) {
            isTouchingSticky = stickyView != null; // We need a sticky view
            if (isTouchingSticky) {
                // First, we determine if the event is above the sticky view, and then if it is also within the left or
                // right bounds of the sticky view. If so, we want to send that touch event to the sticky view.
                isTouchingSticky = ev.getY() <= stickyView.getHeight() + stickyOffset // event is above sticky view
                        && ev.getX() >= getViewLeft(stickyView) // event is horizontally within sticky view
                        && ev.getX() <= getViewRight(stickyView);
            }
        } else if (stickyView == null) {
            isTouchingSticky = false;
        }
        if (isTouchingSticky) {
            // With scrollY 500, offset 0 and the view's top at 300, y 20 becomes -180; adding the
            // scroll of 500 on dispatch to children gives 320, 20 px into the real view.
            ev.offsetLocation(0, -1 * ((getScrollY() + stickyOffset) - getViewTop(stickyView)));
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event reaching the scroll view itself is shifted back, so its own scrolling sees the
        // original coordinates.
        if (isTouchingSticky) {
            // Offset the event back downward.
            ev.offsetLocation(0, getScrollY() + stickyOffset - getViewTop(stickyView));
        }
        // If a child took the ACTION_DOWN, the scroll view later gets moves without one. A copy
        // marked ACTION_DOWN is then fed to NestedScrollView first so its gesture tracking starts,
        // and the flag rearms on ACTION_UP or ACTION_CANCEL.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            shouldSendDown = false;
        }
        if (shouldSendDown) {
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(down);
            shouldSendDown = false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            shouldSendDown = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickyView();
    }

    private void updateStickyView() {
        View previousStickyView = stickyView;
        View stickyCandidate = null;
        View nextStickyCandidate = null;
        for (View v : stickyViews) {
            // viewTop is the distance below the visible top. The candidate has the largest viewTop
            // not above 0, the last view to pass the top. The next candidate has the smallest
            // positive viewTop.
            final int viewTop = getViewTop(v) - getScrollY() + (clipToPadding ? 0 : getPaddingTop());
            if (viewTop <= 0) {
                if (stickyCandidate == null || viewTop > getViewTop(stickyCandidate) - getScrollY() + (clipToPadding ? 0 : getPaddingTop())) {
                    stickyCandidate = v;
                }
            } else {
                if (nextStickyCandidate == null || viewTop < getViewTop(nextStickyCandidate) - getScrollY() + (clipToPadding ? 0 : getPaddingTop())) {
                    nextStickyCandidate = v;
                }
            }
        }

        if (stickyCandidate != null) {
            final int next = nextStickyCandidate != null ? getViewTop(nextStickyCandidate) - getScrollY() + (clipToPadding ? 0 : getPaddingTop()) : 0;
            // With the next sticky view 30 px below the top and a 50 px tall candidate, the offset
            // is min(0, 30 - 50) = -20, pushing the pinned view up 20 px; at 80 px it stays 0.
            stickyOffset = nextStickyCandidate == null ? 0 : Math.min(0, next - stickyCandidate.getHeight());
            // Views are released and attached only when the candidate changes, so ordinary
            // scrolling keeps the same refresher and alpha state.
            if (stickyCandidate != previousStickyView) {
                if (previousStickyView != null) {
                    releaseStickyView();
                }
                stickyLeft = getViewLeft(stickyCandidate);
                attachStickyView(stickyCandidate);

            }
        } else if (stickyCandidate == null && previousStickyView != null) {
            releaseStickyView();
        }
    }

    private void attachStickyView(View stickyView) {
        this.stickyView = stickyView;
        if (getViewTag(stickyView).contains(TRANSPARENT_TAG)) {
            makeViewTransparent(stickyView);
        }
        if (((String) stickyView.getTag()).contains(NONCONSTANT_TAG)) {
            post(stickyRefresher);
        }
    }

    private void releaseStickyView() {
        if (getViewTag(stickyView).contains(TRANSPARENT_TAG)) {
            makeViewOpaque(stickyView);
        }
        this.stickyView = null;
        removeCallbacks(stickyRefresher);
    }

    public void refresh() {
        rebuildStickyViews();
    }

    private void rebuildStickyViews() {
        // Releasing first gives a hidden transparent view its alpha back before the list is
        // cleared.
        if (stickyView != null) {
            releaseStickyView();
        }
        stickyViews.clear();
        collectStickyViews(getChildAt(0));
        updateStickyView();
        invalidate();
    }

    private void collectStickyViews(View view) {
        // Visibility is checked only on the view passed in, so a tagged child is added even when
        // hidden and a hidden group is not searched. A tagged group is taken whole without looking
        // inside. A top-level group's own tag is not checked.
        if (view != null && view.getVisibility() == VISIBLE) {
            if (!(view instanceof ViewGroup)) {
                if (view.getTag() != null && ((String) view.getTag()).contains(STICKY_TAG)) {
                    stickyViews.add(view);
                }
            } else {
                ViewGroup vg = (ViewGroup)view;
                for (int i=0; i<vg.getChildCount(); i++) {
                    if (getViewTag(vg.getChildAt(i)) != null && getViewTag(vg.getChildAt(i)).contains(STICKY_TAG)) {
                        stickyViews.add(vg.getChildAt(i));
                    } else if(vg.getChildAt(i) instanceof ViewGroup) {
                        collectStickyViews(vg.getChildAt(i));
                    }
                }
            }
        }
    }


    private String getViewTag(View view) {
        // A null tag becomes the text "null", so the contains checks need no null guard.
        return String.valueOf(view.getTag());
    }

    @SuppressWarnings("deprecation")
    private void makeViewTransparent(View view) {
        // From API 11 alpha is set directly; older versions hold the level with a zero-length
        // alpha animation kept by setFillAfter.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            view.setAlpha(0);
        } else {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(0);
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
    }

    @SuppressWarnings("deprecation")
    private void makeViewOpaque(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            view.setAlpha(1);
        } else {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(0);
            anim.setFillAfter(true);
            view.startAnimation(anim);

        }
    }

}
