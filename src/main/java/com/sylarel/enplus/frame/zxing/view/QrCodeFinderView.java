/*
 * Builds the scan overlay in code: a centred square FrameLayout, a 2 dp line inside it that slides
 * from the top to the bottom every two seconds, and a hint TextView anchored below the square.
 * dispatchDraw paints a translucent mask over everything outside the square's current bounds, plus
 * eight bars that form its corners, and then draws the children on top. The square's side is two
 * thirds of the shorter dimension: first of the screen, then of the view itself once onSizeChanged
 * reports it. The slide distance is fixed when the animation is built, so the animation is rebuilt
 * after each resize and on every attach, and it is cleared on detach.
 */
package com.sylarel.enplus.frame.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The viewfinder laid over the camera preview of the QR scan: a square frame in the middle with
 * bright corners and a scan line running down it, the rest of the view dimmed, and a hint under
 * the frame. The frame is a real child view ({@link #getFrameLayout()}), so the scanner reads its
 * position to crop the preview to what is inside it.
 */
public class QrCodeFinderView extends RelativeLayout {

    /**
     * ARGB colour with alpha 0x60 out of 0xFF, so the camera stays visible through the black, at
     * roughly 38 percent opacity.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF12B7F5;

    private final FrameLayout frameLayout;
    private final View scanLine;
    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Length of each corner arm and its thickness, in pixels converted once from 18 dp and 3 dp.
     */
    private final int cornerLength;
    private final int cornerWidth;

    public QrCodeFinderView(Context context) {
        this(context, null);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        cornerLength = dp(18);
        cornerWidth = dp(3);
        maskPaint.setColor(MASK_COLOR);
        cornerPaint.setColor(CORNER_COLOR);
        cornerPaint.setStyle(Paint.Style.FILL);

        frameLayout = new FrameLayout(context);
        // The generated id is what the hint's BELOW rule refers to.
        frameLayout.setId(View.generateViewId());
        // Starting side from the screen: on a 1080x1920 screen it is 1080 * 2 / 3 = 720 px, until
        // onSizeChanged replaces it with the view's own size.
        int side = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * 2 / 3;
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(side, side);
        frameParams.addRule(CENTER_IN_PARENT);
        addView(frameLayout, frameParams);

        scanLine = new View(context);
        scanLine.setBackgroundColor(CORNER_COLOR);
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(2));
        // Gravity TOP starts the line at the frame's top edge, and the translate animation moves
        // it down from there.
        lineParams.gravity = Gravity.TOP;
        lineParams.leftMargin = dp(6);
        lineParams.rightMargin = dp(6);
        frameLayout.addView(scanLine, lineParams);

        TextView hint = new TextView(context);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(BELOW, frameLayout.getId());
        hintParams.addRule(CENTER_HORIZONTAL);
        hintParams.topMargin = dp(16);
        addView(hint, hintParams);
    }

    /** The square the code must be held in. */
    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScanAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        scanLine.clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080x1600 view gives min 1080, so 720 px; a zero width or height gives 0, and the
        // change is skipped.
        int side = Math.min(w, h) * 2 / 3;
        // Only a real change rewrites the params, so the layout pass triggered here does not
        // resize again.
        if (side > 0 && frameLayout.getLayoutParams().width != side) {
            frameLayout.getLayoutParams().width = side;
            frameLayout.getLayoutParams().height = side;
            // Posting moves requestLayout out of the current size-change pass, and the animation
            // is rebuilt afterwards because its travel comes from the new layout height.
            post(new Runnable() {
                @Override
                public void run() {
                    frameLayout.requestLayout();
                    startScanAnimation();
                }
            });
        }
    }

    private void startScanAnimation() {
        int side = frameLayout.getLayoutParams().height;
        // The travel is the side minus the 2 dp line, so the line stops flush with the bottom
        // edge: 720 px at density 3 gives 714; max keeps it from going negative.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, Math.max(0, side - dp(2)));
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        scanLine.startAnimation(animation);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int left = frameLayout.getLeft();
        int top = frameLayout.getTop();
        int right = frameLayout.getRight();
        int bottom = frameLayout.getBottom();
        // The dimmed mask around the frame.
        canvas.drawRect(0, 0, width, top, maskPaint);
        // The side strips span only from top to bottom, so they do not overlap the full-width
        // bands above and below, which would darken those parts twice.
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        // The four corners.
        canvas.drawRect(left, top, left + cornerLength, top + cornerWidth, cornerPaint);
        // Each corner is two bars sharing its square: one cornerLength wide and cornerWidth tall,
        // the other the reverse, forming an L shape.
        canvas.drawRect(left, top, left + cornerWidth, top + cornerLength, cornerPaint);
        canvas.drawRect(right - cornerLength, top, right, top + cornerWidth, cornerPaint);
        canvas.drawRect(right - cornerWidth, top, right, top + cornerLength, cornerPaint);
        canvas.drawRect(left, bottom - cornerWidth, left + cornerLength, bottom, cornerPaint);
        canvas.drawRect(left, bottom - cornerLength, left + cornerWidth, bottom, cornerPaint);
        canvas.drawRect(right - cornerLength, bottom - cornerWidth, right, bottom, cornerPaint);
        canvas.drawRect(right - cornerWidth, bottom - cornerLength, right, bottom, cornerPaint);
        // Children are drawn last, so the scan line and the hint sit above the mask and the
        // corners.
        super.dispatchDraw(canvas);
    }

    private int dp(float value) {
        // The cast truncates: 3 dp at density 2.75 is 8.25 and becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
