/*
 * Builds column header cells. Each getView call creates a new TextView showing the model's title
 * for that position, or no text when the position is at or beyond the model's count. The view is
 * styled from the padding, text size, style and color fields. The setters only change those
 * fields, so they affect only headers created after the call.
 */
package com.sylarel.enplus.ui.report_form.customview.tableview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.ui.report_form.customview.tableview.TableHeaderAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;

public final class TableTitleAdapter extends TableHeaderAdapter {

    private int paddingLeft = 20;
    private int paddingTop = 30;
    private int paddingRight = 20;
    private int paddingBottom = 30;
    /**
     * In sp, the unit TextView.setTextSize(float) uses.
     */
    private int textSize = 18;
    private int textStyle = Typeface.BOLD;
    private int textColor = 0x99ffffff;

    public TableTitleAdapter(Context context, ColumnTitles titles) {
        super(context, titles);
    }

    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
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

    /**
     * Creates a new view on every call and does not attach it to parentView; the caller adds it.
     */
    @Override public View getView(int position, ViewGroup parentView) {

        TextView titleTextView = new TextView(getContext());

        if (position < model.getCount()) {
            titleTextView.setText(model.getTitle(position));
        }

        titleTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Applies textStyle, a Typeface style constant, on top of the view's current typeface.
        titleTextView.setTypeface(titleTextView.getTypeface(), textStyle);
        titleTextView.setTextSize(textSize);
        titleTextView.setTextColor(textColor);
        titleTextView.setGravity(Gravity.CENTER | Gravity.CENTER);

        return titleTextView;
    }

}
