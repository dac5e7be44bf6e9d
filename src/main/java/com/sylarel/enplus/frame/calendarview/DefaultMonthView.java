/*
 * Draws the cells that MonthView lays out in a grid. For each day, MonthView's onDraw calls
 * onDrawSelected (selected day only), then onDrawScheme (marked days, and the selected one only if
 * onDrawSelected returned true), then onDrawText. The methods here place everything relative to
 * the cell's top-left corner (x, y).
 */
package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The month grid used when a CalendarView names none: a filled circle behind the selected day,
 * a dot under a marked day.
 */
public class DefaultMonthView extends MonthView {

    public DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, CalendarDate calendarDate, int x, int y, boolean hasScheme) {
        // The radius is 40% of the shorter side, so the circle spans 80% of the cell. For example,
        // a 100 by 46 cell gives a radius of 18.4.
        float radius = Math.min(mItemWidth, mItemHeight) * 0.4f;
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint);
        // Returning true lets a marked selected day also get its dot, drawn over the circle.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, CalendarDate calendarDate, int x, int y) {
        // mSchemePaint is shared by every cell, so its colour is saved here and restored at the
        // end. Otherwise one day's scheme colour would leak into the next plain dot. A scheme
        // colour of 0 keeps the paint's own colour.
        int defaultColor = mSchemePaint.getColor();
        if (calendarDate.getSchemeColor() != 0) {
            mSchemePaint.setColor(calendarDate.getSchemeColor());
        }
        float radius = mItemHeight / 16f;
        // The dot's centre sits three radii above the cell's bottom. A 46-pixel cell gives a
        // radius of 2.875 and a centre at y + 37.375.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - radius * 3, radius, mSchemePaint);
        mSchemePaint.setColor(defaultColor);
    }

    @Override
    protected void onDrawText(Canvas canvas, CalendarDate calendarDate, int x, int y, boolean hasScheme, boolean isSelected) {
        String text = String.valueOf(calendarDate.getDay());
        // The paint is chosen in a fixed order: selected wins over today, today over the shown
        // month, and other months' days come last.
        canvas.drawText(text, x + mItemWidth / 2f, y + mTextBaseLine,
                isSelected ? mSelectTextPaint
                        : calendarDate.isCurrentDay() ? mCurDayTextPaint
                        : calendarDate.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
