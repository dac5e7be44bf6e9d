/*
 * Draws a time-usage ring for a resource and reports which bookings a tap lands on. bindData
 * supplies the RingConfig and style, and it must come before the first measure and draw: onMeasure
 * builds the paints and parses the "HH:mm-HH:mm" use range into start and end minutes, and onDraw
 * reads the style. parseAngle then maps any clock time onto the ring, so the range start sits at
 * the top (-90 in drawArc terms) and the range end a full turn later. The style picks one of three
 * drawings: per-booking arcs with four time labels, a mine-versus-rest ratio, or a pie of the kept
 * bookings. A short tap on the ring band becomes an angle, which is matched against the same
 * parsed degrees or against mineDegree and ringDegrees saved by the last draw.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceStyleType;
import com.sylarel.enplus.ui.model.bean.RingConfig;
import com.sylarel.enplus.ui.model.bean.RingDegree;
import com.sylarel.enplus.ui.model.pub.ResourceChartType;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ResourceRingView extends View {

    private int viewHeight;
    private int viewWidth;
    private int ringDiameter;  // 直径
    private int ringPadding;   // 圆环到文字的距离
    private int strokeWidth;
    private int labelTextSize;
    /**
     * Gap kept on each side of the screen; onMeasure subtracts it twice from the screen width to
     * get the view width.
     */
    private int sideMargin = ScreenUtils.dpToPx(15);

    private int centerX;  //  view的中心X
    private int centerY;  //  view的中心Y
    private Paint usedPaint;
    private Paint unusedPaint;
    private Paint minePaint;
    private Paint pieColorPaint;
    private Paint backgroundPaint;
    private Paint labelPaint;

    /**
     * Field initializers run after the View constructor has set the context, so getContext() is
     * usable here. setColorKeys can later replace these three colours, and each onMeasure rebuilds
     * the stroke paints from them.
     */
    private int usedColor = ResourceUtils.getColor(getContext(), R.color.C48);
    private int unusedColor = ResourceUtils.getColor(getContext(), R.color.C46);
    private int mineColor = ResourceUtils.getColor(getContext(), R.color.C47);

    private RingConfig ringConfig;      // 初始化数据
    private ResourceStyleType styleType;
    private RingClickListener clickListener;
    private int rangeStartMinute;       // 使用范围开始的时间（分钟数）
    private int rangeEndMinute;         // 使用范围结束的时间（分钟数）
    private float rangeStartDegree;     // 使用范围开始角度
    private float rangeEndDegree;       // 使用范围结束角度
    /**
     * Arc of the user's share, written by drawMineRatio and read by handleRingClick for the TWO
     * style. It stays at (0, 0) until the disabled or isMe branch of drawMineRatio sets it.
     */
    private RingDegree mineDegree = new RingDegree(0, 0);  // 我的资源所占角度
    private float touchDownX;    // 按下时的x坐标
    private float touchDownY;    // 按下时的y坐标

    /**
     * Start and end of each segment from the last pie draw, kept index-aligned with usedBeans so
     * that a tap's segment index picks its booking.
     */
    private List<RingDegree> ringDegrees;    // 饼图样式，各段资源角度
    private List<ResourceBean> usedBeans;

    public ResourceRingView(Context context) {
        super(context);
        ResourceUtils.applySkin(this, null, 0);
    }

    public ResourceRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applySkin(this, attrs, 0);
    }

    public ResourceRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applySkin(this, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes and paints are rebuilt on every measure pass and the use range is parsed here, so
        // ringConfig must already be bound through bindData or the call on it throws.
        ringDiameter = ScreenUtils.dpToPx(153);
        ringPadding = ScreenUtils.dpToPx(7);
        strokeWidth = ScreenUtils.dpToPx(15);
        labelTextSize = ScreenUtils.dpToPxSimple(13);
        initPaints();  // 画笔
        parseUseRange();  // 解析数据

        int labelWidth = (int)labelPaint.measureText("00:00");  // 测量label宽
        // Height stacks a label-width strip above and below the ring plus padding on both sides;
        // the full stroke is added because half of it sits outside the ring square on each side.
        viewHeight = labelWidth + labelWidth + ringDiameter + (ringPadding + ringPadding) + strokeWidth;
        viewWidth = ScreenUtils.screenWidth - sideMargin - sideMargin;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        int spec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        int spec1 = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(spec, spec1);
        // super.onMeasure receives the EXACTLY specs and so settles the measured size at viewWidth
        // by viewHeight.
        super.onMeasure(spec, spec1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the top-left of the ring's square, centred in the view, so every arc
        // below can share the bounds (0, 0, ringDiameter, ringDiameter) and the labels are placed
        // relative to that square.
        canvas.translate(viewWidth/2 - ringDiameter/2, viewHeight/2 - ringDiameter/2);
        // Every style first gets a full background ring, which the later arcs paint over.
        canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), 0, 360, false, backgroundPaint);

        if (styleType.getType() == ResourceChartType.NORMAL) {  // 显示占用时间列表
            drawUsedArcs(canvas);
            drawTimeLabels(canvas);  // 在圆环四周画出四个点的时间
        } else if (styleType.getType() == ResourceChartType.TWO) {   // 占比
            drawMineRatio(canvas);
        } else if (styleType.getType() == ResourceChartType.ONE) {   // 饼图
            drawPieSegments(canvas);
        } else {
            canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), 0, 360, false, backgroundPaint);      // 背景
        }
    }

    private void initPaints() {  // 资源未被使用的线
        unusedPaint = new Paint();
        unusedPaint.setAntiAlias(true);
        unusedPaint.setColor(unusedColor);
        unusedPaint.setStyle(Paint.Style.STROKE);
        unusedPaint.setStrokeWidth(strokeWidth);
        // 资源占用时间段的线
        usedPaint = new Paint();
        usedPaint.setAntiAlias(true);
        usedPaint.setColor(usedColor);
        usedPaint.setStyle(Paint.Style.STROKE);
        usedPaint.setStrokeWidth(strokeWidth);
        // 我的资源占用的部分
        minePaint = new Paint();
        minePaint.setAntiAlias(true);
        minePaint.setColor(mineColor);
        minePaint.setStyle(Paint.Style.STROKE);
        minePaint.setStrokeWidth(strokeWidth);
        // 背景
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ResourceUtils.getColor(getContext(), R.color.L6));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        // 饼图
        pieColorPaint = new Paint();
        pieColorPaint.setAntiAlias(true);
        pieColorPaint.setColor(ResourceUtils.getColor(getContext(), R.color.C20));
        pieColorPaint.setStyle(Paint.Style.STROKE);
        pieColorPaint.setStrokeWidth(strokeWidth);
        // 标签
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(ResourceUtils.getColor(getContext(), R.color.Z24));
        labelPaint.setStrokeWidth(1);
        labelPaint.setTextSize(labelTextSize);
    }

    /**
     * Turns a use range such as "08:00-18:00" into rangeStartMinute 480 and rangeEndMinute 1080,
     * then into rangeStartDegree -90 and rangeEndDegree 270. When the config has no range, or
     * either side lacks a colon, all four fields keep their previous values.
     */
    private void parseUseRange() {
        if (ringConfig.isHasUseRange()) {
            String[] ranges = ringConfig.getUseRange().split("-");
            if (ranges[0] != null && ranges[0].contains(":") && ranges[1] != null && ranges[1].contains(":")) {
                String[] start = ranges[0].split(":");
                String[] end = ranges[1].split(":");
                if (start.length > 1 && end.length > 1) {
                    rangeStartMinute = NumberUtils.toInt(start[0]) * 60 + NumberUtils.toInt(start[1]);
                    rangeEndMinute = NumberUtils.toInt(end[0]) * 60 + NumberUtils.toInt(end[1]);
                    // The minute fields must be set before these calls, because parseAngle
                    // measures each time against them.
                    rangeStartDegree = parseAngle(ranges[0]);
                    rangeEndDegree = parseAngle(ranges[1]);
                }
            }
        }
    }

    // 画占已用资源时间详情
    private void drawUsedArcs(Canvas canvas) {
        // The whole ring is first painted as free time, then each booking is drawn over it in the
        // mine or used colour.
        canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), 0, 360, false, unusedPaint);    // 画未占用资源时间线
        if (ringConfig.isHasUsedList()) {
            List<ResourceBean> ringList = ringConfig.getUsedResourceList();
            List<String> usedList = ringConfig.getUsedList();
            // usedList and the list from getUsedResourceList are read as parallel lists: entry i
            // of the first is the time range of booking i in the second, so the second must be at
            // least as long.
            for (int i = 0; i < usedList.size(); i++) {
                ResourceBean bean = ringList.get(i);
                RingDegree usedDegree = parseDegree(usedList.get(i));
                if (usedDegree != null && usedDegree.getDiffDegree() != 0) {
                    // 已占用时间线，这段时间被使用
                    // 画出自己占用资源的时间
                    Paint paint = bean.isMineFlag() ? minePaint : usedPaint;
                    float startDegree = usedDegree.getStartDegree();  // 开始角度
                    startDegree = startDegree < rangeStartDegree ? rangeStartDegree : startDegree;  // 开始角度不能小于使用范围开始角度
                    float endDegree = usedDegree.getEndDegree();
                    endDegree = endDegree > rangeEndDegree ? rangeEndDegree : endDegree;   // 结束角度不能大于使用范围结束角度
                    // Example with range 08:00-18:00: a booking 12:00-19:00 parses to 54 and 306,
                    // the end clamps to 270, and the arc sweeps 216 degrees from 54 instead of
                    // wrapping past the top.
                    float diffDegree = endDegree - startDegree;   // 角度差值
                    canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), startDegree, diffDegree, false, paint);
                }
            }
        }
    }

    // 画时间标签
    private void drawTimeLabels(Canvas canvas) {
        // 四等分，取得时间分钟数差
        float minuteDiff = (rangeEndMinute - rangeStartMinute) / 4.0f;
        // Labels go clockwise from the top at the start, quarter, half and three-quarter points of
        // the range, matching where those times fall on the ring. For 08:00-18:00 (480 to 1080
        // minutes) minuteDiff is 150, giving minute values 480, 630, 780 and 930. Each label keeps
        // half the stroke plus ringPadding clear of the ring square, and the bottom one adds
        // labelTextSize because drawText positions the baseline.
        float labelWidth = labelPaint.measureText("00:00");
        canvas.drawText(TimeUtils.numMinFormatHour(rangeStartMinute), ringDiameter/2 - labelWidth/2, 0 - ringPadding - strokeWidth/2, labelPaint);    // 顶部
        canvas.drawText(TimeUtils.numMinFormatHour(rangeStartMinute + minuteDiff), ringDiameter + ringPadding + strokeWidth/2, ringDiameter/2, labelPaint);  // 右侧
        canvas.drawText(TimeUtils.numMinFormatHour(rangeStartMinute + minuteDiff * 2), ringDiameter/2 - labelWidth/2, ringDiameter + ringPadding + strokeWidth/2 + labelTextSize, labelPaint);   // 底部
        canvas.drawText(TimeUtils.numMinFormatHour(rangeStartMinute + minuteDiff * 3), 0 - ringPadding - labelWidth - strokeWidth/2, ringDiameter/2, labelPaint);  // 左侧
    }

    // 占比样式
    private void drawMineRatio(Canvas canvas) {
        if (ringConfig.isHasUsedList()) {   // 有占用列表才绘制
            List<ResourceBean> ringList = ringConfig.getUsedResourceList();
            List<String> usedDegreeList = ringConfig.getUsedList();
            // These sums hold getDiffDegree spans, which parseAngle makes proportional to minutes,
            // so each ratio below equals the matching ratio of minutes.
            float mineUsedMinute = 0;   // 自己占用的资源，分钟数差
            float usedMinute = 0;       // 已被占用的资源，分钟数差
            for (int i = 0; i < usedDegreeList.size(); i ++) { // 循环遍历
                // 我的占用资源分钟数之和
                ResourceBean bean = ringList.get(i);
                RingDegree usedDegree = parseDegree(usedDegreeList.get(i));
                usedMinute = usedMinute + usedDegree.getDiffDegree();
                if (bean.isMineFlag()) {
                    mineUsedMinute = mineUsedMinute + usedDegree.getDiffDegree();
                }
            }
            // Free span is the span of the whole use range less all bookings, both measured in
            // ring degrees.
            float unuseMinutes = parseDegree(ringConfig.getUseRange()).getDiffDegree() - usedMinute;  // 未占用资源中分钟数差
            if (!styleType.isEnable()) {  // 不可用，无论是独占还是共用，我的和被占用的在同一条线上
                // 我的资源占比 = mineUsedMinute/usedMinute
                float mineDegreeEnd = -90 + mineUsedMinute * 1.0f / usedMinute * 100 * 360 / 100;
                mineDegree = new RingDegree(-90, mineDegreeEnd);
                // Only the start of this RingDegree is read; its sweep is 360 minus mine's span,
                // so the two arcs together close the circle.
                RingDegree usedDegree = new RingDegree(mineDegreeEnd, 90);
                canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), mineDegree.getStartDegree(), mineDegree.getDiffDegree(), false, minePaint);
                canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), usedDegree.getStartDegree(), 360 - mineDegree.getDiffDegree(), false, usedPaint);
            } else {  // 我可用
                if (styleType.isMe()) {  // 我独占
                    // 我的资源占比 = mineUsedMinute/(mineUsedMinute + unuseMinutes)
                    float mineDegreeEnd = -90 + mineUsedMinute * 1.0f / (mineUsedMinute + unuseMinutes) * 100 * 360 / 100;
                    mineDegree = new RingDegree(-90, mineDegreeEnd);
                    RingDegree usedDegree = new RingDegree(mineDegreeEnd, 90);
                    canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), mineDegree.getStartDegree(), mineDegree.getDiffDegree(), false, minePaint);
                    canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), usedDegree.getStartDegree(), 360 - mineDegree.getDiffDegree(), false, unusedPaint);
                } else {  // 我共用，其它人也可用
                    // 其他人的资源占比 = usedMinute/(usedMinute + unuseMinutes)
                    float usedDegreeEnd = -90 + usedMinute * 1.0f / (usedMinute + unuseMinutes) * 100 * 360 / 100;
                    RingDegree usedDegree = new RingDegree(-90, usedDegreeEnd);
                    RingDegree unUseDegree = new RingDegree(usedDegreeEnd, 90);
                    canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), usedDegree.getStartDegree(), usedDegree.getDiffDegree(), false, usedPaint);
                    canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), unUseDegree.getStartDegree(), 360 - usedDegree.getDiffDegree(), false, unusedPaint);
                }
            }
        }
    }

    // 绘制饼图
    private void drawPieSegments(Canvas canvas) {
        // When enabled, the pie style shows only a free ring and sets neither ringDegrees nor
        // usedBeans.
        if (styleType.isEnable()) {
            canvas.drawArc(new RectF(0, 0, ringDiameter, ringDiameter), 0, 360, false, unusedPaint);
        } else {
            if (ringConfig.isHasUsedList()) {  // 有占用列表才绘制
                List<Float> usedMinutes = new ArrayList<>();   // 各段占用资源分钟数之差
                List<ResourceBean> ringList = ringConfig.getUsedResourceList();   // 各段占用资源的人
                List<String> usedDegreeList = ringConfig.getUsedList();   // 占用资源时间列表
                usedBeans = new ArrayList<>();
                // The total covers only the kept segments, and is truncated to a whole number
                // at each step.
                int totalMinute = 0;   // 各段占用资源分钟数之和
                for (int i = 0; i < usedDegreeList.size(); i++) { // 循环遍历
                    ResourceBean bean = ringList.get(i);
                    RingDegree usedDegree = parseDegree(usedDegreeList.get(i));
                    // 我的资源/我资源占比
                    if ((styleType.isMe() && bean.isMineFlag())
                            || (styleType.isUsed() && !bean.isMineFlag())){
                        // 各段占用资源时间分钟数和
                        totalMinute = (int) (totalMinute + usedDegree.getDiffDegree());
                        // 各段资源分钟数
                        usedMinutes.add(usedDegree.getDiffDegree());
                        usedBeans.add(bean);
                    }
                }

                if (usedMinutes.size() > 0) {  // 绘制饼图
                    ringDegrees = new ArrayList<>();
                    int colorPos = 0;
                    int lastRemainAngle = 360;  // 剩多少角度
                    int lastEndAngle = -90;
                    for (int i = 0; i < usedMinutes.size(); i++) {
                        // 各段资源占比
                        float ratioVal = (float) (usedMinutes.get(i) / (totalMinute * 1.0) * 100);
                        // All segments but the last are floored to whole degrees, and the last
                        // takes what is left, so the sweeps add up to 360. Example: spans 10.5 and
                        // 10.5 give totalMinute 20 after truncation; the first segment is 52.5%
                        // and sweeps 189, and the last gets 171.
                        int sweepAngle = 360;
                        // 最后一段，不拘占比多少，取剩余角度
                        if (i < usedMinutes.size() - 1) {
                            sweepAngle = (int)(ratioVal * 360 / 100);
                        } else {
                            sweepAngle = lastRemainAngle;
                        }
                        lastRemainAngle -= sweepAngle;
                        pieColorPaint.setColor(ColorTemplate.CHART_PIE_COLORS[colorPos]);

                        // Segments start at the top (-90) and run clockwise; their bounds are
                        // saved for tap lookup.
                        ringDegrees.add(new RingDegree(lastEndAngle, lastEndAngle + sweepAngle));
                        RectF rectF = new RectF(0, 0, ringDiameter, ringDiameter);
                        canvas.drawArc(rectF, lastEndAngle, sweepAngle, false, pieColorPaint);
                        lastEndAngle += sweepAngle;

                        // The colour index wraps to 1, not 0, so the first palette colour appears
                        // only on the first segment.
                        colorPos ++;
                        if (colorPos == ColorTemplate.CHART_PIE_COLORS.length) {
                            colorPos = 1;
                        }
                    }
                }
            }
        }
    }

    public void bindData(RingConfig config, ResourceStyleType styleType) {
        this.ringConfig = config;
        this.styleType = styleType;
        // invalidate schedules a redraw but not a measure, so the use range and paint sizes of a
        // new config are taken up only at the view's next measure pass.
        invalidate();
    }

    public void setStyleType(ResourceStyleType styleType) {
        this.styleType = styleType;
        invalidate();
    }

    // 解析角度
    private RingDegree parseDegree(String time) {
        // Splits "HH:mm-HH:mm" at the dash and converts both ends with parseAngle. It returns null
        // when there is no dash or only one part. With range 08:00-18:00, "09:00-10:00" becomes
        // -54 to -18.
        RingDegree _degree = null;
        if (time != null && time.contains("-")) {
            RingDegree degree = new RingDegree();
            String[] times = time.split("-");
            if (times.length > 1) {
                degree.setStartDegree(parseAngle(times[0]));
                degree.setEndDegree(parseAngle(times[1]));
                _degree = degree;
            }
        }
        return _degree;
    }

    // 解析角度
    private float parseAngle(String time) {
        // -1 is returned when the text has no colon. Otherwise the offset from rangeStartMinute is
        // scaled so the whole range spans 360 degrees, then shifted by -90 so the range start
        // lands at the top. With 08:00-18:00 each degree is 600/360 minutes, so 13:00 (300 minutes
        // in) gives 180 - 90 = 90, the bottom of the ring. Times outside the range fall below -90
        // or above 270.
        float degree = -1;
        if (time != null && time.contains(":")) {
            String[] hMS = time.split(":");
            try{
                // 与使用时间开始时间的分钟差值
                int minute = NumberUtils.toInt(hMS[0]) * 60;
                minute = minute + NumberUtils.toInt(hMS[1]);
                minute = minute - rangeStartMinute;
                // 角度 = 该时间点与开始时间分钟差 / (每度代表的时间分钟差) * 1
                degree = minute / ((rangeEndMinute - rangeStartMinute)/ 360f ) * 1.0f;
                degree = degree - 90;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return degree;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true for every event, so the view keeps receiving the gesture through
        // ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // 当滑动距离小于20px，并且点击点到圆心的距离大于圆环内侧半径,才视为点击而不是滑动
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                float upDown = Math.abs(upX - touchDownX);
                float leftRight = Math.abs(upY - touchDownY);
                // A tap must move under 20 px on both axes. The distance test then drops taps
                // inside the ring's inner area; it uses the view centre, which the translation in
                // onDraw makes the ring's centre too.
                if (upDown < 20 && leftRight < 20) {
                    int distance = getTouchDistance(upX, upY);
                    if (distance > ringDiameter / 2 - strokeWidth) {
                        double angle = getTouchAngle(upX, upY);
                        handleRingClick(angle);
                    }
                }
                break;
        }
        return true;
    }

    // 计算手指点击距离圆心的角度，参考方向为Y轴正方向
    private double getTouchAngle(float x, float y) {
        // 以角度为0点为坐标系方向，计算出点击点的角度
        double angle = Math.atan2(x - centerX, centerY - y)*180/Math.PI;
        // atan2 of (dx, -dy) measures from straight up and grows clockwise, in the range -180 to
        // 180: a tap right of centre gives 90, below gives 180, and left gives -90.
        return angle;
    }

    // 处理圆环点击，角度规整到0～360之间
    public void handleRingClick(double angle) {
        if (clickListener != null) {
            // Subtracting 90 moves the zero from the top to drawArc's 3 o'clock, and the double
            // modulo folds negatives into 0 to 359: top gives 270, right 0, bottom 90 and left
            // 180. The int cast drops fractions.
            int headAngle = (int) (((angle - 90) % 360 + 360) % 360);
            if (styleType.getType() == ResourceChartType.NORMAL) {
                List<ResourceBean> ringBeans = ringConfig.getUsedResourceList();
                List<String> usedList = ringConfig.getUsedList();
                if (usedList != null && ringBeans != null) {
                    List<ResourceBean> clickBeanList = new ArrayList<>();
                    for (int i = 0; i < usedList.size(); i ++) {
                        String timeRange = usedList.get(i);
                        RingDegree degree = parseDegree(timeRange);
                        if (degree != null && degree.isContain(headAngle)) {
                            ResourceBean clickBean = ringBeans.get(i);
                            // Every booking whose range contains the angle is reported, and
                            // setDisplayTime is called on the bean taken from the list.
                            clickBean.setDisplayTime(timeRange);
                            clickBeanList.add(clickBean);
                        }
                    }
                    if (clickBeanList.size() > 0) {
                        clickListener.onRingClick(clickBeanList);
                    }
                }
            } else if (styleType.getType() == ResourceChartType.TWO) {
                // A tap inside the user's arc reports every booking flagged as mine, whichever one
                // lies under the finger.
                if (mineDegree.isContain(headAngle)) {  // 点击到我的部分
                    List<ResourceBean> ringBeans = ringConfig.getUsedResourceList();
                    List<String> usedList = ringConfig.getUsedList();
                    if (usedList != null && ringBeans != null) {
                        List<ResourceBean> clickBeanList = new ArrayList<>();
                        for (int i = 0; i < ringBeans.size(); i ++) {
                            ResourceBean bean = ringBeans.get(i);
                            if (bean.isMineFlag()) {
                                clickBeanList.add(bean);
                            }
                        }
                        if (clickBeanList.size() > 0) {
                            clickListener.onRingClick(clickBeanList);
                        }
                    }
                }
            } else if (styleType.getType() == ResourceChartType.ONE) {
                // 未绘制饼图分段时没有可点击的部分
                if (ringDegrees == null) {
                    return;
                }
                for (int i = 0; i < ringDegrees.size(); i ++) {
                    if (ringDegrees.get(i).isContain(headAngle)) {
                        List<ResourceBean> beanList = new ArrayList<>();
                        // Only the first matching segment is reported, with its booking taken from
                        // usedBeans at the same index. The listener is called even when that list
                        // is too short and the result is empty.
                        if (i < usedBeans.size()) {
                            beanList.add(usedBeans.get(i));
                        }
                        clickListener.onRingClick(beanList);
                        break;
                    }
                }
            }
        }
    }

    // 计算手触碰位置离圆心的距离
    private int getTouchDistance(float x, float y) {
        // Coordinates are cut to ints before and after the square root, so the distance is in
        // whole pixels.
        int width = Math.abs(centerX - (int)x);
        int height = Math.abs(centerY - (int)y);
        int distance = (int) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
        return distance;
    }

    public void setListener(RingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setColorKeys(String usedColorStr, String unusedColorStr, String mineColorStr) {
        // Only paints that already exist are recoloured, and no redraw is requested, so the new
        // colours show on the next draw. Because onMeasure rebuilds the paints from these fields,
        // the colours also survive later measure passes.
        usedColor = ResourceUtils.resolveColorByName(getContext(), usedColorStr);
        unusedColor = ResourceUtils.resolveColorByName(getContext(), unusedColorStr);
        mineColor = ResourceUtils.resolveColorByName(getContext(), mineColorStr);
        if (usedPaint != null) {
            usedPaint.setColor(usedColor);
        }
        if (unusedPaint != null) {
            unusedPaint.setColor(unusedColor);
        }
        if (minePaint != null) {
            minePaint.setColor(mineColor);
        }
    }

    public interface RingClickListener {
        void onRingClick(List<ResourceBean> beans);
    }

}
