/*
 * Lets a single child list be dragged down at its top or up at its bottom, moving the list and a
 * header or footer view together by one shared pixel offset. Touches flow from
 * onInterceptTouchEvent, which takes over a gesture once it passes the touch slop toward an end
 * the list cannot scroll past, to onTouchEvent, which grows the offset. On release, release()
 * either holds the offset at the header or footer height and calls the listener, or animates back
 * to zero. The state field gates every step: while refreshing or loading no new pull starts, and
 * only the end of an uncancelled animateTo run sets it back to normal. Every change of offset,
 * from a finger or an animator, goes through applyOffset.
 */
package com.sylarel.enplus.ui.common.customview.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylarel.enplus.ui.common.customview.pullrefresh.view.FooterView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.HeadView;

/**
 * Wraps one scrolling view (a list) so that pulling it down at its top refreshes and pulling it
 * up at its bottom loads more. The header ({@link #setHeaderView(HeadView)}) shows above the list
 * and the footer ({@link #setFooterView(FooterView)}) below it while pulled; pulled far enough
 * and let go, the {@link BaseRefreshListener} is asked to refresh or load, and the header or
 * footer stays until {@link #finishRefresh()} / {@link #finishLoadMore()}.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * The pull states are entered when onInterceptTouchEvent takes a gesture. The refreshing and
     * loading states last until a finish call animates the offset back to zero.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL_UP = 3;
    private static final int STATE_LOADING = 4;

    /** How much of the finger's way the list follows. */
    private static final float DAMPING = 0.5f;
    /**
     * Length in milliseconds of every animateTo run, whether it snaps to the header or footer
     * height or springs back to zero.
     */
    private static final int BACK_DURATION = 250;

    private HeadView headView;
    private FooterView footerView;
    private View contentView;
    private BaseRefreshListener refreshListener;

    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = STATE_NORMAL;
    /**
     * The pull distance that starts a refresh on release, and the offset held while refreshing. It
     * is 60 dp, so 180 px on a 3x density screen; the footer uses the same value.
     */
    private final int headHeight;
    private final int footHeight;
    /**
     * Distance a finger must move before a pull is taken from the list, so taps and small jitters
     * still reach it.
     */
    private final int touchSlop;
    /**
     * downY is where the gesture began and decides when the slop is passed. lastY is the previous
     * finger position, so each move adds only its own step to the offset.
     */
    private float downY;
    private float lastY;
    /** Pixels the list is moved: positive down (refresh), negative up (load more). */
    private float offset;
    /**
     * The one running offset animation. animateTo cancels it before starting another, so two
     * animations never write offset at once.
     */
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        footHeight = headHeight;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children inflated from XML exist only now. The header and footer are added later by
        // their setters, which search again.
        findContentView();
    }

    /**
     * Picks the first child that is neither the header's nor the footer's view as the list to
     * move. With no such child, contentView stays as it was; while it is null the scroll checks
     * report false.
     */
    private void findContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headView == null || child != headView.getView()) && (footerView == null || child != footerView.getView())) {
                contentView = child;
                return;
            }
        }
    }

    /** The view shown above the list while pulling down and refreshing. */
    public void setHeaderView(HeadView headView) {
        // A replaced header view is taken out, so only one header sits in the layout.
        if (this.headView != null) {
            removeView(this.headView.getView());
        }
        this.headView = headView;
        View view = headView.getView();
        // addView throws if the view already has a parent, so it is first detached from wherever
        // it was.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The header is added last and pinned to the top, so findContentView still picks the list.
        // applyOffset then hides the header above the list while the offset is zero.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        findContentView();
        applyOffset();
    }

    /** The view shown below the list while pulling up and loading more. */
    public void setFooterView(FooterView footerView) {
        if (this.footerView != null) {
            removeView(this.footerView.getView());
        }
        this.footerView = footerView;
        View view = footerView.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Pinned to the bottom; at offset zero, applyOffset pushes it below the list and makes it
        // invisible.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        findContentView();
        applyOffset();
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Whether pulling down refreshes. */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /** Whether pulling up loads more (false once the last page is in). */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Shows the header and asks the listener to refresh, as if the user had pulled. */
    public void autoRefresh() {
        // A running refresh or load is not restarted.
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            return;
        }
        state = STATE_REFRESHING;
        if (headView != null) {
            headView.begin();
            headView.loading();
        }
        // The listener is called at once, while the header is still sliding in to its full height.
        animateTo(headHeight, null);
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    /** Ends a refresh: the header goes away. */
    public void finishRefresh() {
        if (headView != null) {
            // The header is told how far it is pulled now, before the offset starts shrinking.
            headView.finishing(offset, headHeight);
        }
        // The animation runs only if a refresh or pull is under way or the header still shows. The
        // state returns to normal when it ends, and not at all if another animateTo cancels it
        // first.
        if (state == STATE_REFRESHING || state == STATE_PULL_DOWN || offset > 0) {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    state = STATE_NORMAL;
                    if (headView != null) {
                        headView.normal();
                    }
                }
            });
        }
    }

    /** Ends a load: the footer goes away. */
    public void finishLoadMore() {
        if (footerView != null) {
            // The footer gets the pulled distance as a positive number, as in progress.
            footerView.finishing(-offset, footHeight);
        }
        if (state == STATE_LOADING || state == STATE_PULL_UP || offset < 0) {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    state = STATE_NORMAL;
                    if (footerView != null) {
                        footerView.normal();
                    }
                }
            });
        }
    }

    /** Ends a refresh or a load, whichever is running. */
    public void refreshComplete() {
        // A negative offset means the footer is out, so a pull-up or load is ended. Every other
        // case, including an idle layout, goes to finishRefresh.
        if (state == STATE_LOADING || offset < 0) {
            finishLoadMore();
        } else {
            finishRefresh();
        }
    }

    /** Whether the header offers its search box. */
    public void setCanSearch(boolean canSearch) {
        if (headView != null) {
            headView.setCanSearch(canSearch);
        }
    }

    /** Empties the header's search box. */
    public void clearSearch() {
        if (headView != null) {
            headView.clearSearch();
        }
    }

    private boolean canChildScrollUp() {
        // canScrollVertically(-1) is true while the list can still scroll toward its top, so a
        // pull-down may start only once it returns false. A missing list never blocks a pull.
        return contentView != null && contentView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return contentView != null && contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load runs, the list keeps its own touches and no new pull can begin.
        if (!isEnabled() || state == STATE_REFRESHING || state == STATE_LOADING) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is not intercepted, so the list still gets taps and ordinary scrolls; only
                // the start point is kept.
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so a slow drag is taken over once it adds up past
                // the slop.
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh && headView != null && !canChildScrollUp()) {
                    // lastY restarts here so the first move in onTouchEvent adds only what
                    // follows. Without this, the slop already travelled would make the list jump.
                    lastY = ev.getY();
                    state = STATE_PULL_DOWN;
                    headView.begin();
                    // Returning true sends a cancel to the list and every later event of the
                    // gesture to onTouchEvent.
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && footerView != null && !canChildScrollDown()) {
                    lastY = ev.getY();
                    state = STATE_PULL_UP;
                    footerView.begin();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events can reach here outside a pull when no child takes them; those go to the default
        // handling.
        if (state != STATE_PULL_DOWN && state != STATE_PULL_UP) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only half the finger's way moves the list: a 40 px move adds 20 px to the
                // offset.
                float dy = (event.getY() - lastY) * DAMPING;
                lastY = event.getY();
                if (state == STATE_PULL_DOWN) {
                    // The offset cannot cross zero. At offset 30, a finger moving up 80 px gives
                    // dy -40 and max(0, -10) = 0, so pushing back stops at rest instead of turning
                    // into a pull-up.
                    offset = Math.max(0, offset + dy);
                    // The header gets the pulled distance against the height needed to refresh,
                    // e.g. 90 of 180 px.
                    headView.progress(offset, headHeight);
                } else {
                    offset = Math.min(0, offset + dy);
                    footerView.progress(-offset, footHeight);
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like a lift, so the header or footer never stays half out.
                release();
                return true;
            default:
                return true;
        }
    }

    /** The finger left: start refreshing / loading when pulled far enough, else spring back. */
    private void release() {
        if (state == STATE_PULL_DOWN) {
            // Reaching the header height is enough: with headHeight 180 px, an offset of 180
            // refreshes and 179 springs back.
            if (offset >= headHeight) {
                state = STATE_REFRESHING;
                headView.loading();
                // The offset settles at exactly the header height, which finishRefresh later
                // animates to zero.
                animateTo(headHeight, null);
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            } else {
                headView.finishing(offset, headHeight);
                // resetState returns both header and footer to normal once the offset reaches
                // zero.
                animateTo(0, resetState());
            }
        } else if (state == STATE_PULL_UP) {
            // Up-pulls use a negative offset, so its negation is compared with the footer height.
            if (-offset >= footHeight) {
                state = STATE_LOADING;
                footerView.loading();
                animateTo(-footHeight, null);
                if (refreshListener != null) {
                    refreshListener.loadMore();
                }
            } else {
                footerView.finishing(-offset, footHeight);
                animateTo(0, resetState());
            }
        }
    }

    /**
     * One end action serves either spring back. It resets both views, since it does not know which
     * one was pulled.
     */
    private Runnable resetState() {
        return new Runnable() {
            @Override
            public void run() {
                state = STATE_NORMAL;
                if (headView != null) {
                    headView.normal();
                }
                if (footerView != null) {
                    footerView.normal();
                }
            }
        };
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so an animation that replaces another continues from
        // wherever the first left the list.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(BACK_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        // ValueAnimator calls onAnimationEnd after onAnimationCancel too. The flag keeps a
        // cancelled run from applying its end action, such as setting the state back to normal
        // under a newer animation.
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    /** Moves the list by the offset and the header / footer along with it. */
    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (headView != null) {
            View head = headView.getView();
            // Before the first layout the view's height is 0, so the fixed height is used instead.
            int height = head.getHeight() > 0 ? head.getHeight() : headHeight;
            // The header's bottom edge follows the list's top edge: a 180 px header at offset 60
            // is moved to -120, showing its lower 60 px.
            head.setTranslationY(offset - height);
            // It is shown only while the list is moved down.
            head.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerView != null) {
            View foot = footerView.getView();
            int height = foot.getHeight() > 0 ? foot.getHeight() : footHeight;
            // The footer sits on the bottom edge, is pushed down by its height, then moved up with
            // the list. At offset -60, a 180 px footer is moved +120.
            foot.setTranslationY(offset + height);
            foot.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Heights are known only after layout, so the translations are recomputed with them.
        applyOffset();
    }
}
