/*
 * Draws each day cell of a one-row weekly attendance calendar on top of the WeekView base. It
 * follows the same steps as the month view's cells, except that no row y is passed in, so vertical
 * positions come from the cell height alone. onPreviewHook sets the circle radius. onDrawText
 * recolours the shared paints, draws the day number and draws a scheme dot or text. A filled
 * circle, tinted by the abnormal check, marks the day equal to the static
 * SignHistoryActivity.selectedDate.
 */
package com.sylarel.enplus.ui.attendance.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.frame.calendarview.WeekView;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.activity.SignHistoryActivity;

/**
 * 考勤签到记录的自定义周视图
 */
public class CustomWeekView extends WeekView {
    private static final String TAG = CustomWeekView.class.getSimpleName();

    /**
     * Set in onPreviewHook and read by onDrawText for the circle and for the scheme offset below
     * it; zero until the hook runs.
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
     * Derived once in the constructor from the display density through dp2px.
     */
    private float mTextTopOffset;
    private int mSmallOffset;
    private float mDotRadius, mLunarBaseLine;

    public CustomWeekView(Context context) {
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

        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setTextAlign(Paint.Align.CENTER);
        mSchemePaint.setColor(0xffff0000);

        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(0xffeaeaea);

        mTextTopOffset = dp2px(getContext(), 7);
        mSmallOffset = dp2px(getContext(), 3);
        mDotRadius = dp2px(context, 2);

        // Baseline from mMarkTextPaint metrics: the top offset less the descent, plus half of
        // bottom minus top, plus 1dp.
        Paint.FontMetrics metrics = mMarkTextPaint.getFontMetrics();
        mLunarBaseLine = mTextTopOffset - metrics.descent;
        mLunarBaseLine = mLunarBaseLine + ((metrics.bottom - metrics.top) / 2) + dp2px(getContext(), 1);

    }

    @Override
    protected void onPreviewHook() {
        mBlueTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Divides before multiplying, so the radius is always a multiple of 4. For example,
        // min(90, 120) = 90 gives 5 * 4 = 20.
        radius = Math.min(mItemWidth, mItemHeight) / 16 * 4;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, CalendarDate calendarDate, int x, boolean hasScheme) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, CalendarDate calendarDate, int x) {
        // Sets only the paint colour; onDrawText sets mSchemePaint's colour again before drawing
        // its dot.
        if (isSelected(calendarDate)) {
            mSchemePaint.setColor(Color.WHITE);
        } else {

            mSchemePaint.setColor(Color.GRAY);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, CalendarDate calendarDate, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // With no row offset, the number sits a twelfth of the cell height above the base
        // baseline, and cy is the centre of the single row.
        int top = -mItemHeight / 12;
        int cy = mItemHeight / 2;


        String schemeText = calendarDate.getScheme();
        // Picked up front so the sign-day circle shows the abnormal colour whenever this day's
        // scheme contains an abnormal marker.
        mSelectedPaint.setColor(isAbnormal(schemeText) ?
                mAbnormalColor : mNormalMarkColor);//这对标签的颜色
        // The shared base paints keep their colour across cells, so both palettes set every text
        // paint each time.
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
        // The current-day paint colour is saved and put back around the sign-day drawing. The
        // number there uses mSelectTextPaint on a circle centred 3dp above the row centre.
        if (isSignDay(calendarDate)) {
            int curDayColor = mCurDayTextPaint.getColor();
            mCurDayTextPaint.setColor(mSelectedDayColor);
            mSelectedPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy - dp2px(getContext(), 3), radius, mSelectedPaint);
            canvas.drawText(String.valueOf(calendarDate.getDay()), x + mItemWidth / 2, top + mTextBaseLine, mSelectTextPaint);
            mCurDayTextPaint.setColor(curDayColor);
        } else {
            // Chooses the paint by day type: today, the current month, or an adjoining month.
            canvas.drawText(String.valueOf(calendarDate.getDay()), x + mItemWidth / 2, top + mTextBaseLine, calendarDate.isCurrentDay() ? mCurDayTextPaint :
                    calendarDate.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
        if (hasScheme) {
            // hasScheme alone is not enough to draw; an empty or null scheme string stops here.
            if (TextUtils.isEmpty(schemeText))
                return;

            mSchemePaint.setColor(isAbnormal(schemeText) ?
                    mAbnormalColor : mNormalMarkColor);//这对标签的颜色
            // Only an exact "1" or "2" becomes a dot, coloured abnormal or normal by isAbnormal.
            // Longer text is shown with its "2" characters removed and drawn 7dp below the
            // circle's edge.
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
        // Returns false for null or empty. Otherwise the value is abnormal if it contains the
        // digit "1" or any of 迟, 退, 旷 or 异.
        return !TextUtils.isEmpty(value) && (
                value.contains("1") ||
                        value.contains("迟") ||
                        value.contains("退") ||
                        value.contains("旷") ||
                        value.contains("异"));
    }


    private boolean isSignDay(CalendarDate calendarDate) {
        // True only when a date is selected and its year, month and day all equal this cell's
        // date.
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
        // Builds zero-padded yyyy-MM-dd text so that plain string comparison with
        // DateUtils.formatNow matches date order, with month 3 written as "03". The check uses <=
        // 0, so the current date returns true.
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
        // Multiplies by the display density and adds 0.5 before the int cast to round to the
        // nearest pixel; 2dp at density 1.5 gives 3px.
        return (int) (dp * scale + 0.5f);
    }
}
