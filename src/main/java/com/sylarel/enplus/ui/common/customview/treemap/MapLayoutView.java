/*
 * Draws a treemap from a model's items. setData keeps the items with a positive size and sorts
 * them largest first. layoutItems then fills the view greedily, row by row, writing each rectangle
 * into the item's own bounds, so the model's items are changed in place. The layout runs again on
 * every size change. onDraw colours the rectangles by their sorted index and labels them, and a
 * finished tap finds the rectangle under the finger.
 */
package com.sylarel.enplus.ui.common.customview.treemap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A treemap: each item of the model gets a rectangle whose area is its share of the total
 * (squarified layout, largest first), coloured in turn and labelled. A tap on a rectangle is
 * reported to the {@link IOnclickItemListener}.
 */
public class MapLayoutView extends View {

    /**
     * Colours are taken by sorted index and cycle, so the eleventh largest item reuses the first
     * colour.
     */
    private static final int[] COLORS = {0xFF4A90E2, 0xFF50C7A7, 0xFFF5A623, 0xFFE86452, 0xFF7B61FF,
            0xFF3FC1F0, 0xFF9CCC65, 0xFFFF8A65, 0xFFBA68C8, 0xFF4DB6AC};

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private AndroidMapItem[] items = new AndroidMapItem[0];
    private IOnclickItemListener listener;

    public MapLayoutView(Context context) {
        this(context, null);
    }

    public MapLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setData(TreeModel model) {
        // A null model gives no items; sizes of zero or below, and NaN, fail the test below and
        // are dropped.
        AndroidMapItem[] all = model == null ? new AndroidMapItem[0] : model.getTreeItems();
        List<AndroidMapItem> positive = new ArrayList<>();
        for (AndroidMapItem item : all) {
            if (item.getSize() > 0) {
                positive.add(item);
            }
        }
        items = positive.toArray(new AndroidMapItem[0]);
        // The sort puts the largest item first, which the greedy rows rely on; the order also
        // decides each item's colour.
        Arrays.sort(items, new Comparator<AndroidMapItem>() {
            @Override
            public int compare(AndroidMapItem a, AndroidMapItem b) {
                return Double.compare(b.getSize(), a.getSize());
            }
        });
        // Before the first layout the size is 0 and layoutItems returns early; onSizeChanged lays
        // the items out later.
        layoutItems(getWidth(), getHeight());
        invalidate();
    }

    public void setOnClickItemListener(IOnclickItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutItems(w, h);
    }

    /** Squarified layout of the items into the view. */
    private void layoutItems(int width, int height) {
        if (width <= 0 || height <= 0 || items.length == 0) {
            return;
        }
        double total = 0;
        for (AndroidMapItem item : items) {
            total += item.getSize();
        }
        // The scale turns weights into pixel areas that add up to the view's area. For example, a
        // 300 by 200 view with sizes 3, 2 and 1 gives a scale of 10000 and areas of 30000, 20000
        // and 10000.
        double scale = width * (double) height / total;
        RectF free = new RectF(0, 0, width, height);
        int start = 0;
        while (start < items.length) {
            double side = Math.min(free.width(), free.height());
            int end = start + 1;
            double rowSum = items[start].getSize() * scale;
            // An item joins the row only while the row's worst aspect ratio does not grow. In the
            // example, with side 200 the first item alone scores 1.33, and adding the second
            // raises it to 3.125, so the row holds the first item only.
            double best = worst(items, start, end, rowSum, side, scale);
            while (end < items.length) {
                double nextSum = rowSum + items[end].getSize() * scale;
                double next = worst(items, start, end + 1, nextSum, side, scale);
                if (next > best) {
                    break;
                }
                best = next;
                rowSum = nextSum;
                end++;
            }
            // Lay the row along the shorter side of the free rectangle.
            boolean horizontal = free.width() >= free.height();
            // The thickness is the row's area divided by the side, and each length is an item's
            // area divided by the thickness, so the lengths add up to the side. In the example the
            // thickness is 150, giving the rectangle 0,0 to 150,200.
            double thickness = rowSum / side;
            double offset = 0;
            for (int i = start; i < end; i++) {
                double length = items[i].getSize() * scale / thickness;
                RectF r = items[i].getBounds();
                if (horizontal) {
                    r.set(free.left, (float) (free.top + offset), (float) (free.left + thickness), (float) (free.top + offset + length));
                } else {
                    r.set((float) (free.left + offset), free.top, (float) (free.left + offset + length), (float) (free.top + thickness));
                }
                offset += length;
            }
            // The free rectangle loses the row's thickness along its longer direction. In the
            // example it becomes 150 by 200, and the next item takes the top 150 by 133.
            if (horizontal) {
                free.left += (float) thickness;
            } else {
                free.top += (float) thickness;
            }
            start = end;
        }
    }

    /** The worst aspect ratio of a row of items along a side. */
    private static double worst(AndroidMapItem[] items, int from, int to, double sum, double side, double scale) {
        double max = 0;
        double min = Double.MAX_VALUE;
        for (int i = from; i < to; i++) {
            double area = items[i].getSize() * scale;
            max = Math.max(max, area);
            min = Math.min(min, area);
        }
        double s2 = side * side;
        double sum2 = sum * sum;
        // For a row of total area sum along a side of length w, this is the larger of w²·max/sum²
        // and sum²/(w²·min): the stretch of the largest and of the smallest item.
        return Math.max(s2 * max / sum2, sum2 / (s2 * min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < items.length; i++) {
            RectF r = items[i].getBounds();
            fillPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawRect(r, fillPaint);
            canvas.drawRect(r, linePaint);
            String label = items[i].getLabel();
            // A label is drawn only if the rectangle is wider than twice the text size and taller
            // than 1.5 times it; at 22 px text that is more than 44 by 33 px.
            if (!TextUtils.isEmpty(label) && r.width() > textPaint.getTextSize() * 2 && r.height() > textPaint.getTextSize() * 1.5f) {
                // The label is cut with an ellipsis to the width less 4 px on each side, and its
                // baseline sits one text height plus 4 px below the top.
                CharSequence shown = TextUtils.ellipsize(label, textPaint, r.width() - 8, TextUtils.TruncateAt.END);
                canvas.drawText(shown, 0, shown.length(), r.left + 4, r.top + textPaint.getTextSize() + 4, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down event is accepted so that the up event that follows also comes to this
            // view.
            return true;
        }
        // Without a listener, an up event goes to the default handling. The first rectangle that
        // holds the point gets the tap.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            for (AndroidMapItem item : items) {
                if (item.getBounds().contains(event.getX(), event.getY())) {
                    listener.onItemClick(item);
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Told which block was tapped. */
    public interface IOnclickItemListener {
        /**
         * The item passed is the model's own object, so getObjectGroup returns the data it stands
         * for.
         */
        void onItemClick(AndroidMapItem mapItem);
    }
}
