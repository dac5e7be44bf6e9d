/*
 * Subclasses supply four hooks that run in a fixed order each frame: onDraw syncs the viewport to
 * the view size, lays out the legend, then calls prepare, computeOffsets and drawChart. The
 * content area is padding plus extra offsets plus the subclass offsets plus the legend height.
 * Touches go to a ScaleGestureDetector and then a GestureDetector, whose handlers record
 * lastGesture, notify the gesture listener and call the protected hooks onDrag, onScale,
 * onDoubleTap and onFling. The highlights list is shared by selection, drawing and tap toggling.
 * phaseY is driven by animateY for subclasses to scale values with.
 */
package com.sylarel.enplus.ui.common.customview.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.sylarel.enplus.ui.common.customview.charting.animation.Easing;
import com.sylarel.enplus.ui.common.customview.charting.components.Description;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.LegendEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.ChartData;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IPieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.ChartTouchListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartGestureListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.renderer.LegendRenderer;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all charts: holds the data, legend and selection, turns touches into gestures (a tap
 * selects the value under it and tells the OnChartValueSelectedListener), and lays out each frame:
 * legend at the bottom, then the content area the subclass draws its data in.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final String TAG = "Chart";

    /**
     * May be null; together with an empty entry count this makes hasData false, which switches
     * drawing to the no-data text and hands touches back to View.
     */
    protected T data;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final LegendRenderer legendRenderer = new LegendRenderer(this);
    /**
     * The internal selection list, returned as-is by getHighlighted. highlightValue leaves it with
     * at most one element, while highlightValues can put in several.
     */
    private final List<Highlight> highlights = new ArrayList<>();

    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean logEnabled;
    /**
     * Kept within 0 to 0.999 by its setter; the base class only stores it.
     */
    protected float dragDecelerationFrictionCoef = 0.9f;
    /**
     * Stored in dp and converted with dp() in onDraw each time the viewport is restrained.
     */
    private float extraLeft, extraTop, extraRight, extraBottom;

    /** Animation progress of the values, 0 to 1. */
    protected float phaseY = 1f;
    /**
     * Only one animation runs at a time; animateY cancels the previous one before replacing it.
     */
    private ValueAnimator animator;

    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Set to NONE on every ACTION_DOWN, but only after onChartGestureStart has received the
     * previous gesture. The handlers then overwrite it with the gesture that was detected.
     */
    protected ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    /**
     * Kept because ScaleGestureDetector callbacks carry no MotionEvent, and onChartScale needs the
     * event that is being processed.
     */
    private MotionEvent currentEvent;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        noDataPaint.setColor(Color.rgb(153, 153, 153));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(dp(12f));
        gestureDetector = new GestureDetector(context, new GestureHandler());
        scaleDetector = new ScaleGestureDetector(context, new ScaleHandler());
    }

    /** dp to pixels. */
    public float dp(float value) {
        // Multiplies by the screen density, e.g. at density 2 the call dp(12) gives 24 pixels.
        return value * getResources().getDisplayMetrics().density;
    }

    // ---------------------------------------------------------------- data

    public void setData(T data) {
        this.data = data;
        // Old highlights point into the old data, so they are dropped before the new data is
        // announced and redrawn.
        highlights.clear();
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Removes the data; the chart shows its no-data text. */
    public void clear() {
        data = null;
        highlights.clear();
        invalidate();
    }

    /** Call after the data's entries changed (and after data.notifyDataChanged()). */
    public void notifyDataSetChanged() {
        if (data != null) {
            // Lets the data recompute whatever it derives from its entries before the next draw
            // reads it.
            data.notifyDataChanged();
            if (logEnabled) {
                Log.i(TAG, "data: " + data.getDataSetCount() + " sets, " + data.getEntryCount() + " entries");
            }
        }
        invalidate();
    }

    protected boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    // ---------------------------------------------------------------- settings

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        // Replaces null with a fresh Description, so getDescription never returns null.
        this.description = description != null ? description : new Description();
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /** Logs data changes to logcat. */
    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    /** How much of its speed a flung chart keeps per frame (0 stops at once, 0.999 at most). */
    public void setDragDecelerationFrictionCoef(float coef) {
        // Clamped, e.g. 1.5 becomes 0.999 and -0.2 becomes 0.
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Extra room (dp) around the content. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Values are kept in dp. invalidate makes onDraw lay out the content area again with them.
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    /** Extra room (dp) below the content. */
    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
        invalidate();
    }

    /** Extra room (dp) left of the content. */
    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
        invalidate();
    }

    // ---------------------------------------------------------------- animation

    /** Grows the values from zero over the given time. */
    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        // Cancelling first keeps an older animator from writing phaseY alongside the new one.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The eased fraction, not the raw time fraction, becomes the phase; with Linear
                // the two are the same.
                phaseY = easing.getInterpolation(animation.getAnimatedFraction());
                invalidate();
            }
        });
        // Reset before start so that any draw before the first update already shows values at
        // zero.
        phaseY = 0f;
        animator.start();
    }

    // ---------------------------------------------------------------- highlight

    /** Shows (or with null clears) a highlight without telling the listener. */
    public void highlightValue(Highlight h) {
        highlightValue(h, false);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        // Clearing first means h replaces any earlier selection. h is kept only when the data
        // resolves it to an entry, so a null h or a stale h leaves nothing selected and, with
        // callListener, triggers onNothingSelected.
        highlights.clear();
        Entry e = null;
        if (h != null && data != null) {
            e = data.getEntryForHighlight(h);
            if (e != null) {
                highlights.add(h);
            }
        }
        invalidate();
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, h);
            }
        }
    }

    /** Shows these highlights (null or empty clears them) without telling the listener. */
    public void highlightValues(Highlight[] hs) {
        // Unlike highlightValue, these are not checked against the data; only null elements are
        // skipped.
        highlights.clear();
        if (hs != null) {
            for (Highlight h : hs) {
                if (h != null) {
                    highlights.add(h);
                }
            }
        }
        invalidate();
    }

    public List<Highlight> getHighlighted() {
        return highlights;
    }

    /** The value drawn under the touch point, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /**
     * A tap on a value selects it and tells the listener; a tap on the selected value again, or
     * on no value, clears the selection.
     */
    protected void highlightByTouch(float x, float y, boolean toggle) {
        // Worked cases: no value under the finger clears and reports nothing selected. Tapping the
        // value already first in the list with toggle clears it. A new value selects it. Without
        // toggle, tapping the same value again does nothing and does not call the listener.
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || (toggle && !highlights.isEmpty() && highlights.get(0).equalTo(h))) {
            highlightValue(null, true);
        } else if (highlights.isEmpty() || !highlights.get(0).equalTo(h)) {
            highlightValue(h, true);
        }
    }

    // ---------------------------------------------------------------- legend

    /** Legend items: the custom ones, else one per set (per slice, per stack label). */
    public List<LegendEntry> getLegendEntries() {
        // Custom entries are returned as they are, even with no data set.
        if (legend.getCustom() != null) {
            return legend.getCustom();
        }
        List<LegendEntry> entries = new ArrayList<>();
        if (data == null) {
            return entries;
        }
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            // Pie sets give one item per slice, coloured by the slice index.
            if (set instanceof IPieDataSet) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    PieEntry e = (PieEntry) set.getEntryForIndex(i);
                    addLegendEntry(entries, e.getLabel(), set.getColor(i));
                }
            } else if (set instanceof IBarDataSet && ((IBarDataSet) set).getStackLabels() != null
                    && isStacked((IBarDataSet) set)) {
                String[] labels = ((IBarDataSet) set).getStackLabels();
                // Limits to whichever is shorter, e.g. 3 labels with a stack size of 2 give 2
                // items.
                int n = Math.min(labels.length, ((IBarDataSet) set).getStackSize());
                for (int i = 0; i < n; i++) {
                    addLegendEntry(entries, labels[i], set.getColor(i));
                }
            } else {
                addLegendEntry(entries, set.getLabel(), set.getColor());
            }
        }
        return entries;
    }

    private static boolean isStacked(IBarDataSet set) {
        // Stops at the first stacked entry; an empty set counts as not stacked.
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (e.isStacked()) {
                return true;
            }
        }
        return false;
    }

    private static void addLegendEntry(List<LegendEntry> entries, String label, int color) {
        // Null or empty labels add nothing, so unlabelled sets or slices have no legend item.
        if (label != null && !label.isEmpty()) {
            entries.add(new LegendEntry(label, color));
        }
    }

    // ---------------------------------------------------------------- layout and drawing

    /**
     * Takes the width it is given; without a fixed height (wrap_content) it is 250dp high, or
     * less if the parent has less room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width mode the width falls back to 300dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(300) : MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = (int) dp(250);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // E.g. at density 2 the 250dp default is 500px; under AT_MOST 400 the height
                // becomes 400.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set again on every frame, so the viewport matches the current size even if onSizeChanged
        // has not run.
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        if (!hasData()) {
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        // The legend may use this share of the width between the extra left and right offsets,
        // e.g. 1000px with a max-size percent of 0.8 gives 800px.
        float legendWidth = (getWidth() - dp(extraLeft + extraRight)) * legend.getMaxSizePercent();
        // layout returns the height the legend needs at that width; a disabled legend takes no
        // room.
        float legendHeight = legend.isEnabled() ? legendRenderer.layout(legendWidth) : 0f;
        prepare();
        float[] offsets = computeOffsets();
        // The legend height is added to the bottom inset so the content ends above the legend. The
        // extra bottom offset and the subclass bottom offset lie between the two.
        viewPortHandler.restrainViewPort(
                getPaddingLeft() + dp(extraLeft) + offsets[0],
                getPaddingTop() + dp(extraTop) + offsets[1],
                getPaddingRight() + dp(extraRight) + offsets[2],
                getPaddingBottom() + dp(extraBottom) + offsets[3] + legendHeight);
        // Runs only after restrainViewPort, so the subclass draws into this frame's content area.
        drawChart(canvas);
        if (legend.isEnabled()) {
            float left = getPaddingLeft() + dp(extraLeft);
            float right = getWidth() - getPaddingRight() - dp(extraRight);
            // Centres the legend: with left 0, right 1000 and a width of 800, the margin is 100
            // and the legend spans 100 to 900. Its top sits legendHeight above the bottom padding.
            float margin = (right - left - legendWidth) / 2f;
            legendRenderer.draw(canvas, left + margin, getHeight() - getPaddingBottom() - legendHeight, right - margin);
        }
    }

    /** Works out ranges and geometry from the data before the offsets are taken. */
    protected abstract void prepare();

    /** Room (pixels: left, top, right, bottom) the chart needs around its content, e.g. for axis labels. */
    protected abstract float[] computeOffsets();

    /** Draws data, values, highlights and whatever else the chart has into the content area. */
    protected abstract void drawChart(Canvas canvas);

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off or nothing to touch, the event goes to plain View handling and none of
        // the chart callbacks fire.
        if (!touchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        currentEvent = event;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(event, lastGesture);
            }
            lastGesture = ChartTouchListener.ChartGesture.NONE;
            onTouchDown(event);
        }
        // The scale detector is fed first so that isInProgress is already up to date when onScroll
        // checks it for the same event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Releases any earlier disallowParentIntercept(true) once the finger lifts or the
            // stream is cancelled.
            disallowParentIntercept(false);
            if (gestureListener != null) {
                gestureListener.onChartGestureEnd(event, lastGesture);
            }
        }
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    protected void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    protected void onTouchDown(MotionEvent event) {
    }

    /** A drag by (dx, dy) pixels; returns whether the chart used it. */
    protected boolean onDrag(MotionEvent event, float dx, float dy) {
        // Returning false here means onScroll reports the drag unused and no onChartTranslate is
        // sent.
        return false;
    }

    /** A pinch by factor around the focus point; returns whether the chart used it. */
    protected boolean onScale(float factor, float focusX, float focusY) {
        // Returning false keeps lastGesture and the listener untouched for the pinch.
        return false;
    }

    protected void onDoubleTap(MotionEvent event) {
    }

    protected void onFling(float velocityX, float velocityY) {
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartSingleTapped(e);
            }
            if (highlightPerTapEnabled) {
                // Passes toggle as true, so a second tap on the selected value clears it.
                highlightByTouch(e.getX(), e.getY(), true);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartDoubleTapped(e);
            }
            Chart.this.onDoubleTap(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Only recorded and reported; a long press does not change the selection.
            lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
            if (gestureListener != null) {
                gestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaleDetector.isInProgress()) {
                // While a pinch is running, finger movement is not treated as a drag as well.
                return false;
            }
            // GestureDetector gives the previous position minus the current one, so it is negated.
            // A finger moving 10px right gives distanceX -10 and dx +10.
            boolean used = onDrag(e2, -distanceX, -distanceY);
            // The translate callback needs lastGesture to be DRAG already; this class never sets
            // DRAG itself, so that depends on onDrag setting it.
            if (used && gestureListener != null && lastGesture == ChartTouchListener.ChartGesture.DRAG) {
                gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            }
            return used;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastGesture = ChartTouchListener.ChartGesture.FLING;
            if (gestureListener != null) {
                gestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            Chart.this.onFling(velocityX, velocityY);
            return true;
        }
    }

    private class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is the span change since the last accepted step, e.g. 1.1 for a 10%
            // spread.
            float factor = detector.getScaleFactor();
            if (Chart.this.onScale(factor, detector.getFocusX(), detector.getFocusY())) {
                // Any accepted pinch is reported as X_ZOOM, with the factor given for x and 1 for
                // y.
                lastGesture = ChartTouchListener.ChartGesture.X_ZOOM;
                if (gestureListener != null) {
                    gestureListener.onChartScale(currentEvent, factor, 1f);
                }
                return true;
            }
            // False tells the detector the step was not used, so it keeps accumulating span for
            // the next call.
            return false;
        }
    }
}
