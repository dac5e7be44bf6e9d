/*
 * Base for header renderers. It holds a context and a HeaderSpanMap and lets subclasses build one
 * view per header index. TableHeaderView asks getCellCount how many cells to build and calls
 * createCellView for each index in order.
 */
package com.sylarel.enplus.ui.model.customview.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.model.customview.tableview.model.HeaderSpanMap;

/**
 * Basic renderer for build view Header
 */
public abstract class TableCellRenderer {

    private final Context context;

    /**
     * Source of cell titles, spans and the cell count, shared with subclasses.
     */
    protected final HeaderSpanMap source;

    protected TableCellRenderer(Context context, HeaderSpanMap source) {
        this.context = context;
        this.source = source;
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Resources getResources2() {
        return getContext().getResources();
    }

    public Context getContext() {
        return context;
    }

    protected int getCellSize(int index) {
        return source.getSpan(index);
    }

    /**
     * Forwards the index to the span map's setCount.
     */
    protected void notifyCellChanged(int index) {
        source.setCount(index);
    }

    protected int getCellCount() {
        return this.source.getCount();
    }

    /**
     * May return null; TableHeaderView then puts an empty TextView in its place.
     */
    public abstract View createCellView(int index, ViewGroup parent);
}
