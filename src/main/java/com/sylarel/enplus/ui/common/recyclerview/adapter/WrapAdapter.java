/*
 * Wraps a CallbackListAdapter and adds header rows before and footer rows after its items, or one
 * empty-view row in place of all items. Header view types are keys from 100000 and footer types
 * are keys from 200000, with each view stored under its own key. Positions are shifted by the
 * header count before they reach the inner adapter. For 2 headers, 3 items and 1 footer, positions
 * 0–1 are headers, 2–4 are inner rows 0–2 and 5 is the footer.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE_BASE = 100000;
    private static final int FOOTER_TYPE_BASE = 200000;
    private static final int EMPTY_TYPE = 300000;

    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    private CallbackListAdapter innerAdapter;
    private View emptyView;

    public WrapAdapter(CallbackListAdapter adapter) {
        this.innerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are their views' keys, so the type alone finds the view; any
        // other type while an empty view is set can only be EMPTY_TYPE.
        if (headerViews.get(viewType) != null) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType)) {
            };
        } else if (footerViews.get(viewType) != null) {
            return new RecyclerView.ViewHolder(footerViews.get(viewType)) {
            };
        } else if (emptyView != null) {
            return new RecyclerView.ViewHolder(emptyView) {
            };
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, footer and empty rows are prebuilt views with nothing to bind.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        if (emptyView != null) return;
        //调整内部adapter，刨除header影响
        int adjPosition = position - getHeaderCount();
        innerAdapter.onBindViewHolder(holder, adjPosition);
    }

    @Override
    public int getItemCount() {
        int itemCount = getHeaderCount() + getFooterCount();
        itemCount += getBodyCount();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Keys are assigned ascending in insertion order and SparseArrayCompat keeps them
            // sorted, so a header's index equals its position.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Footer index is position minus headers and body; in the example above, 5 − 2 − 3 =
            // 0.
            return footerViews.keyAt(position - getHeaderCount() - getBodyCount());
        }
        if (emptyView != null) {
            return EMPTY_TYPE;
        }
        int type = innerAdapter.getItemViewType(position - getHeaderCount());

        return type;
    }

    private boolean isHeaderPosition(int pos) {
        return pos < getHeaderCount();
    }

    private boolean isFooterPosition(int pos) {
        // Body count is 1 while an empty view is set, so footers follow that single row.
        return pos >= getHeaderCount() + getBodyCount();
    }

    //HEADER
    public void addHeaderView(View v) {
        if (headerViews.indexOfValue(v) < 0) {
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Keys are one past the last header's key, starting at the base: the first header is
            // 100000, the second 100001.
            headerViews.put(headerViews.size() == 0 ? HEADER_TYPE_BASE : headerViews.keyAt(headerViews.size() - 1) + 1, v);
        }
    }

    public void removeHeaderView(View v) {
        int idx = headerViews.indexOfValue(v);
        // A view that is not a header is ignored without a refresh.
        if (idx < 0) return;
        headerViews.removeAt(idx);
        notifyDataSetChanged();
    }

    //FOOTER
    public void addFooterView(View v) {
        if (footerViews.indexOfValue(v) < 0) {
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Same key scheme as headers, starting at 200000.
            footerViews.put(footerViews.size() == 0 ? FOOTER_TYPE_BASE : footerViews.keyAt(footerViews.size() - 1) + 1, v);
        }
    }

    public void removeFooterView(View v) {
        int idx = footerViews.indexOfValue(v);
        if (idx < 0) return;
        footerViews.removeAt(idx);
        notifyDataSetChanged();
    }

    //EMPTY
    public void setEmptyView(View v) {
        emptyView = v;
        // Layout params the caller already set are kept; otherwise the view fills both dimensions.
        if (emptyView != null && emptyView.getLayoutParams() == null) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(layoutParams);
        }
        notifyDataSetChanged();
    }

    public void removeEmptyView() {
        if (emptyView != null) {
            emptyView = null;
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    private int getBodyCount() {
        // The empty view replaces the inner items entirely, whatever their count.
        if (emptyView != null) {
            return 1;
        }
        return innerAdapter.getItemCount();
    }
}
