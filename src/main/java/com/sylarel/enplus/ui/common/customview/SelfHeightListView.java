package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView (of a home-page card) as tall as all its rows. {@link #notifyDataSetChanged()}
 * refreshes the rows and the height after the data changed.
 */
public class SelfHeightListView extends ListView {

    public SelfHeightListView(Context context) {
        super(context);
    }

    public SelfHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /** Redraws the rows from the adapter's data and measures the list again. */
    public void notifyDataSetChanged() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        requestLayout();
    }
}
