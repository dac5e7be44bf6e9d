/*
 * Draws each day cell of a monthly attendance calendar on top of the MonthView base, which
 * supplies the cell size, the shared text paints and the draw callbacks. onPreviewHook sizes the
 * highlight circle from the cell size, and onDrawText then, for each cell, recolours the shared
 * paints and draws the day number. It also draws a mark from the day's scheme string: a dot, or
 * the scheme text placed under the number. The day whose year, month and day equal the static
 * SignHistoryActivity.selectedDate gets a filled circle behind its number, coloured by whether its
 * scheme counts as abnormal.
 */
package com.sylarel.enplus.ui.attendance.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.frame.calendarview.MonthView;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.activity.SignHistoryActivity;

/**
 * 考勤签到记录的自定义月视图
 */
public class CustomMonthView extends MonthView {
    private static final String TAG = CustomMonthView.class.getSimpleName();

    /**
     * Circle radius in pixels, set in onPreviewHook; it also pushes the scheme dot or text below
     * the circle, so it must be set before the first onDrawText.
     */
    private int radius;

    private Paint mSolidTextPaint = new Paint();//实心文本画笔
    private Paint mBlueTextPaint = new Paint();//蓝色
    private Paint mSchemePaint = new Paint();//标记点的画笔
    private Paint mBackgroundPaint = new Paint();

    private Paint mMarkTextPaint = new Paint();

    private int mSelectedDayColor = 0xFF000000;   // 选中的日期显示的颜色
    private int mHolidayColor = 0xFF677EA3;        // 假日
    private int mNormalMarkColor = 0xFF677EA3;     // 标记的正常颜色
    private int mAbnormalColor = 0xFFFF5D5D;       // 标记的异常颜色
    private int mSchemeTextColor = 0xFF999999;
    /**
     * Pixel offsets and the dot radius are fixed at construction from the display density.
     */
    private float mTextTopOffset;
    private int mSmallOffset;
    private float mDotRadius, mLunarBaseLine;


    public CustomMonthView(Context context) {
        super(context);

        mSolidTextPaint.setTextSize(dp2px(context, 8));
        mSolidTextPaint.setColor(0xFFFFFFFF);
        mSolidTextPaint.setAntiAlias(true);
        mSolidTextPaint.setFakeBoldText(true);

        mBlueTextPaint.setColor(0xFF489DFF);
        mBlueTextPaint.setAntiAlias(true);
        mBlueTextPaint.setTextAlign(Paint.Align.CENTER);

        mMarkTextPaint.setAntiAlias(true);
        mMarkTextPaint.setStyle(Paint.Style.FILL);
        mMarkTextPaint.setTextAlign(Paint.Align.CENTER);
        mMarkTextPaint.setFakeBoldText(true);
        mMarkTextPaint.setColor(0xFFFFFFFF);

        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(0xffeaeaea);

        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setTextAlign(Paint.Align.CENTER);
        mSchemePaint.setColor(0xffff0000);

        mTextTopOffset = dp2px(getContext(), 7);
        mSmallOffset = dp2px(getContext(), 3);
        mDotRadius = dp2px(context, 2);

        // The baseline is the top offset minus the descent, plus half the full font height, plus
        // 1dp, all from mMarkTextPaint's metrics.
        Paint.FontMetrics metrics = mMarkTextPaint.getFontMetrics();
        mLunarBaseLine = mTextTopOffset - metrics.descent;
        mLunarBaseLine = mLunarBaseLine + ((metrics.bottom - metrics.top) / 2) + dp2px(getContext(), 1);

    }

    @Override
    protected void onPreviewHook() {
        mBlueTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division runs before the multiply, so the result is a multiple of 4. For
        // example, a 100px minimum gives 100 / 16 = 6, then 24 rather than 25.
        radius = Math.min(mItemWidth, mItemHeight) / 16 * 4;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, CalendarDate calendarDate, int x, int y, boolean hasScheme) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, CalendarDate calendarDate, int x, int y) {
        // Only sets mSchemePaint's colour; onDrawText assigns that colour again before it draws a
        // dot with it.
        if (isSelected(calendarDate)) {
            mSchemePaint.setColor(Color.WHITE);
        } else {
            mSchemePaint.setColor(getResources().getColor(R.color.C12));
        }

    }

    @Override
    protected void onDrawText(Canvas canvas, CalendarDate calendarDate, int x, int y, boolean hasScheme, boolean isSelected) {
        // The text paints belong to the base view and are shared by every cell, so each call
        // resets all their colours; otherwise one cell's palette would carry over to the next.
        mCurMonthTextPaint.setColor(mSelectedDayColor);
        final float mTextBaseLine = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // A twelfth of the cell height is subtracted from this cell's y, which lifts the number
        // above the base text baseline.
        int top = y - mItemHeight / 12;

        String schemeText = calendarDate.getScheme();
        // The circle colour is chosen before the branch, so a sign day with no scheme gets the
        // normal colour.
        mSelectedPaint.setColor(isAbnormal(schemeText) ?
                mAbnormalColor : mNormalMarkColor);//这对标签的颜色
        if (calendarDate.isHighlighted() && calendarDate.isCurrentMonth()) {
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
            mOtherMonthTextPaint.setColor(0xffe1e1e1);
            mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }
        // The sign day draws its number with mSelectTextPaint on a filled circle raised 3dp above
        // the cell centre. The current-day paint colour is saved and then restored, so other cells
        // keep it.
        if (isSignDay(calendarDate)) {
            int curDayColor = mCurDayTextPaint.getColor();
            mCurDayTextPaint.setColor(mSelectedDayColor);
            mSelectedPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy - dp2px(getContext(), 3), radius, mSelectedPaint);
            canvas.drawText(String.valueOf(calendarDate.getDay()), x + mItemWidth / 2, top + mTextBaseLine, mSelectTextPaint);
            mCurDayTextPaint.setColor(curDayColor);
        } else {
            // Today uses the current-day paint, other days of this month use the month paint, and
            // spill-over days from nearby months use the other-month paint.
            canvas.drawText(String.valueOf(calendarDate.getDay()), x + mItemWidth / 2, top + mTextBaseLine,
                    calendarDate.isCurrentDay() ? mCurDayTextPaint :
                            calendarDate.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        if (hasScheme) {
            // A day can be flagged as having a scheme while its text is empty; nothing more is
            // drawn then.
            if (TextUtils.isEmpty(schemeText))
                return;

            mSchemePaint.setColor(isAbnormal(schemeText) ?
                    mAbnormalColor : mNormalMarkColor);//这对标签的颜色
            // The exact codes "1" and "2" become a dot 5dp below the circle's reach: "1" is drawn
            // in the abnormal colour and "2" in the normal one. Any other text is drawn with every
            // "2" removed, so "迟2" shows as "迟".
            if ("1".equals(schemeText) || "2".equals(schemeText)) {
                canvas.drawCircle(x + mItemWidth / 2, cy + radius + dp2px(getContext(), 5), mDotRadius, mSchemePaint);
            } else {
                mSchemeTextPaint.setColor(mSchemeTextColor);
                canvas.drawText(schemeText.replace("2",""), x + mItemWidth / 2, cy + radius + dp2px(getContext(), 7), mSchemeTextPaint);
            }
        }
    }

    /**
     * 是否异常类型
     */
    private boolean isAbnormal(String value) {
        // A value is abnormal if it contains "1" or any of the characters 迟, 退, 旷 or 异. Null or
        // empty is never abnormal.
        return !TextUtils.isEmpty(value) && (
                value.contains("1") ||
                        value.contains("迟") ||
                        value.contains("退") ||
                        value.contains("旷") ||
                        value.contains("异"));
    }


    private boolean isSignDay(CalendarDate calendarDate) {
        // Matches on year, month and day only. When no date is selected, no cell is a sign day.
        if (SignHistoryActivity.selectedDate != null) {
            int sy = SignHistoryActivity.selectedDate.getYear();
            int sm = SignHistoryActivity.selectedDate.getMonth();
            int sd = SignHistoryActivity.selectedDate.getDay();
            int ly = calendarDate.getYear();
            int lm = calendarDate.getMonth();
            int ld = calendarDate.getDay();
            if (sy == ly && sm == lm && sd == ld) {
                return true;
            }
        }
        return false;
    }

    private boolean isBeforeToday(CalendarDate calendarDate) {
        // Month and day are padded to two digits, so the string compares correctly as text with
        // the yyyy-MM-dd output of DateUtils. Without the padding, "10" would sort before "9". A
        // result of 0 means today, so today counts as before today.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(calendarDate.getYear());
        sBuilder.append("-");
        if (calendarDate.getMonth() < 10) {
            sBuilder.append("0");
        }
        sBuilder.append(calendarDate.getMonth());
        sBuilder.append("-");
        if (calendarDate.getDay() < 10) {
            sBuilder.append("0");
        }
        sBuilder.append(calendarDate.getDay());
        String today = DateUtils.formatNow("yyyy-MM-dd");
        return sBuilder.toString().compareTo(today) <= 0;
    }

    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up, so 3dp at density 2.75 gives 8.25 + 0.5, truncated to 8px.
        return (int) (dp * scale + 0.5f);
    }
}
