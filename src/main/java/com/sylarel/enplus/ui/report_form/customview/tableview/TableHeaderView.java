/*
 * Builds a horizontal strip of header cells from a TableHeaderAdapter. Both setAdapter and every
 * invalidate call go through populate, which removes all children and rebuilds one child per
 * adapter position. Because populate reads the adapter, the adapter must be set before invalidate
 * runs.
 */
package com.sylarel.enplus.ui.report_form.customview.tableview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

/**
 * Header view as a linear layout containing usually {@link TextView}s from the {@link TableHeaderAdapter}
 * This is a top most view on {@link TableView}
 */
class TableHeaderView extends LinearLayout {

    protected TableHeaderAdapter adapter;

    public TableHeaderView(Context context) {
        super(context);
        ResourceUtils.applyAttributes(this, null, 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(TableHeaderAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    @Override
    public void invalidate() {
        // Rebuilding before the super call makes each invalidate re-query the adapter, so a
        // changed column count shows up on the next redraw.
        populate();
        super.invalidate();
    }

    protected void populate() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, this);
            // A null view from the adapter is replaced by an empty TextView, so every column still
            // gets a cell.
            if (view ==null) view = new TextView(getContext());
            // Colours alternate by index: positions 0 and 2 use the even colour, and positions 1
            // and 3 use the odd colour.
            view.setBackgroundColor(i % 2 == 0 ? ResourceUtils.getColor(getContext(),R.color.color_header_even) : ResourceUtils.getColor(getContext(),R.color.color_header_odd));
            adapter.getColumnWidth(i);
            // every header cell has a fixed width
            int width = 200;
            addView(view, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }
}
