package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView (the row of chosen people before a search box) that grows with its
 * content up to a maximum width, by default 70% of the width its parent offers; beyond that it
 * scrolls, leaving room for the views beside it.
 */
public class MaxWidthHorizontalScrollView extends HorizontalScrollView {

    private float maxWidthRatio = 0.7f;

    public MaxWidthHorizontalScrollView(Context context) {
        super(context);
    }

    public MaxWidthHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidthRatio(float maxWidthRatio) {
        this.maxWidthRatio = maxWidthRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            int max = (int) (available * maxWidthRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
