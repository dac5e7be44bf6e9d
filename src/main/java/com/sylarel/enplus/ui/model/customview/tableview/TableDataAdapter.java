/*
 * Base for filling a GridLayout with cells built from CustomChartBean items. TableView calls
 * attachGrid with its grid, which stores the grid and binds the list given at construction.
 * setData later binds another list into that same grid. The grid stays null until attachGrid runs,
 * so setData only works after the table has attached it.
 */
package com.sylarel.enplus.ui.model.customview.tableview;

import android.content.Context;
import android.widget.GridLayout;

import com.sylarel.enplus.ui.model.bean.CustomChartBean;

import java.util.List;

public abstract class TableDataAdapter {

    protected final Context context;
    protected GridLayout grid;
    protected int columnCount;
    protected int offset = 0;
    private final List<CustomChartBean> data;


    public TableDataAdapter(Context context, List<CustomChartBean> data, int columnCount) {
        this.context = context;
        this.data = data;
        this.columnCount = columnCount;
    }

    public void setData(List<CustomChartBean> data){
        this.bindCells(context, data);
    }


    protected void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * fill layout holder view with cells
     *
     * @param gridLayout
     */
    protected void attachGrid(GridLayout gridLayout) {
        this.grid = gridLayout;
        bindCells(context, data);
    }

    /**
     * start bind custom view generation
     *
     * @param context
     */
    protected abstract void bindCells(Context context, List<CustomChartBean> data);

}
