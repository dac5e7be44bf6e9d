/*
 * Draws one dot for each page of a bound ViewPager. bindViewPager reads the page count and current
 * page once, and registers a listener that stores each newly selected page and repaints. onMeasure
 * sizes the row from count, radius and spacing, and onDraw centres the row in the view. Until
 * bindViewPager is called, count is 0 and nothing is drawn.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page; the dot of the current page is filled darker.
 */
public class PointIndicator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int current;

    public PointIndicator(Context context) {
        this(context, null);
    }

    public PointIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius and spacing are given in dp and converted to pixels. At a density of 2, the
        // radius is 6 px and the spacing 16 px.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        normalPaint.setColor(0xffd5d5d5);
        selectedPaint.setColor(0xff4a90e2);
    }

    /**
     * Shows one dot per page of the pager's adapter and follows its page changes.
     */
    public void bindViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // The page count is read only here, so pages the adapter gains later get no dot until
        // bindViewPager is called again.
        count = adapter == null ? 0 : adapter.getCount();
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width example at density 2 with 3 pages: 3*12 + 2*16 = 68 px, plus horizontal padding.
        // The max keeps zero pages from giving a negative gap.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * spacing;
        // Starts at the centre of the first dot so the whole row sits centred across the view's
        // full width.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            x += radius * 2 + spacing;
        }
    }
}
