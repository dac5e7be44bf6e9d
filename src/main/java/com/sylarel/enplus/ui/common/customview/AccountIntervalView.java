/*
 * Draws one cell of a bookkeeping date range: a label centered over a circle 45dp across, plus
 * bands that run to the left or right edge so neighbouring cells join into one range. setData
 * stores the state, one of the constants below, together with whether an interval band is wanted,
 * then requests a redraw. setText only stores the label. onMeasure keeps the resolved width in
 * maxWidth, and onDraw uses it to center the circle and stretch bands to the edges, so drawing
 * relies on a measure pass having run.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;

/**
 * 记账间隔视图
 */
public class AccountIntervalView  extends View {
    /** 默认初始状态,未点击 */
    public static final int DEFALUT = -1;
    /** 单击开始状态 */
    public static final int SINGLETAPSTART = 0;
    /** 单击结束状态 */
    public static final int SINGLETAPEND = 1;
    /** 双击状态 */
    public static final int DOUBLETAP = 2;
    /** 期初之前状态 */
    public static final int BORDERUPONSTART = 3;
    /** 期末之后状态 */
    public static final int BORDERUPONEND = 4;
    /** 选中区间状态 */
    public static final int SECTION = 5;

    /** 正常情况显示文字 */
    private String text;
    /** 已选状态 */
    private int currentState = DEFALUT;
    /** 间隔区间Paint */
    private Paint mInPaint;
    /** 已选区间bgPaint */
    private Paint mCellBgPaint;
    /** 画笔文字 */
    private Paint mTxtPaint;

    /** 已选区间背景颜色 */
    private int selectBgColor;
    /** 默认文字颜色 */
    private int defaultTextColor;
    /** 选中后文字色 */
    private int clickTextColor;
    /** 文字大小 */
    private int textSize;
    /** 记账圆点直径长度 */
    private int circleWidth;
    /** view自身最大宽度 */
    private int maxWidth;
    /** 是否有间隔区间 */
    private boolean hasInterval;

    public AccountIntervalView(Context context) {
        super(context);
        init();
    }

    public AccountIntervalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
        selectBgColor = ResourceUtils.getColor("C12");
        defaultTextColor = ResourceUtils.getColor("Z11");
        clickTextColor = ResourceUtils.getColor("C11");
        // The circle diameter also sets the height of every band and the text baseline in onDraw.
        circleWidth = ScreenUtils.dpToPx(45);
        textSize = ScreenUtils.dpToPx(12);
        mCellBgPaint = new Paint();
        mCellBgPaint.setAntiAlias(true);
        mCellBgPaint.setColor(selectBgColor);
        mCellBgPaint.setStyle(Paint.Style.FILL);

        mInPaint = new Paint();
        mInPaint.setTextSize(ScreenUtils.dpToPx(12));
        mInPaint.setStyle(Paint.Style.FILL);
        mInPaint.setColor(getResources().getColor(R.color.calendar_in_date_color));
        mInPaint.setTextAlign(Paint.Align.CENTER);

        mTxtPaint = new Paint();
        mTxtPaint.setTextSize(textSize);
        mTxtPaint.setStyle(Paint.Style.FILL);
        mTxtPaint.setColor(defaultTextColor);
        mTxtPaint.setAntiAlias(true);
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This resolves to the static getDefaultSize declared below; only the width is kept, and
        // the height stays as measured by super.
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        maxWidth = widthSize;
    }

    /**
     * Returns the spec size for AT_MOST and EXACTLY, and the given size only for UNSPECIFIED; for
     * example AT_MOST 300px gives 300, so the view takes all the width offered.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left edge that centers the circle: with maxWidth 200 and circleWidth 90, mid is 100 - 45
        // = 55 and the circle spans 55 to 145.
        int mid = maxWidth / 2 - circleWidth/2;
        // Every branch resets the text color, because mTxtPaint is shared across draws and would
        // otherwise keep the last state's color.
        if(currentState == SINGLETAPSTART){
            mTxtPaint.setColor(clickTextColor);
            if(hasInterval){
                // Band from the circle center to the right edge, drawn first so the circle covers
                // it; with the numbers above it spans 100 to 200.
                RectF rectF = new RectF(mid + circleWidth/2, 0, maxWidth, circleWidth);
                canvas.drawRect(rectF, mInPaint);
            }
            //画圆
            canvas.drawRoundRect(new RectF(mid, 0, mid + circleWidth, circleWidth), circleWidth/2, circleWidth/2, mCellBgPaint);
            //画矩形（主要为了处理圆半径处的圆角问题）
            canvas.drawRect(new RectF(mid + circleWidth/2, 0, mid + circleWidth, circleWidth/2), mCellBgPaint);
        }else if(currentState == SINGLETAPEND){
            mTxtPaint.setColor(clickTextColor);
            // Unlike the start state, the left band is drawn whatever hasInterval holds.
            RectF rectF = new RectF(0, 0, mid + circleWidth/2, circleWidth);
            canvas.drawRect(rectF, mInPaint);
            //画圆
            canvas.drawRoundRect(new RectF(mid, 0, mid + circleWidth, circleWidth), circleWidth/2, circleWidth/2, mCellBgPaint);
            //画矩形（主要为了处理圆半径处的圆角问题）
            canvas.drawRect(new RectF(mid, 0, mid + circleWidth/2, circleWidth/2), mCellBgPaint);
        }else if(currentState == DOUBLETAP){
            // Circle only, with no band on either side.
            mTxtPaint.setColor(clickTextColor);
            //画圆
            canvas.drawRoundRect(new RectF(mid, 0, mid + circleWidth, circleWidth), circleWidth/2, circleWidth/2, mCellBgPaint);
        }else if (currentState == BORDERUPONSTART){
            // Same shape as the start state, but the rightward rectangle uses the selected color
            // rather than mInPaint, so the fill runs unbroken to the edge.
            mTxtPaint.setColor(clickTextColor);
            //画圆
            canvas.drawRoundRect(new RectF(mid, 0, mid + circleWidth, circleWidth), circleWidth/2, circleWidth/2, mCellBgPaint);
            //画矩形（主要为了处理圆半径处的圆角问题）
            canvas.drawRect(new RectF(mid + circleWidth/2, 0, maxWidth, circleWidth), mCellBgPaint);
        }else if(currentState == BORDERUPONEND){
            // Mirror of the case above, filling from the left edge to the circle center.
            mTxtPaint.setColor(clickTextColor);
            //画圆
            canvas.drawRoundRect(new RectF(mid, 0, mid + circleWidth, circleWidth), circleWidth/2, circleWidth/2, mCellBgPaint);
            //画矩形（主要为了处理圆半径处的圆角问题）
            canvas.drawRect(new RectF(0, 0, mid + circleWidth/2, circleWidth), mCellBgPaint);
        }else if(currentState == SECTION){
            // A full-width band with no circle, and the label in the default color.
            mTxtPaint.setColor(defaultTextColor);
            RectF rectF = new RectF(0, 0, maxWidth, circleWidth);
            canvas.drawRect(rectF, mInPaint);
        }else{
            // DEFALUT and any value not matched above draw only the label.
            mTxtPaint.setColor(defaultTextColor);
        }
        // The label is centered on the circle's x, with its baseline half a text size below the
        // circle's middle; circleWidth 90 and textSize 24 put it at 45 + 12 = 57.
        canvas.drawText(StrUtils.toNonNullString(text), mid + circleWidth/2, circleWidth/2+textSize/2,mTxtPaint);
    }

    /** 设置文字内容 */
    public void setText(String text){
        // No redraw is requested here, so the new label shows on the next draw, for example after
        // setData.
        this.text = text;
    }

    /** 设置记账状态 */
    public void setData(boolean hasInterval, int currentState){
        this.hasInterval = hasInterval;
        this.currentState = currentState;
        invalidate();
    }

}
