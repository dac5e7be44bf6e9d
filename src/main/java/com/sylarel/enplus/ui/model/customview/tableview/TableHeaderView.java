/*
 * A horizontal row of header cells rebuilt from a TableCellRenderer. Setting a renderer or calling
 * invalidate clears the row and asks the renderer for one view per cell. Cells are tinted with
 * alternating even and odd colors.
 */
package com.sylarel.enplus.ui.model.customview.tableview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

/**
 * Simple header tables
 */
class TableHeaderView extends LinearLayout {

    protected TableCellRenderer renderer;

    public TableHeaderView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }

    /**
     * Rebuilds right away, so the renderer must already be able to report its cell count.
     */
    public void setRenderer(TableCellRenderer renderer) {
        this.renderer = renderer;
        rebuildCells();
    }

    @Override
    public void invalidate() {
        // Every invalidate rebuilds all cells before redrawing and reads renderer, so a renderer
        // must be set first.
        rebuildCells();
        super.invalidate();
    }

    protected void rebuildCells() {
        removeAllViews();
        for (int x = 0; x < renderer.getCellCount(); x++) {
            View view = renderer.createCellView(x, this);
            if (view == null)
                view = new TextView(getContext());
            // Indexes 0, 2 and 4 get the even color, and 1, 3 and 5 get the odd one.
            view.setBackgroundColor(x % 2 == 0 ? ResourceUtils.getColor(getContext(), R.color.color_header_even) : ResourceUtils.getColor(getContext(), R.color.color_header_odd));
            renderer.getCellSize(x);
            // Each cell gets a fixed width of 200 pixels and the full row height.
            int width = 200;
            addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

}
