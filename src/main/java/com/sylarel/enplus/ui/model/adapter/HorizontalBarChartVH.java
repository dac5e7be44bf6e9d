/*
 * Binds one model-board item to a horizontal bar chart: init finds the views, wires title and
 * filter taps to the callback and applies cache styling, then showBoard turns grouped data into
 * one bar data set per key. It also builds per-entry value labels, sets the axis minimum and label
 * provider, and replaces the chart legend with a grid whose items toggle sets. onPicItemChanged
 * records the position sent with every callback call and triggers loading. valueLabels, minValue
 * and dataSets are rebuilt on each render and shared with the formatters and legend grid created
 * there.
 */
package com.sylarel.enplus.ui.model.adapter;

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
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.chart.HorizontalBarChartAdapter;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicDataListBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.holder.ModelBoardHolder;
import com.sylarel.enplus.ui.model.listener.Filter;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The end-of-tap hook clears highlights, and the binder contract lets the adapter supply the
 * listener and the callback.
 */
public class HorizontalBarChartVH extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener, BarChartBinder {

    RCRelativeLayout contentLayout;
    TextView titleView;
    TextView noDataView;
    HorizontalBarChart chart;
    TextView filterView;
    GridView legendGrid;
    HorizontalScrollView scrollView;
    /**
     * Null until setCallback runs; every click handler and showBoard check it before use.
     */
    IndexedValueHandler callback;
    private ChartGestureListenerImple gestureListener;
    public ModelBoardBean.PicDataBean picData; //图表数据bean
    List<IBarDataSet> dataSets;
    private HorizontalBarChartAdapter hBarChart;
    /**
     * Adapter position passed back with every callback call; set by onPicItemChanged.
     */
    int position;
    /**
     * Preformatted value text keyed by the string form of each BarEntry's hashCode; cleared and
     * refilled on every render and read by the label provider's formatValue.
     */
    private Map<String, String> valueLabels = new HashMap<>();
    /**
     * Lowest value of the current render, starting at 0, so the right axis minimum is never above
     * zero.
     */
    private float minValue = 0f;
    private int columnCount = 4; // legend columns that fit across the screen width

    /**
     * @param context  the context.
     * @param itemView the item view.
     * @param useCache start use cache.
     */
    public HorizontalBarChartVH(Context context, View itemView, boolean useCache) {
        super(context, itemView, useCache);
    }

    public HorizontalBarChartVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void init() {
        // Must exist before it is attached to the chart below and before setValueSelectedListener
        // uses it.
        gestureListener = new ChartGestureListenerImple();

        container = (ViewGroup) rootView.findViewById( R.id.item_bar_title_layout );
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = (ViewGroup) rootView.findViewById( R.id.item_bar_title_layout );
        titleView = rootView.findViewById( R.id.item_horizontal_bar_chart_title_name_tv );
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);
        chart = rootView.findViewById( R.id.item_horizontal_bar_chart_chart_view );
        filterView = rootView.findViewById( R.id.item_horizontal_bar_chart_title_filter_iv );
        // The text label is set only when the user's show-action-text preference is on (default
        // true); the icon is set in either case.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterView.setText("筛选");
        }
        filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz),null, null, null);
        legendGrid = rootView.findViewById(R.id.legend_rv);
        scrollView = rootView.findViewById(R.id.scroll_view);

        chart.setOnChartGestureListener(gestureListener);

        // Title taps report the position and board through setValueAt, while filter taps below use
        // updateValueAt.
        titleView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.setValueAt(position, boardBean);
                }
            }
        });

        filterView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.updateValueAt(position, boardBean);
                }
            }
        });

        // Hides the filter while no callback is set; bindBoard later recomputes its visibility
        // from the board and model without checking the callback.
        if (null == callback) {
            filterView.setVisibility(View.GONE);
        }

        // set legend to be correct
        chart.getLegend().setMaxSizePercent(0.95f);
        chart.getLegend().setWordWrapEnabled(true);
        chart.getLegend().setTextColor(ResourceUtils.getColor(context, R.color.Z17));

        // The adapter wraps the chart and handles data, axis and label settings; refreshBoard uses
        // it, so it is built first.
        hBarChart = new HorizontalBarChartAdapter<>(chart);

        refreshBoard();
    }

    /**
     * In cache mode, strips the card background, hides the title container and applies the
     * adapter's default style; otherwise does nothing.
     */
    private void refreshBoard() {
        if (cacheEnabled) {
            if (null != contentLayout) {
                contentLayout.setBackground(null);
            }
            if (null != container) {
                container.setVisibility(View.GONE);
            }
            hBarChart.applyDefaultStyle();
        }
    }

    /**
     * Used both on load failure and when renderChart finds no data; syncTopSettings reverses these
     * three visibility changes.
     */
    @Override
    protected void onLoadFailed() {
        noDataView.setVisibility(View.VISIBLE);
        chart.setVisibility(View.GONE);
        legendGrid.setVisibility(View.GONE);
    }

    private void syncTopSettings() {
        noDataView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        legendGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores the title text; show only toggles the whole content card.
     */
    @Override
    protected void setTitle(String title, boolean show) {
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * picData is stored before rendering because renderChart reads this.picData for format rules
     * and the label angle.
     */
    @Override
    protected void showBoard(ModelBoardBean boardBean) {
        picData = boardBean.getPicData();
        contentLayout.setVisibility(View.VISIBLE);
        renderChart(picData.getName(), boardBean.getGroupData(), boardBean);

        if(null != callback) {
            callback.clearValueAt(position, picData);
        }
    }

    /**
     * Filter shows when the chart asks for top settings or the model has conditions; && binds
     * tighter than ||, so a null boardBean still shows it when conditions exist, and model must be
     * non-null.
     */
    @Override
    public void bindBoard(ModelBoardBean boardBean, PicListBean model) {
        // set filter display state
        filterView.setVisibility( ( null != boardBean &&  boardBean.getPicData().isShowTop() || !model.isConditionEmpty() )? View.VISIBLE : View.GONE );
    }

    /**
     * The position is stored before loadBoard so any callback made afterwards carries it.
     */
    @Override
    public void onPicItemChanged(int viewPosition, PicListBean model) {
        this.position = viewPosition;
        loadBoard(model);
    }

    /**
     * An entry from group i and key j gets x = valuesCount * i + j, with valuesCount taken from
     * the first non-empty group. For example, two groups each holding keys A and B put A at x 0
     * and 2 and B at 1 and 3.
     */
    private void renderChart(String name, List<ModelBoardBean.GroupDataBean> modelBoardChart, ModelBoardBean model) {
        //设置图表名称
        titleView.setText(name);

        //添加数据
        hBarChart.setData(modelBoardChart);

        //设置空图表样式
        if (hBarChart.isDataEmpty()) {
            // Returns before dataSets and the legend are touched, so they keep their previous
            // content.
            onLoadFailed();
            return;
        }

        syncTopSettings();
        // -1 means no non-empty group has been seen yet; the first one fixes the per-group count
        // and creates the ordered map.
        int valuesCount = -1;
        // fill data
        Map<String, List<BarEntry>> valuesBothX = null;
        valueLabels.clear();
        minValue = 0f;

        // Supplies the number-or-percent, thousand-mark and decimal rules, looked up per value by
        // axis, last id and name.
        PicDataListBean picDataListBean = this.picData.getPicDataListBean();

        for (int i = 0; i < modelBoardChart.size(); i++) {

            ModelBoardBean.GroupDataBean groupData = modelBoardChart.get(i);
            List<ModelBoardBean.GroupDataBean.DataBean> listData = groupData.getData();
            // Skipped groups still advance i, leaving a gap in x positions.
            if (listData == null || listData.isEmpty()) {
                continue;
            }

            for (int j = 0; j < listData.size(); j++) {
                if (-1 == valuesCount) {
                    valuesCount = listData.size();
                    valuesBothX = new LinkedHashMap(valuesCount);
                }

                ModelBoardBean.GroupDataBean.DataBean innerGroupData = listData.get(j);
                // Entries are grouped by key across groups; LinkedHashMap keeps first-seen key
                // order, which fixes data set order and color index.
                List<BarEntry> vals = valuesBothX.get(innerGroupData.getKey());
                if (null == vals) {
                    vals = new ArrayList<>();
                    valuesBothX.put(innerGroupData.getKey(), vals);
                }

                // parseFloatSafe is used both here and for the minValue check.
                BarEntry barEntry = new BarEntry(valuesCount * i + j, DecimalUtils.parseFloatSafe(innerGroupData.getValue()));
                // value is number or percent
                if (picDataListBean.isYNumber("y", innerGroupData.getLastId(), innerGroupData.getName())) {
                    if (picDataListBean.isYThousandMark("y", innerGroupData.getLastId(), innerGroupData.getName())) {
                        valueLabels.put(barEntry.hashCode() + "", DecimalUtils.formatStringWithScale(innerGroupData.getValue(), picDataListBean.getYDecimal("y", innerGroupData.getLastId(), innerGroupData.getName())));
                    } else {
                        valueLabels.put(barEntry.hashCode() + "", DecimalUtils.formatOptionalScale(innerGroupData.getValue(), picDataListBean.getYDecimal("y", innerGroupData.getLastId(), innerGroupData.getName())));
                    }
                } else {
                    valueLabels.put(barEntry.hashCode() + "", DecimalUtils.formatOptionalScale(StrUtils.normalize(innerGroupData.getValue()),
                            picDataListBean.getYDecimal("y", innerGroupData.getLastId(), innerGroupData.getName())) + "%");
                }

                // The rules and condition data set on the group travel with the entry via setData,
                // where the value formatter and selection listeners can read them.
                groupData.setFieldYRule(picDataListBean.getFieldRuleMap("y", innerGroupData.getLastId()));
                groupData.setFieldXRule(picDataListBean.getFieldRuleMap("x", groupData.getId()));
                groupData.setUpConditionData(model.getConditionData());
                groupData.setUpConditionData(model.getPicConditionData());
                barEntry.setData(groupData);
                vals.add(barEntry);

                // minValue is reset before the loop, so only this bind's negative minimum lowers
                // the axis.
                float v = DecimalUtils.parseFloatSafe(innerGroupData.getValue());
                if (v < minValue) {
                    minValue = v;
                }
            }
        }

        // Both checks cover data where every group was null or empty, leaving the chart as it was.
        if (null == valuesBothX) {
            return;
        }

        if (valuesBothX.isEmpty()) {
            return;
        }

        dataSets = new ArrayList<>(valuesCount);

        int index = 0;
        for (Map.Entry<String, List<BarEntry>> entry : valuesBothX.entrySet()) {
            BarDataSet set = new BarDataSet(entry.getValue(), entry.getKey());
            // Colors cycle through the palette in data set order.
            set.setColor(ColorTemplate.CHART_PIE_COLORS[index % ColorTemplate.CHART_PIE_COLORS.length]);
            // In cache mode with more than one key, values are never drawn; otherwise the chart's
            // show-label flag decides.
            set.setDrawValues(cacheEnabled && valuesCount > 1 ? false : model.getPicData().isShowLable());
            // Every set uses the right axis, the one whose minimum is set below.
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dataSets.add(set);
            index++;
        }

        // Divides 0.85 among the bars after 0.02 per gap, then truncates to 4 decimals; for 3 keys
        // that is (0.85 - 0.04) / 3 = 0.27. 0.15 is the group space passed to groupBars.
        float barSpace = ((float) 0.85 - 0.02f * (valuesCount - 1)) / valuesCount;
        barSpace = new BigDecimal(barSpace).setScale(4, BigDecimal.ROUND_DOWN).floatValue();
        BarData barData = new BarData(dataSets);
        // Grouping applies only with several keys; a single set keeps the default bar width.
        if (valuesCount > 1) {
            barData.setBarWidth(barSpace);
            barData.groupBars(0f, 0.15f, 0.02f);
        }
        // Reads format rules from the entry's attached group; percent values are multiplied by
        // 100, so 0.25 prints as 25.0%.
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                Object data = entry.getData();

                String res = "";
                if (data instanceof ModelBoardBean.GroupDataBean) {
                    ModelBoardBean.GroupDataBean yValueData = (ModelBoardBean.GroupDataBean) data;
                    // value is number or percent
                    if (yValueData.isYNumber()) {
                        if (yValueData.isYThousandMark()) {
                            res = DecimalUtils.formatWithScale(value, yValueData.getYDecimal());
                        } else {
                            res = DecimalUtils.formatOptionalScale(String.valueOf(value), yValueData.getYDecimal());
                        }
                    } else {
                        res = value * 100 + "%";
                    }
                } else {
                    // Entries without an attached group fall back to the raw float text.
                    res = value + "";
                }

                return res;
            }
        });

        // apply property to graph.
        if (null != hBarChart) {
            // minValue is at most 0, so all-positive data starts at 0 and negative data stretches
            // the axis to its lowest value.
            hBarChart.setRightAxisMinimum(minValue);
        }

        // getLabel indexes modelBoardChart directly by axis index; formatValue returns the label
        // stored during the loop, or an empty string if there is none.
        hBarChart.setLabelProvider(new EntryValueFormatter() {
            @Override
            public String getLabel(int index) {
                ModelBoardBean.GroupDataBean groupDataBean = modelBoardChart.get( index );
                return groupDataBean.getShowName();
            }

            @Override
            public String formatValue(float value, Entry entry) {
                String label = valueLabels.get(entry.hashCode() + "");
                return null != label ? label : "";
            }
        });

        // With groups, labels are centered and the axis maximum is the label count divided by the
        // key count plus one, for example 6 labels over 2 keys gives 4; integer division drops any
        // remainder.
        if (valuesCount > 1) {
            hBarChart.getXAxis().setCenterAxisLabels(true);
            hBarChart.getXAxis().setAxisMaximum(valueLabels.size() / valuesCount + 1);
        } else {
            // A single key gets one label per entry, without forcing the count.
            hBarChart.getXAxis().setLabelCount(valueLabels.size(), false);
        }

        // 设置显示角度
        if (null != picData && null != picData.getChartStyle()
            && null != picData.getChartStyle().getAngle()) {
            // Rotation applies only when the chart style gives an angle.
            hBarChart.setLabelRotation(NumberUtils.parseAngle(picData.getChartStyle().getAngle()));
        }

        // Data is set before invalidate so the redraw uses it; the legend grid is then built from
        // dataSets.
        hBarChart.setBarData(barData);
        chart.invalidate();

        disableLegend();
    }

    /**
     * The built-in legend is turned off and replaced by the grid.
     */
    private void disableLegend() {
        chart.getLegend().setEnabled(false);
        setupLegendGrid();
    }

    private void setupLegendGrid () {
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen metrics come from the top activity in ActivityStack, which must exist when this
        // runs.
        ActivityStack.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;

        int numColumns;
        LegendListAdapter legendListAdapter = new LegendListAdapter<>(context, dataSets, cacheEnabled);
        // Up to 4 items use one column each, 5 to 8 use 4, and more use half rounded up, for
        // example 11 items give 6 columns.
        int size = legendListAdapter.getCount();

        //根据数量定列数
        if (size <= 4) {
            numColumns = size;
        } else if(size <= 8){
            numColumns = 4;
        } else {
            if(size%2 == 0){
                numColumns = size/2;
            } else{
                numColumns = size/2 + 1;
            }
        }

        legendGrid.setAdapter(legendListAdapter);

        // The scroll area is 56dp tall when there are more than 4 items (two rows) and 35dp
        // otherwise, sitting below the chart with 24dp side margins.
        RelativeLayout.LayoutParams svpps = new RelativeLayout.LayoutParams(-1, ScreenUtils.dpToPx(size > 4 ? 56 : 35));
        svpps.addRule(RelativeLayout.BELOW, chart.getId());
        svpps.leftMargin = ScreenUtils.dpToPx(24);
        svpps.rightMargin = ScreenUtils.dpToPx(24);
        scrollView.setLayoutParams(svpps);

        int scrollViewWidth = ((metrics.widthPixels - ScreenUtils.dpToPx(24)) * numColumns) / columnCount;
        // Each column is the screen width minus 64dp, divided by columnCount, plus one pixel; the
        // grid is that times numColumns, so more than 4 columns exceed the screen and need the
        // horizontal scroll. With 64dp as 192px on a 1080px screen, (1080 - 192) / 4 + 1 = 223px.
        int gridWidth = ((metrics.widthPixels - ScreenUtils.dpToPx(64)) / columnCount + 1) * numColumns;
        int Itemwidth = ((metrics.widthPixels - ScreenUtils.dpToPx(64)) / columnCount) + 1;
        LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(gridWidth, -1);
        params.gravity = Gravity.CENTER;
        legendGrid.setLayoutParams(params);
        legendGrid.setColumnWidth(Itemwidth);
        legendGrid.setVerticalSpacing(5);
        legendGrid.setStretchMode(GridView.NO_STRETCH);

        // For three or fewer items this equals numColumns anyway, since sizes up to 4 use one
        // column per item.
        if (size <= 3) {
            legendGrid.setNumColumns(size);
        } else {
            legendGrid.setNumColumns(numColumns);
        }
        // Legend taps toggle a set: a present set is removed and true returned, an absent one is
        // re-added and false returned, with a redraw each time.
        legendListAdapter.setListener(new Filter<IBarDataSet>() {
            @Override
            public boolean accept(IBarDataSet dataSet) {
                // remove or add entry whether contained
                if(chart.getBarData().contains(dataSet)){
                    chart.getBarData().removeDataSet(dataSet);
                    chart.invalidate();
                    return true;
                }

                chart.getBarData().addDataSet(dataSet);
                chart.invalidate();
                return false;
            }
        });

    }

    /**
     * Setting the callback later does not re-show the filter; bindBoard decides that.
     */
    @Override
    public void setCallback(IndexedValueHandler callback) {
        this.callback = callback;
    }

    /**
     * Routes chart selections through the gesture listener, which also reports single-tap end back
     * here; gestureListener must already be created by init.
     */
    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        gestureListener.setOnChartValueSelectedListener(listener);
        gestureListener.setOnChartSelectedEndListener(this);
        chart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }

    /**
     * Clears any highlighted bar once a single tap ends.
     */
    @Override
    public void endSingleTap() {
        chart.highlightValue(null);
    }
}
