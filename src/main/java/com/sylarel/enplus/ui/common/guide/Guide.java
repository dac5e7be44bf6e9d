/*
 * Puts a full-window mask view on the activity's decor view. The mask dims everything, clears a
 * rectangle or circle around the target, and lays the builder's pieces out around that hole. show
 * finds the target, waits for its layout when needed, measures its place relative to the decor and
 * adds the mask. dismiss removes the mask, after the exit animation if one is set, and then tells
 * the listener. The inner mask view reads its look and behaviour from the shared builder and calls
 * back into dismiss on a touch or the back key.
 */
package com.sylarel.enplus.ui.common.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A guide shown over the whole activity: a dark mask with the target view left bright (a
 * rectangle or a circle) and the guide pieces beside it. A tap closes it (after the exit
 * animation); so does the back key unless {@link #setCancelable(boolean)} false.
 */
public class Guide {

    /**
     * Kept by reference, so changes made to the builder after createGuide affect the next show and
     * every later draw.
     */
    private final GuideBuilder builder;
    private boolean cancelable = true;
    private boolean shouldCheckLocInWindow = true;
    /**
     * Set by show and cleared at the very start of dismiss, so isShowing turns false as soon as
     * dismissal begins.
     */
    private MaskView maskView;
    /**
     * Kept from show only so that dismiss has a context to load the exit animation with.
     */
    private Activity activity;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** Whether the back key closes the guide. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Whether to wait until the target has a place in the window (true) or to show at once with
     * whatever place it has (false).
     */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    public boolean isShowing() {
        return maskView != null && maskView.getParent() != null;
    }

    public void show(final Activity activity) {
        this.activity = activity;
        // An explicit target view wins over the id. With neither, the guide still shows, with no
        // hole.
        final View target = builder.targetView != null ? builder.targetView
                : (builder.targetViewId != View.NO_ID ? activity.findViewById(builder.targetViewId) : null);
        // A target with no width that has not been laid out, and is either detached or visible, is
        // tried again on a later turn of its message queue. A laid-out target, or an attached but
        // hidden one, goes ahead with whatever place it has.
        if (target != null && shouldCheckLocInWindow && target.getWidth() == 0 && !target.isLaidOut()
                && (!target.isAttachedToWindow() || target.isShown())) {
            // Not laid out yet: try again once it is.
            target.post(new Runnable() {
                @Override
                public void run() {
                    // Each retry runs the whole of show again, this check included, so it repeats
                    // until the target is laid out.
                    show(activity);
                }
            });
            return;
        }
        if (target != null) {
            // a target below the fold of a scrolling page is scrolled on screen first, so the
            // highlight lies where it shows
            target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The hole is measured once, here; a later move of the target is not followed by the mask.
        maskView = new MaskView(activity, targetRect(target, decor));
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Taking focus lets the mask's dispatchKeyEvent see the back key before the screen below
        // it does.
        maskView.setFocusableInTouchMode(true);
        maskView.requestFocus();
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    /** The target's place in the decor view, grown by the padding; null without a target. */
    private RectF targetRect(View target, View decor) {
        // With no target the mask has no hole, and the pieces gather around the centre of the
        // mask.
        if (target == null) {
            return null;
        }
        int[] t = new int[2];
        int[] d = new int[2];
        target.getLocationInWindow(t);
        decor.getLocationInWindow(d);
        // Window positions are made relative to the decor. For example, a target at (100, 300),
        // decor at (0, 0), padding 10 and size 80 by 40 gives a rectangle from (90, 290) to (190,
        // 350).
        float left = t[0] - d[0] - builder.padding;
        float top = t[1] - d[1] - builder.padding;
        return new RectF(left, top, left + target.getWidth() + 2 * builder.padding,
                top + target.getHeight() + 2 * builder.padding);
    }

    public void dismiss() {
        final MaskView view = maskView;
        // Nothing happens when the guide was never shown or is already dismissed.
        if (view == null || view.getParent() == null) {
            return;
        }
        // Cleared before any animation, so a second call during the animation returns early at the
        // check above.
        maskView = null;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
                if (builder.listener != null) {
                    builder.listener.onDismiss();
                }
            }
        };
        // With an animation, removal waits for its duration. Without one, or when show was never
        // called, the mask goes at once. Either way onDismiss comes only after the view is
        // removed.
        if (builder.exitAnimationId != -1 && activity != null) {
            Animation animation = AnimationUtils.loadAnimation(activity, builder.exitAnimationId);
            view.startAnimation(animation);
            view.postDelayed(remove, animation.getDuration());
        } else {
            remove.run();
        }
    }

    /** The mask with its hole and the guide pieces. */
    private class MaskView extends FrameLayout {

        /**
         * Null when there is no target; then nothing is cleared and the pieces centre on the view.
         */
        private final RectF hole;
        private final Paint maskPaint = new Paint();
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            // FrameLayout skips onDraw unless this is turned off, and the mask and hole are
            // painted there.
            setWillNotDraw(false);
            // Drawing into its own software layer lets the CLEAR paint erase only the mask drawn
            // in that layer, leaving the screen below visible through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            LayoutInflater inflater = LayoutInflater.from(context);
            // Children are added in builder order; onLayout relies on this to pair child i with
            // component i.
            for (GuideView component : builder.components) {
                addView(component.createView(inflater), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Without a hole, a zero-size rectangle at the centre acts as the anchor.
            RectF anchor = hole != null ? hole : new RectF(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, getHeight() / 2f);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                GuideView component = builder.components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                // The type picks the side of the anchor, and the size, through fit, lines the
                // piece up along that side.
                switch (component.getType()) {
                    case GuideView.ANCHOR_LEFT:
                        x = anchor.left - w;
                        y = fit(component.getSize(), anchor.top, anchor.bottom, h);
                        break;
                    case GuideView.ANCHOR_RIGHT:
                        x = anchor.right;
                        y = fit(component.getSize(), anchor.top, anchor.bottom, h);
                        break;
                    case GuideView.ANCHOR_TOP:
                        x = fit(component.getSize(), anchor.left, anchor.right, w);
                        y = anchor.top - h;
                        break;
                    case GuideView.ANCHOR_OVER:
                        x = fit(component.getSize(), anchor.left, anchor.right, w);
                        y = fit(component.getSize(), anchor.top, anchor.bottom, h);
                        break;
                    case GuideView.ANCHOR_BOTTOM:
                    default:
                        x = fit(component.getSize(), anchor.left, anchor.right, w);
                        y = anchor.bottom;
                        break;
                }
                // Offsets are in dp and are added after the side and alignment are worked out.
                x += dp(component.getOffsetX());
                y += dp(component.getOffsetY());
                // a piece centred on a view near the screen's edge is kept on the screen
                x = Math.max(0, Math.min(x, getWidth() - w));
                child.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }

        /**
         * FIT_START aligns the start edges, FIT_END the end edges, and any other value centres the
         * piece. For example, start 90, end 190 and size 60 centred gives 140 - 30 = 110.
         */
        private float fit(int fit, float start, float end, int size) {
            if (fit == GuideView.FIT_START) {
                return start;
            } else if (fit == GuideView.FIT_END) {
                return end - size;
            }
            return (start + end) / 2f - size / 2f;
        }

        private float dp(int value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            // With overlayTarget set, the target is dimmed like everything else and no hole is
            // cut.
            if (hole != null && !builder.overlayTarget) {
                if (builder.graphStyle == 1) {
                    // The circle uses half the longer side, so it encloses the rectangle's width
                    // or height. For example, a 100 by 60 hole gives radius 50.
                    float radius = Math.max(hole.width(), hole.height()) / 2f;
                    canvas.drawCircle(hole.centerX(), hole.centerY(), radius, holePaint);
                } else {
                    canvas.drawRoundRect(hole, builder.corner, builder.corner, holePaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            // Every touch closes the guide on its up event. With outsideTouchable it closes on
            // down instead, because returning false leaves the event unconsumed, and the mask then
            // gets no later events of that gesture.
            if (action == MotionEvent.ACTION_UP || (builder.outsideTouchable && action == MotionEvent.ACTION_DOWN)) {
                dismiss();
            }
            // With outsideTouchable the screen below gets the touch too, so the guide closes on the down event.
            return !builder.outsideTouchable;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The back key is consumed on both down and up, so the screen below never sees it even
            // when not cancelable. Only the up event of a cancelable guide dismisses.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP && cancelable) {
                    dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
