package com.sylarel.enplus.ui.common.customview.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IPieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.ChartTouchListener;
import com.sylarel.enplus.ui.common.customview.charting.renderer.PieChartRenderer;

/**
 * A pie or ring chart: one slice per entry, its angle the entry's share of the total. Slices can
 * carry their value (or percentage) and label inside or outside on a value line; a ring has a hole
 * with an optional centre text. The user can turn the pie, and a tap selects the slice under it.
 */
public class PieChart extends Chart<PieData> {

    private final PieChartRenderer renderer = new PieChartRenderer(this);

    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawHole = true;
    private CharSequence centerText;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;

    /** Sweep of each slice, and the angle (from the start) at which each slice ends. */
    private float[] drawAngles = new float[0];
    private float[] absoluteAngles = new float[0];
    private final PointF center = new PointF();
    private float radius;

    private float touchStartAngle;
    private float spinVelocity;
    private boolean rotatedThisTouch;
    private float lastTouchX;
    private float lastTouchY;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---------------------------------------------------------------- settings

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
        invalidate();
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** Radius (percent) of the half-transparent ring drawn around the hole. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public int getHoleColor() {
        return holeColor;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public int getTransparentCircleColor() {
        return transparentCircleColor;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public int getTransparentCircleAlpha() {
        return transparentCircleAlpha;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    /** Text in the hole (may be styled, e.g. a SpannableString). */
    public void setCenterText(CharSequence text) {
        this.centerText = text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    public float getCenterTextSize() {
        return centerTextSize;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    /** Whether slice labels are drawn (inside the slice, or beside the value outside). */
    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public int getEntryLabelColor() {
        return entryLabelColor;
    }

    /** Slice label size in dp. */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public float getEntryLabelTextSize() {
        return entryLabelTextSize;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock (270 = 12 o'clock). */
    public void setRotationAngle(float angle) {
        this.rotationAngle = normalize(angle);
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Whether the user can turn the pie by dragging. */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /** Slice values are shown as percentages of the total (0-100) instead of as they are. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    // ---------------------------------------------------------------- geometry

    public PointF getCenterPoint() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public float[] getDrawAngles() {
        return drawAngles;
    }

    public float[] getAbsoluteAngles() {
        return absoluteAngles;
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    @Override
    protected void prepare() {
        IPieDataSet set = data.getDataSet();
        int n = set.getEntryCount();
        float total = data.getYValueSum();
        drawAngles = new float[n];
        absoluteAngles = new float[n];
        float sum = 0f;
        for (int i = 0; i < n; i++) {
            drawAngles[i] = total > 0 ? Math.abs(set.getEntryForIndex(i).getY()) / total * 360f : 0f;
            sum += drawAngles[i];
            absoluteAngles[i] = sum;
        }
    }

    @Override
    protected float[] computeOffsets() {
        return new float[4];
    }

    /** Fits the pie (and, for outside values, its value lines and texts) into the content. */
    private void layoutCircle() {
        RectF c = viewPortHandler.getContentRect();
        center.set(c.centerX(), c.centerY());
        IPieDataSet set = data.getDataSet();
        float r = Math.min(c.width(), c.height()) / 2f;
        if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE && set.isDrawValuesEnabled()) {
            float p1 = set.getValueLinePart1Length();
            float p2 = set.getValueLinePart2Length();
            float textWidth = renderer.maxOutsideTextWidth();
            float textHeight = renderer.outsideTextHeight();
            float byWidth = (c.width() / 2f - textWidth - dp(4)) / (1f + p1 + p2);
            float byHeight = (c.height() / 2f - textHeight) / (1f + p1);
            r = Math.max(Math.min(c.width(), c.height()) / 4f, Math.min(byWidth, byHeight));
        }
        if (set.isHighlightEnabled()) {
            r -= dp(set.getSelectionShift());
        }
        radius = Math.max(1f, r);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        layoutCircle();
        renderer.drawData(canvas, phaseY);
        renderer.drawHole(canvas);
        renderer.drawValues(canvas, phaseY);
        renderer.drawCenterText(canvas);
    }

    /** The index of the slice at the given angle (degrees, screen), or -1. */
    public int getIndexForAngle(float angle) {
        float a = normalize(angle - rotationAngle);
        for (int i = 0; i < absoluteAngles.length; i++) {
            if (a < absoluteAngles[i] && drawAngles[i] > 0) {
                return i;
            }
        }
        return -1;
    }

    /** The screen angle (degrees clockwise from 3 o'clock) of a point seen from the centre. */
    public float getAngleForPoint(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - center.y, x - center.x)));
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) {
            return null;
        }
        IPieDataSet set = data.getDataSet();
        float distance = (float) Math.hypot(x - center.x, y - center.y);
        if (distance > radius + dp(set.getSelectionShift())) {
            return null;
        }
        if (drawHole && distance < radius * holeRadius / 100f) {
            return null;
        }
        int index = getIndexForAngle(getAngleForPoint(x, y));
        if (index < 0 || !set.isHighlightEnabled()) {
            return null;
        }
        PieEntry e = set.getEntryForIndex(index);
        return new Highlight(index, e.getY(), 0, index);
    }

    // ---------------------------------------------------------------- turning

    @Override
    protected void onTouchDown(MotionEvent event) {
        spinVelocity = 0f;
        rotatedThisTouch = false;
        touchStartAngle = getAngleForPoint(event.getX(), event.getY()) - rotationAngle;
    }

    @Override
    protected boolean onDrag(MotionEvent event, float dx, float dy) {
        if (!rotationEnabled) {
            return false;
        }
        lastGesture = ChartTouchListener.ChartGesture.ROTATE;
        rotatedThisTouch = true;
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        setRotationAngle(getAngleForPoint(event.getX(), event.getY()) - touchStartAngle);
        disallowParentIntercept(true);
        return true;
    }

    /** A fling after turning keeps the pie turning, slowing down by the deceleration coefficient. */
    @Override
    protected void onFling(float velocityX, float velocityY) {
        if (!rotationEnabled || !rotatedThisTouch || dragDecelerationFrictionCoef <= 0f) {
            return;
        }
        // the finger's speed around the centre (px/s), as degrees per frame
        float rx = lastTouchX - center.x;
        float ry = lastTouchY - center.y;
        float tangential = (rx * velocityY - ry * velocityX) / Math.max(1f, (float) Math.hypot(rx, ry));
        spinVelocity = (float) Math.toDegrees(tangential / Math.max(1f, radius)) / 60f;
        postOnAnimation(spin);
    }

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(spinVelocity) < 0.05f) {
                spinVelocity = 0f;
                return;
            }
            setRotationAngle(rotationAngle + spinVelocity);
            spinVelocity *= dragDecelerationFrictionCoef;
            postOnAnimation(this);
        }
    };
}
