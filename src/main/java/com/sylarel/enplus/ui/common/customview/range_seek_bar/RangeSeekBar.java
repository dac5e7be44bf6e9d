/*
 * Keeps two thumb values between min and max and maps them to x positions along a padded track,
 * with the left value never above the right. Values come in through setValue or a drag, are
 * clamped and optionally snapped to equal steps, and are reported to the change listener. Drags
 * also keep the thumbs at least minInterval apart where the ends leave room. The touch handler
 * decides on down whether the gesture drags the nearer thumb or is a tap; a tap is reported on up
 * as a snapped value and the nearer thumb. Drawing layers the track, the disabled spans, the
 * chosen span and the labels, then each thumb draws itself through the inner SeekBar, which shares
 * the outer paints and geometry.
 */
package com.sylarel.enplus.ui.common.customview.range_seek_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.sylarel.enplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar between a minimum and a maximum with two thumbs marking a range (e.g. the minutes of a
 * day a resource is used). Values snap to the steps given in {@link #setRange}. Spans that may not
 * be chosen ({@link #setDisabledRangList}) are drawn grey; {@link #rangHasDisable()} tells
 * whether the chosen range covers one. Each thumb can show a text above it, and labels can be
 * spread under the bar. Changes go to the {@link OnRangeChangedListener}; a tap on the bar (not on
 * a thumb) to the {@link OnClickSeekBarListener}.
 */
public class RangeSeekBar extends View {

    /**
     * Colours for the chosen span, the empty track, disabled spans, and the chosen span while it
     * covers a disabled one. The last two are fixed; the first two are only defaults for the
     * styled colours.
     */
    private static final int RANGE_COLOR = 0xFF12B7F5;
    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int DISABLED_COLOR = 0xFFCCCCCC;
    private static final int OVERLAP_COLOR = 0xFFF04B4B;

    private float min = 0;
    private float max = 100;
    /**
     * Smallest gap a drag leaves between the thumbs; setValue does not apply it.
     */
    private float minInterval;
    /**
     * Number of equal steps between min and max that snap rounds to; 0 or less turns snapping off.
     */
    private float steps;
    private final SeekBar leftSeekBar = new SeekBar(true);
    private final SeekBar rightSeekBar = new SeekBar(false);
    private final List<RangBean> disabledRanges = new ArrayList<>();
    private String[] tickMarkTexts;
    /**
     * Blocks only dragging: with it set, every touch is a tap and goes to the click listener.
     */
    private boolean disableMove;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle is reused for every bar piece in onDraw, so drawing allocates nothing.
     */
    private final RectF rect = new RectF();
    private float progressHeight;
    private float thumbRadius;
    private int progressColor = RANGE_COLOR;
    private int defaultColor = TRACK_COLOR;
    private int tickTextColor = 0xFF999999;

    private OnRangeChangedListener rangeChangedListener;
    private OnClickSeekBarListener clickSeekBarListener;
    /**
     * The thumb being dragged in the current gesture; null when the gesture is a tap or dragging
     * is off.
     */
    private SeekBar touching;
    /**
     * Where the gesture went down; used to tell which way a drag takes two coinciding thumbs.
     */
    private float downX;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        progressHeight = 4 * density;
        thumbRadius = 9 * density;
        // 11 sp, so labels follow the user's font scale; a styled size replaces it.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, min);
            max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, max);
            minInterval = a.getFloat(R.styleable.RangeSeekBar_rsb_min_interval, 0);
            progressHeight = a.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, progressHeight);
            progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, progressColor);
            defaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, defaultColor);
            textSize = a.getDimension(R.styleable.RangeSeekBar_rsb_tick_mark_text_size, textSize);
            tickTextColor = a.getColor(R.styleable.RangeSeekBar_rsb_tick_mark_text_color, tickTextColor);
            CharSequence[] texts = a.getTextArray(R.styleable.RangeSeekBar_rsb_tick_mark_text_array);
            if (texts != null) {
                tickMarkTexts = new String[texts.length];
                for (int i = 0; i < texts.length; i++) {
                    tickMarkTexts[i] = texts[i].toString();
                }
            }
            // The TypedArray is returned to the system's pool once read.
            a.recycle();
        }
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Both thumbs start at min, so no range is chosen until a value is set.
        leftSeekBar.value = min;
        rightSeekBar.value = min;
    }

    // ------------------------------------------------------------------ settings

    /**
     * @param min the value at the left end
     * @param max the value at the right end
     * @param minInterval the smallest distance between the two thumbs
     * @param steps into how many equal steps the range is divided (values snap to them); 0 or
     *              less for no snapping
     */
    public void setRange(float min, float max, float minInterval, float steps) {
        this.min = min;
        // A max below min is raised to min, so the value span is never negative.
        this.max = Math.max(min, max);
        this.minInterval = Math.max(0, minInterval);
        this.steps = steps;
        // Thumbs are only clamped into the new ends here, and no listener is told. Snapping
        // applies from the next setValue or drag.
        leftSeekBar.value = clamp(leftSeekBar.value);
        rightSeekBar.value = clamp(rightSeekBar.value);
        invalidate();
    }

    public void setValue(float left, float right) {
        // The two values may come in either order; the smaller goes to the left thumb. Both are
        // clamped and snapped but not held minInterval apart, and the listener hears fromUser
        // false.
        leftSeekBar.value = snap(clamp(Math.min(left, right)));
        rightSeekBar.value = snap(clamp(Math.max(left, right)));
        notifyChanged(false);
        invalidate();
    }

    public void setLeftValue(float value) {
        // Moving the left thumb past the right one carries the right along: with right at 600,
        // setLeftValue(700) sets both to 700.
        setValue(value, Math.max(value, rightSeekBar.value));
    }

    public void setRightValue(float value) {
        // Moving the right thumb below the left one carries the left along: with left at 300,
        // setRightValue(200) sets both to 200.
        setValue(Math.min(value, leftSeekBar.value), value);
    }

    /** The text above the left (true) or the right thumb. */
    public void setIndicatorText(String text, boolean isLeft) {
        (isLeft ? leftSeekBar : rightSeekBar).setIndicatorText(text);
    }

    /** Labels spread evenly under the bar, from the left end to the right end. */
    public void setTickMarkTextArray(CharSequence[] texts) {
        if (texts == null) {
            tickMarkTexts = null;
        } else {
            tickMarkTexts = new String[texts.length];
            for (int i = 0; i < texts.length; i++) {
                tickMarkTexts[i] = String.valueOf(texts[i]);
            }
        }
        invalidate();
    }

    /** Spans that may not be chosen; null for none. */
    public void setDisabledRangList(List<RangBean> ranges) {
        // The given spans are copied into this view's own list. Later changes to which spans the
        // caller's list holds are not seen until it is set again.
        disabledRanges.clear();
        if (ranges != null) {
            disabledRanges.addAll(ranges);
        }
        invalidate();
    }

    /** true: the thumbs cannot be dragged. */
    public void setDisableMove(boolean disableMove) {
        this.disableMove = disableMove;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.rangeChangedListener = listener;
    }

    public void setOnClickSeekBarListener(OnClickSeekBarListener listener) {
        this.clickSeekBarListener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /** Where the thumbs stand: [left, right]. */
    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState left = new SeekBarState();
        left.value = leftSeekBar.value;
        left.indicatorText = leftSeekBar.indicatorText;
        SeekBarState right = new SeekBarState();
        right.value = rightSeekBar.value;
        right.indicatorText = rightSeekBar.indicatorText;
        return new SeekBarState[]{left, right};
    }

    /** Whether the chosen range covers part of a disabled span. */
    public boolean rangHasDisable() {
        for (RangBean range : disabledRanges) {
            // Spans that only touch the chosen range at a point do not count. Disabled [60, 120]
            // and chosen [120, 180] give max 120 < min 120, which is false.
            if (range.overlaps(leftSeekBar.value, rightSeekBar.value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a range is chosen at all (the thumbs are apart). */
    public boolean rangHasUse() {
        // Equal values mean no range; the left value is never above the right one.
        return rightSeekBar.value > leftSeekBar.value;
    }

    // ------------------------------------------------------------------ values

    private float clamp(float value) {
        // Holds a value inside [min, max]. If max equals min, every value becomes min.
        return Math.max(min, Math.min(max, value));
    }

    private float snap(float value) {
        // Without steps, or with an empty span, the value passes through unchanged.
        if (steps <= 0 || max <= min) {
            return value;
        }
        float step = (max - min) / steps;
        // Rounds to the nearest step from min. With min 0, max 1440 and 48 steps the step is 30,
        // so 44 becomes round(1.47) * 30 = 30 and 46 becomes 60. The clamp catches a rounding
        // beyond max.
        return clamp(min + Math.round((value - min) / step) * step);
    }

    private float trackLeft() {
        // The track ends are inset by the thumb radius, so a thumb at min or max is drawn whole
        // inside the padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /**
     * Maps a value to an x linearly: with min 0, max 100 and a track from 20 to 420 px, value 25
     * lands at 20 + 0.25 * 400 = 120.
     */
    private float xOf(float value) {
        float range = max - min;
        float fraction = range <= 0 ? 0 : (value - min) / range;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    /**
     * The inverse of xOf. Touches beyond either end give min or max, and a track with no width
     * gives min.
     */
    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        return clamp(min + fraction * (max - min));
    }

    private void notifyChanged(boolean fromUser) {
        if (rangeChangedListener != null) {
            rangeChangedListener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, fromUser);
        }
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height covers the indicator text above the thumb, the thumb itself, the tick labels
        // below, and the padding. The width is only the suggested minimum unless the parent sets
        // one.
        int wanted = (int) (textPaint.getTextSize() * 2 + thumbRadius * 2 + textPaint.getTextSize() * 1.5f)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    private float centerY() {
        // The bar's centre sits below room for the indicator text, matching the space onMeasure
        // reserves.
        return getPaddingTop() + textPaint.getTextSize() * 1.6f + thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = centerY();
        float half = progressHeight / 2;
        trackPaint.setColor(defaultColor);
        rect.set(trackLeft(), cy - half, trackRight(), cy + half);
        // The full track is drawn first, then the disabled spans over it and the chosen span over
        // those, so the chosen span shows on top where they cross.
        canvas.drawRoundRect(rect, half, half, trackPaint);
        trackPaint.setColor(DISABLED_COLOR);
        for (RangBean range : disabledRanges) {
            // Disabled spans are clamped to the bar, so one reaching past min or max is cut at the
            // end.
            rect.set(xOf(clamp(range.getStart())), cy - half, xOf(clamp(range.getEnd())), cy + half);
            canvas.drawRect(rect, trackPaint);
        }
        // The chosen span changes colour whenever it overlaps a disabled one, using the same test
        // as rangHasDisable.
        trackPaint.setColor(rangHasDisable() ? OVERLAP_COLOR : progressColor);
        rect.set(xOf(leftSeekBar.value), cy - half, xOf(rightSeekBar.value), cy + half);
        canvas.drawRect(rect, trackPaint);

        if (tickMarkTexts != null && tickMarkTexts.length > 0) {
            textPaint.setColor(tickTextColor);
            float y = cy + thumbRadius + textPaint.getTextSize() * 1.2f;
            for (int i = 0; i < tickMarkTexts.length; i++) {
                // Labels are spread from end to end: five labels on a 400 px track stand every 100
                // px. A single label sits at the left end.
                float x = tickMarkTexts.length == 1 ? trackLeft()
                        : trackLeft() + i * (trackRight() - trackLeft()) / (tickMarkTexts.length - 1);
                canvas.drawText(tickMarkTexts[i], x, y, textPaint);
            }
        }
        // Thumbs are drawn last so they cover the bar beneath them.
        leftSeekBar.draw(canvas, cy);
        rightSeekBar.draw(canvas, cy);
    }

    // ------------------------------------------------------------------ touch

    /** The x of a touch along the bar (a vertical bar maps its y here). */
    protected float getEventX(MotionEvent ev) {
        return ev.getX();
    }

    /** The y of a touch across the bar. */
    protected float getEventY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar reports false, so the touch passes on.
            return false;
        }
        float x = getEventX(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                touching = null;
                if (!disableMove) {
                    // A thumb is grabbed only within twice its radius of the touch; on equal
                    // distance the left one wins.
                    float dl = Math.abs(x - xOf(leftSeekBar.value));
                    float dr = Math.abs(x - xOf(rightSeekBar.value));
                    SeekBar nearest = dl <= dr ? leftSeekBar : rightSeekBar;
                    if (Math.min(dl, dr) <= thumbRadius * 2) {
                        // Both thumbs on the same spot: the drag direction decides later.
                        touching = nearest;
                        if (rangeChangedListener != null) {
                            rangeChangedListener.onStartTrackingTouch(this, touching.isLeft);
                        }
                    }
                }
                if (getParent() != null) {
                    // The parent is asked not to intercept, so a scrolling container does not take
                    // a horizontal drag from the bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Down is always consumed, dragging or not, so the following up comes here and can
                // be reported as a tap.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching != null) {
                    // When both thumbs are on one value, the thumb follows the drag direction.
                    // Moving right from the down point takes the right thumb, so the range can
                    // open either way.
                    if (leftSeekBar.value == rightSeekBar.value && touching.isLeft && x > downX) {
                        touching = rightSeekBar;
                    } else if (leftSeekBar.value == rightSeekBar.value && !touching.isLeft && x < downX) {
                        touching = leftSeekBar;
                    }
                    // The value is snapped first, then held minInterval from the other thumb.
                    float value = snap(valueAt(x));
                    if (touching.isLeft) {
                        // With the right thumb at 600 and minInterval 30, the left can go no
                        // higher than 570; the next line keeps it from going below min.
                        leftSeekBar.value = Math.min(value, rightSeekBar.value - minInterval);
                        leftSeekBar.value = Math.max(min, leftSeekBar.value);
                    } else {
                        // With the left thumb at 300 and minInterval 30, the right stops at 330 or
                        // above; the next line keeps it from going past max.
                        rightSeekBar.value = Math.max(value, leftSeekBar.value + minInterval);
                        rightSeekBar.value = Math.min(max, rightSeekBar.value);
                    }
                    notifyChanged(true);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching != null) {
                    if (rangeChangedListener != null) {
                        rangeChangedListener.onStopTrackingTouch(this, touching.isLeft);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && clickSeekBarListener != null) {
                    float value = snap(valueAt(x));
                    // The tap goes to the nearer thumb by value; on a tie, to the left one.
                    boolean isLeft = Math.abs(value - leftSeekBar.value) <= Math.abs(value - rightSeekBar.value);
                    clickSeekBarListener.onClick(isLeft, value);
                }
                touching = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** One thumb: its value, the text above it and how it is drawn. */
    public class SeekBar {

        /**
         * Which side this thumb is on; fixed, and used to pick the clamp rule during a drag.
         */
        final boolean isLeft;
        /**
         * Value in the same units as min and max; the outer view reads and writes it directly.
         */
        float value;
        String indicatorText;
        private int indicatorMargin;
        private boolean showThumb = true;

        SeekBar(boolean isLeft) {
            this.isLeft = isLeft;
        }

        public void setIndicatorText(String text) {
            this.indicatorText = text;
            invalidate();
        }

        /** Extra room between the thumb and its text, in pixels. */
        public void setIndicatorMargin(int margin) {
            this.indicatorMargin = margin;
            invalidate();
        }

        public void setShowThumb(boolean showThumb) {
            this.showThumb = showThumb;
            invalidate();
        }

        public float getProgress() {
            return value;
        }

        void draw(Canvas canvas, float cy) {
            // Shares the outer paints, radius and mapping, so it draws with the view's current
            // settings.
            float cx = xOf(value);
            if (showThumb) {
                thumbPaint.setStyle(Paint.Style.FILL);
                thumbPaint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
                // A ring in the range colour, a fifth of the radius wide, is drawn over the white
                // fill.
                thumbPaint.setStyle(Paint.Style.STROKE);
                thumbPaint.setStrokeWidth(thumbRadius / 5);
                thumbPaint.setColor(progressColor);
                canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
            }
            // Hiding the thumb also hides its text.
            if (showThumb && !TextUtils.isEmpty(indicatorText)) {
                textPaint.setColor(0xFF333333);
                // The text is centred on the thumb, since the paint aligns centre, with its
                // baseline a little above the thumb and raised further by the margin.
                canvas.drawText(indicatorText, cx, cy - thumbRadius - textPaint.getTextSize() * 0.4f - indicatorMargin, textPaint);
            }
        }
    }
}
