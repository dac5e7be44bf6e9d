/*
 * Draws a vertical wheel of text entries and turns touches into motion. Drags go straight to
 * scrollBy, flings run a Scroller that computeScroll feeds into scrollBy frame by frame, and taps
 * move by whole rows. The position is held as currentItem plus a pixel scrollingOffset. scrollBy
 * keeps that offset within about half a row by moving currentItem. settle zeroes the offset and
 * reports to the listeners when the resting entry differs from the one recorded at touch-down. The
 * adapter's data observer keeps currentItem within the entries when they change.
 */
package com.sylarel.enplus.ui.common.customview.date_pick_wheel.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.sylarel.enplus.ui.common.customview.date_pick_wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text entries (from an {@link AbstractWheelTextAdapter}): the entry in the
 * middle, between two lines, is the chosen one. It is dragged or flung and always comes to rest
 * on an entry; then the {@link OnWheelChangedListener}s hear of a change.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private int selectedColor = Color.parseColor("#333333");
    private int normalColor = Color.parseColor("#AAAAAA");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");
    /** Whether the wheel goes round: after the last entry comes the first. */
    private boolean cyclic;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private AbstractWheelTextAdapter adapter;
    /**
     * Height of a row in pixels, 40dp until setLineSpacingMultiplier changes it; every conversion
     * between pixels and entries divides by it.
     */
    private int itemHeight;
    private int currentItem;
    /** Pixels the wheel is moved away from resting on currentItem (positive: towards later entries). */
    private int scrollingOffset;
    /**
     * Set by a drag and cleared by settle; a touch that ends without it counts as a tap.
     */
    private boolean scrolling;
    /**
     * Scroller Y already passed to scrollBy; a fling starts at 0, so each frame moves the wheel
     * only by the difference.
     */
    private int lastScrollY;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only lowers currentItem to fit a shorter list; scrollingOffset is left as it is.
            clampCurrent();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling, so the new touch takes hold of the wheel where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                // distanceY is positive when the finger moves up, which moves towards later
                // entries.
                scrollBy((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Bounds the fling to the height of all entries either way; scrollBy still stops a
                // non-cyclic wheel at its ends.
                int maxY = itemHeight * getItemsCount();
                // The velocity is negated so that a downward fling (positive velocityY) moves
                // towards earlier entries, matching the sign used by onScroll.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -maxY, maxY);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        // Detaches the observer from the old adapter, so its later changes no longer touch this
        // wheel.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        clampCurrent();
        invalidate();
    }

    /** Sets the text size, in sp. */
    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /** Sets the height of a row as a multiple of the text size. */
    public void setLineSpacingMultiplier(float multiplier) {
        // Uses the text size at the time of the call, so setTextSize must come first; a 48px text
        // with 1.5 gives 72px rows. The floor of 1 keeps the divisions by itemHeight valid.
        itemHeight = Math.max(1, Math.round(textPaint.getTextSize() * multiplier));
        requestLayout();
        invalidate();
    }

    /** Sets the colors of the chosen entry and of the others. */
    public void setTextColors(int centerColor, int outColor) {
        this.selectedColor = centerColor;
        this.normalColor = outColor;
        invalidate();
    }

    /** Sets the color of the two lines around the chosen entry. */
    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** A cyclic wheel goes round: after the last entry comes the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Rests the wheel on this entry (kept within the entries) without telling the listeners. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollingOffset = 0;
        // With no entries, min gives -1 and max brings it back to 0.
        currentItem = Math.max(0, Math.min(index, getItemsCount() - 1));
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void clampCurrent() {
        int count = getItemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (currentItem >= count) {
            currentItem = count - 1;
        }
    }

    /** Moves the wheel by dy pixels, passing from entry to entry, stopping at both ends. */
    private void scrollBy(int dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Absolute pixel position measured from entry 0: with 40px rows, currentItem 11, offset 10
        // and dy 15, it is 465.
        int position = currentItem * itemHeight + scrollingOffset + dy;
        if (cyclic) {
            // Rounding to the nearest row keeps the offset within half a row: 465 / 40 rounds to
            // row 12, which wraps to entry 0 of 12, leaving an offset of -15.
            int row = Math.round(position / (float) itemHeight);
            currentItem = Math.floorMod(row, count);
            scrollingOffset = position - row * itemHeight;
            invalidate();
            return;
        }
        // A non-cyclic wheel may be pulled a third of a row past either end: with 40px rows the
        // top stops at -13, which rounds to entry 0 with offset -13.
        int overshoot = itemHeight / 3;
        position = Math.max(-overshoot, Math.min(position, (count - 1) * itemHeight + overshoot));
        currentItem = Math.max(0, Math.min(count - 1, Math.round(position / (float) itemHeight)));
        scrollingOffset = position - currentItem * itemHeight;
        invalidate();
    }

    /**
     * The entry the wheel rested on when the current touch began; settle reports changes against
     * it.
     */
    private int restingItem;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // During a running fling the earlier resting entry is kept, so a fling cut short by a
            // new touch still reports against where it started.
            if (scroller.isFinished()) {
                restingItem = currentItem;
            }
            if (getParent() != null) {
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // A fling started on this ACTION_UP leaves the scroller running; computeScroll settles the
        // wheel when it ends.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            if (!scrolling && event.getAction() == MotionEvent.ACTION_UP) {
                // A tap above or below the middle moves to that entry.
                int rows = (int) Math.floor((event.getY() - getHeight() / 2f + itemHeight / 2f) / itemHeight);
                scrollingOffset = 0;
                currentItem = cyclic ? Math.floorMod(currentItem + rows, getItemsCount())
                        : Math.max(0, Math.min(getItemsCount() - 1, currentItem + rows));
            }
            settle();
        }
        return handled || true;
    }

    @Override
    public void computeScroll() {
        // Only true while the fling runs; each frame moves by the scroller's step, then either
        // settles or asks for the next frame.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Comes to rest on the nearest entry and reports a change. */
    private void settle() {
        // Dropping the offset snaps to currentItem, which scrollBy already keeps as the nearest
        // entry.
        scrollingOffset = 0;
        scrolling = false;
        invalidate();
        if (currentItem != restingItem) {
            int old = restingItem;
            restingItem = currentItem;
            // Iterates over a copy, so a listener may add listeners during the call.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height and four text sizes of width; resolveSize gives way to
        // exact or at-most specs.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        int width = resolveSize((int) (textPaint.getTextSize() * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this shift puts the middle of the glyphs on y.
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        // Draws seven rows, one more than the visible five on each side, so entries moving in at
        // the edges are drawn while the wheel turns.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = cyclic ? Math.floorMod(currentItem + i, count) : currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // A positive offset moves every entry up, towards the later ones.
            float y = centerY + i * itemHeight - scrollingOffset;
            // The chosen color is used only at rest; while the wheel moves, every entry is drawn
            // in the normal color.
            textPaint.setColor(i == 0 && scrollingOffset == 0 ? selectedColor : normalColor);
            canvas.drawText(text.toString(), getWidth() / 2f, y + textOffset, textPaint);
        }
    }
}
