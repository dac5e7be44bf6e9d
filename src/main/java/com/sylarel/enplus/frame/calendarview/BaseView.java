package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What {@link MonthView} and {@link WeekView} share: the days they show, the selected day, the
 * cell size and the paints a subclass draws with (the subclass may change their colours per
 * cell). A tap on a day is reported to the {@link CalendarView}.
 */
public abstract class BaseView extends View {

    /** Text of the days of the shown month. */
    protected Paint mCurMonthTextPaint = new Paint();
    /** Text of the neighbour months' days. */
    protected Paint mOtherMonthTextPaint = new Paint();
    /** Lunar / holiday text of the shown month's days. */
    protected Paint mCurMonthLunarTextPaint = new Paint();
    /** Lunar / holiday text of the neighbour months' days. */
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    /** Text of a marked day. */
    protected Paint mSchemeTextPaint = new Paint();
    /** Lunar text of a marked day. */
    protected Paint mSchemeLunarTextPaint = new Paint();
    /** The mark. */
    protected Paint mSchemePaint = new Paint();
    /** The selection background. */
    protected Paint mSelectedPaint = new Paint();
    /** Text of the selected day. */
    protected Paint mSelectTextPaint = new Paint();
    /** Text of today. */
    protected Paint mCurDayTextPaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of a day's number within its cell. */
    protected float mTextBaseLine;

    protected List<CalendarDate> mItems = new ArrayList<>();
    protected CalendarDate mSelected;
    CalendarView mCalendarView;
    private boolean previewed;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        initPaint(mCurMonthTextPaint, 0xFF333333, 15);
        initPaint(mOtherMonthTextPaint, 0xFFE1E1E1, 15);
        initPaint(mCurMonthLunarTextPaint, 0xFFCFCFCF, 10);
        initPaint(mOtherMonthLunarTextPaint, 0xFFE1E1E1, 10);
        initPaint(mSchemeTextPaint, 0xFF333333, 15);
        initPaint(mSchemeLunarTextPaint, 0xFFCFCFCF, 10);
        initPaint(mSelectTextPaint, Color.WHITE, 15);
        initPaint(mCurDayTextPaint, 0xFF12B7F5, 15);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFFF5D5D);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF12B7F5);
    }

    private void initPaint(Paint paint, int color, int sp) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    /** The days to show and the selected one. */
    void setup(List<CalendarDate> items, CalendarDate selected) {
        this.mItems = items;
        this.mSelected = selected;
        invalidate();
    }

    void setSelected(CalendarDate selected) {
        this.mSelected = selected;
        invalidate();
    }

    /** Whether this day is the selected one. */
    protected boolean isSelected(CalendarDate calendarDate) {
        return mSelected != null && mSelected.isSameDay(calendarDate);
    }

    /** Called once the cell size is known, before the first cell is drawn; paints may be set here. */
    protected void onPreviewHook() {
    }

    /** Works out the cell size for this view size and runs the preview hook the first time. */
    protected void measureItems(int rows) {
        mItemWidth = getWidth() / 7;
        mItemHeight = rows == 0 ? 0 : getHeight() / rows;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2f;
        if (!previewed && mItemWidth > 0) {
            previewed = true;
            onPreviewHook();
        }
    }

    /** The day under this point, or null. */
    protected abstract CalendarDate dayAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = (int) (8 * getResources().getDisplayMetrics().density);
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    CalendarDate date = dayAt(event.getX(), event.getY());
                    if (date != null && mCalendarView != null) {
                        mCalendarView.onDayClicked(date);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
