/*
 * Builds a vertical table with a TableHeaderView on top and a GridLayout of data cells below it.
 * Calling setAdapters throws away existing children and creates a fresh header and grid. It then
 * attaches the header at index 0 and gives the grid to the data adapter through setGridLayout,
 * which makes the adapter fill it. Last, it appends the grid and invalidates both views. The
 * header starts out GONE.
 */
package com.sylarel.enplus.ui.report_form.customview.tableview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

public class TableView extends LinearLayout {

    private TableHeaderView headerView;
    private GridLayout dataView;

    //"Transient" holders
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter dataAdapter;

    /**
     * Passed as is to ViewCompat.setElevation when the header is added.
     */
    private int headerElevation = 20;
    private int headerColor = DEFAULT_LINE_COLOR;
    private static final int DEFAULT_LINE_COLOR = Color.LTGRAY;

    public TableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applyAttributes(this, attrs, 0);
        setOrientation(VERTICAL);
        headerView = new TableHeaderView(getContext());
        headerView.setVisibility(GONE);
        dataView = new GridLayout(getContext());
    }

    public TableView(final Context context) {
        this(context, null);
    }

    public void setAdapters(TableHeaderAdapter headerAdapter, TableDataAdapter dataAdapter) {
        this.headerAdapter = headerAdapter;
        this.dataAdapter = dataAdapter;
        if (getChildCount() > 0) {
            removeAllViews();
        }

        setOrientation(LinearLayout.VERTICAL);
        headerView = new TableHeaderView(getContext());
        headerView.setVisibility(GONE);
        dataView = new GridLayout (getContext());

        // In the layout editor it stops here, so neither adapter is called and no children are
        // attached.
        if (isInEditMode()) {
            return;
        }

        addHeader();
        addDataView();
        invalidateViews();
    }

    protected void addHeader() {
        headerView.setAdapter(headerAdapter);
        headerView.setBackgroundColor(headerColor);
        headerView.setId(R.id.table_header_view);

        // With two children already present, the first one is dropped so that adding a new header
        // replaces the old one instead of stacking a second header.
        if(getChildCount() == 2) {
            removeViewAt(0);
        }

        addView(headerView, 0);
        setHeaderElevation(headerElevation);
        invalidateViews();
    }

    public void setHeaderElevation(final int elevation) {
        ViewCompat.setElevation(headerView, elevation);
    }

    private void addDataView() {

        LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams gridParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The height wraps its content, so the grid grows with the rows the adapter adds. The
        // unused gridParams is not applied.
        dataView.setLayoutParams(gridParams2);
        dataView.setId(R.id.table_data_view);
        // The adapter keeps this grid and runs fillGrid on its current data, so the grid is filled
        // before it is attached.
        dataAdapter.setGridLayout(dataView);
        addView(dataView);
    }

    private void invalidateViews() {
        if (headerView != null) {
            headerView.invalidate();
        }
        if (dataView != null) {
            dataView.invalidate();
        }
    }
}
