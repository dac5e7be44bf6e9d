package com.sylarel.enplus.ui.report_form.customview.tableview;

import android.content.Context;
import android.widget.GridLayout;
import android.widget.TextView;

import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class responsible to handle the model and views as data cells on {@link TableView}.
 * It provides the data model for each cell position and its view binding.
 * <p>
 * Views are kept in a two dimensional fashion: one dimension is the row (y axis) and
 * the other is the column (x axis).
 */
public abstract class TableDataAdapter {

    protected int itemWidth = 0;
    public int rowHeight = 350;
    public int rowCount = 0;
    private int marginLeft = 0;
    private int marginTop = 0;
    public int startRow = 0;
    /**
     * -1 means no row is selected.
     */
    public int selectedRow = -1;
    public List<List<TextView>> cellViews;
    public List<List<CustomTableDataValueBean>> cellData;

    protected int columns;
    protected Context context;
    private List<CustomTableDataValueBean> data;
    private Map<String, List<TextView>> viewCache;
    protected GridLayout gridLayout;

    /**
     * The default constructor.
     *
     * @param context The {@link Context} used in this table view.
     * @param data    The data obtained
     * @param columns The number of columns of the real data.
     */
    public TableDataAdapter(Context context, List<CustomTableDataValueBean> data, int columns) {
        this.context = context;
        this.data = data;
        this.columns = columns;

        this.cellViews = new ArrayList<List<TextView>>();
        this.cellData = new ArrayList<List<CustomTableDataValueBean>>();
    }

    /**
     * Sets the row count and creates three lists of (rows * columns + 1) cell views.
     */
    public void setRowCount(int rows) {
        this.rowCount = rows;
        int numThreads = this.rowCount * columns;
        for (int a = 0; a < 3; a++) {
            List<TextView> views = new ArrayList<TextView>();
            // The inclusive bound yields rows * columns + 1 views per list; for 4 rows and 3
            // columns that is 13.
            for (int b = 0; b <= numThreads; b++) {
                TextView view = new TextView(context);
                views.add(view);
            }
            cellViews.add(views);
        }
    }

    /**
     * Reset the component for future reuses.
     */
    public void clear() {
        if (this.data != null) {
            // Clears the list passed in the constructor, so the caller's list is emptied too.
            this.data.clear();
        }
        if (gridLayout != null) {
            if (gridLayout.getChildCount() > 0) {
                gridLayout.removeAllViews();
            }
        }
    }

    /**
     * Fill the grid with the given data
     *
     * @param data {@link List} of data, each item will be a single cell on table.
     */
    public void setData(final List<CustomTableDataValueBean> data) {
        // Stores the new data in this.data, ensuring the field exists, and passes it to fillGrid.
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<CustomTableDataValueBean>();
        }
        fillGrid(this.context, data);
    }

    /**
     * Keeps items with startRow <= row < endRow; for 2 and 5 that is rows 2, 3 and 4.
     */
    private List<CustomTableDataValueBean> filterRows (int startRow, int endRow) {
        List<CustomTableDataValueBean> filterData = new ArrayList<CustomTableDataValueBean>();
        for (CustomTableDataValueBean item : this.data) {
            if (item.getRow() >= startRow && item.getRow() < endRow) {
                filterData.add(item);
            }
        }

        return filterData;
    }

    public void setItemWidth(final int itemWidth) {
        this.itemWidth = itemWidth;

        // Propagates the width into every item and redraws only when data exists.
        if (this.data != null && !this.data.isEmpty()) {
            for (CustomTableDataValueBean item : this.data) {
                item.setItemWidth(itemWidth);
            }
            fillGrid(context, this.data);
        }
    }

    protected void setGridLayout(final GridLayout gridLayout) {
        this.gridLayout = gridLayout;
        // fillGrid may receive null here when the adapter was built with null data.
        fillGrid(this.context, this.data);
    }

    public abstract void prepare(Context context);

    /**
     * Fill the grid view with cells data and cells
     *
     * @param context
     * @param data
     */
    protected abstract void fillGrid(Context context, List<CustomTableDataValueBean> data);
    public abstract void renderRows(Context context, List<CustomTableDataValueBean> data);
    public abstract void renderFooter(Context context, List<CustomTableDataValueBean> data);
}
