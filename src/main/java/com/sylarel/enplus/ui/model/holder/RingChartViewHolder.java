/*
 * Renders one ring-shaped pie chart inside a RecyclerView row, showing what share one indicator
 * value takes of a second, base value. bindChart takes the chart map at chartIndex from the board
 * bean and hands its "yData" rows and title to renderChart. renderChart either shows the no-data
 * view or builds two slices, the computed percentage and its remainder, plus center text made of
 * the title and the formatted indicator value. calcPercent and formatCenterValue both look values
 * up by id in the board's zbData list, so boardBean and chartIndex must be set by bindChart before
 * either runs. The selection listener and compact flag are read at render time, so they must be in
 * place before binding.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.chart.PieChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.PercentFormatter;
import com.sylarel.enplus.ui.common.customview.charting.listener.ChartTouchListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartGestureListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean.GroupDataBean;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the chart's gesture listener in the constructor, but every gesture callback
 * below has an empty body, so gestures trigger nothing here.
 */
public class RingChartViewHolder extends RecyclerView.ViewHolder
        implements BarChartBinder, OnChartGestureListener {


    View noDataView;
    TextView titleView;
    PieChart pieChart;

    ImageView filterIcon;

    /**
     * Copied onto the chart only inside renderChart, so a listener set after a bind takes effect
     * on the next render, not on the chart already shown.
     */
    private OnChartValueSelectedListener valueSelectedListener;
    int itemPosition;
    private ModelBoardBean boardBean;
    private int chartIndex;
    private List<GroupDataBean.DataBean> groupDataList = new ArrayList<>();
    private Map<String, GroupDataBean> groupDataMap = new HashMap<>();
    private PieChartHelper chartHelper;
    /**
     * When true, value lines, value text and center text use the gray color_99 resource; otherwise
     * values are white and the center text uses Z24.
     */
    boolean compact;

    IndexedValueHandler callback;
    protected PicListBean picList;

    public RingChartViewHolder(View itemView, boolean compact) {
        super(itemView);
        this.compact=compact;
        titleView = itemView.findViewById(R.id.item_pie_chart_title_name_tv);
        noDataView = itemView.findViewById(R.id.model_board_no_data_view);

        pieChart = itemView.findViewById(R.id.item_pie_chart_chart_view);
        filterIcon = itemView.findViewById(R.id.item_pie_chart_title_filter_iv);

        // The filter icon and the title view start hidden, and nothing in this holder makes them
        // visible again; the title still appears inside the ring's center text.
        filterIcon.setVisibility(View.GONE);

        titleView.setVisibility(View.GONE);
        pieChart.setOnChartGestureListener(this);

        // Title clicks go through RingTitleClickListener, which is given this holder.
        titleView.setOnClickListener(new RingTitleClickListener(this));

        // The helper wraps this chart; renderChart uses it both to test the rows for emptiness and
        // to apply the hole settings and pie data.
        chartHelper = new PieChartHelper<>(pieChart);
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;

    }

    public void bindChart(ModelBoardBean boardBean, int chartIndex) {
        this.boardBean = boardBean;
        this.chartIndex = chartIndex;
        // Each entry in getCharts() is read as a raw map; its "yData" rows are the slice rows, and
        // renderChart reads only the first row's fields.
        List<Map<String, Object>> pieDatas = (List<Map<String, Object>>) ((Map) boardBean.getPicData().getCharts().get(chartIndex)).get("yData");

        String title = com.sylarel.enplus.tools.StrUtils.toText(((Map) boardBean.getPicData().getCharts().get(chartIndex)).get("title"));
        renderChart(title, pieDatas, boardBean.getPicConditionData());
    }

    /**
     * 计算 整个饼图的两个部分一部分的占整体的百分比
     *
     * @param piedata 对应的item 一部分的数据contorlNameVariable1
     * @return 对应的item 一部分占整体的百分比
     */
    public double calcPercent(Map<String, Object> piedata) {
        // "yData2" supplies the base indicator, and only its first row's controlNameVariable is
        // used as the base id.
        List<Map<String, Object>> userAxis = (List<Map<String, Object>>) ((Map) boardBean.getPicData().getCharts().get(chartIndex)).get("yData2");
        if (userAxis == null || userAxis.isEmpty()) {
            // 如果另一部分为空，表饼图的一部分完全占另一部分，饼图的另一部分为空，所以此处默认=100；
            return 100;
        }
        // Without indicator values there is nothing to compare, so the ring is drawn full.
        List<Map<String, Object>> zbdatas = boardBean.getZbData();
        if (zbdatas == null || zbdatas.size() <= 0) {
            return 100;
        }
        String yuserAxisID = com.sylarel.enplus.tools.StrUtils.toText(userAxis.get(0).get("controlNameVariable"));
        String valueID = com.sylarel.enplus.tools.StrUtils.toText(piedata.get("controlNameVariable"));

        String userAxisValue = "";
        String valueValue = "";

        // The loop never breaks, so if an id appears in several rows the last row's value wins;
        // one row can match both ids.
        for (Map<String, Object> zbData : zbdatas) {
            String id = com.sylarel.enplus.tools.StrUtils.toText(zbData.get("id"));
            if (yuserAxisID.equals(id)) {
                userAxisValue = com.sylarel.enplus.tools.StrUtils.toText(zbData.get("value"));
            }

            if (valueID.equals(id)) {
                valueValue = com.sylarel.enplus.tools.StrUtils.toText(zbData.get("value"));
            }
        }

        // A missing or zero base leaves no ratio to take, so the part is shown as the whole ring.
        if (TextUtils.isEmpty(userAxisValue) || com.sylarel.enplus.tools.NumberUtils.parseDouble(userAxisValue) == 0) {
            return 100;
        }

        // A missing part value gives an empty first slice.
        if (TextUtils.isEmpty(valueValue)) {
            return 0;
        }

        if (com.sylarel.enplus.tools.NumberUtils.parseDouble(valueValue) == 0) {
            return 0;
        }

        // The ratio from divideDefault is clamped into 0..1 and scaled: a ratio of 0.25, as for
        // part 30 over base 120, returns 25; a ratio of 1.25 returns 100; a negative ratio returns
        // 0.
        double percent = com.sylarel.enplus.tools.DecimalUtils.divideDefault(com.sylarel.enplus.tools.NumberUtils.parseDouble(valueValue), com.sylarel.enplus.tools.NumberUtils.parseDouble(userAxisValue));
        if (percent >= 1) {
            return 100;
        } else if (percent < 0) {
            return 0;
        } else {
            return percent * 100;
        }

    }

    public void renderChart(String title, List<Map<String, Object>> pieDatas, List<ModelSearchConditionBean> upConditionBeans) {
        titleView.setText(title);
        chartHelper.setData(pieDatas);
        // On empty data the method returns before touching slices or center text, so the old chart
        // content stays set but hidden.
        if (chartHelper.isDataEmpty()) {
            showNoData();
            return;
        }
        noDataView.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
        List<PieEntry> pieEntries = new ArrayList<>();
        GroupDataBean groupDataBean = new GroupDataBean();
        groupDataBean.setUpConditionData(upConditionBeans);
        groupDataBean.setUpConditionData(boardBean.getConditionData());
        if (pieDatas != null && pieDatas.size() > 0) {
            try {
                List<ModelSearchConditionBean> downConditionBeans = com.sylarel.enplus.tools.JsonUtils.parseArray(pieDatas.get(0).get("conditionDatas"), ModelSearchConditionBean.class);
                groupDataBean.setUpConditionData(downConditionBeans);
            } catch (Exception e) {
            }

        }

        String dataTemplateId = boardBean.getTemplateId();
        // The board's own template id wins; the pic data's template id is used only when the
        // board's is empty.
        groupDataBean.setTemplateId(TextUtils.isEmpty(dataTemplateId) ? boardBean.getPicData().getTemplateId():dataTemplateId);


        // The two slices always sum to 100: for s = 25 the first slice is 25 and the second 75.
        // Both entries carry the same groupDataBean, so a selection on either slice delivers the
        // same payload.
        float s = (float) calcPercent(pieDatas.get(0));
        PieEntry entry1 = new PieEntry(s);
        entry1.setData(groupDataBean);
        PieEntry entry2 = new PieEntry(100 - s);
        entry2.setData(groupDataBean);
        pieEntries.add(entry1);
        pieEntries.add(entry2);
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setValueFormatter(new PercentFormatter(false));
        dataSet.setValueLinePart1OffsetPercentage(90);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The first slice uses the first template pie color, the same color later applied to the
        // value in the center text, and the remainder uses a fixed slate gray.
        colors.add(ColorTemplate.CHART_PIE_COLORS[0]);
        colors.add(Color.rgb(0x4F, 0x5F, 0x6F));
        dataSet.setSliceSpace(2);
        dataSet.setColors(colors);
       if (compact){
           dataSet.setValueLineColor(BaseApplication.getContext().getResources().getColor(R.color.color_99));
           dataSet.setValueTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_99));
       }else{
           dataSet.setValueLineColor(Color.WHITE);
           dataSet.setValueTextColor(Color.WHITE);
       }
        dataSet.setSliceSpace(0);
        PieData pieData = new PieData(dataSet);
        // Slice values are not drawn, so the formatter, value-line and value-color settings above
        // show nothing while this stays false.
        pieData.setDrawValues(false);

        Map<String, Object> dataMap = pieDatas.get(0);
        String controlName=com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("controlName"));
        String value = formatCenterValue(dataMap, com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("controlNameVariable")));
        SpannableString centerText = new SpannableString(title + "\n" + value);
        // The color span covers only the value after the newline: for title "Sales" and value
        // "1,234", index1 is 6 and index2 is 11.
        int index1 = (title + "\n").length();
        int index2 = (title + "\n" + value).length();
        centerText.setSpan(new ForegroundColorSpan(ColorTemplate.CHART_PIE_COLORS[0]), index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pieChart.setCenterText(centerText);
        if (compact){
          pieChart.setCenterTextColor(ResourceUtils.getColor(getContext(), R.color.color_99));
        }else{
            pieChart.setCenterTextColor(ResourceUtils.getColor(getContext(), R.color.Z24));
        }
        pieChart.setCenterTextSize(12);
        pieChart.setTouchEnabled(true);
        chartHelper.setHoleRadius2(82);
        chartHelper.setHoleVisible(true);
        chartHelper.setPieData(pieData);
        String type = com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("controlType"));
        // The selection listener is set only when controlType is neither "5" nor "100". Otherwise
        // it is cleared, so a recycled holder does not keep a listener from an earlier bind.
        if (!"5".equals(type) && !"100".equals(type)) {
            pieChart.setOnChartValueSelectedListener(valueSelectedListener);
        } else {
            pieChart.setOnChartValueSelectedListener(null);
        }

    }

    /**
     * Finds the zbData row whose id equals valueId and formats its value using the first slice
     * row's controlType, showType, thousandMark and decimal fields. The first matching row wins.
     * It returns "" when there is no data or no match, which leaves the center text as the title
     * followed by an empty line.
     */
    private String formatCenterValue(Map<String, Object> dataMap, String valueId) {
        List<Map<String, Object>> zbdatas = boardBean.getZbData();
        String controlType = com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("controlType"));
        String showType = com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("showType"));
        String thousand = com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("thousandMark"));
        if (zbdatas == null || zbdatas.isEmpty()) {
            return "";
        }
        for (Map<String, Object> zbData : zbdatas) {
            if (valueId.equals(com.sylarel.enplus.tools.StrUtils.toText(zbData.get("id")))) {
                // Only a controlType other than "5" is formatted; for "5" the raw value text is
                // returned unchanged.
                if (!"5".equals(controlType)) {
                    // For showType "2", separators are stripped before formatting and "%" is
                    // appended. In every formatted branch, thousandMark "0" uses
                    // formatStringWithScale and any other mark uses formatOptionalScale, both with
                    // the row's "decimal" field as the scale.
                    if ("2".equals(showType) && "0".equals(thousand)) {
                        return com.sylarel.enplus.tools.DecimalUtils.formatStringWithScale(com.sylarel.enplus.tools.StrUtils.removeSeparators(com.sylarel.enplus.tools.StrUtils.toText(zbData.get("value"))), com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("decimal"))) + "%";
                    } else if ("2".equals(showType)) {
                        return com.sylarel.enplus.tools.DecimalUtils.formatOptionalScale(com.sylarel.enplus.tools.StrUtils.removeSeparators(com.sylarel.enplus.tools.StrUtils.toText(zbData.get("value"))), com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("decimal"))) + "%";
                    } else {
                        if ("0".equals(thousand)) {
                            return com.sylarel.enplus.tools.DecimalUtils.formatStringWithScale(com.sylarel.enplus.tools.StrUtils.toText(zbData.get("value")), com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("decimal")));
                        } else {
                            return com.sylarel.enplus.tools.DecimalUtils.formatOptionalScale(com.sylarel.enplus.tools.StrUtils.toText(zbData.get("value")), com.sylarel.enplus.tools.StrUtils.toText(dataMap.get("decimal")));
                        }
                    }
                } else {
                    return com.sylarel.enplus.tools.StrUtils.toText(zbData.get("value"));
                }

            }
        }


        return "";
    }

    public void setPicList(PicListBean picList) {
        this.picList = picList;
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        this.callback = callback;
    }

    /**
     * Hides the chart and shows the no-data view. A later bind with data makes the chart visible
     * again in renderChart.
     */
    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        pieChart.setVisibility(View.GONE);
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener valueSelectedListener) {
        this.valueSelectedListener = valueSelectedListener;
    }

    /**
     * Used for the center text color; the data set colors in renderChart are read through
     * BaseApplication's context instead.
     */
    protected Context getContext() {
        return itemView.getContext();
    }


    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }


}
