/*
 * Draws a column of 27 index letters, each in an equal slice of the view's height, and maps a
 * touch's y position to one of those slices. A down or move onto a new slice records it in choose,
 * tells the listener, shows the letter in the overlay and redraws with that letter in the
 * highlight colour. Lifting or cancelling clears choose and hides the overlay. The overlay and the
 * listener are both optional and may be set in any order.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a list: touching or sliding over a letter tells the
 * {@link OnLetterChangedListener}, and the overlay (a large letter in the middle of the screen)
 * shows the letter while the finger is down.
 */
public class SideLetterBar extends View {

    /**
     * The position in this array is both the drawn slot and the index a touch maps to, so
     * reordering it moves both together; "#" is the lowest slice.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, or -1 when none; comparing against it stops repeat
     * reports while the finger stays in one slice.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp turned into pixels for this display; measuring also uses this size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The view that shows the touched letter in large while the finger is down. */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
        if (overlay != null) {
            overlay.setVisibility(GONE);
        }
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is twice the text size, e.g. 24px text gives 48px, which resolveSize
        // then fits to the parent's spec.
        int width = resolveSize((int) (paint.getTextSize() * 2), widthMeasureSpec);
        // Only an unconstrained parent gets the preferred 1.6 text heights per letter; under
        // EXACTLY or AT_MOST the bar takes the whole size offered.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (paint.getTextSize() * 1.6f * LETTERS.length) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Equal cell per letter, e.g. a 540px bar gives 20px each.
        float cell = getHeight() / (float) LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this shifts the baseline down by half the glyph height and
        // centres each letter on its cell's middle.
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF677EA3") : Color.parseColor("#FF8C8C8C"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2f + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Worked example: y=250 on a 540px bar gives 250/540*27 = 12.5, truncated to 12, "M";
        // dragging well past either end gives an index outside the array, which the check below
        // ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that touching the same letter again is reported again.
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Told the letter touched. */
    public interface OnLetterChangedListener {

        void onLetterChanged(String letter);
    }
}
