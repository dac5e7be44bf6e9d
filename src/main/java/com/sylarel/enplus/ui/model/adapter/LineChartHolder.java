/*
 * Binds one line-chart board. init looks up the views, wires the title and filter click listeners
 * and creates the chart helper. showBoard turns a ModelBoardBean's group data into one LineDataSet
 * per data key. layoutLegend then replaces the chart's own legend with a grid whose items toggle
 * data sets on and off. Value label texts are kept in valueTexts, keyed by each Entry's hash code,
 * and read back by the helper's label provider. The handler set through setCallback and the
 * position from onPicItemChanged are shared with both click listeners, which report them on click.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.chart.LineChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.LineChart;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.data.LineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.ILineDataSet;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LineChartHolder extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener, BarChartBinder {

    private LineChartHelper chartHelper;

    TextView titleView;

    TextView noDataView;

    RCRelativeLayout contentLayout;

    /**
     * Created in init; setValueSelectedListener uses it, so init must have run first.
     */
    private ChartGestureListenerImple gestureListener;

    /**
     * 筛选
     */
    TextView filterView;

    LineChart lineChart;

    GridView legendGrid;

    HorizontalScrollView scrollView;
    /**
     * Built by renderChart with one set per data key in first-seen order; layoutLegend gives this
     * same list to the legend adapter, so toggling a legend item adds or removes these exact
     * objects.
     */
    List<ILineDataSet> dataSets;

    public LineChartHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public LineChartHolder(Context context, View itemView, Boolean cacheEnabled) {
        super(context, itemView, cacheEnabled);
    }

    /**
     * Null until setCallback; while it is null, showBoard and both click listeners skip it.
     */
    IndexedValueHandler listener;
    /**
     * Set by onPicItemChanged just before loadBoard, then read by showBoard and the click
     * listeners.
     */
    int position;

    @Override
    protected void init() {
        gestureListener = new ChartGestureListenerImple();
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        titleView = rootView.findViewById(R.id.item_line_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);

        lineChart = rootView.findViewById(R.id.item_line_chart_chart_view);
        filterView = rootView.findViewById(R.id.item_line_chart_title_filter_iv);
        // When the user prefers operation text, the filter view shows a label next to the icon,
        // otherwise only the icon. setCompoundDrawables does not size the drawable itself, so its
        // bounds are set to the intrinsic size first.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterView.setText("筛选");
            Drawable d = ResourceUtils.getDrawable(context,R.mipmap.a16_shaixz);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            filterView.setCompoundDrawables(d, null, null, null);
        } else {
            Drawable d = ResourceUtils.getDrawable(context,R.mipmap.a16_shaixz);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            filterView.setCompoundDrawables(d, null, null, null);
        }
        legendGrid = rootView.findViewById(R.id.legend_rv);
        scrollView = rootView.findViewById(R.id.scroll_view);

        lineChart.setOnChartGestureListener(gestureListener);

        titleView.setOnClickListener(new TitleClickListener(this));
        filterView.setOnClickListener(new FilterClickListener(this));
        // Starts hidden when no handler is set yet; bindBoard can change this visibility later.
        if (listener == null) {
            filterView.setVisibility(View.GONE);
        }
        // Cached boards drop the content background and the title bar; refreshBoard repeats this
        // and applies the helper's default style.
        if (cacheEnabled) {
            contentLayout.setBackground(null);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } else {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }
        lineChart.getLegend().setWordWrapEnabled(true);
        lineChart.getLegend().setTextColor(ResourceUtils.getColor(context,R.color.Z17));
        // Must be created before refreshBoard, which calls applyDefaultStyle on it when
        // cacheEnabled is set.
        chartHelper = new LineChartHelper(lineChart);

        refreshBoard();
    }

    private void refreshBoard() {
        if (cacheEnabled) {
            if (contentLayout != null) contentLayout.setBackground(null);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            chartHelper.applyDefaultStyle();
        }
    }

    public ModelBoardBean.PicDataBean picData;

    @Override
    protected void onLoadFailed() {
        noDataView.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        legendGrid.setVisibility(View.GONE);
    }

    private void syncTopSettings() {
        noDataView.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        legendGrid.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setTitle(String title, boolean exist) {
        // Only visibility is handled here; the title text itself is set in renderChart.
        contentLayout.setVisibility(exist ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void showBoard(ModelBoardBean bean) {
        // picData must be set before renderChart, which reads its list settings and chart style.
        // After rendering, the handler is told through clearValueAt for the current position.
        picData = bean.getPicData();
        contentLayout.setVisibility(View.VISIBLE);
        List<ModelBoardBean.GroupDataBean> data = bean.getGroupData();
        renderChart(picData.getName(), data,bean);
        if (listener != null) {
            listener.clearValueAt(position, picData);
        }
    }

    @Override
    public void bindBoard(ModelBoardBean bean, PicListBean parent) {
        // By Java precedence this reads as (bean non-null and showTop) or the parent has
        // conditions. For example, a null bean with conditions on the parent still shows the
        // filter view. When the first part is false, parent is dereferenced, so it must be
        // non-null.
        if (bean != null && bean.getPicData().isShowTop() || !parent.isConditionEmpty()) {
            filterView.setVisibility(View.VISIBLE);
        } else {
            filterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPicItemChanged(int position, PicListBean picBean) {
        this.position = position;
        loadBoard(picBean);
    }

    /**
     * Label text per entry, keyed by the string form of Entry.hashCode(); cleared at each render
     * so texts from earlier data do not linger.
     */
    private Map<String, String> valueTexts = new HashMap<>();

    private void renderChart(String title, List<ModelBoardBean.GroupDataBean> data,ModelBoardBean boardBean) {
        titleView.setText(title);

        chartHelper.setData(data);
        // The helper decides emptiness from the data just set; in that case the no-data view
        // replaces the chart and legend.
        if (chartHelper.isDataEmpty()) {
            onLoadFailed();
        } else {
            syncTopSettings();
            valueTexts.clear();
            PicDataListBean set = picData.getPicDataListBean();
            // entries maps each data key to its points in first-seen order. count is the item
            // count of the first non-empty group. It stays -1, and entries stays null, if every
            // group is empty or null.
            Map<Object, List<Entry>> entries = null;
            int count = -1;
            for (int j = 0; j < data.size(); j++) {
                ModelBoardBean.GroupDataBean bean = data.get(j);
                List<ModelBoardBean.GroupDataBean.DataBean> beans = bean.getData();
                if (beans == null || beans.isEmpty()) {
                    continue;
                }
                for (int i = 0; i < beans.size(); i++) {
                    if (count == -1) {
                        count = beans.size();
                        entries = new LinkedHashMap<>(count);
                    }
                    ModelBoardBean.GroupDataBean.DataBean pojoBean = beans.get(i);
                    List<Entry> entries1 = entries.get(pojoBean.getKey());
                    if (entries1 == null) {
                        entries1 = new ArrayList<>();
                        entries.put(pojoBean.getKey(), entries1);
                    }

                    // The x value is the group index j, so each group is one x position and each
                    // key is one series. For example, groups A and B each holding keys k1 and k2
                    // give series k1 with points at x=0 and x=1, and the same for k2.
                    Entry entry = new Entry(j, DecimalUtils.parseFloatSafe(pojoBean.getValue()));
                    // Label text follows the y-field settings for this item. Numeric fields use
                    // the configured decimals, with formatStringWithScale when thousand marks are
                    // on and formatOptionalScale otherwise. Non-numeric fields go through
                    // StrUtils.toPercent and get a % suffix.
                    if (set.isYNumber("y", pojoBean.getLastId(), pojoBean.getName())) {
                        if (set.isYThousandMark("y",pojoBean.getLastId(),pojoBean.getName())) {
                            valueTexts.put(entry.hashCode() + "", DecimalUtils.formatStringWithScale(pojoBean.getValue(), set.getYDecimal("y", pojoBean.getLastId(), pojoBean.getName())));
                        } else {
                            valueTexts.put(entry.hashCode() + "", DecimalUtils.formatOptionalScale(pojoBean.getValue(), set.getYDecimal("y", pojoBean.getLastId(), pojoBean.getName())));
                        }
                    } else {
                        valueTexts.put(entry.hashCode() + "", DecimalUtils.formatOptionalScale(StrUtils.toPercent(pojoBean.getValue()),
                                set.getYDecimal("y", pojoBean.getLastId(), pojoBean.getName())) + "%");
                    }
                    // The group bean gets the x and y field rules and the board's condition data
                    // attached, then becomes the entry's data, which the value formatter and
                    // selection handling read back.
                    bean.setFieldYRule(set.getFieldRuleMap("y", pojoBean.getLastId()));
                    bean.setFieldXRule(set.getFieldRuleMap("x",bean.getId()));
                    bean.setUpConditionData(boardBean.getConditionData());
                    bean.setUpConditionData(boardBean.getPicConditionData());
                    entry.setData(bean);
                    entries1.add(entry);
                }
            }
            // Returns when every group was empty; the chart was already made visible, but no new
            // data is applied.
            if (entries == null) {
                return;
            }
            if (entries.isEmpty()) {
                return;
            }
            dataSets = new ArrayList<>(count);
            int i = 0;
            for (Map.Entry<Object, List<Entry>> entry : entries.entrySet()) {
                LineDataSet lineDataSet = new LineDataSet(entry.getValue(), (String) entry.getKey());
                lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                // Colors cycle through CHART_PIE_COLORS by series index; with an n-color palette,
                // series n reuses color 0.
                int color = ColorTemplate.CHART_PIE_COLORS[i % ColorTemplate.CHART_PIE_COLORS.length];
                lineDataSet.setColor(color);
                lineDataSet.setCircleColor(color);

                // Cached boards whose first group has more than one key never draw values;
                // otherwise the board's show-label flag decides.
                lineDataSet.setDrawValues(cacheEnabled && count > 1?false:boardBean.getPicData().isShowLable());
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                lineDataSet.setCubicIntensity(0.1f);
                dataSets.add(lineDataSet);
                i++;
            }
            LineData lineData = new LineData(dataSets);
            // Formatter attached to LineData that works from the float value and the group bean's
            // flags. Non-numeric values are multiplied by 100 and given a % sign, for example
            // 0.25f gives 25.0%.
            lineData.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    Object bean = entry.getData();
                    if (bean instanceof ModelBoardBean.GroupDataBean) {
                        ModelBoardBean.GroupDataBean bean1 = (ModelBoardBean.GroupDataBean) bean;
                        if (bean1.isYNumber()) {
                            if (bean1.isYThousandMark()) {
                                return DecimalUtils.formatWithScale(value, bean1.getYDecimal());
                            } else {
                                return DecimalUtils.formatOptionalScale(String.valueOf(value), bean1.getYDecimal());
                            }
                        } else {
                            return String.valueOf(value * 100) + "%";
                        }

                    }
                    // Entries without a group bean show the raw float.
                    return value + "";
                }
            });
            // x-axis labels come from each group's show name by index; value labels come from
            // valueTexts, with an empty string for entries that have no text.
            chartHelper.setLabelProvider(new EntryValueFormatter() {
                @Override
                public String getLabel(int index) {
                    return data.get(index).getShowName();
                }

                @Override
                public String formatValue(float value, Entry entry) {
                    String v = valueTexts.get(entry.hashCode() + "");
                    if (v != null) {
                        return v;
                    } else {
                        return "";
                    }
                }
            });
            // Label rotation changes only when the chart style supplies an angle.
            if (picData != null && picData.getChartStyle() != null && picData.getChartStyle().getAngle()!=null) {
                chartHelper.setLabelRotation(NumberUtils.parseNumber(picData.getChartStyle().getAngle()));
            }
            chartHelper.applyData(lineData, false);
            lineChart.invalidate();
            // The built-in legend is turned off after the data is applied and replaced by the grid
            // legend built in layoutLegend.
            disableLegend();
        }
    }

    private void disableLegend() {
        lineChart.getLegend().setEnabled(false);
        layoutLegend();
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        this.listener = callback;
    }

    /**
     * Screen width is divided into this many legend columns when sizing the grid below.
     */
    private int columnCount = 4;

    private void layoutLegend() {
        DisplayMetrics metrix = new DisplayMetrics();
        // Reads the top activity's display metrics, so an activity must be on the ActivityStack
        // when this runs.
        ActivityStack.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(metrix);
        float density = metrix.density;
        LegendListAdapter<ILineDataSet> mAdapter = new LegendListAdapter<>(context, dataSets,cacheEnabled);
        int actuallyCount;
        // actuallyCount is the number of grid columns. Up to 4 items get one column each, 5 to 8
        // items get 4, and more get half the items rounded up, so 9 items give 5 columns and 10
        // give 5.
        int count = mAdapter.getCount();
        if (count <= 4) {
            actuallyCount = count;
        } else if (count <= 8) {
            actuallyCount = 4;
        } else {
            if (count % 2 == 0) {
                actuallyCount = count / 2;
            } else {
                actuallyCount = count / 2 + 1;
            }
        }

        legendGrid.setAdapter(mAdapter);
        /**
         * scrollview 布局
         */
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(count>4?56f:35f));
        // The scroll area built above is 56dp tall for more than 4 items and 35dp otherwise; it is
        // placed below the chart with 24dp side margins.
        layoutParams.addRule(RelativeLayout.BELOW, lineChart.getId());
        layoutParams.leftMargin = ScreenUtils.dpToPx(24f);
        layoutParams.rightMargin = ScreenUtils.dpToPx(24f);
        scrollView.setLayoutParams(layoutParams);
        int gridWidth = (metrix.widthPixels - ScreenUtils.dpToPx(24f)) * actuallyCount / columnCount;
        /**
         * grid 布局
         */
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(((metrix.widthPixels - ScreenUtils.dpToPx(64f)) / columnCount + 1) * actuallyCount, ViewGroup.LayoutParams.MATCH_PARENT);
        // The grid is actuallyCount columns wide, each column being (screen width - 64dp)/4 + 1
        // pixels. For example, a 1080px screen at density 3 gives (1080-192)/4+1 = 223px, so 5
        // columns take 1115px.
        layoutParams1.gravity = Gravity.CENTER;
        legendGrid.setLayoutParams(layoutParams1);

        legendGrid.setColumnWidth((metrix.widthPixels - ScreenUtils.dpToPx(64f)) / columnCount + 1);
        legendGrid.setVerticalSpacing(5);
        legendGrid.setStretchMode(GridView.NO_STRETCH);
        if(count<=3) {
            legendGrid.setNumColumns(count);
        } else {
            legendGrid.setNumColumns(actuallyCount);
        }
        // Tapping a legend item toggles its data set: a set on the chart is removed and a missing
        // one is added back, then the chart redraws. The returned boolean tells the adapter
        // whether the set was removed.
        mAdapter.setListener(new Filter<ILineDataSet>() {
            @Override
            public boolean accept(ILineDataSet item) {
                if (((LineData) lineChart.getData()).contains(item)) {
                    ((LineData) lineChart.getData()).removeDataSet(item);
                    lineChart.invalidate();
                    return true;
                } else {
                    ((LineData) lineChart.getData()).addDataSet(item);
                    lineChart.invalidate();
                    return false;
                }
            }
        });

    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        // The gesture listener wraps the caller's listener; the chart receives the wrapper's
        // selection listener. This holder is registered to hear when a single tap ends, so
        // endSingleTap can clear the highlight.
        gestureListener.setOnChartValueSelectedListener(listener);
        gestureListener.setOnChartSelectedEndListener(this);
        lineChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }

    @Override
    public void endSingleTap() {
        // Passing null clears any highlighted value.
        lineChart.highlightValue(null);
    }

}
