/*
 * Builds a row of equal-width tab TextViews from a ViewPager adapter's page titles inside a
 * horizontally scrolling strip. One page-change listener keeps the strip in step with the pager.
 * While pages scroll, it stores the position and offset that onDraw uses to slide a 2dp underline
 * from the current tab toward the next one. When a page is selected, it recolors the tabs and
 * scrolls the strip to center the selected tab. setViewPager reads the adapter once, so it is
 * called after the adapter is set; calling it again rebuilds the tabs and detaches the listener
 * from the previous pager.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for a {@link ViewPager}: one TextView per page (its page title), sharing the width; the
 * tab of the page shown is colored and underlined, and a tap on a tab shows its page.
 */
public class PagerSlidingTabStrips extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#FF677EA3");
    private static final int NORMAL_COLOR = Color.parseColor("#FF666666");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Index of the page at the left of the current scroll, as reported by onPageScrolled.
     */
    private int currentPosition;
    /**
     * Fraction, from 0 to 1, of the way from currentPosition to the next page; onDraw uses it to
     * place the underline.
     */
    private float currentOffset;
    private ViewPager.OnPageChangeListener pageListener;

    public PagerSlidingTabStrips(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrips(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the strip's width, so the weighted tabs share
        // the full width when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this, the underline would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** The layout holding the tab TextViews, in page order. */
    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager viewPager) {
        // Detaches the old listener so a previous pager no longer moves this strip.
        if (pager != null && pageListener != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = viewPager;
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gets no tabs; onDraw then finds no child and draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine(true);
            int padding = dp(12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the container's width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centers the tab in the strip. For example, a 300px strip and a 100px tab at
                    // left 400 scroll to 300; smoothScrollTo keeps the result within the scroll
                    // range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        // No scroll callback has arrived yet, so the position is read from the pager to place the
        // underline and the colors.
        currentPosition = viewPager.getCurrentItem();
        updateTabColors(currentPosition);
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves both edges toward the next tab by the offset. For example, a tab spanning 0..100,
        // a next tab spanning 100..200 and an offset of 0.5 give an underline from 50 to 150.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - dp(2), right, height, indicatorPaint);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
