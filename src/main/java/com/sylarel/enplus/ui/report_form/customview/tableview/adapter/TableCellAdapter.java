/*
 * Renders report rows as TextView cells in the parent's GridLayout, reusing row views so a
 * scrolling table needs only a few of them. fillGrid places each new row, caches its data in
 * cellData and grows the pool of row view lists in cellViews up to three. renderRows(null) and
 * prepare then scroll forward or back by one row: they refill a pooled list from cellData and move
 * startRow and selectedRow together. Every path runs through styleCell, which sets a cell's grid
 * position, width, icons, colors, gravity and delayed tap handler. Styling setters affect only
 * cells styled after they are called.
 */
package com.sylarel.enplus.ui.report_form.customview.tableview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableDataAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TableCellAdapter extends TableDataAdapter {

    /**
     * Text size in sp, the unit TextView.setTextSize(float) uses.
     */
    private float         textSize     = 11;
    /**
     * styleCell applies only the left and right padding; it sets vertical padding to 0, and the
     * fixed 37dp layout height sets the cell height.
     */
    private int           paddingLeft  = 20;
    private int           paddingTop   = 40;
    private int           paddingRight = 20;
    private int           paddingBottom= 40;
    /**
     * Applied on top of the TextView's current typeface in styleCell.
     */
    private int           textStyle    = Typeface.NORMAL; // 正常0   粗体1 斜体2
    private int           shadowColor  = -1728053248; // 0x99000000
    /**
     * Read when the delayed tap check runs, not at tap time, so the listener present 800ms after a
     * first tap decides whether that tap is reported.
     */
    public OnCellClickListener clickListener;
    /**
     * Selects the color scheme in styleCell: highlight mode strokes custom backgrounds with L4 and
     * uses the title and content drawables; otherwise it uses L10 and the ref drawables.
     */
    private boolean        highlightMode;
    /**
     * Passed to numberShowZero on each cell before its display text is read.
     */
    private boolean        showZero = true;
    private int            alignment = 0;
    /**统计表显示效果*/
    private int titleTextColor;
    private int contentTextColor;
    private int plainContentTextColor;
    private int refContentTextColor;
    private int plainTitleTextColor;
    /**
     * Resolved once here, but the spanning-cell branches of styleCell load their drawables and
     * colors again by resource id rather than using these fields.
     */
    private Drawable headerBackground;
    private Drawable titleBackground;
    private Drawable refTitleBackground;
    private Drawable contentBackground;
    private Drawable refContentBackground;
    /** 排序按钮*/
    private Drawable sortDescIcon;
    private Drawable sortAscIcon;
    private Drawable attachmentIcon;//附件
    /**双击单击标签*/
    private long lastClickTime; //记录上次点击的时间
    private CustomTableDataValueBean lastClickCell; //记录上次点击的单元格

    /**
     * mw becomes rowHeight, which styleCell uses as the minimum cell width. With fewer than five
     * layout columns it is replaced by the column count plus an equal share of the screen width: 4
     * columns on a 1080px screen give 4 + 270 = 274.
     */
    public TableCellAdapter(Context context, List<CustomTableDataValueBean> data, int layoutColumns, int mw) {
        super(context, data, layoutColumns);
        this.rowHeight = mw;

        if (layoutColumns < 5) {
            this.rowHeight = layoutColumns + ScreenUtils.getScreenWidth() / layoutColumns;
        }

        titleTextColor = ResourceUtils.getColor(context, R.color.Z11);
        contentTextColor = ResourceUtils.getColor(context, R.color.Z12);
        plainContentTextColor = ResourceUtils.getColor(context, R.color.Z30);
        refContentTextColor = ResourceUtils.getColor(context, R.color.Z31);
        plainTitleTextColor = ResourceUtils.getColor(context, R.color.Z32);

        headerBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c8_stroke_l10_bg);
        titleBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c8_stroke_l4_bg);
        refTitleBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c9_stroke_l10_bg);
        contentBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c11_stroke_l4_bg);
        refContentBackground = ResourceUtils.getDrawable(context, R.drawable.skin_shape_c26_stroke_l10_bg);

        sortDescIcon = ResourceUtils.getDrawable(context, R.mipmap.a16_xx);
        sortDescIcon.setBounds(0, 0,sortDescIcon.getIntrinsicWidth(), sortDescIcon.getIntrinsicHeight());
        sortAscIcon = ResourceUtils.getDrawable(context, R.mipmap.a16_xs);
        sortAscIcon.setBounds(0, 0,sortAscIcon.getIntrinsicWidth(), sortAscIcon.getIntrinsicHeight());
        attachmentIcon = ResourceUtils.getDrawable(context, R.mipmap.a03_fuj);
        attachmentIcon.setBounds(0, 0,attachmentIcon.getIntrinsicWidth(), attachmentIcon.getIntrinsicHeight());
    }

    /**
     * Overrides the minimum cell width, including the screen-share width set in the constructor.
     * Only cells styled afterwards get the new width.
     */
    public void setMinWidth(int mw) {
        rowHeight = mw;
    }

    public void setHighlightMode(boolean highlightMode) {
        this.highlightMode = highlightMode;
    }

    /**当指标数 为0时，是否显示0 值*/
    public void setShowZero(boolean showZero) {
        this.showZero = showZero;
    }

    /**
     * Places one row. rowData must be non-empty, because its first cell's area type decides
     * whether the row is a header line: area type "1" with one cell per layout column. Header
     * lines get fresh views but are neither pooled nor cached, so scrolling never redraws them.
     * Other rows either reuse the next pooled list (flag true) or create new views that join the
     * pool.
     */
    @Override protected void fillGrid(Context context, List<CustomTableDataValueBean> rowData) {
        boolean flag = false;

        String areaType = rowData.get(0).getAreaType();
        boolean row = "1".equals(areaType);
        boolean isHeaderLine = row && rowData.size() == columns; // 表头一行不加入缓存

        List<TextView> textViews;
        // With a row count set, the pool must already hold lists. selectedRow cycles through them,
        // and startRow advances only when the cycle wraps back to 0.
        if (rowCount > 0) {
            // 循环复用已创建的行视图
            if (selectedRow < cellViews.size() - 1) {
                selectedRow++;
            } else {
                selectedRow = 0;
                startRow++;
            }

            textViews = cellViews.get(selectedRow);
            flag = true;
        } else {
            // Without a row count, the pool grows to three lists. After that, each non-header row
            // reuses the next list in the cycle and shifts startRow by one, so startRow counts the
            // rows pushed off the top.
            if (cellViews.size() >= 3 && !isHeaderLine) {
                // 已有足够的行视图时复用
                startRow++;

                if (selectedRow < cellViews.size() - 1) {
                    selectedRow++;
                } else {
                    selectedRow = 0;
                }

                textViews = cellViews.get(selectedRow);
                flag = true;
            } else {
                textViews = new ArrayList<>();
            }
        }

        // Inside the loop, rowCount and cellData are locals that hide the fields of the same
        // names. After the loop, cellData again means the field that caches rows.
        for (int i = 0, rowCount = rowData.size(); i < rowCount; i++) {
            TextView tv = null;
            CustomTableDataValueBean cellData = null;

            if (!flag) {
                tv = new TextView(context);
                cellData = rowData.get(i);
            } else if (i < textViews.size()) {
                gridLayout.removeView(textViews.get(i));
                tv = textViews.get(i);
                cellData = rowData.get(i);
            } else {
                break;
            }

            cellData.numberShowZero(showZero);
            tv.setText(cellData.getShowName());
            GridLayout.LayoutParams params = styleCell(tv, cellData);
            gridLayout.addView(tv, params);

            if (!flag) {
                textViews.add(tv);
            }
        }

        // Pooled views past this row's length are taken off the grid so that cells left from a
        // longer earlier row disappear. They stay in the pool list for later reuse.
        if (flag && textViews.size() > rowData.size()) {
            for (int i = rowData.size(), n = textViews.size(); i < n; i++) {
                gridLayout.removeView(textViews.get(i));
            }
        }

        if (!flag && !isHeaderLine) {
            cellViews.add(textViews);
        }

        // Each non-header row is cached, whether its views were reused or not, so indexes in
        // cellData line up with startRow when scrolling.
        if (!isHeaderLine) {
            cellData.add(rowData);
        }
    }

    /**
     * Scrolls back one row. It steps startRow back, moves selectedRow back through the pool
     * (wrapping from 0 to 2, the last index of a three-list pool) and redraws the cached row at
     * the new startRow into that list. It does nothing when startRow is 0.
     */
    @Override
    public void prepare(Context context) {
        if (startRow > 0) {
            startRow--;
            List<CustomTableDataValueBean> data = cellData.get(startRow);
            selectedRow = selectedRow > 0 ? selectedRow - 1 : 2;
            List<TextView> textViews = cellViews.get(selectedRow);

            // Stops at the first cell that has no pooled view, so the extra cells of a longer row
            // are not drawn.
            for (int i = 0, cb = textViews.size(), n = data.size(); i < n; i++) {
                if (i < cb) {
                    CustomTableDataValueBean value = data.get(i);
                    gridLayout.removeView(textViews.get(i));
                    TextView tv = textViews.get(i);
                    value.numberShowZero(showZero);
                    tv.setText(value.getShowName());
                    GridLayout.LayoutParams params = styleCell(tv, value);
                    gridLayout.addView(tv, params);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * A null rowData scrolls forward through cached rows. The row at startRow + 3, just below the
     * three shown, is drawn into the next pooled list, then startRow advances. With startRow 0,
     * rows 0–2 are visible and row 3 is read. hasNext tells whether that row exists; a non-null
     * row goes to fillGrid instead.
     */
    @Override public void renderRows(Context context, List<CustomTableDataValueBean> rowData) {
        if (rowData == null) {
            // rowData 为空时直接使用已经加载的数据
            List<CustomTableDataValueBean> data = cellData.get(startRow + 3);

            if (selectedRow < cellViews.size() - 1) {
                selectedRow++;
            } else {
                selectedRow = 0;
            }

            List<TextView> textViews = cellViews.get(selectedRow);
            for (int i = 0, cb = textViews.size(), n = data.size(); i < n; i++) {
                if (i < cb) {
                    CustomTableDataValueBean value = data.get(i);
                    gridLayout.removeView(textViews.get(i));
                    TextView tv = textViews.get(i);
                    value.numberShowZero(showZero);
                    tv.setText(value.getShowName());
                    GridLayout.LayoutParams params = styleCell(tv, value);
                    gridLayout.addView(tv, params);
                } else {
                    break;
                }
            }

            startRow++;
            return;
        }

        fillGrid(context, rowData);
    }

    /**
     * Footer cells get new views each time and are not added to cellViews or cellData, so
     * scrolling leaves them untouched.
     */
    @Override public void renderFooter(Context context, List<CustomTableDataValueBean> footerData) {
        for (int i = 0, n = footerData.size(); i < n; i++) {
            CustomTableDataValueBean cell = footerData.get(i);
            TextView tv = new TextView(context);
            cell.numberShowZero(showZero);
            tv.setText(cell.getShowName());
            GridLayout.LayoutParams params = styleCell(tv, cell);
            gridLayout.addView(tv, params);
        }
    }

    /**
     * 是否有下一页
     */
    public boolean hasNext() {
        // True while the last visible row index, startRow + 2, is below the last cached index.
        // With 5 cached rows, startRow 1 gives 3 < 4 (true) and startRow 2 gives 4 < 4 (false).
        return (startRow + 2) < (cellData.size() - 1);
    }

    /**
     * Styles one cell and returns the LayoutParams that the caller adds it with. Each branch sets
     * text color, background and gravity again, and compound drawables are cleared first, so a
     * recycled view keeps nothing from the cell it showed before.
     */
    private GridLayout.LayoutParams styleCell(TextView textView, CustomTableDataValueBean cell) {
        cell.numberShowZero(showZero);
        textView.setText(cell.getShowName());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(cell.getRow(), cell.getRowSpan()),
                GridLayout.spec(cell.getColumn(), cell.getColumnSpan()));
        params.setGravity(Gravity.TOP | Gravity.FILL);
        // Width is the larger of the minimum width and the cell's own width: rowHeight 274 with an
        // item width of 200 gives 274.
        params.width = rowHeight > cell.getItemWidth() ? rowHeight : cell.getItemWidth();
        params.height = ScreenUtils.dpToPx(37);

        int sortType = cell.getSortIcon();
        // Clears icons left from the previous cell shown in a recycled view.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (cell.isAttachmentType() && !"".equals(cell.getShowName())) {
            textView.setCompoundDrawablesWithIntrinsicBounds(attachmentIcon, null, null, null);
        }
        // Only area type "1" cells show a sort icon: sortType 2 shows the descending icon, 1 the
        // ascending icon, any other value none. Each call replaces all four compound drawables, so
        // a sort icon also removes an attachment icon set just above.
        if("1".equals(cell.getAreaType()) && cell.isShowSortIcon()) {
            if(sortType == 2) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, sortDescIcon, null);
            } else if(sortType == 1){
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, sortAscIcon, null);
            }

        }

        // Every color branch below uses the same order. First, both custom font and background
        // colors. Next, for cells spanning more than one row or column, whichever custom color is
        // given on the span drawable or a filled background, with defaults otherwise. Then a
        // custom font color on the default background, then a custom background with the default
        // text color, else all defaults. Color.parseColor throws IllegalArgumentException for
        // strings it cannot parse.
        if (highlightMode) {
            // Area types "1" and "6" take the title colors; all other cells take the content
            // colors.
            if ("1".equals(cell.getAreaType()) || "6".equals(cell.getAreaType())) {
                if (!TextUtils.isEmpty(cell.getTitleFontColor()) && !TextUtils.isEmpty(cell.getTitleBgColor())) {
                    textView.setTextColor(Color.parseColor(cell.getTitleFontColor()));
                    textView.setBackground(filterRows(Color.parseColor(cell.getTitleBgColor()), R.color.L4));
                } else if (cell.getColumnSpan() > 1 || cell.getRowSpan() > 1) {
                    if (!TextUtils.isEmpty(cell.getTitleFontColor())) {
                        textView.setTextColor(Color.parseColor(cell.getTitleFontColor()));
                        textView.setBackgroundResource(R.drawable.skin_shape_c8_stroke_l4_bg);
                    } else if (!TextUtils.isEmpty(cell.getTitleBgColor())) {
                        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
                        textView.setBackground(filterRows(Color.parseColor(cell.getTitleBgColor()), R.color.L4));
                    } else {
                        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
                        textView.setBackgroundResource(R.drawable.skin_shape_c8_stroke_l4_bg);
                    }
                } else if (!TextUtils.isEmpty(cell.getTitleFontColor())) {
                    textView.setTextColor(Color.parseColor(cell.getTitleFontColor()));
                    textView.setBackground(titleBackground);
                } else if (!TextUtils.isEmpty(cell.getTitleBgColor())) {
                    textView.setTextColor(titleTextColor);
                    textView.setBackground(filterRows(Color.parseColor(cell.getTitleBgColor()), R.color.L4));
                } else {
                    textView.setTextColor(titleTextColor);
                    textView.setBackground(titleBackground);
                }
            } else {
                if (!TextUtils.isEmpty(cell.getContentFontColor()) && !TextUtils.isEmpty(cell.getContentBgColor())) {
                    textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                    textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L4));
                } else if (cell.getColumnSpan() > 1 || cell.getRowSpan() > 1) {
                    if (!TextUtils.isEmpty(cell.getContentFontColor())) {
                        textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                        textView.setBackgroundResource(R.drawable.skin_shape_c11_stroke_l4_bg);
                    } else if (!TextUtils.isEmpty(cell.getContentBgColor())) {
                        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z12));
                        textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L4));
                    } else {
                        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z12));
                        textView.setBackgroundResource(R.drawable.skin_shape_c11_stroke_l4_bg);
                    }
                } else if (!TextUtils.isEmpty(cell.getContentFontColor())) {
                    textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                    // contentBackground is copied per cell from its constant state, while
                    // titleBackground and the ref drawables are set as one shared instance on
                    // every matching cell.
                    textView.setBackground(contentBackground.getConstantState().newDrawable());
                } else if (!TextUtils.isEmpty(cell.getContentBgColor())) {
                    textView.setTextColor(contentTextColor);
                    textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L4));
                } else {
                    textView.setTextColor(contentTextColor);
                    textView.setBackground(contentBackground.getConstantState().newDrawable());
                }
            }
        } else {
            if ("1".equals(cell.getAreaType()) || "6".equals(cell.getAreaType())) {
                if (!TextUtils.isEmpty(cell.getTitleFontColor()) && !TextUtils.isEmpty(cell.getTitleBgColor())) {
                    textView.setTextColor(Color.parseColor(cell.getTitleFontColor()));
                    textView.setBackground(filterRows(Color.parseColor(cell.getTitleBgColor()), R.color.L10));
                } else if (cell.getColumnSpan() > 1 || cell.getRowSpan() > 1) {
                    if (!TextUtils.isEmpty(cell.getTitleFontColor())) {
                        textView.setTextColor(Color.parseColor(cell.getTitleFontColor()));
                        textView.setBackgroundResource(R.drawable.skin_shape_c9_stroke_l10_bg);
                    } else if (!TextUtils.isEmpty(cell.getTitleBgColor())) {
                        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z32));
                        textView.setBackground(filterRows(Color.parseColor(cell.getTitleBgColor()), R.color.L10));
                    } else {
                        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z32));
                        textView.setBackgroundResource(R.drawable.skin_shape_c9_stroke_l10_bg);
                    }
                } else if (!TextUtils.isEmpty(cell.getTitleFontColor())) {
                    textView.setTextColor(Color.parseColor(cell.getTitleFontColor()));
                    textView.setBackground(refTitleBackground);
                } else if (!TextUtils.isEmpty(cell.getTitleBgColor())) {
                    textView.setTextColor(plainTitleTextColor);
                    textView.setBackground(filterRows(Color.parseColor(cell.getTitleBgColor()), R.color.L10));
                } else {
                    textView.setTextColor(plainTitleTextColor);
                    textView.setBackground(refTitleBackground);
                }
            } else {
                // This group and the else group differ only in their default text color
                // (refContentTextColor or Z31 here, plainContentTextColor or Z30 there).
                // Backgrounds and the handling of custom colors are identical in both.
                if ((cell.getReportType() == ReportType.CUSTOM_TOTAL && cell.isOpenRef() && !cell.isFixReport() && (cell.isOneRefReport() || cell.isChuantouCellType()))
                        || cell.isAttachmentType()
                        || (cell.getReportType() == ReportType.CUSTOM_TOTAL_ATTENDANCE && (cell.isAttendanceChuanTou() || cell.isAttendanceChild()))
                        || (cell.getReportType() == ReportType.CUSTOM && cell.isOpenRef() && (cell.isModelType() || cell.isRefReport()))
                        || (cell.getReportType() == ReportType.TAX && (cell.isModelType() || cell.isRefReport()))
                        || cell.isFixChuanTou()
                        || cell.isFinalceChild()
                        || cell.isProcess()
                        || (cell.isPersonReport() && cell.isThanZero() && !"mustAtt".equals(cell.getNameVariable()))) {
                    if (!TextUtils.isEmpty(cell.getContentFontColor()) && !TextUtils.isEmpty(cell.getContentBgColor())) {
                        textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                        textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L10));
                    } else if (cell.getColumnSpan() > 1 || cell.getRowSpan() > 1) {
                        if (!TextUtils.isEmpty(cell.getContentFontColor())) {
                            textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                            textView.setBackgroundResource(R.drawable.skin_shape_c26_stroke_l10_bg);
                        } else if (!TextUtils.isEmpty(cell.getContentBgColor())) {
                            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z31));
                            textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L10));
                        } else {
                            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z31));
                            textView.setBackgroundResource(R.drawable.skin_shape_c26_stroke_l10_bg);
                        }
                    } else if (!TextUtils.isEmpty(cell.getContentFontColor())) {
                        textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                        textView.setBackground(refContentBackground);
                    } else if (!TextUtils.isEmpty(cell.getContentBgColor())) {
                        textView.setTextColor(refContentTextColor);
                        textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L10));
                    } else {
                        textView.setTextColor(refContentTextColor);
                        textView.setBackground(refContentBackground);
                    }
                } else {
                    if (!TextUtils.isEmpty(cell.getContentFontColor()) && !TextUtils.isEmpty(cell.getContentBgColor())) {
                        textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                        textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L10));
                    } else if (cell.getColumnSpan() > 1 || cell.getRowSpan() > 1) {
                        if (!TextUtils.isEmpty(cell.getContentFontColor())) {
                            textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                            textView.setBackgroundResource(R.drawable.skin_shape_c26_stroke_l10_bg);
                        } else if (!TextUtils.isEmpty(cell.getContentBgColor())) {
                            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z30));
                            textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L10));
                        } else {
                            textView.setTextColor(ResourceUtils.getColor(context, R.color.Z30));
                            textView.setBackgroundResource(R.drawable.skin_shape_c26_stroke_l10_bg);
                        }
                    } else if (!TextUtils.isEmpty(cell.getContentFontColor())) {
                        textView.setTextColor(Color.parseColor(cell.getContentFontColor()));
                        textView.setBackground(refContentBackground);
                    } else if (!TextUtils.isEmpty(cell.getContentBgColor())) {
                        textView.setTextColor(plainContentTextColor);
                        textView.setBackground(filterRows(Color.parseColor(cell.getContentBgColor()), R.color.L10));
                    } else {
                        textView.setTextColor(plainContentTextColor);
                        textView.setBackground(refContentBackground);
                    }
                }
            }
        }



        // Gravity order: header cells with non-empty control info are centered. Next comes an
        // explicit format, read from the title format for area type "1" and the data format
        // otherwise: "1" is left, "2" is center, anything else is right. Then design cells go
        // left, and last the decision falls to the cell type.
        if ("1".equals(cell.getAreaType()) && cell.getControlInfo() != null && !cell.getControlInfo().isEmpty()) {
            textView.setGravity(Gravity.CENTER | Gravity.CENTER);
        } else if (cell.dataformatNoNull()) {
            String dataFormat = "1".equals(cell.getAreaType()) ? cell.getTitleFormat() : cell.getDataFormat();
            if ("1".equals(dataFormat)) {  // 居左
                textView.setGravity(Gravity.LEFT | Gravity.CENTER);
            } else if ("2".equals(dataFormat)) {  // 居中
                textView.setGravity(Gravity.CENTER | Gravity.CENTER);
            } else {  // 居右
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER);
            }
        } else if (cell.isDesign()) {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else {
            // A null or empty type is centered. Type "4" goes left for rule "2" or "3" and right
            // otherwise, and other types go left. A value of exactly "-" then overrides all of
            // these to center.
            String type = cell.getType();
            if (type == null || "".equals(type)) {
                textView.setGravity(Gravity.CENTER | Gravity.CENTER);
            } else if ("4".equals(type)) {
                if ("2".equals(cell.getRule()) || "3".equals(cell.getRule())) {
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER);
                } else {
                    textView.setGravity(Gravity.RIGHT | Gravity.CENTER);
                }
            } else {
                textView.setGravity(Gravity.LEFT | Gravity.CENTER);
            }

            if (cell.getValue() != null && "-".equals(cell.getValue())) {
                textView.setGravity(Gravity.CENTER | Gravity.CENTER);
            }
        }

        textView.setTextSize(textSize);
        textView.setPadding(paddingLeft, 0, paddingRight, 0);
        textView.setTypeface(textView.getTypeface(), textStyle);
        // A new listener is attached each time the view is styled, replacing the one for the cell
        // it showed before, so a recycled view reports its current cell.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the same cell within 800ms only sets the flag. The first tap
                // schedules one callback 800ms later, which then reports a double or a single
                // click, so single clicks always arrive late.
                if( System.currentTimeMillis()- lastClickTime< 800 && lastClickCell == cell){
                    doubleClick = true;//双击
                }else{
                    doubleClick = false;//单击
                    lastClickTime = System.currentTimeMillis();
                    lastClickCell = cell;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With no listener at run time, the tap is dropped.
                            if (clickListener != null) {
                                if (doubleClick && lastClickCell == cell) {
                                    clickListener.onCellDoubleClick(cell);
                                } else {
                                    clickListener.onCellClick(cell);
                                }
                            }
                        }
                    }, 800);
                }
            }
        });

        return params;
    }

    /**
     * Builds a new GradientDrawable on each call. fillColor is a color value, while strokeColor is
     * a resource id that is resolved to color a 0.5dp border.
     */
    private Drawable filterRows(int fillColor, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(ScreenUtils.dpToPx(0.5f), ResourceUtils.getColor(context, strokeColor));
        gradientDrawable.setColor(fillColor);
        return gradientDrawable;
    }

    /**
     * Both callbacks run on the handler's thread, 800ms after the first tap of a pair.
     */
    public interface OnCellClickListener {
        void onCellClick(CustomTableDataValueBean cell);
        void onCellDoubleClick(CustomTableDataValueBean cell);
    }

    /**
     * Field initializers run before the constructor body wherever they appear, so this Handler is
     * bound to the constructing thread's Looper, and the delayed tap checks run there.
     */
    private Handler handler = new Handler();
    /**
     * Shared by all cells; set by a second tap and read by the pending check.
     */
    private boolean doubleClick = false;

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Changes reach only cells styled afterwards, and styleCell applies only the left and right
     * values.
     */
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

    /**
     * Expects a Typeface style constant such as Typeface.BOLD.
     */
    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setClickListener(OnCellClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
