/*
 * A vertical table with a header row above a horizontally scrollable grid of data cells. The
 * constructor only creates the child views, and nothing is added until setAdapters gets a renderer
 * and a data adapter. setAdapters discards old children and makes a fresh header and grid. It puts
 * the header at index 0 and a HorizontalScrollView holding the grid after it, then lets the
 * adapter fill the grid. The header is created with GONE and stays hidden unless a caller makes it
 * visible.
 */
package com.sylarel.enplus.ui.model.customview.tableview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;

/**
 * Simple table view - just table view for little tables
 */
public class TableView extends LinearLayout {

    /**
     * Header background color applied by layoutHeader.
     */
    private final static int DEFAULT_COLOR = 0xFFCCCCCC;
    private TableCellRenderer renderer;
    private TableDataAdapter adapter;
    /**
     * Elevation in pixels, applied to the header through ViewCompat each time the header is laid
     * out.
     */
    private int headerElevation = 20;
    private int headerColor = DEFAULT_COLOR;
    private TableHeaderView headerView;
    private GridLayout dataView;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet set) {
        super(context, set);
        setOrientation(LinearLayout.VERTICAL);
        headerView = new TableHeaderView(getContext());
        headerView.setVisibility(GONE);
        dataView = new GridLayout(getContext());
    }

    public void setAdapters(TableCellRenderer renderer, TableDataAdapter adapter) {
        this.renderer = renderer;
        this.adapter = adapter;
        // Children from an earlier call are removed so that repeated calls do not stack headers
        // and grids.
        if (getChildCount() > 0)
            removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        headerView = new TableHeaderView(getContext());
        headerView.setVisibility(GONE);
        dataView = new GridLayout(getContext());
        // In the layout editor the table is left empty, so a preview needs no real adapters.
        if (isInEditMode()) {
            return;
        }
        // Order matters. The header must be added before the scroll view so it sits at index 0,
        // and the grid must exist before the adapter attaches to it.
        layoutHeader();
        layoutData();
        invalidateViews();
    }

    /**
     * Layout header view -
     */
    protected void layoutHeader() {
        headerView.setRenderer(renderer);
        headerView.setBackgroundColor(headerColor);
        headerView.setId(R.id.table_header_view);
        // Replaces an existing header when both header and data are present. Right after
        // setAdapters clears the children, this finds none and just inserts.
        if (getChildCount() == 2)
            removeViewAt(0);
        addView(headerView, 0);
        setHeaderElevation(headerElevation);
        invalidateViews();
    }

    public void setHeaderElevation(int headerElevation) {
        this.headerElevation = headerElevation;
        // ViewCompat applies this only where the platform supports elevation.
        ViewCompat.setElevation(headerView, headerElevation);
    }

    private void layoutData() {
        // The scroll view fills the rest of the table. The grid inside it is as wide as the parent
        // and as tall as its content.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalScrollView.setFadingEdgeLength(0);
        horizontalScrollView.setLayoutParams(params);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        addView(horizontalScrollView);
        LayoutParams dataParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dataView.setLayoutParams(dataParams);
        dataView.setId(R.id.table_data_view);
        // The adapter fills the grid before the grid is placed in the scroll view.
        adapter.attachGrid(dataView);
        horizontalScrollView.addView(dataView);
    }

    private void invalidateViews() {
        // Invalidating the header rebuilds its cells through the renderer.
        if (headerView != null)
            headerView.invalidate();
        if (dataView != null)
            dataView.invalidate();
    }

}
