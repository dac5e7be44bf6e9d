package com.sylarel.enplus.ui.common.customview.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.ChartData;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.ChartTouchListener;
import com.sylarel.enplus.ui.common.customview.charting.renderer.AxisRenderer;

/**
 * Base of the charts drawn against an x axis and two y axes (bars, lines, both). It maps values
 * to pixels, lets the user zoom and scroll along the x axis, and draws the axes around the data.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final AxisRenderer axisRenderer = new AxisRenderer(this);
    private final Paint gridBackgroundPaint = new Paint();

    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;
    private boolean highlightPerDragEnabled = true;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMaximum = -1f;
    private float visibleXRangeMinimum = -1f;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        viewPortHandler.setXAxisVertical(isHorizontal());
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    /** Whether the x axis runs down the side and the values across (horizontal bar chart). */
    public boolean isHorizontal() {
        return false;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    /**
     * The value axes always show the whole value range and zooming works along x only, so there
     * is no y zoom to switch: this changes nothing.
     */
    public void setScaleYEnabled(boolean enabled) {
    }

    /**
     * Any pinch zooms along x only (see setScaleYEnabled), whichever way the fingers move, so
     * this changes nothing.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    /** No border is ever drawn around the content, so there is nothing to switch. */
    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** When the chart cannot scroll, dragging a finger moves the selection along. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    /** Values are drawn only while fewer than this many entries are visible. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    /** At most this many x units are visible at once; the rest is reached by scrolling. */
    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = range;
        invalidate();
    }

    /** The user cannot zoom in so far that fewer x units than this are visible. */
    public void setVisibleXRangeMinimum(float range) {
        this.visibleXRangeMinimum = range;
        invalidate();
    }

    /** Zooms out to show the whole x range. */
    public void fitScreen() {
        viewPortHandler.fitScreen();
        invalidate();
    }

    /** Whether value texts are drawn at the current zoom. */
    public boolean isDrawingValuesAllowed() {
        return data != null && data.getEntryCount() < maxVisibleValueCount * viewPortHandler.getScale();
    }

    // ---------------------------------------------------------------- value <-> pixel

    /** Pixel (x, or y on a horizontal chart) of an x value. */
    public float xToPixel(float x) {
        float range = xAxis.getAxisRange();
        return viewPortHandler.axisStart() + viewPortHandler.getOffset()
                + (x - xAxis.getAxisMinimum()) / range * viewPortHandler.axisLength() * viewPortHandler.getScale();
    }

    /** Pixel (y, or x on a horizontal chart) of a value on the given y axis. */
    public float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float fraction = (y - axis.getAxisMinimum()) / axis.getAxisRange();
        if (isHorizontal()) {
            return viewPortHandler.getContentRect().left + fraction * viewPortHandler.getContentRect().width();
        }
        return viewPortHandler.getContentRect().bottom - fraction * viewPortHandler.getContentRect().height();
    }

    /** The value of the given y axis at a pixel across the value axis. */
    public float pixelToY(float pixel, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float fraction;
        if (isHorizontal()) {
            fraction = (pixel - viewPortHandler.getContentRect().left) / viewPortHandler.getContentRect().width();
        } else {
            fraction = (viewPortHandler.getContentRect().bottom - pixel) / viewPortHandler.getContentRect().height();
        }
        return axis.getAxisMinimum() + fraction * axis.getAxisRange();
    }

    // ---------------------------------------------------------------- frame

    /** How far (x units) the x axis reaches past the first and last entry, e.g. half a bar. */
    protected float getXAxisPadding() {
        return 0f;
    }

    @Override
    protected void prepare() {
        float pad = getXAxisPadding();
        xAxis.calculate(data.getXMin() - pad, data.getXMax() + pad);
        axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
        axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));
        float range = xAxis.getAxisRange();
        float minScale = visibleXRangeMaximum > 0 ? range / visibleXRangeMaximum : 1f;
        float maxScale = visibleXRangeMinimum > 0 ? range / visibleXRangeMinimum : Math.max(1f, range);
        viewPortHandler.setScaleLimits(minScale, maxScale);
    }

    @Override
    protected float[] computeOffsets() {
        return axisRenderer.computeOffsets();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (drawGridBackground) {
            canvas.drawRect(viewPortHandler.getContentRect(), gridBackgroundPaint);
        }
        axisRenderer.drawGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(viewPortHandler.getContentRect());
        drawData(canvas);
        drawHighlights(canvas);
        canvas.restoreToCount(save);
        axisRenderer.drawAxisLines(canvas);
        axisRenderer.drawLabels(canvas);
        save = canvas.save();
        // values may stand a little outside the content (above the highest bar)
        canvas.clipRect(viewPortHandler.getContentRect().left - dp(20), 0,
                viewPortHandler.getContentRect().right + dp(20), getHeight());
        if (isDrawingValuesAllowed()) {
            drawValues(canvas);
        }
        canvas.restoreToCount(save);
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawValues(Canvas canvas);

    protected abstract void drawHighlights(Canvas canvas);

    // ---------------------------------------------------------------- gestures

    private float axisDelta(float dx, float dy) {
        return isHorizontal() ? dy : dx;
    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        if (viewPortHandler.canScroll() && dragEnabled) {
            disallowParentIntercept(true);
        }
    }

    @Override
    protected boolean onDrag(MotionEvent event, float dx, float dy) {
        boolean alongAxis = Math.abs(axisDelta(dx, dy)) >= Math.abs(isHorizontal() ? dx : dy);
        if (dragEnabled && viewPortHandler.canScroll() && alongAxis) {
            viewPortHandler.translate(axisDelta(dx, dy));
            lastGesture = ChartTouchListener.ChartGesture.DRAG;
            disallowParentIntercept(true);
            invalidate();
            return true;
        }
        if (highlightPerDragEnabled && !viewPortHandler.canScroll() && alongAxis) {
            lastGesture = ChartTouchListener.ChartGesture.DRAG;
            highlightByTouch(event.getX(), event.getY(), false);
            return true;
        }
        if (!alongAxis) {
            disallowParentIntercept(false);
        }
        return false;
    }

    @Override
    protected boolean onScale(float factor, float focusX, float focusY) {
        if (!scaleXEnabled) {
            return false;
        }
        viewPortHandler.zoom(factor, isHorizontal() ? focusY : focusX);
        disallowParentIntercept(true);
        invalidate();
        return true;
    }

    @Override
    protected void onDoubleTap(MotionEvent event) {
        if (doubleTapToZoomEnabled && scaleXEnabled) {
            viewPortHandler.zoom(1.4f, isHorizontal() ? event.getY() : event.getX());
            invalidate();
        }
    }
}
