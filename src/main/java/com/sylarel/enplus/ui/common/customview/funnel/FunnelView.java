/*
 * Draws a vertical funnel chart: one filled quadrilateral per adapter position, stacked top to
 * bottom with a gap, a formatted value centred inside each, a label on the left and an optional
 * line, dot and text on the right. setAdapter builds the per-item paints in init, places every
 * shape in calculate and sizes the view to the total height. onLayout then records the width on
 * the first pass and runs calculate again, and onDraw only replays the stored FunnelBean corners.
 * modeType picks whether heights and widths are fixed, narrowed along a slope, or scaled from the
 * adapter's Zz and Cz values against the min and max the caller supplies. Touches highlight the
 * item under the finger and report a click when press and release fall on the same item; when
 * scrolling was enabled before setAdapter, they also drag, fling and spring back within the
 * funnel's height.
 */
package com.sylarel.enplus.ui.common.customview.funnel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * Description: 漏斗图
 */

public class FunnelView extends View{

    private Context context;
    private Handler handler;
    private VelocityTracker mVelocityTracker = null;
    /**
     * In pixels; calculate starts funnelViewHeight from this value, so it also works as top
     * padding above the first item.
     */
    private int startDrawY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());//开始绘制的高度
    /**
     * Each side of an item is inset by its height divided by this value; e.g. a 24 px tall item
     * with 2.375 moves each bottom corner (int)(24 / 2.375) = 10 px inward. It has no effect while
     * isAngleTan is false.
     */
    private float leftAngleTan = 2.375f;//漏斗左侧切线的斜率（越大漏斗开口就越小）
    /**
     * Width of the first item's top edge; onLayout sets it to 64% of the view width on the first
     * layout, and calculate centres it through startDrawX.
     */
    private int startDrawWidth;//开始绘制的宽度
    /**
     * Fixed item height in modes 0 and 2, and the upper bound of the scaled heights in modes 1 and
     * 3.
     */
    private int maxDrawHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());//最大的绘制高度
    private int spaceHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());//绘制条目之间的间距
    /**
     * Modes 2 and 3 set this to false inside calculate, and only setAngleTan turns it back on, so
     * a later switch to mode 0 or 1 draws rectangles unless setAngleTan(true) is called.
     */
    private boolean isAngleTan = true;//是否按切线斜率收窄 false 不收窄  true 收窄
    private int modeType = 0;//0,1,2,3. 0:高一样，按斜率收窄；1：高按数值，按斜率收窄；2：高一样，宽按数值；3：高宽都按数值算
    //模式二阀值
    private int widthThreshold = 6;//当开启异形（非三角）模式时候，大于阀值之后，宽度就保持上一个数字不变
    /**
     * Smallest width in pixels that processScaleWidth gives the minimum value in modes 2 and 3
     * when its plain share would be narrower.
     */
    private int widthThresholdWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());//阀值宽度
    /**
     * The same floor as widthThresholdWidth, applied to heights by processScaleHeight.
     */
    private int minThresholdHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());//距离模式下，高的最小阀值

    /**
     * Used as the size of the left and right text paints and also directly in onDraw, drawLeftText
     * and drawRightCircleLine to place baselines, so a later change moves the text at once but
     * resizes it only when init runs again.
     */
    private int leftRightTextSize  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    private int intermediateTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    /**
     * drawTextContent never ellipsizes the centre text to less than this width, even for items
     * whose bottom edge is narrower.
     */
    private int intermediateTextMinWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
    private int leftTextStartX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
    /**
     * Subtracted in drawRightCircleLine as the gap kept at the view's right edge after the right
     * text.
     */
    private int leftTextEndtX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    private int rightCircleRaduis = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    /**
     * Set on the first layout: the circle centre is the width minus rightCircleMargin minus the
     * radius, and the text starts rightTextMargin from the right edge.
     */
    private int rightCircleX,rightTextStartX;
    private int rightCircleMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47, getResources().getDisplayMetrics());
    private int rightTextMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
    private int titleTextMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    private int leftTextColor = Color.parseColor("#333333");
    private int rightTextColor = Color.parseColor("#333333");
    private int contentTextColor = Color.parseColor("#333333");
    private boolean mIsScroll = false;
    private boolean isShowRightText = true;
    /**
     * Left x of the first item's top edge, (viewWidth - startDrawWidth) / 2, recomputed in each
     * calculate; e.g. a 1000 px view gives 640 and 180.
     */
    private int startDrawX = 0;

    //各个绘制值
    private int left,top,right,bottom;
    //根据控件宽度算出中间漏斗的最大宽度
    private int currentItemHeight,currentItemWidth,funnelViewWidth,funnelViewHeight;

    //当前加载的绘笔集合
    private ArrayList<Paint> mPaints = new ArrayList<>();
    //当前加载的漏斗图实体集合
    private ArrayList<FunnelBean> mFunnelBeens = new ArrayList<>();

    //关键值，用于记录漏斗矩形的左上角的位置。累加，给下一次绘制提供起始依据
    private int countTop,rectleft = 0;
    /**
     * Null until setAdapter; calculate and onDraw return early while it is null.
     */
    private FunnelAdapter funnelAdapter;
    private TextPaint mLeftPaintText,mRightPaintText,mContentPaintText;//绘制文本的画笔
    /**
     * Ranges the caller must set for modes 1 to 3; left at zero, every difference is zero, so
     * every item gets the full width and maxDrawHeight.
     */
    private float maxZzValue,minZzValue,maxCzValue,minCzValue;//最大最小的值
    private Paint clickPaint;//点击高亮画笔
    /**
     * -1 means no highlight; the hit test on each non-up touch event sets it, and onDraw paints
     * clickPaint over that position.
     */
    private int currentClickItem = -1;//当前点击的具体的条目
    /**
     * View-relative press and release positions; processClick needs both inside the same item.
     */
    private float touchDownX,touchDownY,touchUpX,touchUpY;//点击的坐标

    /**
     * 漏斗点击回调
     */
    public interface OnClickItemListener {
        /**
         * Receives the adapter position whose shape held both the press and the release.
         */
        void onItemClick(int position);
    }


    private OnClickItemListener onClickItemListener;

    public FunnelView(Context context) {
        this(context, null);
    }

    public FunnelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Paints, shapes and the Scroller are not created here; they exist only after setAdapter,
     * which is why onDraw and calculate check funnelAdapter first.
     */
    public FunnelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new Handler();
    }

    /**
     * Rebuilds one fill paint per adapter position, with position i taking colour i modulo the
     * ColorTemplate array length so colours repeat past its end, plus the three text paints and
     * the highlight paint. Text colours and sizes are read only here, so their setters must run
     * before setAdapter.
     */
    private void init() {
        // The Scroller and the fling limits are set up only here, so setCanScroll(true) has to
        // come before setAdapter; computeScroll, fling and the up handler use mScroller whenever
        // mIsScroll is true.
        if (mIsScroll){
            mScroller = new Scroller(context);
            releaseVelocityTracker();
            mVelocityTracker = VelocityTracker.obtain();
            ViewConfiguration configuration = ViewConfiguration.get(context);

            // 获取允许执行一个fling手势动作的最小速度值
            minimumVelocity = configuration.getScaledMinimumFlingVelocity();
            // 获取手指在view上fling后可达到的最大速度值
            maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        }
        // Cleared first so a second setAdapter starts from an empty list; onDraw indexes this list
        // by adapter position.
        mPaints.clear();
        for (int i = 0; i < funnelAdapter.getCount() ; i++){
            Paint paint = new Paint();
            paint.setColor(ColorTemplate.MODEL_CHART_STACKED_BAR_COLORS[i % ColorTemplate.MODEL_CHART_STACKED_BAR_COLORS.length]);
            paint.setStyle(Paint.Style.FILL);
            paint.setDither(true);          //设置图像抖动处理
            paint.setAntiAlias(true);       //设置抗锯齿
            mPaints.add(paint);
        }
        mLeftPaintText = new TextPaint();
        mLeftPaintText.setColor(leftTextColor);               //设置字体颜色
        mLeftPaintText.setTextSize(leftRightTextSize);
        mLeftPaintText.setAntiAlias(true);        //设置抗锯齿
        mLeftPaintText.setTextAlign(Paint.Align.LEFT);//设置字体居方向

        mRightPaintText = new TextPaint();
        mRightPaintText.setColor(rightTextColor);               //设置字体颜色
        mRightPaintText.setTextSize(leftRightTextSize);
        mRightPaintText.setAntiAlias(true);        //设置抗锯齿
        mRightPaintText.setTextAlign(Paint.Align.LEFT);//设置字体居方向

        mContentPaintText = new TextPaint();
        mContentPaintText.setColor(contentTextColor);               //设置字体颜色
        mContentPaintText.setTextSize(intermediateTextSize);
        mContentPaintText.setAntiAlias(true);        //设置抗锯齿
        mContentPaintText.setTextAlign(Paint.Align.LEFT);//设置字体居方向

        clickPaint = new TextPaint();
        // Translucent grey painted on top of the pressed item, so its own colour still shows
        // through.
        clickPaint.setColor(Color.parseColor("#4c666666"));
        clickPaint.setStyle(Paint.Style.FILL);
        clickPaint.setDither(true);          //设置图像抖动处理
        clickPaint.setAntiAlias(true);       //设置抗锯齿
    }

    /**
     * Order matters: init sizes mPaints to the adapter count, calculate fills mFunnelBeens, and
     * reSetLayout applies the resulting height. Paints are built only here, so the adapter's count
     * must not grow without calling setAdapter again.
     */
    public void setAdapter(FunnelAdapter adapter){
        this.funnelAdapter = adapter;
        // Clears the will-not-draw flag so that onDraw is invoked.
        setWillNotDraw(false);
        init();
        // Before the first layout funnelViewWidth is still 0, so the x positions are provisional;
        // heights never depend on width, so the height reSetLayout applies is already final, and
        // onLayout recomputes the x positions.
        calculate();
        reSetLayout();
    }

    /**
     * 设置控件宽高
     */
    private void reSetLayout() {
        // Requires the view to have layout params already, e.g. from XML inflation or being added
        // to a parent; the width is forced to MATCH_PARENT and the height to the computed funnel
        // height.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = funnelViewHeight;
        setLayoutParams(layoutParams);
    }

    /**
     * 千辛万苦加万水千山的算法之旅
     * 首先算第一个矩形，起码的x，y，长宽要定义好，这是重中之重
     * 注意：这里面算长高，宽的值，对一些图形显示效果最关键！！！
     */
    private void calculate() {
        if(funnelAdapter == null) return;
        // Grows by item height plus spaceHeight per item; e.g. startDrawY 24 and three items 48
        // tall with spacing 18 give 24 + 3 × 66 = 222.
        funnelViewHeight = startDrawY;
        startDrawX = (funnelViewWidth - startDrawWidth) / 2;
        // Clearing and zeroing the running values makes each call rebuild the shapes from scratch,
        // since onLayout calls this on every layout pass.
        mFunnelBeens.clear();
        bottom = 0;
        countTop = 0;
        right = 0;
        top = 0;
        left = 0;
        //第一个起点的x，y  这里y是绘制的开始的高，可自由扩展
        //长高自己处理，这里其实就是宽高比|斜率   访问公式取出绘制值

        for (int i = 0; i < funnelAdapter.getCount(); i++){
            // In the scaled modes the process*Scale* calls fill currentItemHeight or
            // currentItemWidth first, and the model method then reads those fields, so each pair
            // must stay in this order.
            if(modeType == 0){//高一样
                currentItemHeight = maxDrawHeight;
                processHeightModel(i);
            }else if(modeType == 2){//高一样，宽按数值并有阀值限制
                // Forces rectangles: calculateTanNear then returns 0, so processWidthModel puts
                // the bottom corners straight under the top ones.
                isAngleTan = false;
                currentItemHeight = maxDrawHeight;
                processScaleWidth(i);
                processWidthModel(i);
            }else if(modeType == 1){//高按数值
                processScaleHeight(i);
                processHeightModel(i);
            }else if(modeType == 3){//高宽都按数值算
                isAngleTan = false;
                processScaleHeight(i);
                processScaleWidth(i);
                processWidthModel(i);
            }

        }


    }

    /**
     * Sets currentItemWidth from the item's Zz value. Normally the width is value/max of the full
     * width; when the minimum's share would be narrower than widthThresholdWidth, the minimum gets
     * the threshold and the others are interpolated between threshold and full. E.g. full 640,
     * threshold 40, min 2, max 100: the minimum's share 0.02 gives 12 < 40, so it becomes 40, and
     * 50 gets 40 + 600 × 0.49 (48/98 rounded) = 334.
     */
    private void processScaleWidth(int i) {
        float czdiff = getSubtractValue(maxZzValue + "" , minZzValue + "");//最大差值
        float ritem = getSubtractValue(maxZzValue + "" ,funnelAdapter.getZzValue(i));//最大值与当前值的差值
        float bitem = getSubtractValue(funnelAdapter.getZzValue(i), minZzValue + "" );//当前值与最小值的差值
        // Equals startDrawWidth, give or take the integer rounding of startDrawX.
        int defult = funnelViewWidth - startDrawX * 2;
        // Width the minimum value would get at a plain value/max ratio; comparing it with the
        // threshold picks the proportional or the interpolated scale.
        int width = (int) ((float)(funnelViewWidth - startDrawX * 2) * getScaleValue(minZzValue + "",maxZzValue + ""));
        // A zero range, or the item holding the maximum (ritem 0), takes the full width in the
        // else branch, which also keeps czdiff away from the divisor below.
        if(czdiff != 0 && ritem != 0) {
            if(bitem == 0 ){//当前值就是最小值
                currentItemWidth = width >= widthThresholdWidth ? width : widthThresholdWidth;
            }else {
                if(width < widthThresholdWidth){
                    currentItemWidth =  (int) (widthThresholdWidth + (defult - widthThresholdWidth) * getScaleValue(bitem + "" , czdiff + ""));
                }else {
                    // getScaleValue rounds ratios to two decimals, so widths move in steps of 1%
                    // of the full width; e.g. 1/3 becomes 0.33.
                    currentItemWidth = (int) ((funnelViewWidth - startDrawX * 2) * getScaleValue(funnelAdapter.getZzValue(i), maxZzValue + ""));
                }
            }

        }else{
            currentItemWidth = defult;
        }


    }

    /**
     * Mirrors processScaleWidth on Cz values, with maxDrawHeight as the full height and
     * minThresholdHeight as the floor. E.g. maxDrawHeight 48, floor 10, min 5, max 100: the
     * minimum's share 0.05 gives 2 < 10, so that item is drawn 10 tall, and the item at 100 keeps
     * 48.
     */
    private void processScaleHeight(int i) {
        float czdiff = getSubtractValue(maxCzValue + "" , minCzValue + "");//最大差值
        float ritem = getSubtractValue(maxCzValue + "" ,funnelAdapter.getCzValue(i));//最大值与当前值的差值
        float bitem = getSubtractValue(funnelAdapter.getCzValue(i), minCzValue + "" );//当前值与最小值的差值
        int height = (int) (maxDrawHeight * getScaleValue(minCzValue + "",maxCzValue + ""));
        if(czdiff != 0 && ritem != 0) {
            if(bitem == 0 ){//当前值就是最小值
                currentItemHeight = height >= minThresholdHeight ? height : minThresholdHeight;
            }else {
                if(height < minThresholdHeight){
                    currentItemHeight =  (int) (minThresholdHeight + (maxDrawHeight - minThresholdHeight) * getScaleValue(bitem + "" , czdiff + ""));
                }else {
                    currentItemHeight = (int) (maxDrawHeight * getScaleValue(funnelAdapter.getCzValue(i), maxCzValue + ""));
                }
            }

        }else{
            currentItemHeight = maxDrawHeight;
        }
    }

    /**
     * 获取减法运算后的值
     * @param value1
     * @param value2
     * @return
     */
    private float getSubtractValue(String value1,String value2){
        // Both operands are parsed as BigDecimal, so the subtraction is exact before the final
        // float conversion; a string that is not a decimal number makes the BigDecimal constructor
        // throw.
        return new BigDecimal(value1).subtract(new BigDecimal(value2)).floatValue();
    }

    /**
     * 获取除法运算后的值（保留两位小数，四舍五入）
     * @param value1
     * @param value2
     * @return
     */
    private float getScaleValue(String value1,String value2){
        // A zero divisor yields 0 instead of the ArithmeticException that divide would throw.
        if (new BigDecimal(value2).signum() == 0) return 0f;
        // The quotient is rounded half-up to two decimals: 1/8 = 0.125 becomes 0.13.
        return new BigDecimal(value1).divide(new BigDecimal(value2),2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Horizontal inset for a vertical distance along the funnel side: the distance divided by
     * leftAngleTan, truncated to int, or 0 when narrowing is off; e.g. 66 px with 2.375 gives 27.
     */
    private int calculateTanNear(int today) {
        return isAngleTan ? (int) (today / leftAngleTan) : 0;
    }

    /**
     * 模式二
     * @param i
     */
    private void processWidthModel(int i) {
            // Centres a shape currentItemWidth wide at the running top; in modes 2 and 3
            // isAngleTan is false, so the bottom corners match the top ones and the shape is a
            // rectangle.
            top = startDrawY + countTop;
            left = (funnelViewWidth - currentItemWidth) / 2;
            right = funnelViewWidth - left;
            bottom = top + currentItemHeight;
            rectleft = left + calculateTanNear(currentItemHeight);
            mFunnelBeens.add(new FunnelBean(new Point(left, top), new Point(right, top),
                    new Point((right - calculateTanNear(currentItemHeight)), bottom),
                    new Point(rectleft, bottom),
                    funnelAdapter.getName(i), getShowContent(i, funnelAdapter.getZzShowRule(i),funnelAdapter.getCzShowRule(i)), funnelAdapter.getRightValue(i)));
            // countTop includes the gap, so the next item starts spaceHeight below this one;
            // funnelViewHeight grows by the same amount.
            countTop = countTop + currentItemHeight + spaceHeight;
            funnelViewHeight = funnelViewHeight + currentItemHeight + spaceHeight;
    }


    /**
     * 按斜率逐级收窄的漏斗条目，超过阀值后保持上一个条目底部的宽度。
     * @param i
     */
    private void processHeightModel(int i) {

        // The top of item i is startDrawY plus the heights and gaps of all earlier items.
        top = startDrawY + countTop;

        // Positions below widthThreshold narrow along the slope; later positions become
        // rectangles. With a threshold of 6, items 0 to 5 narrow and items 6 onward keep item 5's
        // bottom width.
        if(i < widthThreshold){
            // The inset is measured from startDrawY with the gaps included, so the sides stay on
            // one straight line across the spaces; e.g. with startDrawX 180, an item at countTop
            // 66 starts at 180 + 27 = 207.
            left = startDrawX + calculateTanNear(top - startDrawY);//待定位置
            right = funnelViewWidth - left;//待定位置
            bottom = top + currentItemHeight;
            // Bottom-left x, kept in the field so the rectangles past the threshold can reuse it.
            rectleft = left + calculateTanNear(currentItemHeight);
            mFunnelBeens.add(new FunnelBean(new Point(left, top), new Point(right, top),
                    new Point((right - calculateTanNear(currentItemHeight)), bottom),
                    new Point(rectleft, bottom),
                    funnelAdapter.getName(i), getShowContent(i, funnelAdapter.getZzShowRule(i),funnelAdapter.getCzShowRule(i)), funnelAdapter.getRightValue(i)));

        }else{
            // rectleft changes only in the sloped branch, so every rectangle here shares the last
            // sloped item's bottom-left x, and right mirrors it around the centre.
            left = rectleft;//待定位置
            right = funnelViewWidth - left;//待定位置
            bottom = top + currentItemHeight;
            mFunnelBeens.add(new FunnelBean(new Point(left, top), new Point(right, top),
                    new Point(right, bottom),
                    new Point(left, bottom),
                    funnelAdapter.getName(i), getShowContent(i, funnelAdapter.getZzShowRule(i),funnelAdapter.getCzShowRule(i)), funnelAdapter.getRightValue(i)));

        }

        // Each position adds exactly one shape, which keeps mFunnelBeens aligned by index with the
        // adapter positions used in onDraw and the hit tests.
        countTop = countTop + currentItemHeight + spaceHeight;
        funnelViewHeight = funnelViewHeight + currentItemHeight + spaceHeight;
    }

    /**
     * Returns the spec size for AT_MOST and EXACTLY and the passed size for UNSPECIFIED; e.g.
     * AT_MOST 500 with size 300 yields 500.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }


    /**
     * Width-derived values are set only while funnelViewWidth is 0, that is on the first layout,
     * and then calculate places every shape at that width. A funnel shorter than the view is
     * afterwards treated as view-high, so the scroll limit funnelViewHeight - getHeight() is 0 and
     * the content cannot be dragged.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(funnelViewWidth == 0){
            funnelViewWidth = right - left;
            // 64% of the width, so a 1000 px view gets a 640 px first top edge; any value from
            // setStartDrawWidth is replaced here.
            startDrawWidth = (int) (funnelViewWidth * 0.64);
            // The circle centre sits rightCircleMargin plus one radius from the right edge, which
            // puts the circle's right side rightCircleMargin from that edge.
            rightCircleX = funnelViewWidth - rightCircleMargin - rightCircleRaduis;
            rightTextStartX = funnelViewWidth - rightTextMargin;
        }
        calculate();
        if (funnelViewHeight <= (bottom - top) ){
            funnelViewHeight = bottom - top;
        }
    }


    /**
     * Replays the shapes from calculate, reading mPaints and mFunnelBeens at the same adapter
     * position. For each item the right connector is drawn first, then the fill, the centred
     * value, the highlight and the left label.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(funnelAdapter == null) return;
        for (int i = 0; i < funnelAdapter.getCount(); i++) {
            Paint paint = mPaints.get(i);
            FunnelBean item = mFunnelBeens.get(i);
            if (paint != null && item != null){
                if(isShowRightText && item.getRightValue() != null && !item.getRightValue().isEmpty()){
                    int bottomStartY = item.getRightBottomPoint().y;
                    int lineHeight = item.getRightBottomPoint().y - item.getRightTopPoint().y;
                    // The connector leaves from the item's vertical middle at the bottom-right x,
                    // which lies inside the sloped side, so the fill drawn next covers its start.
                    bottomStartY = bottomStartY - lineHeight / 2;
                    drawRightCircleLine(canvas,item.getRightBottomPoint().x,bottomStartY,item.getRightValue(),paint);
                }
                Path path = new Path();
                path.moveTo(item.getLeftTopPoint().x, item.getLeftTopPoint().y);
                path.lineTo(item.getRightTopPoint().x, item.getRightTopPoint().y);
                path.lineTo(item.getRightBottomPoint().x, item.getRightBottomPoint().y);
                path.lineTo(item.getLeftBottomPoint().x, item.getLeftBottomPoint().y);
                path.close();                       //封闭
                canvas.drawPath(path, paint);
                int itemHeight = item.getRightBottomPoint().y - item.getRightTopPoint().y;
                int center = 0;
                // Tall items centre the baseline: bottom 72, height 48 and text size 16 give 72 -
                // 24 + 8 = 56. Items shorter than the text size put it just below the bottom edge;
                // height 10 gives bottom + (16 - 10) / 4 = bottom + 1.
                if(itemHeight >= leftRightTextSize){
                    center = item.getRightBottomPoint().y - itemHeight / 2 + leftRightTextSize / 2;
                }else{
                    center = item.getRightBottomPoint().y + (leftRightTextSize - itemHeight) / 4;
                }
                // The bottom edge is the width given, which is the narrower edge for a sloped
                // item.
                drawTextContent(canvas,item.getContentValue(),item.getRightBottomPoint().x - item.getLeftBottomPoint().x,center);
                // The highlight is painted after the value text, so the translucent overlay tints
                // the text too.
                if(i == currentClickItem){
                    Path clickpath = new Path();
                    clickpath.moveTo(item.getLeftTopPoint().x, item.getLeftTopPoint().y);
                    clickpath.lineTo(item.getRightTopPoint().x, item.getRightTopPoint().y);
                    clickpath.lineTo(item.getRightBottomPoint().x, item.getRightBottomPoint().y);
                    clickpath.lineTo(item.getLeftBottomPoint().x, item.getLeftBottomPoint().y);
                    clickpath.close();                       //封闭
                    canvas.drawPath(clickpath, clickPaint);
                }

            }
            // The left label is aligned to the item's bottom y.
            drawLeftText(canvas, item.getLeftText(), Math.abs(item.getLeftBottomPoint().y));
        }

    }

    /**
     * 绘制中间文本
     * @param canvas
     * @param text
     * @param maxWidth
     * @param y
     */
    private void drawTextContent(Canvas canvas, String text, int maxWidth, int y) {

        // Because of this floor, text on narrow items can extend past the shape's edges.
        if(maxWidth < intermediateTextMinWidth){
            maxWidth = intermediateTextMinWidth;
        }
        String finalname = TextUtils.ellipsize(text, mContentPaintText, maxWidth, TextUtils.TruncateAt.END).toString();
        Rect textRect = new Rect();
        mContentPaintText.getTextBounds(finalname, 0, finalname.length(), textRect);
        // Centred on the view's midline rather than on the item, which is the same place because
        // every shape is symmetric about it.
        canvas.drawText(finalname, (funnelViewWidth / 2) - (textRect.width() / 2), y, mContentPaintText);
    }

    /**
     * 绘制右边圆圈详细
     * @param canvas
     * @param startX
     * @param startY
     * @param text
     * @param paint
     */
    private void drawRightCircleLine(Canvas canvas, int startX, int startY, String text ,Paint paint) {
        // The line and dot use the item's own fill paint, so they match its colour.
        canvas.drawLine(startX, startY, rightCircleX, startY, paint);
        canvas.drawCircle(rightCircleX, startY, rightCircleRaduis, paint);
        // Room between rightTextStartX and the right margin; after the first layout this is
        // rightTextMargin - leftTextEndtX, 45 dp - 10 dp = 35 dp with the defaults.
        int textwidth = funnelViewWidth - rightTextStartX - leftTextEndtX;
        // Fits on one line: the baseline sits one radius below the line, level with the dot's
        // bottom.
        if(textwidth >= getTextWidth(mRightPaintText, text)) {
            canvas.drawText(text, rightTextStartX , startY + rightCircleRaduis, mRightPaintText);
        }else{
            // Otherwise the text is cut to about two lines' worth and StaticLayout wraps it at
            // textwidth, with the block's top two text sizes above the single-line baseline.
            String finaltext = TextUtils.ellipsize(text, mRightPaintText, textwidth * 2, TextUtils.TruncateAt.END).toString();
            StaticLayout layout=new StaticLayout(finaltext,mRightPaintText, textwidth, Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,false);
            // This save/restore pair keeps the translate from shifting the shapes of later items.
            canvas.save();//让左上角为（0,0）
            canvas.translate(rightTextStartX,startY + rightCircleRaduis - leftRightTextSize * 2);//平移到指定位置
            layout.draw(canvas);
            canvas.restore();
        }
    }


    /**
     * Sums each character's width rounded up, so the result is never below the unrounded total and
     * the fit test leans toward wrapping; null or empty gives 0.
     */
    public int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;//测得字符串占的像素宽度
    }


    /**
     * 绘制左侧文本
     * @param canvas
     * @param text
     * @param startY
     */
    private void drawLeftText(Canvas canvas,String text,int startY){
        // The outer save/restore undoes the optional rotation, which turns around the canvas
        // origin rather than the label.
        canvas.save();
        if(funnelAdapter!= null &&  funnelAdapter.getAngle() != 0f){
            canvas.rotate(funnelAdapter.getAngle());
        }
        // The room is the gap between leftTextStartX and the first item's left x; e.g. startDrawX
        // 180 and leftTextStartX 30 leave 150 px.
        if((startDrawX - leftTextStartX) >= mLeftPaintText.measureText(text)){
            // A single line with its baseline half a text size above the item's bottom edge.
            canvas.drawText(text, leftTextStartX , startY - leftRightTextSize / 2, mLeftPaintText);
        }else{
            int textwidth = startDrawX - leftTextStartX;
            // When the funnel starts left of leftTextStartX, the width is clamped to 0.
            if(textwidth < 0 ){
                textwidth = 0;
            }
            // The text is cut to 1.9 times the width, about two wrapped lines, before StaticLayout
            // wraps it at textwidth.
            String finaltext = TextUtils.ellipsize(text, mLeftPaintText, (float) (textwidth * 1.9), TextUtils.TruncateAt.END).toString();
            StaticLayout layout=new StaticLayout(finaltext,mLeftPaintText, textwidth, Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,false);
            canvas.save();//让左上角为（0,0）
            canvas.translate(leftTextStartX, startY - leftRightTextSize * 2);//平移到指定位置
            layout.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Result of the hit test on the latest non-up event; on MOVE it decides whether the parent may
     * intercept.
     */
    private boolean pressItem;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //高亮点击
        if(event.getAction() != MotionEvent.ACTION_UP){
            // UP is excluded so the release does not highlight again, since the UP branch clears
            // currentClickItem.
            pressItem = processTouchMove(event.getX(), event.getY());
        }
        // The tracker may be null after the last release; acquireVelocityTracker obtains a new one
        // when needed.
        if (mIsScroll){
            // 调用acquireVelocityTracker()方法创建VelocityTracker的对象并将其与这次的滑动事件关联
            acquireVelocityTracker(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录点下去时候的位置
                lastDownY = event.getY();
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                    //按在条目上时不让父控件拦截事件
                    if(pressItem){
                        // Keeps a scrolling parent from taking the gesture while the finger is on
                        // a shape, so the press can still end as a click.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                // Bounds are checked before moving, so one step can overshoot past 0 or the bottom
                // limit; once outside, later moves are ignored and the UP branch springs back.
                if (mIsScroll){
                    /**
                     * 按下 y=10，移动到 y=5，得到的数值是 5，向上滚动；
                     * 按下 y=5，移动到 y=10，得到的数值是 -5（注意负号），向下滚动。
                     */
                    float moveY = lastDownY - event.getY();
                    //当此时滑动到view的上面或者下面了，就不再滑动了。实现边界效果
                    scrollBy(0,(int) (getScrollY() < 0 || getScrollY() > funnelViewHeight - getHeight() ? 0 : moveY));
                    /**
                     * 记录本次移动的y位置，供下次滑动使用，实现连续滑动
                     */
                    lastDownY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the highlight before processClick, which only reports the click.
                currentClickItem = -1;
                invalidate();
                touchUpX = event.getX();
                touchUpY = event.getY();
                if(mIsScroll) {
                    //求滑动的速度
                    VelocityTracker tracker = mVelocityTracker;
                    // Velocity in pixels per second, capped at maximumVelocity.
                    tracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) tracker.getYVelocity();
                    if (Math.abs(velocity) > minimumVelocity) {
                        // Negated because a finger moving up has a negative velocity but must
                        // increase scrollY.
                        fling(-velocity);
                    }
                    releaseVelocityTracker();

                    // When the drag ended out of range, startScroll replaces the fling just
                    // started with a spring back to 0 or to funnelViewHeight - getHeight(); e.g. a
                    // scrollY of -40 animates by +40.
                    mScrollEnd = getScrollY();
                    //两种回弹的状态
                    if (mScrollEnd < 0) {//顶部回弹
                        mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
                    } else if (mScrollEnd > funnelViewHeight - getHeight()) {//底部回弹
                        mScroller.startScroll(0, getScrollY(), 0, funnelViewHeight - getHeight() - (int) mScrollEnd);
                    }
                    postInvalidate();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                // Press and release must lie in the same shape, so a drag from one item to another
                // fires nothing.
                processClick(touchDownX, touchDownY, touchUpX, touchUpY);
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentClickItem = -1;
                invalidate();
                if(mIsScroll){
                    releaseVelocityTracker();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Returning true for every action keeps this view the target for the rest of the gesture.
        return true;
    }

    /**
     * 惯性滑动
     *
     * @param velocityY
     */
    public void fling(int velocityY) {
        if (mIsScroll) {
            // scrollY is bounded to 0 through funnelViewHeight - getHeight(), a limit that
            // onLayout keeps at 0 or more.
            mScroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, funnelViewHeight - getHeight());
            awakenScrollBars(mScroller.getDuration());
            // invalidate leads to computeScroll, which steps the Scroller frame by frame.
            invalidate();
        }
    }

    /**
     * 创建一个VelocityTracker对象，并将触摸内容加入到VelocityTracker类中。
     * @param event
     */
    private void acquireVelocityTracker(MotionEvent event) {
        // init obtains one when scrolling is on; this obtains a new one after
        // releaseVelocityTracker has set the field to null.
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 回收VelocityTracker对象
     */
    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            // recycle hands the tracker back to the pool, so the field is nulled rather than used
            // again.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 处理移动事件
     * @param x
     * @param y
     * @return
     */
    private boolean processTouchMove(float x, float y) {
        //遍历矩形集合，点击查找触点是否落在某个矩形范围内
        for (int i = 0; i < mFunnelBeens.size(); i++) {
            FunnelBean item = mFunnelBeens.get(i);
            // Tests the shape's bounding box: x strictly between the top corners, which are the
            // widest for a sloped item, and y strictly between top and bottom, so the small
            // triangles beside the slanted sides count and points on an edge do not.
            if (x < item.getRightTopPoint().x && x > item.getLeftTopPoint().x && y < (item.getLeftBottomPoint().y) && y > item.getLeftTopPoint().y ){
                // The first match wins; with a non-negative spaceHeight the shapes do not overlap
                // vertically, so at most one can match.
                currentClickItem = i;
                postInvalidate();
                return true;
            }
        }
        currentClickItem = -1;
        return false;
    }


    /**
     * Reports the first position whose bounding box, tested as in processTouchMove, holds both the
     * press and the release; it returns whether one was found, even when no listener is set.
     */
    private boolean processClick(float downx,float downy,float upx, float upy){
        //遍历矩形集合，点击查找触点是否落在某个矩形范围内
        for (int i = 0; i < mFunnelBeens.size(); i++) {
            FunnelBean item = mFunnelBeens.get(i);
            if (downx < item.getRightTopPoint().x && downx > item.getLeftTopPoint().x && downy < (item.getLeftBottomPoint().y) && downy > item.getLeftTopPoint().y
                    && upx < item.getRightTopPoint().x && upx > item.getLeftTopPoint().x && upy < (item.getLeftBottomPoint().y) && upy > item.getLeftTopPoint().y ){
                if(onClickItemListener != null){
                    onClickItemListener.onItemClick(i);
                }
                return true;
            }
        }

        return false;
    }

    //惯性移动
    private Scroller mScroller;
    //触发惯性滑动的最小速度
    private int minimumVelocity;
    //最大速度
    private int maximumVelocity;
    //摁下屏幕的时候，手指当时的Y位置
    private float lastDownY;
    //手指抬起时控件的滚动距离
    private float mScrollEnd;

    @Override
    public void computeScroll() {
        super.computeScroll();
        /**
         * 判断Scroller是否执行完毕：
         */
        if (mIsScroll){
            // The framework calls computeScroll while drawing; each call moves to the Scroller's
            // current y and posts another frame until the fling or spring-back ends.
            if (mScroller.computeScrollOffset()) {
                scrollTo(0, mScroller.getCurrY());
                postInvalidate();
            }
        }
    }

    /**
     * 获取显示内容
     * @param position
     * @param zzshowRule
     * @param czShowRule
     * @return
     */
    private String getShowContent(int position, Map<String, Object> zzshowRule, Map<String, Object> czShowRule) {
        // Builds the centre text: both values formatted and joined with "&", only the Zz value
        // when Cz is empty, and an empty string when Zz is empty even if Cz is set; e.g. Cz 0.35
        // under a showType 2 rule gives 35.00% after the "&".
        if(funnelAdapter == null){
            return "";
        }
        String zzvalue = funnelAdapter.getZzValue(position);
        String czvalue = funnelAdapter.getCzValue(position);
        if(!TextUtils.isEmpty(zzvalue) && !TextUtils.isEmpty(czvalue)){
           return getFormatValue(zzvalue,zzshowRule) + "&" + getFormatValue(czvalue, czShowRule);
        }
        if(!TextUtils.isEmpty(zzvalue)){
            return getFormatValue(zzvalue,zzshowRule);
        }
        return "";
    }

    /**
     * 获取格式化后的文本
     * @param value
     * @param map
     * @return
     */
    private String getFormatValue(String value,Map<String, Object> map){
        // Rule keys and their defaults: showType 0, decimal 2, thousandMark 1. showType 2 shows a
        // percentage, so 0.1234 with decimal 2 becomes 12.34 and then 12.34%; other types go to
        // DecimalUtils, with formatStringWithScale when thousandMark is 0. A null map uses
        // formatOptionalScale with scale 2.
        try {
            if(!TextUtils.isEmpty(value)){
                String scale = "2";
                if(map != null){
                    BigDecimal bigDecimal = new BigDecimal(value);
                    BigDecimal intDecimal = new BigDecimal(100);
                    int showType = MapUtils.getIntValue(map, "showType",0);
                    scale = MapUtils.getIntValue(map, "decimal",2) + "";
                    int thousandMark = MapUtils.getIntValue(map, "thousandMark",1);
                    if(showType == 2){
                        bigDecimal = bigDecimal.multiply(intDecimal);
                        bigDecimal = bigDecimal.setScale(Integer.parseInt(scale), BigDecimal.ROUND_HALF_UP);
                        value =  bigDecimal.toPlainString() + "%";
                    }else{
                        if(thousandMark == 0){
                            value = DecimalUtils.formatStringWithScale(value, scale);
                        }else{
                            value = DecimalUtils.formatOptionalScale(value, scale);
                        }

                    }
                }else{
                    value = DecimalUtils.formatOptionalScale(value, scale);
                }
            }else{
                value = "";
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed and the value is returned as last assigned; a non-numeric
        // string with a rule map fails in the BigDecimal constructor and comes back unchanged.
        return value;
    }

    /**
     * 设置漏斗图离顶部的高度
     * @param startDrawY
     */
    public void setStartDrawY(int startDrawY) {
        // Raw pixels, unlike the setters below that convert from dp; takes effect at the next
        // calculate, which runs in setAdapter and on every layout.
        this.startDrawY = startDrawY;
    }

    /**
     * calculateTanNear divides the vertical distance by this value.
     */
    public void setLeftAngleTan(float leftAngleTan) {
        this.leftAngleTan = leftAngleTan;
    }

    /**
     * The first layout replaces this with 64% of the width, so a value set before then is
     * overwritten.
     */
    public void setStartDrawWidth(int startDrawWidth) {
        this.startDrawWidth = startDrawWidth;
    }

    /**
     * Raw pixels; the fixed height in modes 0 and 2 and the ceiling in modes 1 and 3.
     */
    public void setMaxDrawHeight(int maxDrawHeight) {
        this.maxDrawHeight = maxDrawHeight;
    }

    public void setSpaceHeight(int spaceHeight) {
        this.spaceHeight = spaceHeight;
    }

    /**
     * Values 0 to 3 are read on each calculate; modes 2 and 3 also switch isAngleTan off.
     */
    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    /**
     * Stores n - 1 when n is at least 1, so setWidthThreshold(6) makes positions 0 to 4 sloped and
     * 5 onward rectangles; 0 and negative values are stored as given, which makes every position a
     * rectangle.
     */
    public void setWidthThreshold(int widthThreshold) {
        if((widthThreshold - 1) >= 0){
            this.widthThreshold = widthThreshold - 1;
        }else{
            this.widthThreshold = widthThreshold;
        }
    }

    /**
     * Takes dp and converts to pixels; the paints pick it up only in init, while the baseline
     * maths in onDraw uses the new value at once.
     */
    public void setLeftRightTextSize(int leftRightTextSize) {
        this.leftRightTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftRightTextSize, getResources().getDisplayMetrics());
    }

    public void setLeftTextStartX(int leftTextStartX) {
        this.leftTextStartX = leftTextStartX;
    }

    public void setRightCircleRaduis(int rightCircleRaduis) {
        this.rightCircleRaduis = rightCircleRaduis;
    }

    /**
     * Read only on the first layout, where it sets rightCircleX.
     */
    public void setRightCircleMargin(int rightCircleMargin) {
        this.rightCircleMargin = rightCircleMargin;
    }

    /**
     * Overwritten on the first layout while funnelViewWidth is 0.
     */
    public void setRightCircleX(int rightCircleX) {
        this.rightCircleX = rightCircleX;
    }

    public void setRightTextMargin(int rightTextMargin) {
        this.rightTextMargin = rightTextMargin;
    }

    /**
     * As with setRightCircleX, the first layout recomputes this from rightTextMargin.
     */
    public void setRightTextStartX(int rightTextStartX) {
        this.rightTextStartX = rightTextStartX;
    }

    public void setTitleTextMargin(int titleTextMargin) {
        this.titleTextMargin = titleTextMargin;
    }

    /**
     * The paint reads this colour only in init, so it must be set before setAdapter.
     */
    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    /**
     * Must precede setAdapter, because init creates the Scroller only when this is true.
     */
    public void setCanScroll(boolean scroll) {
        this.mIsScroll = scroll;
    }

    /**
     * Modes 2 and 3 set the flag back to false on each calculate.
     */
    public void setAngleTan(boolean angleTan) {
        isAngleTan = angleTan;
    }

    /**
     * Zz range for processScaleWidth in modes 2 and 3; a value above the maximum yields a share
     * above 1 and a shape wider than the first item.
     */
    public void setMaxZzValue(float maxZzValue) {
        this.maxZzValue = maxZzValue;
    }

    public void setMinZzValue(float minZzValue) {
        this.minZzValue = minZzValue;
    }

    /**
     * Cz range for processScaleHeight in modes 1 and 3.
     */
    public void setMaxCzValue(float maxCzValue) {
        this.maxCzValue = maxCzValue;
    }

    public void setMinCzValue(float minCzValue) {
        this.minCzValue = minCzValue;
    }

    /**
     * Takes dp and converts to pixels.
     */
    public void setWidthThresholdWidth(int widthThresholdWidth) {
        this.widthThresholdWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthThresholdWidth, getResources().getDisplayMetrics());
    }

    public void setIntermediateTextSize(int intermediateTextSize) {
        this.intermediateTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intermediateTextSize, getResources().getDisplayMetrics());
    }

    /**
     * Takes dp and converts to pixels.
     */
    public void setIntermediateTextMinWidth(int intermediateTextMinWidth) {
        this.intermediateTextMinWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intermediateTextMinWidth, getResources().getDisplayMetrics());
    }

    /**
     * When false, onDraw skips the connector line, dot and right text for every item.
     */
    public void isShowRightText(boolean showRightText) {
        isShowRightText = showRightText;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops anything still queued on the Handler created in the constructor.
        handler.removeCallbacksAndMessages(null);
    }
}
