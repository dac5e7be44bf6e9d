/*
 * Shows one board as a bar chart inside a list row. init finds the views, wires the title and
 * filter clicks to listeners that call boardListener with the current position, and creates the
 * chart helper. showBoard stores picData and calls renderChart, which turns each group's data into
 * bar entries, one data set per data key, plus per-entry label strings. It then builds a grid
 * legend that toggles data sets on tap. position, picData and boardListener are shared with the
 * click listeners and the callback calls.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.app.Activity;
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
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.chart.BarChartAdapter;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;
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
 * 柱状图板块的ViewHolder
 */
public class BarChartVH extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener , BarChartBinder{
    TextView chartTitleView;    //标题
    TextView filterView;
    GridView legendView;    //底部的指示
    HorizontalScrollView scrollView;

    private ChartGestureListenerImple gestureListener;
    BarChartAdapter chartHelper;
    List<IBarDataSet> dataSets;
    private float minValue = 0.0f;

    RCRelativeLayout contentLayout;    //内容布局
    TextView noDataView;    //没有数据时候的内容

    BarChart chart;

    public BarChartVH(Context context, View itemView) {
        super(context, itemView);
    }

    public BarChartVH(Context context, View itemView, boolean cacheEnabled) {
        super(context, itemView, cacheEnabled);
    }

    @Override
    protected void init() {
        // Created first because setValueSelectedListener later plugs the selection listener into
        // this same object.
        gestureListener = new ChartGestureListenerImple();
        // 初始化视图控件
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = rootView.findViewById(R.id.item_bar_title_layout);

        chartTitleView = rootView.findViewById(R.id.item_bar_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);
        chart = rootView.findViewById(R.id.item_bar_chart_chart_view);
        legendView  = rootView.findViewById(R.id.legend_rv);
        scrollView = rootView.findViewById(R.id.scroll_view);
        filterView = rootView.findViewById(R.id.item_bar_chart_title_filter_iv);
        // Both branches set the same filter icon; only when this preference check returns true is
        // the text cleared, leaving the icon alone.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterView.setText("");
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz),null,null,null);
        }
        else{
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz), null,null,null);
        }

        // The title click goes to setValueAt and the filter click to updateValueAt, each with this
        // holder's position.
        chart.setOnChartGestureListener(gestureListener);
        chartTitleView.setOnClickListener(new BarChartNavClickListener(this));
        filterView.setOnClickListener(new BarChartDetailClickListener(this));

        //绑定监听器
        if(boardListener == null){
            //监听器不存在，设置为不可见
            filterView.setVisibility(View.GONE);
        }

        // The helper must exist before refreshBoard, which may call applyDefaultStyle on it.
        chartHelper = new BarChartAdapter<>(chart);

        refreshBoard();

    }

    private void refreshBoard(){
        // Only cache-enabled boards drop the content background, hide the title container and take
        // the default chart style; otherwise nothing changes.
        if(cacheEnabled){
            if(contentLayout != null){
                contentLayout.setBackground(null); // 设置内容区域
            }

            if(container != null){
                container.setVisibility(View.GONE);
            }

            //标题栏隐藏
            //设置图表本身
            chartHelper.applyDefaultStyle();

        }
    }

    //  当前页码需要转发到每一个图表
    int position;       //当前板块的位置， 类似一个Tag
    @Override
    public void onPicItemChanged(int position, PicListBean itemBean) {
        // Stored in the field that the click listeners and showBoard's callback read, so it must
        // be set before the board loads.
        this.position = position;
        loadBoard(itemBean);
    }


    @Override
    protected void onLoadFailed() {
        // Swaps the chart and legend for the no-data view; syncTopSettings below is its exact
        // inverse.
        noDataView.setVisibility(View.VISIBLE);
        chart.setVisibility(View.GONE);
        legendView.setVisibility(View.GONE);
    }

    private void syncTopSettings(){
        noDataView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        legendView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据是否显示设置内容布局的可见性
     */
    @Override
    protected void setTitle(String title, boolean isShow) {
        // The title text is ignored here; the chart title is set in renderChart from the chart
        // data.
        contentLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    public ModelBoardBean.PicDataBean picData;

    @Override
    protected void showBoard(ModelBoardBean bean) {
        // Must be assigned before renderChart, which reads picData for the label rules and the
        // label rotation.
        picData  = bean.getPicData();
        renderChart(picData.getName(), bean.getGroupData(),bean);

        //通知回调当前板块的图表数据
        if(boardListener!= null){
            // After drawing, the callback gets the chart data for this position.
            boardListener.clearValueAt(position, picData);
        }
    }

    /**
     * 筛选框配合板块详情或者版块导航使用
     */
    @Override
    public void bindBoard(ModelBoardBean boardBean, PicListBean itemBean) {
        // The filter shows when the board's chart data asks for the top area or the item has
        // conditions, and hides otherwise. For example, a null boardBean with an item that has no
        // conditions hides it. itemBean is read whenever the first test fails, so it must not be
        // null then.
        boolean isHide = !((boardBean != null && boardBean.getPicData().isShowTop()) || !itemBean.isConditionEmpty());
        if(isHide){
            filterView.setVisibility(View.GONE);
        }else{
            filterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display strings for each bar, keyed by the string form of the BarEntry's hashCode; filled by
     * renderChart and read back by the label provider's formatValue with the same key.
     */
    private Map<String,String> valueLabels = new HashMap<>();
    private void renderChart(String title,List<ModelBoardBean.GroupDataBean> groupList,ModelBoardBean boardBean){
        chartTitleView.setText(title);
        // A null or empty group list shows the no-data layout and leaves the chart untouched.
        if(groupList == null || groupList.isEmpty()){
            onLoadFailed(); //显示加载失败的布局
        }else{
            syncTopSettings();

            chartHelper.setData(groupList);

            valueLabels.clear();
            // Reset on every render so labels and the minimum from an earlier board do not carry
            // over.
            minValue = 0.0f;
            Map<String, List<BarEntry>> dataMap = null; // 一种条目对应一种数据
            // Taken from the first non-empty group and then fixed: it sets the x spacing, the
            // data-set count hint and the bar width, even if later groups hold a different number
            // of items.
            int rawDataCount = -1;
            PicDataListBean picDataListBean = picData.getPicDataListBean();
            // 对每一组进行处理
            for(int i = 0;i<groupList.size();i++){
                ModelBoardBean.GroupDataBean groupDataBean = groupList.get(i);
                List<ModelBoardBean.GroupDataBean.DataBean> dataList = groupDataBean.getData();
                // Empty groups are skipped, but their index i still advances, so their x slots
                // stay empty.
                if(dataList == null || dataList.isEmpty()) continue;

                for(int j = 0;j<dataList.size();j++){
                    if(rawDataCount == -1){
                        rawDataCount = dataList.size();
                        dataMap = new LinkedHashMap<>(rawDataCount);
                    }

                    ModelBoardBean.GroupDataBean.DataBean data = dataList.get(j);
                    // 设置柱形图
                    List<BarEntry> barEntryList = dataMap.get(data.getKey());
                    if(barEntryList == null){
                        barEntryList = new ArrayList<>();
                        dataMap.put(data.getKey(), barEntryList);
                    }
                    // The x value packs group and item: with 2 items per group, item 1 of group 3
                    // (i = 3, j = 1) sits at 3*2+1 = 7.
                    BarEntry barEntry = new BarEntry(i*rawDataCount+j,DecimalUtils.parseFloatSafe(data.getValue()));
                    // Numeric values use the Y decimal rule, with or without thousand marks;
                    // non-numeric ones go through toPercentNumber and get a "%" suffix.
                    if(picDataListBean.isYNumber("",data.getLastId(),data.getName())){
                        if(picDataListBean.isYThousandMark("",data.getLastId(),data.getName())){
                            String value = DecimalUtils.formatStringWithScale(data.getValue(), picDataListBean.getYDecimal("", data.getLastId(), data.getName()));
                            valueLabels.put(""+barEntry.hashCode(), value);
                        }
                        else {
                            String value = DecimalUtils.formatOptionalScale(data.getValue(), picDataListBean.getYDecimal("", data.getLastId(), data.getName()));
                            valueLabels.put(""+barEntry.hashCode(), value);
                        }
                    }
                    else {
                        String value = DecimalUtils.formatOptionalScale(StrUtils.toPercentNumber(data.getValue()),picDataListBean.getYDecimal("",data.getLastId(),data.getName()));
                        valueLabels.put(""+barEntry.hashCode(), value+"%");
                    }

                    // Chart and board conditions plus the X and Y field rules are attached to the
                    // group, then the group becomes each entry's data, so every bar in a group
                    // shares one object.
                    groupDataBean.setUpConditionData(boardBean.getConditionData());     //图表筛选的条件
                    groupDataBean.setUpConditionData(boardBean.getPicConditionData());  //板块筛选的条件
                    groupDataBean.setFieldYRule(picDataListBean.getFieldRuleMap("", data.getLastId())); // Y轴
                    groupDataBean.setFieldXRule(picDataListBean.getFieldRuleMap("", groupDataBean.getId())); //X轴

                    barEntry.setData(groupDataBean);

                    barEntryList.add(barEntry);

                    //记录最小值，用作Y轴的最小值
                    float value = DecimalUtils.parseFloatSafe(data.getValue());
                    // Starts at 0, so only negative values lower it; all-positive data keeps the Y
                    // axis at 0.
                    if(value <minValue) minValue = value;
                }
            }

            // If every group was empty no entries exist and the method returns before any data set
            // is built.
            if(dataMap == null || dataMap.isEmpty()) return;

            dataSets = new ArrayList<>(rawDataCount);
            int tempCount = 0;
            for(Map.Entry<String, List<BarEntry>> entry:dataMap.entrySet()){
                BarDataSet barDataSet = new BarDataSet(entry.getValue(), entry.getKey());
                // 设置颜色
                barDataSet.setColor(ColorTemplate.CHART_PIE_COLORS[tempCount%ColorTemplate.CHART_PIE_COLORS.length]);
                // A cache-enabled board with more than one bar per group never draws values; every
                // other case follows the board's show-label setting.
                barDataSet.setDrawValues(!(cacheEnabled && rawDataCount > 1)?boardBean.getPicData().isShowLable():false);        // 从样式中取得是否显示
                dataSets.add(barDataSet);

                tempCount++;
            }
            // 每个柱条的宽度
            float barWidth = new BigDecimal((0.85f-0.02f*(rawDataCount-1))/rawDataCount).setScale(4,BigDecimal.ROUND_DOWN).floatValue();

            BarData barData = new BarData(dataSets);
            // Only groups of several bars get the custom width and grouping, starting at x 0 with
            // spacings 0.15 and 0.02, the same 0.02 subtracted per extra bar in the width formula.
            if(rawDataCount > 1){
                barData.setBarWidth(barWidth);
                // 根据数据数量
                barData.groupBars(0, 0.15f, 0.02f);
            }

            //设置数值格式 ，精度参考Y轴的
            barData.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    Object data = entry.getData();

                    // Bars whose data is a GroupDataBean follow its Y rules; non-numeric values
                    // are shown as 100 times the value, and any other entry shows the raw float.
                    if(data instanceof ModelBoardBean.GroupDataBean){
                        if(((ModelBoardBean.GroupDataBean) data).isYNumber()){
                            if(((ModelBoardBean.GroupDataBean) data).isYThousandMark()) return DecimalUtils.formatWithScale(value,((ModelBoardBean.GroupDataBean) data).getYDecimal());
                            return DecimalUtils.formatOptionalScale(String.valueOf(value), ((ModelBoardBean.GroupDataBean) data).getYDecimal());
                        }else{
                            return (100.0f*value+"");
                        }
                    }
                    return value+"";
                }
            });

            if(chartHelper != null){
                chartHelper.setLeftAxisMinimum(minValue);
            }
            chartHelper.setLabelProvider(new EntryValueFormatter() {
                @Override
                public String getLabel(int index) {
                    // Indexes past the last group get an empty label, so extra axis positions stay
                    // blank.
                    return index >= groupList.size()?"":groupList.get(index).getShowName();
                }

                @Override
                public String formatValue(float value,Entry data) {
                    // Entries with no stored label show an empty string.
                    String label = valueLabels.get("" + data.hashCode());
                    return label!=null?label:"";
                }
            });

            if(rawDataCount>1){
                chartHelper.getXAxis().setCenterAxisLabels(true);      // 标签居中显示
            }

            // Fewer than 6 labelled bars still get a visible x range of at least 6, so a few bars
            // are not stretched across the whole chart.
            if(valueLabels != null && valueLabels.keySet().size()<6){
                chart.setVisibleXRangeMinimum(6);
            }

            // Starting the x axis at -0.5 keeps the first bar, at x 0, from being cut at the left
            // edge.
            chartHelper.getXAxis().setAxisMinimum(-0.5f);


            // The rotation is applied only when the chart style gives an angle.
            if(this.picData != null && this.picData.getChartStyle()!=null && this.picData.getChartStyle().getAngle()!= null){
                // 设置标签旋转角度
                chartHelper.setLabelRotation(NumberUtils.parseNumber(this.picData.getChartStyle().getAngle()));
            }
            chartHelper.setBarData(barData, false);
            chart.invalidate();
            disableLegend();
        }
    }

    private void disableLegend(){
        // The chart's own legend is turned off and replaced by the grid legend built in
        // layoutLegend.
        chart.getLegend().setEnabled(false);
        layoutLegend();
    }

    private int columnCount = 4;
    private void layoutLegend(){
        DisplayMetrics dm = new DisplayMetrics();
        // Screen width comes from the top activity, so one must exist when a chart is drawn.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        LegendListAdapter legendListAdapter = new LegendListAdapter<IBarDataSet>(context,dataSets, cacheEnabled);
        int count = legendListAdapter.getCount();
        // 不超过4个时显示一行，否则分两行显示

        int numColumns = count<=4?count:count<=8?4:count%2 == 0?count/2:count/2+1;

        legendView.setAdapter(legendListAdapter);
        // One legend row gets 35dp and more than 4 items get 56dp, placed below the chart with
        // 24dp side margins.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(count > 4?56:35));
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, chart.getId());
        ((RelativeLayout.LayoutParams) layoutParams).leftMargin = ScreenUtils.dp2px(24.0f);
        ((RelativeLayout.LayoutParams) layoutParams).rightMargin = ScreenUtils.dp2px(24.0f);

        scrollView.setLayoutParams(layoutParams);

        int columnWidth = (int) (dm.widthPixels - ScreenUtils.dp2px(24.0f)) * numColumns / columnCount;
        // The grid is as wide as numColumns columns of (screen width minus 64dp)/4 + 1 px; on a
        // 1080 px screen where 64dp is 192 px, each column is 888/4 + 1 = 223 px.
        LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams((((dm.widthPixels - ScreenUtils.dp2px(64.0f)) / columnCount)+1)*(numColumns),ViewGroup.LayoutParams.MATCH_PARENT);// 父容器的宽度
        _layoutParams.gravity = Gravity.CENTER;
        legendView.setLayoutParams(_layoutParams);

        legendView.setColumnWidth((dm.widthPixels - ScreenUtils.dp2px(64.0f)) / columnCount + 1);


        legendView.setVerticalSpacing(5);
        legendView.setStretchMode(GridView.NO_STRETCH);
        if(count <= 3){
            legendView.setNumColumns(count);
        }else{
            legendView.setNumColumns(numColumns);
        }

        // 点击图例时切换对应数据集的显示
        legendListAdapter.setListener(new Filter<IBarDataSet>() {
            @Override
            public boolean accept(IBarDataSet data) {
                // A tap removes a shown data set and returns true, or adds a hidden one back and
                // returns false; a re-added set goes to the end of the chart data.
                if(chart.getBarData().contains(data)){
                    chart.getBarData().removeDataSet(data);
                    chart.invalidate();
                    return true;
                }else{
                    chart.getBarData().addDataSet(data);
                    chart.invalidate();
                    return false;
                }
            }
        });

    }
    
    // 保存callback
    IndexedValueHandler boardListener;
    /**
     * @param callback 图表的回调函数
     */
    @Override
    public void setCallback(IndexedValueHandler callback) {
        // Read by both click listeners and by showBoard; while null, taps do nothing and no chart
        // data is reported.
        this.boardListener = callback;
    }

    // 绑定点击事件,需要配置给图表对象和图表对象相关的对象
    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        gestureListener.setOnChartValueSelectedListener(listener);
        // This holder is also registered as the end listener, so endSingleTap runs after a
        // selection ends.
        gestureListener.setOnChartSelectedEndListener(this);
        chart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }

    @Override
    public void endSingleTap() {
        // Clears any highlighted bar.
        chart.highlightValue(null);
    }
}
