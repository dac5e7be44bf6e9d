/*
 * Measures and paints an on/off switch itself, without a button drawable: the track colour follows
 * the checked state, and the white thumb sits at the right end when checked and at the left when
 * not. Toggling on click and the checked state come from CompoundButton; setChecked is overridden
 * to redraw, so the picture follows each state change.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb: the track turns the accent colour
 * when on. A tap toggles it; {@link #setOnCheckedChangeListener} hears every change, by tap or by
 * {@link #setChecked(boolean)}.
 */
public class SwitchButton extends CompoundButton {

    private static final int ON_COLOR = Color.parseColor("#12B7F5");
    private static final int OFF_COLOR = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Preferred track size in pixels (48 by 28 dp); the track is never drawn larger than this.
     */
    private final int defaultWidth;
    private final int defaultHeight;
    private final float thumbMargin;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        defaultWidth = (int) (48 * density);
        defaultHeight = (int) (28 * density);
        // Gap between the thumb and the edge of the track.
        thumbMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        setClickable(true);
        // With no button drawable and no background, onDraw is the only thing painted.
        setButtonDrawable(null);
        setBackgroundDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is added on top, so the content area stays 48 by 28 dp unless the parent offers
        // less.
        int width = resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Clamped to the default size and anchored at the top-left padding, so a larger view
        // leaves empty space right and below.
        float width = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), defaultWidth);
        float height = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), defaultHeight);
        // Half the height makes the ends semicircles; at density 2 a 96 by 56 track has radius 28,
        // thumb radius 24, and the checked thumb centre at left + 68.
        float radius = height / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? ON_COLOR : OFF_COLOR);
        if (!isEnabled()) {
            // Halves the track's opacity when disabled; the later setColor with an opaque white
            // restores full alpha, so the thumb stays solid.
            paint.setAlpha(128);
        }
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(Color.WHITE);
        float thumbRadius = radius - thumbMargin;
        float cx = isChecked() ? left + width - radius : left + radius;
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // CompoundButton's toggle also goes through setChecked, so taps redraw here too.
        invalidate();
    }
}
