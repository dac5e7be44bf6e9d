package com.sylarel.enplus.ui.chat.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * A row of a chat list: made once from its layout (inflateView), then bound to each item it shows
 * (refreshView). The row view keeps its holder as tag.
 */
public abstract class ImViewHolder {

    protected Context context;
    protected BaseAdapter adapter;
    protected View view;
    protected int position;

    /**
     * Makes the row view from getResourceId() and finds its parts.
     */
    public View getView(Context context, BaseAdapter adapter, LayoutInflater inflater) {
        this.context = context;
        this.adapter = adapter;
        view = inflater.inflate(getResourceId(), null);
        view.setTag(this);
        inflateView();
        return view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected BaseAdapter getAdapter() {
        return adapter;
    }

    protected <T extends View> T findView(int id) {
        return (T) view.findViewById(id);
    }

    protected abstract int getResourceId();

    protected abstract void inflateView();

    public abstract void refreshView(Object item);
}
