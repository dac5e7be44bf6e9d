/*
 * Fills two sine-shaped areas from the middle of the view down to its bottom edge: a back wave
 * with amplitude height/6 and a front wave with height/8, the back one a quarter wave ahead.
 * startAnim drives a shared phase from 0 to 1 every four seconds without end, and each step
 * redraws both. Nothing moves until startAnim is called, and detaching cancels the animator.
 */
package com.sylarel.enplus.ui.common.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two translucent white waves rolling along the bottom of the view (the login screen's
 * background); {@link #startAnim()} sets them moving.
 */
public class WaveView extends View {

    /**
     * Time for the waves to travel one full wave length, in milliseconds.
     */
    private static final int DURATION = 4000;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    /** Horizontal shift of the waves, 0 to 1 of a wave length. */
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0x40FFFFFF);
        frontPaint.setColor(0x66FFFFFF);
    }

    /** Starts the waves moving (again, if they were). */
    public void startAnim() {
        // Stops the old animator's updates before replacing it, so repeated calls do not leave two
        // animators setting phase.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Linear interpolation keeps the speed constant: at 2000ms phase is 0.5, half a
                // wave.
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation repeats forever and would keep invalidating a detached view; after
        // reattaching, startAnim has to be called again.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Skipped until laid out; a zero width would make x/width NaN in drawWave.
        if (width == 0 || height == 0) {
            return;
        }
        drawWave(canvas, backPaint, width, height, height / 6f, phase + 0.25f);
        drawWave(canvas, frontPaint, width, height, height / 8f, phase);
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float amplitude, float shift) {
        // Centre line of the wave; e.g. on a 720px view the back wave swings 120px above and below
        // 360.
        float base = height * 0.5f;
        path.reset();
        // Starting at the bottom-left corner, tracing the curve in 4px steps, then going to the
        // bottom-right makes the filled area lie under the curve; that last lineTo also covers the
        // gap when width is not a multiple of 4.
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            // One sine period spans the view width, and shift adds a fraction of a period, so
            // phase 1 looks the same as phase 0 and each repeat joins seamlessly.
            double angle = 2 * Math.PI * (x / (double) width + shift);
            path.lineTo(x, (float) (base + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
