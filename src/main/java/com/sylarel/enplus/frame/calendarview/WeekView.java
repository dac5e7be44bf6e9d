package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One week row (shown while the calendar is collapsed). A subclass draws each cell: the
 * selection, the mark and the text.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = mCalendarView != null ? mCalendarView.getCalendarItemHeight() : 0;
        setMeasuredDimension(width, rowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems(1);
        for (int i = 0; i < mItems.size() && i < 7; i++) {
            CalendarDate date = mItems.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = date.hasScheme();
            boolean selected = isSelected(date);
            boolean drawScheme = !selected;
            if (selected) {
                drawScheme = onDrawSelected(canvas, date, x, hasScheme);
            }
            if (hasScheme && drawScheme) {
                onDrawScheme(canvas, date, x);
            }
            onDrawText(canvas, date, x, hasScheme, selected);
        }
    }

    @Override
    protected CalendarDate dayAt(float x, float y) {
        if (mItemWidth <= 0) {
            return null;
        }
        int index = (int) (x / mItemWidth);
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    /**
     * Draws the selection behind the selected day.
     *
     * @return true to have the day's mark drawn as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, CalendarDate calendarDate, int x, boolean hasScheme);

    /** Draws the mark of a marked day. */
    protected abstract void onDrawScheme(Canvas canvas, CalendarDate calendarDate, int x);

    /** Draws the day's number (and texts). */
    protected abstract void onDrawText(Canvas canvas, CalendarDate calendarDate, int x, boolean hasScheme, boolean isSelected);
}
