/*
 * Draws a horizontal divider under each RecyclerView row that asks for one, painting after the
 * children so the line sits on top of them. A row opts in by carrying the string tag rv_decoration
 * under the R.id.rv_decoration key, and untagged rows get no divider.
 */
package com.sylarel.enplus.ui.task.tree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;

public class DividerGroupItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * Horizontal inset in pixels, applied at both ends of the divider.
     */
    private int dividerMargin;

    public DividerGroupItemDecoration(Context context) {
        divider = ResourceUtils.getDrawable(context, R.drawable.divider);
        dividerMargin = DensityUtils.dip2px(context, 15.0F);
    }

    public DividerGroupItemDecoration(Context context, @DrawableRes int drawable) {
        // This constructor leaves dividerMargin at its default of 0, so the divider spans the full
        // padded width.
        divider = ResourceUtils.getDrawable(context, drawable);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            Object tag = child.getTag(R.id.rv_decoration);
            // only children tagged for decoration get a divider
            if(!"rv_decoration".equals(tag)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; no item offset is reserved for it, so it is painted
            // over whatever lies beneath.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            // Example: a 1080px-wide list with no padding and a 45px margin (15dp at density 3)
            // gets a divider from x 45 to x 1035.
            divider.setBounds(left + dividerMargin, top, right - dividerMargin, bottom);
            divider.draw(c);
        }
    }
}
