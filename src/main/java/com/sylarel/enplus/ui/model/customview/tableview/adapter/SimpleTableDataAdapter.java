/*
 * Builds the table's data cells. Each CustomChartBean becomes a padded box holding a single-line
 * label, placed in the GridLayout at the bean's row and column with its spans. Cell width comes
 * from the screen width divided by the column count, label color from the bean's column, and an
 * optional icon from the bean's icon index, placed by its align value. Text size, style and
 * padding are read when cells are built, so their setters only affect later binds. Clicking a
 * label passes its bean to the registered OnCellClickListener.
 */
package com.sylarel.enplus.ui.model.customview.tableview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.IconUtils;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.model.bean.CustomChartBean;
import com.sylarel.enplus.ui.model.customview.tableview.TableDataAdapter;

import java.util.List;

/**
 * Simple adapter for showing simple views int table
 */
public final  class SimpleTableDataAdapter extends TableDataAdapter {

    /**
     * Label size in scaled pixels, since TextView.setTextSize(float) uses sp.
     */
    private float textSize = 12;
    private int textStyle = Typeface.NORMAL;
    private int defaultColor = 0x99000000;
    /**
     * Label padding. The constructor sets all four sides to the pixel size of 6 dp.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Picks which of two background drawables every cell box gets; it does not change from row to
     * row.
     */
    private boolean alternateBackground;
    public OnCellClickListener cellClickListener;

    public SimpleTableDataAdapter(Context context,List<CustomChartBean> data, int columnCount, boolean alternateBackground) {
        super(context, data, columnCount);
        this.alternateBackground = alternateBackground;
        paddingLeft = DensityUtils.dip2px(context,6);
        paddingTop = DensityUtils.dip2px(context,6);
        paddingRight = DensityUtils.dip2px(context,6);
        paddingBottom = DensityUtils.dip2px(context,6);
    }

    @Override
    protected void bindCells(final Context context, List<CustomChartBean> data) {
        // One cell per bean, so an empty list adds nothing.
        final int rows = data.size();
        for (int i = 0; i < rows; i++) {
            final CustomChartBean bean = data.get(i);
            // The box has its own fixed 6 dp padding, separate from the label padding fields.
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setPadding(DensityUtils.dip2px(context,6),DensityUtils.dip2px(context,6),DensityUtils.dip2px(context,6),DensityUtils.dip2px(context,6));
            linearLayout.setGravity(Gravity.CENTER);
            final TextView text = new TextView(context);
            // The label is 90 dp wide inside the box and at least 60 dp tall. A long name is cut
            // with an ellipsis on one line.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,90), ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER;
            text.setLayoutParams(linearParams);
            linearLayout.addView(text);
            text.setMinHeight(DensityUtils.dip2px(context,60));
            text.setGravity(Gravity.CENTER);
            text.setText(bean.getShowName());
            text.setSingleLine(true);
            text.setTextSize(textSize);
            text.setEllipsize(TextUtils.TruncateAt.END);
            GridLayout.Spec rowSpec = GridLayout.spec(bean.getRow(), bean.getRowSpan());
            GridLayout.Spec colSpec = GridLayout.spec(bean.getColumn(), bean.getColumnSpan());
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, colSpec);
            lp.rightMargin = DensityUtils.dip2px(context,10);
            lp.bottomMargin = DensityUtils.dip2px(context,10);
        lp.setGravity(Gravity.FILL | Gravity.LEFT);
        // One column's share of the screen goes to the bean, and 18 dp is taken off the result.
        // For example, a 1080 px screen with 4 columns passes 270. columnCount must not be 0, or
        // the integer division throws.
        lp.width = bean.getShowItemWidth(ScreenUtils.getScreenWidth() / columnCount) - DensityUtils.dip2px(context,18);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int align = bean.getAlign();
            // construct drawable
        int iconRes = IconUtils.getIconResId(bean.getIconIndex());
        if (iconRes != 0) {
            Drawable left_drawable = ResourceUtils.getDrawable(context,iconRes);
            if (left_drawable != null) {

                // setCompoundDrawables draws a drawable at its bounds, so it is sized here to a 20
                // dp square.
                try {
                    left_drawable.setBounds(0, 0, DensityUtils.dip2px(context,20), DensityUtils.dip2px(context,20));
                } catch (Exception pE) {
                }
            }

            // align 1 puts the icon above the text, 2 below, 3 to the left and 4 to the right. Any
            // other value shows no icon.
            if (align == 1) {
                text.setCompoundDrawables(null, left_drawable, null, null);
            } else if (align == 2) {
                text.setCompoundDrawables(null, null, null, left_drawable);
            } else if (align == 3) {
                text.setCompoundDrawables(left_drawable, null, null, null);
            } else if (align == 4) {
                text.setCompoundDrawables(null, null, left_drawable, null);
            }
        }


            linearLayout.setBackgroundResource(alternateBackground ?  R.drawable.skin_shape_c52_bg: R.drawable.skin_shape_c35_bg);

            // Color cycles through the pie palette by column. For example, column 7 with a 5-color
            // palette uses index 2.
            text.setTextColor(ColorTemplate.CHART_PIE_COLORS[bean.getColumn()%ColorTemplate.CHART_PIE_COLORS.length]);
            text.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // Keeps the current typeface family and applies the configured style.
            text.setTypeface(text.getTypeface(), textStyle);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    cellClickListener.onCellClick(bean);
                }
            });
            // Each box is added with the grid params built above, and the grid is redrawn after
            // every addition.
            grid.addView(linearLayout, lp);
            grid.invalidate();
        }
    }

    /**
     * Takes effect only on cells built after this call.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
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

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    /**
     * Receives the bean of a clicked label.
     */
    public void setCellClickListener(OnCellClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    public interface OnCellClickListener {
        void onCellClick(CustomChartBean customChartBean);
    }
}
