/*
 * Draws one closed ring in a single color and reports taps on it. bindData picks the base color
 * from the first used-resource bean, and setStyleType switches the legend filters. onDraw greys
 * the ring out when the filter for its color is off. onMeasure fixes the view size and creates the
 * Paint, so drawing depends on a measure pass and on a style type having been set. Taps on or
 * beyond the ring send the whole bean list to the RingClickListener.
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
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceStyleType;
import com.sylarel.enplus.ui.model.bean.RingConfig;
import com.sylarel.enplus.ui.model.pub.ResourceChartType;

import java.util.List;

/**
 * 全年均可用资源图表圆环
 */

public class ResourceRingNoLimitView extends View {
    /**
     * Field initializers run after the View constructor, so getContext() is already available for
     * these color lookups.
     */
    private int defaultColor = ResourceUtils.getColor(getContext(), R.color.L6);
    private int unbookColor = ResourceUtils.getColor(getContext(), R.color.C46);
    private int mybookColor = ResourceUtils.getColor(getContext(), R.color.C48);
    private int otherbookColor = ResourceUtils.getColor(getContext(), R.color.C53);

    private RingClickListener listener;
    List<ResourceBean> ringBeans;

    /**
     * Color chosen by bindData; it stays the default grey until then.
     */
    private int currentColor = defaultColor;
    private int horizontalMargin = ScreenUtils.dp2px(15);
    private int viewHeight, viewWidth;
    private Paint paint;
    private int centerX, centerY;
    private float downX, downY;
    // 绘制的大圆直径
    private int ringDiameter;
    private int ringPadding;
    private int strokeWidth;

    private ResourceStyleType styleType;

    public ResourceRingNoLimitView(Context context) {
        super(context);
        ResourceUtils.applyAttrs(this, null, 0);
    }

    public ResourceRingNoLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applyAttrs(this, attrs, 0);
    }

    public ResourceRingNoLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applyAttrs(this, attrs, defStyleAttr);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves five 13sp lines of space for text, counted twice in the height below.
        int txtHeight = ScreenUtils.sp2px(13) * 5;
        ringDiameter = ScreenUtils.dp2px(153);
        ringPadding = ScreenUtils.dp2px(7);
        strokeWidth = ScreenUtils.dp2px(15);
        initPaint();
        // Height is the ring diameter plus padding on both sides, the two text bands and one
        // stroke width: 153 + 14 + 15 = 182dp plus 130sp. Width is the screen width less 15dp on
        // each side.
        viewHeight = ringDiameter + ringPadding * 2 + txtHeight * 2 + strokeWidth;
        viewWidth = ScreenUtils.screenWidth - horizontalMargin * 2;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        int widthSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpec, heightSpec);
        // super.onMeasure with EXACTLY specs makes these sizes final regardless of what the parent
        // offered.
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将画布原点移到圆环外接矩形的左上角，使圆环居中
        int left = viewWidth / 2 - ringDiameter / 2;
        int top = viewHeight / 2 - ringDiameter / 2;
        canvas.translate(left, top);

        // NORMAL shows the bound color and NONE is always grey. For ONE, the ring turns grey only
        // when the toggle matching its current color is off. Any other type leaves the paint with
        // its previous color.
        if (styleType.getType() != ResourceChartType.NORMAL) {
            if (styleType.getType() == ResourceChartType.NONE) {
                paint.setColor(defaultColor);
            } else if (styleType.getType() == ResourceChartType.ONE) {
                if (!styleType.isMe() && currentColor == mybookColor) {
                    paint.setColor(defaultColor);
                } else if (!styleType.isUsed() && currentColor == otherbookColor) {
                    paint.setColor(defaultColor);
                } else if (!styleType.isEnable() && currentColor == unbookColor) {
                    paint.setColor(defaultColor);
                } else {
                    paint.setColor(currentColor);
                }
            }
        } else {
            paint.setColor(currentColor);
        }
        // The stroke is centered on this square's edge, so half its width falls outside the
        // diameter; sweeping 0 to 360 without the center draws a full outline.
        RectF rect = new RectF(0, 0, ringDiameter, ringDiameter);
        canvas.drawArc(rect, 0, 360, false, paint);
    }

    /**
     * Reads strokeWidth, so it runs after onMeasure has set that value; a new Paint is made on
     * every measure.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(currentColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // A tap is a release within 20 px of the press on both axes; larger moves are
                // ignored.
                int xMove = Math.abs(upX - downX) < 20 ? 1 : 0;
                int yMove = Math.abs(upY - downY) < 20 ? 1 : 0;
                if (xMove != 0 && yMove != 0) {
                    int length = distanceFromCenter(upX, upY);
                    // Counts any point farther from the center than the radius minus one stroke
                    // width, so taps on the ring and beyond its outer edge both trigger. With a
                    // 153dp diameter and 15dp stroke the cutoff is about 61dp. listener must be
                    // set by then.
                    if (length > ringDiameter / 2 - strokeWidth) {
                        listener.onRingClick(ringBeans);
                    }
                }
                break;
        }
        // Consuming ACTION_DOWN is what lets this view receive the matching ACTION_UP.
        return true;
    }

    private int distanceFromCenter(float x1, float y1) {
        int lengthX = Math.abs(centerX - (int) x1);
        int lengthY = Math.abs(centerY - (int) y1);
        return (int) Math.sqrt(Math.pow(lengthX, 2) + Math.pow(lengthY, 2));
    }

    public void setStyleType(ResourceStyleType styleType) {
        this.styleType = styleType;
        invalidate();
    }

    public void bindData(RingConfig ringConfig, ResourceStyleType styleType, boolean isEnable) {
        ringBeans = ringConfig.getUsedResourceList();
        this.styleType = styleType;

        // isEnable, a null list or an empty list each select the unbook color. Otherwise the first
        // bean alone decides: if isMineFlag is true the ring gets mybookColor, if not,
        // otherbookColor.
        if (isEnable || ringBeans == null || ringBeans.size() <= 0) {
            currentColor = unbookColor;
        } else {
            ResourceBean bean = ringBeans.get(0);
            if (bean.isMineFlag()) {
                currentColor = mybookColor;
            } else {
                currentColor = otherbookColor;
            }
        }

        invalidate();
    }

    public void setListener(RingClickListener listener) {
        this.listener = listener;
    }

    public interface RingClickListener {
        void onRingClick(List<ResourceBean> ringBeans);
    }
}
