package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The grid of one month (whole weeks, so the first and last rows may hold neighbour months'
 * days). A subclass draws each cell: the selection, the mark and the text.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    private int rows() {
        return (mItems.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = mCalendarView != null ? mCalendarView.getCalendarItemHeight() : 0;
        setMeasuredDimension(width, rowHeight * Math.max(rows(), 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rows = rows();
        measureItems(rows);
        for (int i = 0; i < mItems.size(); i++) {
            CalendarDate date = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = date.hasScheme();
            boolean selected = isSelected(date);
            boolean drawScheme = !selected;
            if (selected) {
                drawScheme = onDrawSelected(canvas, date, x, y, hasScheme);
            }
            if (hasScheme && drawScheme) {
                onDrawScheme(canvas, date, x, y);
            }
            onDrawText(canvas, date, x, y, hasScheme, selected);
        }
    }

    @Override
    protected CalendarDate dayAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int index = (int) (y / mItemHeight) * 7 + (int) (x / mItemWidth);
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    /**
     * Draws the selection behind the selected day.
     *
     * @return true to have the day's mark drawn as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, CalendarDate calendarDate, int x, int y, boolean hasScheme);

    /** Draws the mark of a marked day. */
    protected abstract void onDrawScheme(Canvas canvas, CalendarDate calendarDate, int x, int y);

    /** Draws the day's number (and texts). */
    protected abstract void onDrawText(Canvas canvas, CalendarDate calendarDate, int x, int y, boolean hasScheme, boolean isSelected);
}
