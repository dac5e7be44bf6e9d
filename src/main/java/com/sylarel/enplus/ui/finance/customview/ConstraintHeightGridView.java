/*
 * GridView that caps its measured height at a maxHeight read from a custom attribute, so content
 * taller than the cap scrolls inside the grid.
 */
package com.sylarel.enplus.ui.finance.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.sylarel.enplus.R;

/**
 * @description 可以限制最大高度的GridView,当GridView的高度超过一定高度的时候,GridView能够自己滚动
 */
public class ConstraintHeightGridView extends GridView {

    /**
     * Compared in pixels against the parent's spec size; stays 100 when the attribute is absent.
     */
    private float maxHeight = 100;

    public ConstraintHeightGridView(Context context) {
        this(context,null);
    }

    public ConstraintHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ConstraintHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightGridView, 0, defStyleAttr);
        int count = array.getIndexCount();
        for (int position = 0; position < count; ++position) {
            int  index = array.getIndex(position);
            // Index 0 is the first attribute of the ConstraintHeightGridView styleable; any other
            // declared attribute is ignored.
            if(index == 0) {
                this.maxHeight = array.getDimension(index, -1);
            }
        }
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: the parent allows 800 and maxHeight is 300.7, so the spec becomes AT_MOST 300
        // after truncation. If maxHeight exceeds the allowed size, or the spec size is smaller
        // such as 0, the parent's spec passes through unchanged.
        if(maxHeight <= specHeight && maxHeight > -1) {
            //中途中设置了最大的高度,则直接使用测量的值进行当前的高度的限制
            expandSpec = View.MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
