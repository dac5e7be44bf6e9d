/*
 * Binds a ModelBoardBean to a horizontal stacked bar chart with a scrollable grid legend, where
 * each legend item hides or shows one value column across all bars. showBoard stores the board and
 * its group data, clears hiddenIndexes and calls bindTitleAndChart. That method turns the groups
 * into one stacked BarEntry per non-empty group through buildEntries and hands them to the chart
 * through updateChartData(true), or shows the no-data view. Tapping a legend item toggles its
 * position in hiddenIndexes, rebuilds the entries and refreshes only the data set through
 * updateChartData(false). Title and filter taps report position and currentBoard to the
 * IndexedValueHandler set by setCallback.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ChartDataUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.chart.HorizontalBarChartAdapter;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.adapter.LegendListAdapter;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicDataListBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.bean.StackBarLegendBean;
import com.sylarel.enplus.ui.model.listener.Filter;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StackHorizontalBarChartHolder extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener, BarChartBinder {

    TextView titleView;
    TextView noDataView;
    HorizontalBarChart chart;
    TextView filterView;
    GridView legendGrid;
    HorizontalScrollView scrollView;
    RCRelativeLayout contentLayout;
    /**
     * 筛选事件监听器
     */
    IndexedValueHandler listener;
    /**
     * Index of the item this holder shows, set by onPicItemChanged before loading and passed with
     * every callback to listener.
     */
    int position;
    public ModelBoardBean.PicDataBean picData;
    private PicDataListBean picDataList;
    /**
     * Groups of the current board; group index i is both the x value of its bar and the index
     * getLabel reads.
     */
    List<ModelBoardBean.GroupDataBean> groupData;
    ModelBoardBean currentBoard;
    /**
     * entries, labels and colors are replaced by each buildEntries call; colors holds one palette
     * color per visible value of every group in order, not one per label.
     */
    ArrayList<BarEntry> entries;
    ArrayList<String> labels;
    ArrayList<Integer> colors;
    ArrayList<StackBarLegendBean> legendBeans;
    private ChartGestureListenerImple gestureListener;

    private HorizontalBarChartAdapter chartController;
    //值标签
    private Map<String, String[]> valueLabels = new HashMap<>();
    /**
     * Lowest value among the shown columns and never above 0; it becomes the right axis minimum so
     * negative stacks stay in range.
     */
    private float minValue = 0;
    /**
     * 隐藏的down索引
     */
    ArrayList<String> hiddenIndexes = new ArrayList<>();
    // 图例每行可容纳的列数，用于计算列宽
    private int legendColumnCount = 4;

    public StackHorizontalBarChartHolder(Context context, View view) {
        super(context, view);
    }

    public StackHorizontalBarChartHolder(Context context, View view, boolean isDashed) {
        super(context, view, isDashed);
    }

    @Override
    protected void init() {
        // Created first because the chart uses it as gesture listener and setValueSelectedListener
        // registers callbacks on it, so that method needs init to have run.
        gestureListener = new ChartGestureListenerImple();
        container = rootView.findViewById(R.id.item_bar_title_layout);

        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = rootView.findViewById(R.id.item_bar_title_layout);
        container = rootView.findViewById(R.id.item_bar_title_layout);
        titleView = rootView.findViewById(R.id.item_horizontal_bar_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);
        chart = rootView.findViewById(R.id.item_horizontal_bar_chart_chart_view);
        filterView = rootView.findViewById(R.id.item_horizontal_bar_chart_title_filter_iv);
        // Both branches set the filter icon; the text label is added only when the preference asks
        // for operation text.
        if (UserSession.getInstance().getPreferences().isDisplayOperaTxt(true)) {
            filterView.setText("筛选");
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz), null, null, null);
        } else {
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz), null, null, null);
        }
        legendGrid = rootView.findViewById(R.id.legend_rv);
        scrollView = rootView.findViewById(R.id.scroll_view);
        chart.setOnChartGestureListener(gestureListener);
        // Title taps call setValueAt, while filter taps go through StackBarFilterClickListener to
        // updateValueAt; both read listener and position at tap time.
        titleView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.setValueAt(position, currentBoard);
            }
        });
        filterView.setOnClickListener(new StackBarFilterClickListener(this));
        // Hides the filter only when no callback is set yet; bindBoard later decides visibility
        // from the board and its conditions.
        if (listener == null) {
            filterView.setVisibility(View.GONE);
        }
        if (listener == null) {
            filterView.setVisibility(View.GONE);
        }

        chart.getLegend().setMaxSizePercent(0.95f);
        chart.getLegend().setWordWrapEnabled(true);
        chart.getLegend().setTextColor(ResourceUtils.getColor(context, R.color.Z17));
        // chartController wraps chart and must exist before refreshBoard and any updateChartData
        // call.
        chartController = new HorizontalBarChartAdapter<>(chart);
        refreshBoard();
    }


    private void refreshBoard() {
        // cacheEnabled comes from ModelBoardHolder; in that mode the card background and title bar
        // are removed and the adapter's default style is applied.
        if (cacheEnabled) {
            if (contentLayout != null) {
                contentLayout.setBackground(null);
            }
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            chartController.applyDefaultStyle();
        }
    }

    @Override
    protected void onLoadFailed() {
        noDataView.setVisibility(View.VISIBLE);
        chart.setVisibility(View.GONE);
        legendGrid.setVisibility(View.GONE);
    }

    private void syncTopSettings() {
        // Inverse of onLoadFailed, used once the built entries are known to be non-empty.
        noDataView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        legendGrid.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setTitle(String title, boolean isShowTop) {
        // Only the visibility of the content area follows isShowTop; the title text is set in
        // bindTitleAndChart.
        contentLayout.setVisibility(isShowTop ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showBoard(ModelBoardBean board) {
        picData = board.getPicData();
        contentLayout.setVisibility(View.VISIBLE);
        // Clearing hidden columns first means a newly shown board starts with every column
        // visible.
        hiddenIndexes.clear();
        groupData = board.getGroupData();
        currentBoard = board;
        picDataList = picData.getPicDataListBean();
        // Must come after groupData and currentBoard are set, since buildEntries reads both.
        bindTitleAndChart(picData.getName());
        if (listener != null) {
            listener.clearValueAt(position, picData);
        }
    }

    @Override
    public void bindBoard(ModelBoardBean board, PicListBean picListBean) {
        // Reads as (board non-null and showing top) or conditions present; when board is null or
        // not showing top, picListBean is dereferenced and must be non-null.
        filterView.setVisibility(board != null && board.getPicData().isShowTop() || !picListBean.isConditionEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPicItemChanged(int position, PicListBean picListBean) {
        // Stored before loadBoard so the load and any later title, filter or clear callback use
        // the new index.
        this.position = position;
        loadBoard(picListBean);
    }

    private void bindTitleAndChart(String title) {
        titleView.setText(title);
        chartController.setData(groupData);
        // Two empty checks: the adapter's view of groupData, then the built entries, which are
        // empty when every group has null or empty data.
        if (chartController.isDataEmpty()) {
            onLoadFailed();
        } else {
            buildEntries();
            if (entries.isEmpty()) {
                onLoadFailed();
            } else {
                syncTopSettings();
                updateChartData(true);
            }
        }
    }

    private void updateChartData(boolean isInit) {
        // After a legend toggle only the values, colors and axis minimum of the existing first
        // data set are swapped in; stack labels, the rest of the axis setup and the legend are
        // built only on the first pass.
        if (!isInit && chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            // With every column hidden, entries and colors are both empty: the set gets no values
            // and keeps its previous colors.
            if (colors.size() > 0) {
                set1.setColors(colors);
            }
            chartController.setRightAxisMinimum(minValue);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset
            BarDataSet set1 = new BarDataSet(entries, "");
            if (colors.size() > 0) {
                set1.setColors(colors);
            }
            if (labels != null) {
                set1.setStackLabels(ChartDataUtils.toStringArray(labels));
            }
            // In cache mode values are never drawn; otherwise the board's isShowLable flag
            // decides.
            if (cacheEnabled) {
                set1.setDrawValues(false);
            } else {
                set1.setDrawValues(currentBoard.getPicData().isShowLable());
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            chart.setDrawValueAboveBar(true);
            // Values hang on the right axis, which is why minValue is applied to the right axis
            // minimum here and on refresh.
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            if (chartController != null) {
                chartController.setRightAxisMinimum(minValue);
                if (!cacheEnabled) {
                    chartController.getXAxis().setDrawAxisLine(false);
                    chartController.getLeftAxis().setDrawAxisLine(false);
                }
                chartController.getLeftAxis().setDrawGridLines(false);
            }
            chartController.setLabelProvider(new BarLabelFormatter());
            // One x label per stored value-label array, which is one per built bar.
            chartController.getXAxis().setLabelCount(valueLabels.size(), false);
            chartController.setBarData(data);
            if (labels != null) {
                // The legend is built only on this first-pass branch, so toggling items never
                // rebuilds it and hidden items stay listed.
                setupLegend(ChartDataUtils.toIntArray(colors), ChartDataUtils.toStringArray(labels));
            }
        }

        // Rotation is reapplied on both paths whenever the chart style gives an angle.
        if (picData != null && picData.getChartStyle() != null && picData.getChartStyle().getAngle() != null) {
            chartController.setLabelRotation(NumberUtils.parseFloat(picData.getChartStyle().getAngle()));
        }
        chart.invalidate();

    }

    /**
     * Rebuilds entries, labels, colors, valueLabels and minValue from groupData, skipping columns
     * whose index is in hiddenIndexes. Example: with hiddenIndexes {"1"} and one group [a=2, b=3,
     * c=-5], vals is [2, -5], labels is [a, c], colors uses palette slots 0 and 2, and minValue is
     * -5.
     */
    private void buildEntries() {
        entries = new ArrayList<>();
        labels = new ArrayList<>();
        colors = new ArrayList<>();
        valueLabels.clear();
        minValue = 0;
        int columnCount = -1;
        for (int i = 0; i < groupData.size(); i++) {
            ModelBoardBean.GroupDataBean groupDatum = groupData.get(i);
            List<ModelBoardBean.GroupDataBean.DataBean> data = groupDatum.getData();
            // Empty groups add no bar but still use up index i, so later bars keep their group
            // index as x.
            if(data == null || data.isEmpty()) continue;
            List<Float> vals = new ArrayList<>();
            List<String> strings = new ArrayList<>();
            for (int j = 0; j < data.size(); j++) {
                //跳过隐藏的
                if (hiddenIndexes.contains(j + "")) {
                    continue;
                }
                if (columnCount == -1) {
                    columnCount = data.size();
                }
                ModelBoardBean.GroupDataBean.DataBean datum = data.get(j);
                // The raw string is kept next to the parsed float so formatValue can show the
                // value as it was given.
                float value = DecimalUtils.parseFloatSafe(datum.getValue());
                vals.add(value);
                strings.add(datum.getValue());
                // Labels are the distinct keys in first-seen order across all groups.
                if (!labels.contains(datum.getKey())) {
                    labels.add(datum.getKey());
                }
                // The palette slot follows column index j, not the visible position, so a column
                // keeps its color when others are hidden.
                colors.add(ColorTemplate.CHART_PIE_COLORS[j % ColorTemplate.CHART_PIE_COLORS.length]);
                // minValue is reset for each build, so a negative value (for example -5) lowers
                // the right axis only while it is shown.
                if (value < minValue) {
                    minValue = value;
                }
            }
            if (vals.size() > 0) {
                BarEntry entry = new BarEntry(i, ChartDataUtils.toFloatArray(vals));
                //用于筛选功能设置查询条件
                groupDatum.setUpConditionData(currentBoard.getConditionData());
                groupDatum.setUpConditionData(currentBoard.getPicConditionData());
                entry.setData(groupDatum);
                // Keyed by the entry's hashCode as a string; formatValue builds the same key from
                // the entry it formats.
                valueLabels.put(entry.hashCode() + "", ChartDataUtils.toStringArray(strings));
                entries.add(entry);
            }
        }
    }


    /**
     * 设置图例
     */
    private void setupLegend(int colors[], String[] labels) {
        // Pairs label i with colors[i]. Since colors starts with the first non-empty group's
        // visible values, this matches the palette when that group lists every key in label order,
        // e.g. keys a, b, c get palette slots 0, 1, 2.
        legendBeans = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            StackBarLegendBean beans = new StackBarLegendBean();
            if (i < colors.length) {
                beans.setColor(colors[i]);
            }
            if (i < labels.length) {
                beans.setLabel(labels[i]);
            }
            // The position is what gets written into hiddenIndexes, so buildEntries treats it as
            // the column index j to skip.
            beans.setPosition(i);
            legendBeans.add(beans);
        }

        // The chart's own legend is turned off so only the grid legend shows.
        chart.getLegend().setEnabled(false);
        layoutLegend();
    }


    /**
     * 布局图例
     */
    private void layoutLegend() {
        DisplayMetrics dm = new DisplayMetrics();
        // Needs a top activity from ActivityStack to read the screen metrics.
        ActivityStack.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float densityDpi = dm.density;
        LegendListAdapter listAdapter = new LegendListAdapter<>(context, legendBeans, cacheEnabled);
        int count = listAdapter.getCount();
        // line is the number of grid columns: up to 4 items use one column each, 5 to 8 use 4, and
        // more use half rounded up, e.g. 9 items give 5 columns in 2 rows.
        int line = 1;
        if (count <= 4) {
            line = count;
        } else if (count <= 8) {
            line = 4;
        } else {
            line = count % 2 == 0 ? count / 2 : (count / 2 + 1);
        }
        legendGrid.setAdapter(listAdapter);
        // Uses a taller strip for more than 4 items, which wrap to a second row.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(count > 4 ? 56.F : 35.F));
        layoutParams.addRule(RelativeLayout.BELOW, chart.getId());
        layoutParams.leftMargin = ScreenUtils.dpToPx(24);
        layoutParams.rightMargin = ScreenUtils.dpToPx(24);
        scrollView.setLayoutParams(layoutParams);
        int viewWidth = (dm.widthPixels - ScreenUtils.dpToPx(24)) * line / legendColumnCount;
        // Grid width is line column widths plus one pixel each, so with 5 or more columns it can
        // exceed the screen and scroll; e.g. on a 1080px screen where 64dp is 192px, columns are
        // 222px and 5 columns give 1115px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((dm.widthPixels - ScreenUtils.dpToPx(24 + 40)) / legendColumnCount * line + line, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        legendGrid.setLayoutParams(params);
        legendGrid.setColumnWidth((dm.widthPixels - ScreenUtils.dpToPx(24 + 40)) / (legendColumnCount) + 1);
        legendGrid.setVerticalSpacing(5);
        legendGrid.setStretchMode(GridView.NO_STRETCH);
        if (count <= 3) {
            legendGrid.setNumColumns(count);
        } else {
            legendGrid.setNumColumns(line);
        }
        // Toggles the tapped column in hiddenIndexes, rebuilds the entries and refreshes the
        // existing data set; returns true when the item is now hidden and false when it is shown
        // again.
        listAdapter.setListener(new Filter<StackBarLegendBean>() {
            @Override
            public boolean accept(StackBarLegendBean p) {
                if (hiddenIndexes.contains(p.getPosition() + "")) {
                    hiddenIndexes.remove(p.getPosition() + "");
                    buildEntries();
                    updateChartData(false);
                    return false;
                } else {
                    hiddenIndexes.add(p.getPosition() + "");
                    buildEntries();
                    updateChartData(false);
                    return true;
                }
            }
        });
    }


    @Override
    public void setCallback(IndexedValueHandler listener) {
        // Read at tap time by the title and filter listeners; init hides the filter view only if
        // no callback is set when it runs, and bindBoard can show it again.
        this.listener = listener;
    }


    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        // The given listener is wrapped by gestureListener, which also reports the end of a
        // selection back to this holder's endSingleTap.
        gestureListener.setOnChartValueSelectedListener(listener);
        gestureListener.setOnChartSelectedEndListener(this);
        chart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }


    @Override
    public void endSingleTap() {
        // Clears the highlight once the gesture listener reports that the selection has ended.
        chart.highlightValue(null);
    }

    class BarLabelFormatter extends EntryValueFormatter {

        @Override
        public String getLabel(int index) {
            // index is the bar's x value, which buildEntries set to the group index, so it maps
            // straight back into groupData.
            return groupData.get(index).getShowName();
        }

        @Override
        public String formatValue(float value, Entry entry) {
            // Returns the first stored original string whose parsed value equals the drawn value,
            // formatted with optional scale 2; e.g. for value 3.5 the stored "3.50" is used. With
            // no stored array or no match, the float itself is formatted.
            String[] vv = valueLabels.get(entry.hashCode() + "");
            if (vv == null) {
                return DecimalUtils.formatOptionalScale("" + value, "2");
            } else {
                for (String bb : vv) {
                    if (DecimalUtils.parseFloatSafe(bb) == value) {
                        return DecimalUtils.formatOptionalScale(bb, "2");
                    }
                }
                return DecimalUtils.formatOptionalScale("" + value, "2");
            }
        }
    }
}
