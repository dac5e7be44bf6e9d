/*
 * Header renderer that makes one centered TextView per index, titled from the span map. Padding,
 * text size, style and color are kept in fields with fixed defaults and read each time a cell is
 * created. Setters therefore change only cells built afterwards, for example when TableHeaderView
 * next rebuilds.
 */
package com.sylarel.enplus.ui.model.customview.tableview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.ui.model.customview.tableview.TableCellRenderer;
import com.sylarel.enplus.ui.model.customview.tableview.model.HeaderSpanMap;

/**
 * String view render
 */
public final  class TextCellRenderer extends TableCellRenderer {

    /**
     * Padding in pixels; the defaults give 20 on the left and right and 30 on the top and bottom.
     */
    private int paddingLeft = 20;
    private int paddingTop = 30;
    private int paddingRight = 20;
    private int paddingBottom = 30;
    /**
     * Size in sp, passed to TextView.setTextSize.
     */
    private int textSize = 18;
    private int textStyle = Typeface.BOLD;
    private int textColor  = 0x99FFFFFF;


    public TextCellRenderer(Context context, HeaderSpanMap source) {
        super(context, source);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public View createCellView(int index, ViewGroup parent) {
        final TextView view = new TextView(getContext());
        // An index at or past the span map's count gets a cell with no title instead of failing.
        if (index < this.source.getCount())
            view.setText(this.source.getTitle(index));
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Keeps the view's default typeface family and applies only the style, which is bold by
        // default.
        view.setTypeface(view.getTypeface(), textStyle);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
