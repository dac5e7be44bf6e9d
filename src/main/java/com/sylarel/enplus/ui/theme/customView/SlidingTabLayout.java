/*
 * Builds one TextView tab per page of the attached ViewPager inside a LinearLayout in this
 * horizontal scroll view, and follows the pager as its page change listener. currentTab and
 * currentOffset drive the text colours, the underline drawn in onDraw, and the scroll that centres
 * the current tab. While a page scrolls, the underline slides between tabs. A tap on another tab
 * moves the pager; a tap on the current tab, and each page change, go to the ThemeTabListener.
 */
package com.sylarel.enplus.ui.theme.customView;

import android.content.Context;
import android.graphics.Canvas;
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

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.theme.callback.ThemeTabListener;

/**
 * A row of tabs over a ViewPager, one a page with the pager adapter's page title, the current
 * one marked by colour and an underline. Tabs either share the width equally or have a fixed
 * width and scroll.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ThemeTabListener listener;
    private int currentTab;
    private float currentOffset;
    private boolean tabSpaceEqual;
    private float tabWidth;
    private final int selectedColor;
    private final int unselectedColor;
    private final int indicatorHeight;
    private final int tabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport lets equally weighted tabs stretch across the full width.
        // setWillNotDraw(false) is needed because a ViewGroup skips onDraw otherwise, and the
        // underline is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        selectedColor = getResources().getColor(R.color.bottom_text_select_color);
        unselectedColor = 0xFF666666;
        indicatorPaint.setColor(selectedColor);
    }

    /** Shows one tab a page of the pager and follows its paging. */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it no longer drives this layout.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // Removing before adding keeps a single registration if the same pager is set twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Read before the tabs are built so the first styling marks the pager's current page.
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        // All tabs are rebuilt from scratch, so width settings apply to every tab; with no pager
        // or adapter, the row is left empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title shows as an empty tab.
            addTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager == null) {
                    return;
                }
                // Moving the pager fires onPageSelected, which restyles the tabs and notifies the
                // listener; tapping the already selected tab calls onTabSelected instead.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                } else if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
        LinearLayout.LayoutParams params;
        // Equal spacing wins over a fixed width; with neither set, tabs wrap their text.
        if (tabSpaceEqual) {
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        } else if (tabWidth > 0) {
            params = new LinearLayout.LayoutParams((int) tabWidth, LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        tabsContainer.addView(tab, position, params);
    }

    /** Makes the tabs share the width equally. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        // Without a pager there are no tabs yet; the value takes effect when setViewPager builds
        // them.
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    /** Gives every tab this width in pixels; the row scrolls when they don't fit. */
    public void setTabWidth(float tabWidth) {
        this.tabWidth = tabWidth;
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // When this moves the pager to a different page, the pager calls onPageSelected, which
        // restyles the tabs and notifies the listener.
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        // Styles are updated here as well, so the colours change even without a pager.
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(ThemeTabListener listener) {
        this.listener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? selectedColor : unselectedColor);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // offset follows the page scroll fraction, and the target x centres the tab. A 200 px tab
        // at left 600 in a 400 px view, with offset 0, scrolls to 600 - 100 = 500.
        int offset = (int) (currentOffset * tab.getWidth());
        smoothScrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // While a page scrolls, both ends of the underline move linearly toward the next tab.
        // Offset 0.5 between tabs spanning 0-200 and 200-300 gives 100 to 250.
        if (currentOffset > 0 && next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The underline is inset by the tab padding on both sides and fills the bottom
        // indicatorHeight pixels.
        canvas.drawRect(left + tabPadding, getHeight() - indicatorHeight, right - tabPadding, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a scroll, position is the leftmost visible page, so currentTab can briefly be the
        // previous page while dragging back. Colours change only in onPageSelected.
        currentTab = position;
        currentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        // Fires for page changes from swipes as well as from tab taps.
        if (listener != null) {
            listener.onPageChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
