/*
 * Draws the cells of the single row that WeekView lays out. The call order is the same as in the
 * month grid: selection, then mark, then text. Every y coordinate is measured from the row's top,
 * because a week has only one row.
 */
package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The week row used when a CalendarView names none: a filled circle behind the selected day,
 * a dot under a marked day.
 */
public class DefaultWeekView extends WeekView {

    public DefaultWeekView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, CalendarDate calendarDate, int x, boolean hasScheme) {
        // The radius is 40% of the shorter cell side, and the circle is centred in the cell. A 100
        // by 46 cell gives a radius of 18.4, centred at (x + 50, 23).
        float radius = Math.min(mItemWidth, mItemHeight) * 0.4f;
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius, mSelectedPaint);
        // True means a marked selected day also gets its dot, drawn over the circle.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, CalendarDate calendarDate, int x) {
        // The shared mSchemePaint's colour is saved and restored so one day's scheme colour does
        // not carry over to later cells. A scheme colour of 0 leaves the paint unchanged.
        int defaultColor = mSchemePaint.getColor();
        if (calendarDate.getSchemeColor() != 0) {
            mSchemePaint.setColor(calendarDate.getSchemeColor());
        }
        float radius = mItemHeight / 16f;
        // The dot sits three radii above the row's bottom. For a 46-pixel row: radius 2.875,
        // centre at 37.375.
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - radius * 3, radius, mSchemePaint);
        mSchemePaint.setColor(defaultColor);
    }

    @Override
    protected void onDrawText(Canvas canvas, CalendarDate calendarDate, int x, boolean hasScheme, boolean isSelected) {
        String text = String.valueOf(calendarDate.getDay());
        // The selected paint wins over today's, today's over the shown month's, and the
        // other-month paint comes last.
        canvas.drawText(text, x + mItemWidth / 2f, mTextBaseLine,
                isSelected ? mSelectTextPaint
                        : calendarDate.isCurrentDay() ? mCurDayTextPaint
                        : calendarDate.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
