/*
 * Reserves space for a divider above home-list rows that are tagged for it, then paints the
 * divider into that space. getItemOffsets pushes each tagged child down by the drawable's
 * intrinsic height, and onDraw paints the drawable in that gap, across the list's width inside its
 * padding. Both use isDecorated and the same null check, so the reserved gap and the drawn line
 * match.
 */
package com.sylarel.enplus.ui.main.holder.home.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

/**
 * Draws a full-width divider above each child whose rv_decoration tag equals "rv_decoration"
 * (the title rows of the home widgets after the first, the section rows of the mail lists), and
 * keeps room for it.
 */
public class DividerHomeItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerHomeItemDecoration(Context context) {
        // A null drawable turns the decoration off: both callbacks check it, so no space is
        // reserved and nothing is drawn.
        divider = ResourceUtils.getDrawable(context, R.drawable.divider);
    }

    private boolean isDecorated(View view) {
        // Calls equals on the literal, so a view without a tag under this key gives null and is
        // simply not decorated.
        return "rv_decoration".equals(view.getTag(R.id.rv_decoration));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider != null && isDecorated(view)) {
            // Only the top offset changes, so the gap opens between this row and the one above it.
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only attached children are walked, so rows scrolled off screen get no divider.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!isDecorated(child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider ends where the child's top margin begins; for a child top of 200, a top
            // margin of 0 and a 2px divider, it spans 198 to 200.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
