/*
 * Draws each day cell of a calendar week row on top of the WeekView base class. The constructor
 * sets up paints and dp-based sizes, and onPreviewHook sizes the highlight circle from the cell
 * size. onDrawText paints the day number, picking colours from whether the date is active and in
 * the current month. The highlighted day is the date held by UserSession.getCalendarListener(), or
 * today when that is null; it gets a filled circle and the selected text paint. onDrawScheme adds
 * a small dot near the cell bottom, white for a selected date and gray otherwise.
 */
package com.sylarel.enplus.ui.task.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.WeekView;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.pub.session.UserSession;

/**
 * 日历周视图
 */
public class CustomWeekView extends WeekView {
    private static final String TAG = "CustomWeekView";
    /**
     * 选中圆半径
     */
    private int mRadius;

    private Paint mTextPaint = new Paint();

    private Paint mSolarTermTextPaint = new Paint();

    private Paint mPointPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    private float mCircleRadius;
    private float mPointRadius;
    private int mPadding;
    private float mSchemeBaseLine;
    private Paint mSchemeBasicPaint = new Paint();


    /**
     * 自定义颜色
     */
    private int colorWhite = Color.BLACK;
    /**
     * Fill colour for the highlight circle in onDrawText. colorWhite above actually holds
     * Color.BLACK and serves as the default and highlighted-day text colour.
     */
    private int colorYellow = 0xff677ea3;

    public CustomWeekView(Context context) {
        super(context);


        //天
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSolarTermTextPaint.setColor(0xff489dff);
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setColor(Color.WHITE);

        //小点
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);

        //当天
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xffeaeaea);

        // Sizes are converted from dp once here; for example, 7dp at density 2.0 gives 14.5,
        // truncated to 14 px.
        mCircleRadius = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 3);
        mPointRadius = dipToPx(context, 2);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // Baseline for text centred in a circle of mCircleRadius: half the font's full height
        // minus its descent, shifted down by the radius plus 1dp.
        mSchemeBaseLine = mCircleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, CalendarDate calendarDate, int x, boolean hasScheme) {
        // Draws nothing here; the highlight circle for the chosen day is painted in onDrawText
        // instead.
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        return true;
    }

    @Override
    protected void onPreviewHook() {
        // Keeps solar-term text the same size as the current-month lunar text.
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division runs before the multiply, so a 100x80 px cell gives 80/16 = 5, times 5
        // = 25 px. That is about 5/16 of the shorter side, rounded down to a multiple of 5.
        mRadius = Math.min(mItemWidth, mItemHeight) / 16 * 5;
    }

    @Override
    protected void onDrawText(Canvas canvas, CalendarDate calendarDate, int x, boolean hasScheme, boolean isSelect) {
        // x is the cell's left edge, so cx and cxc are both the horizontal centre, and top lifts
        // the number by a twelfth of the cell height.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        int top = -mItemHeight / 12;
        int cxc = x + mItemWidth / 2;
        int cyc = mItemHeight / 2;

        mCurMonthTextPaint.setColor(colorWhite);
        mSelectedPaint.setColor(colorYellow);
        // The paints are shared across cells, so their colours are reset on every call. Active
        // dates in the current month get one palette, and every other date gets a greyer one.
        if (calendarDate.isActive() && calendarDate.isCurrentMonth()) {
            mCurMonthTextPaint.setColor(getResources().getColor(R.color.Z13));
            mCurMonthLunarTextPaint.setColor(0xff489dff);
            mSchemeTextPaint.setColor(0xff489dff);
            mSchemeLunarTextPaint.setColor(0xff489dff);

            mOtherMonthLunarTextPaint.setColor(0xff489dff);
            mOtherMonthTextPaint.setColor(0xff489dff);
        } else {
            mCurMonthTextPaint.setColor(0xff333333);
            mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
            mSchemeTextPaint.setColor(0xff333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);

            mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
            mOtherMonthTextPaint.setColor(0xffe1e1e1);

        }
        // Highlights the date stored in UserSession.getCalendarListener(), compared with equals,
        // or today when nothing is stored. Because && binds tighter than ||, each side is tested
        // on its own.
        if (UserSession.getCalendarListener()!=null&&UserSession.getCalendarListener().equals(calendarDate)
                ||UserSession.getCalendarListener()==null&&calendarDate.isCurrentDay()) {
            mCurDayTextPaint.setColor(colorWhite);


                mSelectedPaint.setStyle(Paint.Style.FILL);
                // Filled circle of mRadius centred in the cell, behind the number.
                canvas.drawCircle(cxc, cyc, mRadius, mSelectedPaint);

                if (hasScheme) {
                    mPointPaint.setColor(Color.WHITE);
                    // The dot's y is mItemHeight minus three times dipToPx(5); at density 2 that
                    // is 10 * 3 = 30 px above the cell bottom.
                    canvas.drawCircle(x + mItemWidth / 2, mItemHeight - dipToPx(getContext(), 5) * 3, mPointRadius, mPointPaint);
                }

        } else {
            if (calendarDate.isCurrentDay()) {
                calendarDate.equals(UserSession.getCalendarListener());
            }
        }
        //统一显示字的色值
        if (UserSession.getCalendarListener()!=null&&UserSession.getCalendarListener().equals(calendarDate)
                ||UserSession.getCalendarListener()==null&&calendarDate.isCurrentDay()){
            // Repeats the highlight test, so the highlighted day's number uses mSelectTextPaint
            // over the circle; mTextBaseLine is inherited.
            canvas.drawText(String.valueOf(calendarDate.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
        }else {
            // An inactive date with a scheme uses the scheme paint in the current month, else the
            // other-month paint. Other dates try today's paint, then the current-month paint, then
            // the other-month paint.
            if (hasScheme && !calendarDate.isActive()) {
                canvas.drawText(String.valueOf(calendarDate.getDay()), cx, mTextBaseLine + top, calendarDate.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendarDate.getDay()), cx, mTextBaseLine + top,
                        calendarDate.isCurrentDay() ? mCurDayTextPaint : calendarDate.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }
        }

    }

    @Override
    protected void onDrawScheme(Canvas canvas, CalendarDate calendarDate, int x) {
        // isSelected is inherited, and the dot uses the same position as the highlight dot in
        // onDrawText.
        mPointPaint.setColor(isSelected(calendarDate) ? Color.WHITE : Color.GRAY);
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - dipToPx(getContext(), 5) * 3, mPointRadius, mPointPaint);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density 1.5
     * gives 4.5 + 0.5 = 5 px.
     */
    private static int dipToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
