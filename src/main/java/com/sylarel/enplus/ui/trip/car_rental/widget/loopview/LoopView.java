/*
 * Implements a wheel picker whose scroll state is offset, the pixel distance scrolled away from
 * row 0. Drags go through onScroll, which moves offset directly. Flings start the Scroller, and
 * computeScroll follows it frame by frame. Movement ends either when the finger lifts with no
 * fling running or when the fling finishes. Then snap rounds offset to the nearest row and calls
 * the listener only if the index changed. onDraw places every row from offset alone.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: shows a few rows of text, the middle one selected between two lines.
 * The user drags or flings it; when it stops, the nearest row snaps to the middle and the
 * listener is told its index.
 */
public class LoopView extends View {

    /** Rows visible at once; the middle one is the selected row. */
    private static final int VISIBLE_ITEMS = 7;

    private final List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /** Height of one row in pixels. */
    private float itemHeight;
    /** Scroll offset in pixels: 0 puts row 0 in the middle. */
    private float offset;
    private int selectedItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xff313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xffafafaf);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        linePaint.setStrokeWidth(1);
        // Each row is 2.4 times the text height. At a display scale of 2, the 16 sp text is 32 px,
        // so each row is 76.8 px.
        itemHeight = textSize * 2.4f;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops a running fling at once, so the finger takes over from the
                // animation.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises offset and brings
                // later rows toward the middle. Clamping stops at row 0 and at the last row.
                offset = clampOffset(offset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because an upward fling has negative velocity but must
                // increase offset. The scroller is bounded to 0..maxOffset.
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, 0, (int) maxOffset());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /** Replaces the rows; the selection goes back to the first row. */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        scroller.forceFinished(true);
        selectedItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Puts row {@code position} in the middle without telling the listener. */
    public void setCurrentPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Out-of-range positions are clamped. For example, 10 on a 5-row list selects row 4.
        if (position < 0) {
            position = 0;
        } else if (position >= items.size()) {
            position = items.size() - 1;
        }
        scroller.forceFinished(true);
        selectedItem = position;
        offset = position * itemHeight;
        invalidate();
    }

    /** The index of the row in the middle. */
    public int getSelectedItem() {
        return selectedItem;
    }

    private float maxOffset() {
        // With n rows, the last row is centred at (n-1)*itemHeight. The max keeps an empty list at
        // 0.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private float clampOffset(float value) {
        return Math.max(0, Math.min(maxOffset(), value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The natural height is seven rows. An EXACTLY spec replaces it, and an AT_MOST spec can
        // only shrink it.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps here only when no fling is running. After a fling, computeScroll snaps once the
        // scroller stops.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snap();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking the vertical drag away from the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clampOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Moves to the nearest row and reports it when it changed. */
    private void snap() {
        if (items.isEmpty()) {
            return;
        }
        // Example: with itemHeight 76.8 and offset 200, 200/76.8 = 2.6, which rounds to row 3, so
        // offset becomes 230.4.
        int index = Math.round(offset / itemHeight);
        index = Math.max(0, Math.min(items.size() - 1, index));
        offset = index * itemHeight;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // Shifts the baseline so the glyphs are centred vertically on each row's position.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // Draws only rows within half the view height of the middle, plus a spare row on each
        // side. With offset 230.4 and centreY 268.8, first is -2 and last is 8, both clamped by
        // the loop.
        int first = (int) Math.floor((offset - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((offset + centerY) / itemHeight) + 1;
        for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            Paint paint = distance < itemHeight / 2 ? centerPaint : outerPaint;
            // The text fades with its distance from the middle but never drops below 20% opacity.
            int alpha = (int) (255 * Math.max(0.2f, 1 - distance / (centerY + itemHeight)));
            paint.setAlpha(alpha);
            String text = items.get(i) == null ? "" : items.get(i);
            canvas.drawText(text, centerX, y + baselineShift, paint);
        }
        // Restores centerPaint's full alpha. outerPaint keeps its last alpha, which each drawn row
        // sets again before use.
        centerPaint.setAlpha(Color.alpha(0xff313131));
    }
}
