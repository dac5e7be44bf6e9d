/*
 * Draws a divider under every visible row of a RecyclerView. The constructors load the drawable
 * and an optional side inset, and onDrawOver lays that drawable just below each child's bottom
 * margin, across the list's padded width.
 */
package com.sylarel.enplus.ui.common.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

/**
 * 列表分隔线
 *
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    /**
     * Pixels trimmed from both ends of every divider; 0 lets it span the full padded width.
     */
    private int dividerInset;

    /**
     * Default divider drawable
     *
     * @param context the context
     */
    public DividerItemDecoration(Context context) {
        this(context, R.drawable.divider, 0);
    }

    /**
     * Custom divider drawable
     *
     * @param context the context
     * @param drawable divider drawable resource id
     */
    public DividerItemDecoration(Context context, int drawable) {
        this(context, drawable, 0);
    }

    /**
     * Custom divider drawable & inset
     *
     */
    public DividerItemDecoration(Context context, int drawable, int dividerInset) {
        divider = ResourceUtils.getDrawable(context, drawable);
        this.dividerInset = dividerInset;
    }

    /**
     * This runs after the children are drawn, so the divider paints over row content. No item
     * offsets are reserved, so it covers whatever lies under each row's bottom margin.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            // Example: parent width 400, no padding, inset 16, a 1px drawable and a child ending
            // at y=120 give bounds (16, 120, 384, 121); the last visible row gets a divider too.
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left + dividerInset, top, right - dividerInset, bottom);
            divider.draw(c);
        }
    }
}
