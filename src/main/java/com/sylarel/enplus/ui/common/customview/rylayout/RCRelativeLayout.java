/*
 * Clips everything the layout draws, its own background and its children, to a rounded rectangle
 * the size of the view. The clip path is rebuilt whenever the size or the radius changes. draw
 * applies the path between a canvas save and a restore, so the clip ends with this view.
 */
package com.sylarel.enplus.ui.common.customview.rylayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content (background and children) is clipped to rounded corners, for
 * the card-like chart boxes.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 6 dp in pixels, for example 12 px at density 2.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    /** The corner radius in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        // Before the first layout the size is 0 by 0, and onSizeChanged rebuilds the path once the
        // real size is known.
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        // Without the reset, each rebuild would add another rounded contour to the old ones.
        clipPath.reset();
        bounds.set(0, 0, w, h);
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        if (radius > 0 && !clipPath.isEmpty()) {
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
        // Restoring to the saved count removes the clip, so nothing drawn after this view is cut
        // by it.
        canvas.restoreToCount(save);
    }
}
