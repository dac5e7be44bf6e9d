package com.sylarel.enplus.ui.common.customview.date_pick_wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.ui.common.customview.date_pick_wheel.config.ScrollerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wheel adapters whose entries are texts: a subclass gives the count and the text of
 * each entry; rows are made from {@link #itemResourceId} (a TextView layout) when set.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /** Layout of a row; its root is the TextView. 0 for a plain TextView. */
    protected int itemResourceId;
    protected ScrollerConfig mScrollerConfig = new ScrollerConfig();
    private List<DataSetObserver> observers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** The text of the entry at this index. */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = cachedView instanceof TextView ? (TextView) cachedView : createTextView(parent);
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView textView = cachedView instanceof TextView ? (TextView) cachedView : createTextView(parent);
        textView.setText("");
        return textView;
    }

    private TextView createTextView(ViewGroup parent) {
        if (itemResourceId != 0) {
            View view = inflater.inflate(itemResourceId, parent, false);
            if (view instanceof TextView) {
                return (TextView) view;
            }
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    @Override
    public ScrollerConfig getConfig() {
        return mScrollerConfig;
    }

    @Override
    public void setConfig(ScrollerConfig scrollerConfig) {
        this.mScrollerConfig = scrollerConfig;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /** Tells the wheels showing this adapter that its entries changed. */
    protected void notifyDataChangedEvent() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
