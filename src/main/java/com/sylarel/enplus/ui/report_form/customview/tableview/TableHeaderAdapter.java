/*
 * Base class for header adapters that keeps a Context and a ColumnTitles model. Subclasses build
 * each header cell through getView. Column count and span queries are forwarded to the model.
 * TableHeaderView calls getCount to decide how many cells to build, then calls getView once per
 * position.
 */
package com.sylarel.enplus.ui.report_form.customview.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;

public abstract class TableHeaderAdapter {


    //The model describing the columns
    protected final ColumnTitles model;

    private  final Context context;

    protected  TableHeaderAdapter(final Context context, final ColumnTitles model) {
        this.context = context;
        this.model = model;
    }

    public Context getContext() {
        return context;
    }

    public abstract View getView(int position, ViewGroup parentView);

    public LayoutInflater getInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Resources getResources3() {
        return getContext().getResources();
    }

    /**
     * Get the span per column
     *
     * @param pos the position of this column
     * @return the span of the column
     */
    protected int getColumnWidth(int pos) {
        return this.model.getSpan(pos);
    }

    /**
     * Despite its name, this passes pos to the model's setCount and does not change any span.
     */
    protected void setColumnWidth(int pos) {
        this.model.setCount(pos);
    }

    protected int getCount() {
        return this.model.getCount();
    }
}
