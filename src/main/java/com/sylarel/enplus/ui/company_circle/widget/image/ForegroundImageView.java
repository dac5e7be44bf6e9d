/*
 * Draws a state-dependent layer over the picture after the picture itself is drawn; the
 * constructor installs a translucent black layer for the pressed state and a transparent one
 * otherwise. setForegroundLayer makes this view the layer's callback, verifyDrawable accepts the
 * layer, and drawableStateChanged passes the view's state into it, so a press repaints the
 * overlay.
 */
package com.sylarel.enplus.ui.company_circle.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that draws a dim layer over its picture while pressed, so a tapped avatar or
 * picture shows the touch.
 */
public class ForegroundImageView extends AppCompatImageView {

    private Drawable foregroundLayer;

    public ForegroundImageView(Context context) {
        this(context, null);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StateListDrawable layer = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the pressed entry has to be added before it.
        layer.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#33000000")));
        layer.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        setForegroundLayer(layer);
    }

    /** Sets the layer drawn over the picture; null draws none. */
    public void setForegroundLayer(Drawable drawable) {
        if (foregroundLayer != null) {
            // Detaching the old layer keeps it from invalidating this view after it is replaced.
            foregroundLayer.setCallback(null);
        }
        foregroundLayer = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                // The current state is applied at once, so a layer set while the view is pressed
                // shows pressed straight away.
                drawable.setState(getDrawableState());
            }
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Invalidations from the layer only repaint the view when this returns true for it.
        return super.verifyDrawable(who) || who == foregroundLayer;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundLayer != null && foregroundLayer.isStateful()) {
            foregroundLayer.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foregroundLayer != null) {
            // Bounds are reset on each draw so the layer covers the whole view, padding included,
            // after any resize.
            foregroundLayer.setBounds(0, 0, getWidth(), getHeight());
            foregroundLayer.draw(canvas);
        }
    }
}
