/*
 * Renders one board's grouped data as a ring pie chart inside a model board card, with a title and
 * a filter control. showBoard passes the board's group data to renderChart. renderChart uses
 * collectSortedData to flatten the positive values and sort them largest first, keeps the largest
 * as separate slices up to a cap, and merges the rest into one extra slice. Each slice label is
 * formatted from the chart's show-value and show-percent flags. totalValue, dataList and
 * groupDataMap are rebuilt on every render and read again by the label formatter when the chart
 * draws. Title and filter clicks report the current position and board to the IndexedValueHandler
 * given through setCallback.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.chart.PieChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicDataListBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RingPieChartViewHolder extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener, BarChartBinder {

    /**
     * Receives title and filter clicks and is told to clear its value on every showBoard; if it is
     * still null when init runs, the filter view starts hidden.
     */
    IndexedValueHandler listener;
    RCRelativeLayout contentLayout;

    public ModelBoardBean.PicDataBean picData; // 图形数据
    TextView titleView;
    TextView filterView; // 筛选
    PieChart pieChart;
    TextView noDataView;

    /**
     * Index set by onPicItemChanged and sent with the board to the callback by both click
     * listeners and by showBoard.
     */
    int position;

    private PieChartHelper chartHelper;
    private PicDataListBean picDataList;
    private ChartGestureListenerImple gestureListener;      // 手势监听器
    /**
     * Reset on each render to 7 in cache mode or 9 otherwise; sorted values beyond this count are
     * merged into the single 其他 slice.
     */
    private int maxSliceCount; // 饼图最大扇区数

    /**
     * Sum of all positive values from the last collectSortedData; it is the denominator for slice
     * percentages and for the 3% minimum slice size.
     */
    float totalValue = 0.0f;
    /**
     * Positive data points from every group, sorted largest first; each one carries a tempId that
     * is its key into groupDataMap.
     */
    private List<ModelBoardBean.GroupDataBean.DataBean> dataList = new ArrayList<>();
    /**
     * Maps each tempId (a running counter stored as a string) to the group that owns that data
     * point.
     */
    private Map<String, ModelBoardBean.GroupDataBean> groupDataMap = new HashMap<>();

    public RingPieChartViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    public RingPieChartViewHolder(Context context, View rootView, boolean cacheEnabled) {
        super(context, rootView, cacheEnabled);
    }

    @Override
    protected void init() {
        gestureListener = new ChartGestureListenerImple();
        container = rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = rootView.findViewById(R.id.item_bar_title_layout);
        titleView = rootView.findViewById(R.id.item_pie_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);
        pieChart = rootView.findViewById(R.id.item_pie_chart_chart_view);
        filterView = rootView.findViewById(R.id.item_pie_chart_title_filter_iv);
        pieChart.setOnChartGestureListener(gestureListener);

        // Only the label text depends on this preference; both branches set the same filter icon.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterView.setText("筛选");
            Drawable drawable = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(drawable,null,null,null);
        }else {
            Drawable drawable = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(drawable,null,null,null);
        }

        titleView.setOnClickListener(new PieTitleClickListener(this));
        filterView.setOnClickListener(new PieFilterClickListener(this));
        // Uses listener as it is when init runs; bindBoard later sets filter visibility without
        // looking at listener.
        if (listener == null) {
            filterView.setVisibility(View.GONE);
        }
        // chartHelper must exist before refreshBoard, which calls applyDefaultStyle on it in cache
        // mode.
        chartHelper = new PieChartHelper(pieChart);
        refreshBoard();
    }

    // 缓存模式下隐藏背景和标题栏
    private void refreshBoard() {
        // In cache mode the card background and title bar are removed, leaving only the chart.
        if (cacheEnabled) {
            if (contentLayout != null) {
                contentLayout.setBackground(null);
            }
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            chartHelper.applyDefaultStyle();
        }
    }

    @Override
    protected void onLoadFailed() {
        // Called by renderChart when the helper reports no data or when no positive values remain.
        noDataView.setVisibility(View.VISIBLE);
        pieChart.setVisibility(View.GONE);
    }

    // 显示或隐藏内容区域
    @Override
    protected void setTitle(String title,boolean visible) {
        // The title text is ignored; this only shows or hides the content area.
        contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 显示图表
    @Override
    protected void showBoard(ModelBoardBean boardBean) {
        // picData is kept in a field because renderChart and formatSliceLabel read it later,
        // including when the value formatter runs at draw time.
        picData = boardBean.getPicData();
        picDataList = picData.getPicDataListBean();
        contentLayout.setVisibility(View.VISIBLE);
        renderChart(picData.getName(), boardBean.getGroupData(), boardBean); // 渲染图表
        // Runs after renderChart even when it stopped early and showed the no-data state.
        if (listener != null) {
            listener.clearValueAt(position, picData);
        }
    }

    @Override
    public void bindBoard(ModelBoardBean board, PicListBean picData) {
        // The filter is shown if the board's chart has show-top set or the list has any condition;
        // a null board leaves only the condition test. picData here is the PicListBean parameter,
        // not the field.
        filterView.setVisibility((board != null && board.getPicData().isShowTop()) || !picData.isConditionEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPicItemChanged(int position, PicListBean picList) {
        // Stored before loadBoard so the new index is already set for anything loadBoard triggers.
        this.position = position;
        loadBoard(picList);
    }

    @Override
    public void setCallback(IndexedValueHandler listener) {
        this.listener = listener;
    }

    private void renderChart(String picTitle, List<ModelBoardBean.GroupDataBean> groupDataList, ModelBoardBean boardBean) {
        titleView.setText(picTitle);
        // The helper's own emptiness check runs first; collectSortedData then applies the stricter
        // positive-value filter.
        chartHelper.setHoleVisible(true);
        chartHelper.setData(groupDataList);
        if (chartHelper.isDataEmpty()) {
            onLoadFailed();
            return;
        }
        // Fills dataList, groupDataMap and totalValue, which the loop below and the formatter all
        // depend on.
        collectSortedData(groupDataList);
        if (dataList == null || dataList.isEmpty()) {
            onLoadFailed();
            return;
        }

        maxSliceCount = cacheEnabled ? 7 : 9;
        final List<PieEntry> yValues = new ArrayList<>();
        final Map<String, Float> valueMap = new HashMap<>();
        final Map<String, String> labelMap = new HashMap<>();
        float sliceSum = 0.0f;
        String ruleY = "";
        String ruleX = "";
        // dataList is sorted largest first, so the first maxSliceCount values become slices.
        // Example: 12 positive values outside cache mode give 9 slices plus one merged slice
        // holding the other 3.
        for (ModelBoardBean.GroupDataBean.DataBean data : dataList) {
            float value = DecimalUtils.parseFloat(data.getValue());
            // Written as !(value > 0f) so that NaN is skipped along with zero and negative values.
            if (!(value > 0f)) {
                continue;
            }
            // Data points from the same group resolve to one shared GroupDataBean, so the setters
            // below run once per data point on the same object.
            ModelBoardBean.GroupDataBean origGroupData = groupDataMap.get(data.getTempId());
            if (yValues.size() < maxSliceCount) {
                // The label is left empty; the visible text comes from the value formatter through
                // labelMap.
                PieEntry entry = new PieEntry(value, "");
                yValues.add(entry);
                origGroupData.setUpConditionData(boardBean.getConditionData());
                origGroupData.setUpConditionData(boardBean.getPicConditionData());
                origGroupData.setFieldYRule(picData.getPicDataListBean().getFieldRuleMap("y", data.getLastId()));
                origGroupData.setFieldXRule(picData.getPicDataListBean().getFieldRuleMap("x", origGroupData.getId()));
                entry.setData(origGroupData);
                // Keyed by the entry's hashCode as a string, so the formatter can recover the real
                // value and name prefix for each entry.
                valueMap.put(entry.hashCode() + "", value);
                labelMap.put(entry.hashCode() + "", truncateName(origGroupData.getShowName())+":");
            } else {
                // The first overflow item supplies the y and x rules for the merged slice.
                // sliceSum is 0 only before the first overflow value is added, because only
                // positive values reach this point.
                if (sliceSum == 0f) {
                    ruleY = data.getLastId();
                    ruleX = origGroupData.getId();
                }
                sliceSum += value;
            }
        }
        if (sliceSum != 0f) {
            // 占比过小时按总数的3%绘制，标签仍显示实际值
            float sliceSize = sliceSum;
            // Example: with total 1000 and an overflow sum of 20 (2%), the slice is drawn at 30,
            // while valueMap still holds 20 for the label.
            if (sliceSum / totalValue < 0.03) {
                sliceSize = totalValue / 100f * 3f;
            }
            PieEntry entry = new PieEntry(sliceSize, "");
            yValues.add(entry);

            // A new group with no condition data, unlike the real slices, which received the
            // board's conditions.
            ModelBoardBean.GroupDataBean origGroupData = new ModelBoardBean.GroupDataBean();
            origGroupData.setShowName("其他");
            origGroupData.setFieldYRule(picData.getPicDataListBean().getFieldRuleMap("y", ruleY));
            origGroupData.setFieldXRule(picData.getPicDataListBean().getFieldRuleMap("x", ruleX));
            entry.setData(origGroupData);

            valueMap.put(entry.hashCode() + "", sliceSum);
            labelMap.put(entry.hashCode() + "", "其他:");
        }

        PieDataSet set = new PieDataSet(yValues, "");
        set.setValueLinePart1OffsetPercentage(90f);
        set.setValueLinePart1Length(0.3f);
        set.setValueLinePart2Length(0.4f);
        // With both flags off no value labels are drawn at all.
        if (picData.isShowValue() || picData.isShowPercentValue()) {
            set.setDrawValues(true);
        } else {
            set.setDrawValues(false);
        }
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.CHART_PIE_COLORS) {
            colors.add(c);
        }
        set.setSliceSpace(2f);
        set.setColors(colors);
        // Cache mode takes the line and text colour from the application context instead of the
        // holder's context.
        set.setValueLineColor(cacheEnabled ? BaseApplication.getContext().getResources().getColor(R.color.color_99) : ResourceUtils.getColor(context, R.color.Z24));
        set.setValueTextColor(cacheEnabled ? BaseApplication.getContext().getResources().getColor(R.color.color_99) : ResourceUtils.getColor(context, R.color.Z24));

        PieData data = new PieData(set);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler handler) {
                PieEntry pieEntry = (PieEntry) entry;
                // The real value comes from valueMap and the drawn value parameter is ignored, so
                // an enlarged 3% slice still shows its true sum; a missing key gives 0.
                float sliceValue = valueMap.get(pieEntry.hashCode() + "") == null ? 0f : valueMap.get(pieEntry.hashCode() + "");
                Object data = entry.getData();
                ModelBoardBean.GroupDataBean origGroupData = null;
                if (data instanceof ModelBoardBean.GroupDataBean) {
                    origGroupData = (ModelBoardBean.GroupDataBean) data;
                }
                // The percent is value*100/totalValue at scale 2; for example 250 of 1000 gives
                // 25. totalValue is read when the label is drawn, so a later render changes it.
                return labelMap.get(pieEntry.hashCode() + "") + formatSliceLabel(sliceValue, DecimalUtils.formatWithScale(sliceValue * 100 / totalValue, 2) + "", origGroupData);
            }
        });
        data.setValueTextSize(8f);
        chartHelper.setPieData(data);
        pieChart.invalidate();
    }

    /**
     * Builds the text after "name:" from picData's show-value and show-percent flags. Numeric y
     * fields use the group's decimal count, with formatWithScale or formatStringWithScale when the
     * thousand mark is set and formatOptionalScale otherwise. Non-numeric y fields print value*100
     * followed by %. With neither flag set, the result is empty.
     */
    private String formatSliceLabel(float value, String valuePercent, ModelBoardBean.GroupDataBean origGroupData) {
        StringBuilder builder = new StringBuilder();
        if (origGroupData != null) {
            if (picData.isShowValue() && picData.isShowPercentValue()) {
                if(origGroupData.isYNumber()){
                    if(origGroupData.isYThousandMark()){
                        builder.append(DecimalUtils.formatWithScale(value,origGroupData.getYDecimal()));
                        builder.append("(");
                        builder.append(DecimalUtils.formatStringWithScale(valuePercent,origGroupData.getYDecimal()));
                        builder.append("%)");
                    }else {
                        builder.append(DecimalUtils.formatOptionalScale(String.valueOf(value),origGroupData.getYDecimal()));
                        builder.append("(");
                        builder.append(DecimalUtils.formatOptionalScale(valuePercent,origGroupData.getYDecimal()));
                        builder.append("%)");
                    }
                }else {
                    builder.append(value * 100);
                    builder.append("%(");
                    builder.append(valuePercent);
                    builder.append("%)");
                }
            } else if (picData.isShowValue()) {
                if(origGroupData.isYNumber()){
                    if(origGroupData.isYThousandMark()){
                        builder.append(DecimalUtils.formatWithScale(value,origGroupData.getYDecimal()));
                    }else {
                        builder.append(DecimalUtils.formatOptionalScale(String.valueOf(value),origGroupData.getYDecimal()));
                    }
                }else {
                    builder.append(value * 100);
                    builder.append("%");
                }
            } else if (picData.isShowPercentValue()){
                if(origGroupData.isYNumber()){
                    if(origGroupData.isYThousandMark()){
                        builder.append("(");
                        builder.append(DecimalUtils.formatStringWithScale(valuePercent,origGroupData.getYDecimal()));
                        builder.append("%)");
                    }else {
                        builder.append("(");
                        builder.append(DecimalUtils.formatOptionalScale(valuePercent,origGroupData.getYDecimal()));
                        builder.append("%)");
                    }
                }else {
                    builder.append("(");
                    builder.append(valuePercent);
                    builder.append("%)");
                }
            }
        } else {
            // Reached only when the entry's data is not a GroupDataBean; the raw value and the
            // percent are then both printed whatever the flags say.
            builder.append(value);
            builder.append("(");
            builder.append(valuePercent);
            builder.append("%)");
        }
        return builder.toString();
    }


    /**
     * Cache mode cuts names to 4 characters with no ellipsis; otherwise names longer than 8 keep 8
     * characters and get "...". Null or empty gives "". Example: "ABCDEFGHIJ" becomes "ABCD" in
     * cache mode and "ABCDEFGH..." otherwise.
     */
    private String truncateName(String groupName) {
        int splitLength = cacheEnabled ? 4 : 8;
        if (!TextUtils.isEmpty(groupName)) {
            if (splitLength == 4) {
                if (groupName.length() > splitLength) {
                    groupName = groupName.substring(0, splitLength);
                }
            } else if (groupName.length() > splitLength) {
                groupName = groupName.substring(0, splitLength) + "...";
            }
        } else {
            groupName = "";
        }
        return groupName;
    }

    // 收集有效值并从大到小排序
    private void collectSortedData(List<ModelBoardBean.GroupDataBean> groupDataList) {
        // All three outputs are rebuilt from scratch, so state from a previous board never leaks
        // into this render.
        dataList.clear();
        groupDataMap.clear();
        totalValue = 0.0f;
        int count = 0;
        for (ModelBoardBean.GroupDataBean groupData : groupDataList) {
            // This local list hides the field; this.dataList below is the collected, flattened
            // list.
            List<ModelBoardBean.GroupDataBean.DataBean> dataList = groupData.getData();
            if (dataList == null || dataList.isEmpty()) {
                continue;
            }
            for (ModelBoardBean.GroupDataBean.DataBean data : dataList) {
                float value = DecimalUtils.parseFloat(data.getValue());
                if (!(value > 0f)) {
                    continue;
                }
                // tempId is the running count, unique across all groups in this pass, and it is
                // written onto the data bean itself.
                data.setTempId(count + "");
                this.dataList.add(data);
                groupDataMap.put(count + "", groupData);
                totalValue += value;
                count++;
            }
        }
        // Sorts by parsed value, largest first; Collections.sort is stable, so equal values keep
        // their group order.
        Collections.sort(this.dataList, new Comparator<ModelBoardBean.GroupDataBean.DataBean>() {
            @Override
            public int compare(ModelBoardBean.GroupDataBean.DataBean data1, ModelBoardBean.GroupDataBean.DataBean data2) {
                return Float.compare(DecimalUtils.parseFloat(data2.getValue()), DecimalUtils.parseFloat(data1.getValue()));
            }
        });
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        // Selections pass through gestureListener, which wraps the given listener; registering
        // this holder as the end listener lets endSingleTap clear the highlight.
        gestureListener.setOnChartValueSelectedListener(listener);
        gestureListener.setOnChartSelectedEndListener(RingPieChartViewHolder.this);
        pieChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }

    @Override
    public void endSingleTap() {
        // Passing null removes any highlighted slice once a single tap ends.
        pieChart.highlightValue(null);
    }

}
