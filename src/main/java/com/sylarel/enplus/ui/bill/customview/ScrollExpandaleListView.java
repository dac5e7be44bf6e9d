package com.sylarel.enplus.ui.bill.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView placed inside a ScrollView: it measures itself to the full height of its
 * groups and open children, so the outer ScrollView scrolls the whole list.
 */
public class ScrollExpandaleListView extends ExpandableListView {

    public ScrollExpandaleListView(Context context) {
        super(context);
    }

    public ScrollExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollExpandaleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
