/*
 * Turns the adapter's items into equal-angle sectors around the view's centre, each one's radius
 * growing linearly from a hole with its share of the largest value. Geometry is recomputed at the
 * start of every onDraw by layoutItems. It stores on each RoseChartBean its angles, rectangles and
 * a hit Region, and, when labels show, a tag line, a shortened label and the label's box. Touch
 * handling reads those stored regions, so hits follow the last drawn frame, including during the
 * turning animation that setAdapter starts. Full label texts are kept in fullNames, parallel to
 * items, because the beans hold the cut text.
 */
package com.sylarel.enplus.ui.common.customview.rosechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 南丁格尔玫瑰图: every item gets an equal angle, and its sector reaches out from a small hole as
 * far as its value is of the largest value. Each sector can carry its label outside, on a bent
 * tag line. A tap on a sector reports its position, a tap on a label (cut short when too long)
 * reports the label's full text, and a tap elsewhere is an ordinary click of the view.
 */
public class NightingaleRoseChart extends View {

    /** 点击回调 */
    public interface OnClickItemListener {
        /** A sector was tapped; position is the adapter position. */
        void onItemClick(int position);

        /** A label was tapped; textInfo is its full text. */
        void onItemTextClick(String textInfo);
    }

    /** Start of the first sector: 12 o'clock. */
    private static final float START_ANGLE = -90f;
    /** The hole's radius as a share of the largest sector's radius. */
    private static final float HOLE_RATIO = 0.18f;

    private BaseRoseAdapter<?> adapter;
    private OnClickItemListener onClickItemListener;
    /**
     * items and fullNames run in parallel by index; fullNames keeps each label uncut for the
     * text-click callback.
     */
    private final List<RoseChartBean> items = new ArrayList<>();
    private final List<String> fullNames = new ArrayList<>();

    private boolean canAnimation = true;
    private boolean showChartLable = true;
    private int lableTextColor = Color.rgb(102, 102, 102);
    private float lableTextSize;
    /** Turn of the whole chart; animated from a full turn back to 0 when animation is on. */
    private float angleOffset;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sector drawn with the press overlay while a finger is down, or -1.
     */
    private int pressedIndex = -1;
    private float downX;
    private float downY;
    private ValueAnimator animator;

    public NightingaleRoseChart(Context context) {
        this(context, null);
    }

    public NightingaleRoseChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightingaleRoseChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Label size defaults to 10 dp until setLableTextSize is called.
        lableTextSize = dp(10);
        sectorPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(0.8f));
        // A translucent black laid over a pressed sector darkens it.
        pressPaint.setColor(Color.argb(60, 0, 0, 0));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    /** Whether the chart turns into place when data is set. */
    public void setCanAnimation(boolean canAnimation) {
        this.canAnimation = canAnimation;
    }

    /** Whether the labels are drawn outside the sectors. */
    public void setShowChartLable(boolean showChartLable) {
        this.showChartLable = showChartLable;
        invalidate();
    }

    public void setLableTextColor(int color) {
        this.lableTextColor = color;
        invalidate();
    }

    /** Label text size in dp. */
    public void setLableTextSize(int size) {
        // The value is taken as dp and turned into pixels here.
        this.lableTextSize = dp(size);
        invalidate();
    }

    /** Shows the adapter's items, one sector each. */
    public void setAdapter(BaseRoseAdapter<?> adapter) {
        this.adapter = adapter;
        items.clear();
        fullNames.clear();
        // A missing adapter, or one with no data, gives an empty chart.
        int count = adapter != null && adapter.datas != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            String name = adapter.getName(i);
            // Negative values count as zero, so their sectors reach only the hole's edge.
            RoseChartBean item = new RoseChartBean(Math.max(0f, adapter.getValue(i)), name);
            item.setObject(adapter.getBean(i));
            items.add(item);
            // A null name is kept as an empty string for the text callback.
            fullNames.add(name != null ? name : "");
        }
        // The old press index may not fit the new items, so it is cleared.
        pressedIndex = -1;
        // An empty chart is not animated; without animation the chart is drawn at rest at once.
        if (canAnimation && !items.isEmpty()) {
            startAnimation();
        } else {
            if (animator != null) {
                animator.cancel();
            }
            angleOffset = 0f;
        }
        // requestLayout lets a wrapping parent measure again; the sectors themselves are placed in
        // onDraw.
        requestLayout();
        invalidate();
    }

    private void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // Runs angleOffset from -360 to 0 over 800 ms through AngleEvaluator, redrawing each
        // frame; at 0 the chart stands at rest.
        animator = ValueAnimator.ofObject(new AngleEvaluator(), -360f, 0f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angleOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unbounded width gets 300 dp; any bounded width is taken as given.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(300) : MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // A height not fixed exactly is 220 dp, shrunk to the limit when there is one.
            height = (int) dp(220);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    /** Works out every sector's angles, rectangles and region, and every label's line and place. */
    private void layoutItems() {
        int n = items.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 2f;
        // With labels, the largest sector leaves room for the tag line and text. In a 600 x 400
        // view at density 1 with 30 px text, half is 200 and maxRadius is min(200 - 45 - 8, 180) =
        // 147.
        float maxRadius = showChartLable ? Math.min(half - lableTextSize * 1.5f - dp(8), getWidth() * 0.3f) : half - dp(6);
        // Never below 10 dp, so very small views still draw sectors.
        maxRadius = Math.max(dp(10), maxRadius);
        float hole = maxRadius * HOLE_RATIO;
        float maxValue = 0f;
        for (RoseChartBean item : items) {
            maxValue = Math.max(maxValue, item.getPer());
        }
        // Every item gets the same angle: four items take 90 degrees each.
        float sweep = 360f / n;
        // Region.setPath needs a clip, so the view's bounds are used, kept at least 1 px each way.
        Region clip = new Region(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight()));
        textPaint.setTextSize(lableTextSize);
        for (int i = 0; i < n; i++) {
            RoseChartBean item = items.get(i);
            // angleOffset turns all sectors together while animating. At rest the first starts at
            // 12 o'clock and the rest follow clockwise on the canvas.
            float start = START_ANGLE + angleOffset + i * sweep;
            // Radius grows linearly with the value. With maxRadius 100 the hole is 18, and an item
            // at half the largest value reaches 18 + 82 * 0.5 = 59. If every value is 0, all
            // sectors collapse onto the hole's edge.
            float radius = hole + (maxRadius - hole) * (maxValue > 0 ? item.getPer() / maxValue : 0f);
            item.setStartAngle(start);
            item.setSweepAngle(sweep);
            item.setArcRect(new RectF(cx - radius, cy - radius, cx + radius, cy + radius));
            item.setArcRectInner(new RectF(cx - hole, cy - hole, cx + hole, cy + hole));
            Region region = new Region();
            // The hit region is the sector's exact shape within the view.
            region.setPath(sectorPath(item), clip);
            item.setRegion(region);
            if (showChartLable) {
                // Labels get the sector's own radius for the start of the line and the largest
                // radius for its bend.
                layoutLabel(item, fullNames.get(i), cx, cy, radius, maxRadius);
            }
        }
    }

    private Path sectorPath(RoseChartBean item) {
        Path path = new Path();
        // Outer arc clockwise, then the inner arc back, then close: a ring sector between the hole
        // and the item's radius.
        path.arcTo(item.getArcRect(), item.getStartAngle(), item.getSweepAngle());
        path.arcTo(item.getArcRectInner(), item.getStartAngle() + item.getSweepAngle(), -item.getSweepAngle());
        path.close();
        return path;
    }

    /** The tag line runs out from the sector's middle past the largest sector, then sideways. */
    private void layoutLabel(RoseChartBean item, String name, float cx, float cy, float radius, float maxRadius) {
        // The line leaves from the middle of the sector's angle. A middle on the right half (cos
        // >= 0) puts the label to the right, otherwise to the left.
        double mid = Math.toRadians(item.getStartAngle() + item.getSweepAngle() / 2f);
        float dx = (float) Math.cos(mid);
        float dy = (float) Math.sin(mid);
        float side = dx >= 0 ? 1f : -1f;
        PointF p0 = new PointF(cx + dx * radius, cy + dy * radius);
        // The bend lies 8 dp past the largest radius, so every line clears all sectors, then runs
        // 10 dp sideways.
        PointF p1 = new PointF(cx + dx * (maxRadius + dp(8)), cy + dy * (maxRadius + dp(8)));
        PointF p2 = new PointF(p1.x + side * dp(10), p1.y);
        item.setTagLinePoints(Arrays.asList(p0, p1, p2));
        float textX = p2.x + side * dp(3);
        // Room runs from the text start to the view's edge on that side, less 2 dp; the text is
        // cut with an ellipsis to fit.
        float room = side > 0 ? getWidth() - textX - dp(2) : textX - dp(2);
        String text = TextUtils.ellipsize(name, new android.text.TextPaint(textPaint), Math.max(0f, room),
                TextUtils.TruncateAt.END).toString();
        // The bean keeps the shortened text for drawing; the full name stays in fullNames.
        item.setName(text);
        float width = textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Puts the text's vertical middle on the line's end: since ascent is negative, the
        // baseline sits half of (ascent + descent) below it.
        float baseline = p2.y - (fm.ascent + fm.descent) / 2f;
        // On the left side the text ends at textX, so its left edge is textX minus its width;
        // onDraw draws left aligned to match.
        float left = side > 0 ? textX : textX - width;
        item.setTagTextPoint(new PointF(left, baseline));
        // The label's box, from ascent to descent, is its tap area.
        Rect rect = new Rect((int) left, (int) (baseline + fm.ascent), (int) (left + width), (int) (baseline + fm.descent));
        item.setTextRect(rect);
        item.setRectLable(new RectF(rect));
        item.setTextRegion(new Region(rect));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is redone every frame because angleOffset and size can change between draws;
        // touches then use the regions from this draw.
        layoutItems();
        textPaint.setColor(lableTextColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < items.size(); i++) {
            RoseChartBean item = items.get(i);
            // Colours cycle through the template by index, so once the template's colours are used
            // up the next item starts again at the first.
            int color = ColorTemplate.CHART_PIE_COLORS[i % ColorTemplate.CHART_PIE_COLORS.length];
            sectorPaint.setColor(color);
            Path path = sectorPath(item);
            canvas.drawPath(path, sectorPaint);
            if (i == pressedIndex) {
                canvas.drawPath(path, pressPaint);
            }
            // A label cut down to nothing is skipped along with its line.
            if (showChartLable && item.getTagLinePoints() != null && !item.getName().isEmpty()) {
                List<PointF> pts = item.getTagLinePoints();
                linePaint.setColor(color);
                Path line = new Path();
                line.moveTo(pts.get(0).x, pts.get(0).y);
                for (int k = 1; k < pts.size(); k++) {
                    line.lineTo(pts.get(k).x, pts.get(k).y);
                }
                canvas.drawPath(line, linePaint);
                canvas.drawText(item.getName(), item.getTagTextPoint().x, item.getTagTextPoint().y, textPaint);
            }
        }
    }

    /** Index of the sector under the point, or -1. */
    private int sectorAt(float x, float y) {
        for (int i = 0; i < items.size(); i++) {
            Region region = items.get(i).getRegion();
            if (region != null && region.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the label under the point, or -1. */
    private int labelAt(float x, float y) {
        if (!showChartLable) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            Region region = items.get(i).getTextRegion();
            if (region != null && region.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The press shows at once on the sector under the finger.
                pressedIndex = sectorAt(downX, downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                pressedIndex = -1;
                invalidate();
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A finger that moved more than the touch slop along either axis made a drag, so
                // nothing is clicked.
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    return true;
                }
                // Labels are checked first, so a label lying over a sector wins the tap.
                int label = labelAt(event.getX(), event.getY());
                int sector = sectorAt(event.getX(), event.getY());
                if (label >= 0 && onClickItemListener != null) {
                    onClickItemListener.onItemTextClick(fullNames.get(label));
                } else if (sector >= 0 && onClickItemListener != null) {
                    onClickItemListener.onItemClick(sector);
                } else {
                    // A tap off the sectors and labels, or any tap with no listener set, is an
                    // ordinary click.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                invalidate();
                return true;
            default:
                // Moves and other actions are consumed so the up still comes to this view.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the turning animation so it stops redrawing a view no longer shown.
        if (animator != null) {
            animator.cancel();
        }
    }
}
