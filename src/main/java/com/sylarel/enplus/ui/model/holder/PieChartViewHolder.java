/*
 * Draws one board card as a pie chart. init finds the views, wires the title and filter taps to
 * the IndexedValueHandler and creates the PieChartHelper. onPicItemChanged stores the row position
 * before loading. showBoard passes the group data to renderPie. renderPie calls collectData, which
 * fills dataItems, groupByTempId and totalValue; it then builds one slice per large value plus an
 * aggregated "其他" slice. A value formatter reads totalValue and the slice maps when the chart
 * draws its labels.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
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

/**
 * 包 名:   com.sylarel.enplus.ui.model.holder
 * 描 述:   饼图样式holder
 */
public class PieChartViewHolder extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener,BarChartBinder {


    RCRelativeLayout contentLayout;
    TextView titleText;
    // 空数据时候的提示
    TextView emptyView;
    // 图表
    PieChart chart;

    /**
     * Installed on the chart in init. setValueSelectedListener later routes value selection
     * through it and registers this holder for endSingleTap.
     */
    private ChartGestureListenerImple gestureListener;

    /**
     * Created in init after the chart view is found. refreshBoard and renderPie both depend on it
     * being set first.
     */
    private PieChartHelper<ModelBoardBean.GroupDataBean> chartRenderer;
    // 值大于0的数据，按值倒序排列
    private List<ModelBoardBean.GroupDataBean.DataBean> dataItems = new ArrayList<>();
    // 图表数据源
    private PicDataListBean picDataList;
    // 当前图表数据的规则
    public ModelBoardBean.PicDataBean picData;

    // groupData中的数据放置在一个map中，用来根据tempId快速查询
    private Map<String, ModelBoardBean.GroupDataBean> groupByTempId = new HashMap<>();

    /**
     * Sum of every positive value from the last collectData call. Used as the denominator for
     * slice percentages and for the 3% floor of the "其他" slice.
     */
    float totalValue = 0F;
    TextView filterView;
    /**
     * Set through setCallback. The title and filter click listeners read it at tap time, so a
     * callback set after init still receives taps.
     */
    IndexedValueHandler actionListener;
    /**
     * Row index passed back with every callback. Updated by onPicItemChanged before each load.
     */
    int position;
    /**
     * Count of individual slices before the rest are merged into "其他". Recomputed on every
     * renderPie call.
     */
    private int maxSlices;

    public PieChartViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    public PieChartViewHolder(Context context, View rootView, boolean cacheEnabled) {
        super(context, rootView, cacheEnabled);
    }

    /**
     * 初始化资源
     */
    @Override
    protected void init() {
        // Must exist before the chart is given it as gesture listener below.
        gestureListener = new ChartGestureListenerImple();
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        titleText = rootView.findViewById(R.id.item_pie_chart_title_name_tv);
        emptyView = rootView.findViewById(R.id.model_board_no_data_view);
        chart = rootView.findViewById(R.id.item_pie_chart_chart_view);
        filterView = rootView.findViewById(R.id.item_pie_chart_title_filter_iv);
        //是否显示操作文字
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterView.setText("筛选");
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context,R.mipmap.a16_shaixz),null,null,null);
        }else{
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context,R.mipmap.a16_shaixz),null,null,null);
        }
        chart.setOnChartGestureListener(gestureListener);

        titleText.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.setValueAt(position, boardBean);
                }
            }
        });

        filterView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.updateValueAt(position, boardBean);
                }
            }
        });

        // Hidden when no callback is set at this point; bindBoard can make it visible again later.
        if(actionListener == null) {
            filterView.setVisibility(View.GONE);
        }
        // The helper is built only after the chart view is found, and refreshBoard below needs it
        // for applyDefaultStyle.
        chartRenderer = new PieChartHelper<>(chart);
        chartRenderer.setHoleVisible(false);
        refreshBoard();
    }

    /**
     * In cached mode the card loses its background and title bar, and the chart gets the helper's
     * default style.
     */
    private void refreshBoard() {
        if (cacheEnabled) {
            if (contentLayout != null){
                contentLayout.setBackground(null);
            }
            if (container != null){
                container.setVisibility(View.GONE);
            }
            chartRenderer.applyDefaultStyle();
        }
    }

    @Override
    protected void onLoadFailed() {
        // 加载失败（没有权限，没有数据）
        emptyView.setVisibility(View.VISIBLE);
        chart.setVisibility(View.GONE);
    }

    /**
     * The name argument is ignored here. Only the editable flag decides whether the content layout
     * is shown.
     */
    @Override
    protected void setTitle(String name, boolean isEditable) {
        contentLayout.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }

    /**
     * picData must not be null, since its list bean and name are read before anything else.
     */
    @Override
    protected void showBoard(ModelBoardBean data) {
        // 展示数据
        picData = data.getPicData();
        picDataList = picData.getPicDataListBean();
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        renderPie(picData.getName(), data.getGroupData(),data);
        // 数据展示结束
        if (actionListener != null) {
            actionListener.clearValueAt(position, picData);
        }
    }

    @Override
    public void bindBoard(ModelBoardBean boardData, PicListBean pageData) {
        // The filter shows when the board's pic data asks for top display or the page has
        // conditions. When boardData is null or isShowTop is false, pageData must not be null.
        if((boardData != null && boardData.getPicData().isShowTop()) || !pageData.isConditionEmpty()) {
            filterView.setVisibility(View.VISIBLE);
        } else {
            filterView.setVisibility(View.GONE);
        }
    }

    /**
     * The position is stored before loading, so callbacks fired during or after loading report the
     * new index.
     */
    @Override
    public void onPicItemChanged(int position, PicListBean picListBean) {
        this.position = position;
        loadBoard(picListBean);
    }

    /**
     * 渲染饼图
     * @param name：图表的标题
     * @param groupData：图表数据
     * @param data
     */
    private void renderPie(String name, List<ModelBoardBean.GroupDataBean> groupData, ModelBoardBean data) {
        // Renders the pie from the group data. On return, either onLoadFailed has hidden the chart
        // or a new PieData has been set and the chart invalidated.
        titleText.setText(name);
        chartRenderer.setHoleVisible(false);
        // The helper gets the raw group data first, so isDataEmpty can judge it before any sorting
        // work is done.
        chartRenderer.setData(groupData);
        if (chartRenderer.isDataEmpty()) {
            // 无数据时展示提示
            onLoadFailed();
            return;
        }
        // 整理数据
        collectData(groupData);
        // Data can be present yet hold no positive value; that case is also treated as a failed
        // load.
        if (dataItems == null || dataItems.isEmpty()) {
            onLoadFailed();
            return;
        }

        // 最多单独显示的扇区数，其余合并为“其他”
        maxSlices = cacheEnabled ? 7 : 9;
        List<PieEntry> entries = new ArrayList<>();
        // Keyed by the string form of each entry's hashCode. It holds the real amount, because the
        // drawn value of the "其他" slice can be raised to its minimum size.
        final Map<String, Float> amountMap = new HashMap<>();
        final Map<String, String> labelMap = new HashMap<>();
        float totalOthers = 0;
        String otherId = "";
        String lastId = "";
        // dataItems is sorted largest first, so the first maxSlices positive items become slices
        // and the smaller rest go to "其他".
        for (ModelBoardBean.GroupDataBean.DataBean item : dataItems) {
            float value = DecimalUtils.parseFloatSafe(item.getValue());
            if(value > 0){
                // Resolved through the tempId that collectData gave this item.
                ModelBoardBean.GroupDataBean groupBean = groupByTempId.get(item.getTempId());
                if (entries.size() < maxSlices) {
                    float yCircle = totalValue;
                    PieEntry entry = new PieEntry(value, "");
                    entries.add(entry);
                    // Before the group bean is attached to its slice, it receives the board and
                    // pic condition data and the y and x field rules. The y rule is looked up by
                    // the item's last id and the x rule by the group id.
                    groupBean.setUpConditionData(data.getConditionData());
                    groupBean.setUpConditionData(data.getPicConditionData());
                    groupBean.setFieldYRule(picData.getPicDataListBean().getFieldRuleMap("y",item.getLastId()));
                    groupBean.setFieldXRule(picData.getPicDataListBean().getFieldRuleMap("x",groupBean.getId()));
                    entry.setData(groupBean);
                    amountMap.put("" + entry.hashCode(), value);
                    // Slice label is the name shortened by truncateLabel, followed by a colon; the
                    // formatter puts the value text after it.
                    labelMap.put("" + entry.hashCode(), truncateLabel(groupBean.getShowName()) + ":");
                } else {
                    //获取其他部分对应的id
                    if (totalOthers == 0) {
                        otherId = item.getLastId();
                        lastId = groupBean.getId();
                    }
                    totalOthers += value;
                }
            }
        }
        if (totalOthers != 0) {
            // 处理最后“其他”类条目
            // 超出部分，至少显示为总量的3%
            float finalOtherValue = totalOthers / totalValue < 0.03 ? (totalValue / 100 * 3) : totalOthers;
            // 处理“其他”
            PieEntry entry = new PieEntry(finalOtherValue, "");
            entries.add(entry);
            amountMap.put("" + entry.hashCode(), totalOthers);
            labelMap.put("" + entry.hashCode(), "其他:");
            // A new bean built only for the merged slice. It gets a display name and field rules
            // but no condition data.
            ModelBoardBean.GroupDataBean otherBean = new ModelBoardBean.GroupDataBean();
            otherBean.setShowName("其他");
            otherBean.setFieldYRule(picData.getPicDataListBean().getFieldRuleMap("y",otherId));
            otherBean.setFieldXRule(picData.getPicDataListBean().getFieldRuleMap("x",lastId));
            entry.setData(otherBean);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // Geometry and size of the value lines and value text, which the next calls place outside
        // the slices.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueTextSize(8.0f);
        // 图表区域是否显示金额或比例
        if (picData.isShowValue() || picData.isShowPercentValue()) {
            dataSet.setDrawValues(true);
        }else {
            dataSet.setDrawValues(false);
        }
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.CHART_PIE_COLORS)
            colors.add(c);

        dataSet.setSliceSpace(2f);
        dataSet.setColors(colors);
        // Cached cards take the value line and text color from the application context; other
        // cards resolve it through the holder's context.
        if (cacheEnabled) {
            dataSet.setValueLineColor(BaseApplication.getContext().getResources().getColor(R.color.color_99));
            dataSet.setValueTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_99));
        }else{
            dataSet.setValueLineColor(ResourceUtils.getColor(context,R.color.Z24));
            dataSet.setValueTextColor(ResourceUtils.getColor(context,R.color.Z24));
        }
        PieData pieData = new PieData(dataSet);
        // Label text per slice is built from the maps above. The real amount is looked up by entry
        // hash, and the percentage is amount * 100 / totalValue at scale 2. E.g. 250 of 1000 gives
        // 25 at scale 2.
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                PieEntry entry1 = (PieEntry) entry;
                float value1 = 0F;
                if(amountMap.get(""+entry1.hashCode()) != null){
                    value1 = amountMap.get(""+entry1.hashCode());
                }

                Object data = entry.getData();
                ModelBoardBean.GroupDataBean groupBean = null;
                // Both the regular slices and the "其他" slice carry a GroupDataBean, so a null
                // groupBean means the entry carries some other data.
                if(data instanceof ModelBoardBean.GroupDataBean){
                    groupBean = (ModelBoardBean.GroupDataBean)data;
                }
                String percentValue = "" + DecimalUtils.formatWithScale((value1*100)/totalValue , 2);
                StringBuilder sb = new StringBuilder();
                sb.append(labelMap.get(""+entry1.hashCode()));
                sb.append(buildValueLabel(value1,percentValue,groupBean));
                return sb.toString();
            }
        });
        chartRenderer.setPieData(pieData);
        chart.invalidate();
    }

    /**
     * Builds the value part of a slice label from the picData flags and the group's y settings.
     * Numeric y with thousand mark uses formatWithScale and formatStringWithScale at the y
     * decimals; numeric y without it uses formatOptionalScale. Non-numeric y appends the value
     * times 100 with "%", e.g. 0.25 becomes "25.0%". With both flags off and a group present, the
     * result is empty.
     */
    private String buildValueLabel( float value,String percentValue,ModelBoardBean.GroupDataBean groupBean){
        StringBuilder builder = new StringBuilder();
        if(groupBean != null){
            if(picData.isShowValue() && picData.isShowPercentValue()){
                if(groupBean.isYNumber()){
                    if(groupBean.isYThousandMark()){
                        builder.append(DecimalUtils.formatWithScale(value,groupBean.getYDecimal()));
                        builder.append("(");
                        builder.append(DecimalUtils.formatStringWithScale(percentValue,groupBean.getYDecimal()));
                        builder.append("%)");
                    }else{
                        builder.append(DecimalUtils.formatOptionalScale(String.valueOf(value),groupBean.getYDecimal()));
                        builder.append("(");
                        builder.append(DecimalUtils.formatOptionalScale(percentValue,groupBean.getYDecimal()));
                        builder.append("%)");
                    }
                }else{
                    builder.append(value*100);
                    builder.append("%(");
                    builder.append(percentValue);
                    builder.append("%)");
                }
            } else if(picData.isShowValue()){
                if(groupBean.isYNumber()){
                    if(groupBean.isYThousandMark()){
                        builder.append(DecimalUtils.formatWithScale(value,groupBean.getYDecimal()));
                    }else{
                        builder.append(DecimalUtils.formatOptionalScale(String.valueOf(value),groupBean.getYDecimal()));
                    }
                }else{
                    builder.append(value*100);
                    builder.append("%");
                }
            }else if(picData.isShowPercentValue()){
                if(groupBean.isYNumber()){
                    if(groupBean.isYThousandMark()){
                        builder.append("(");
                        builder.append(DecimalUtils.formatStringWithScale(percentValue,groupBean.getYDecimal()));
                        builder.append("%)");
                    }else{
                        builder.append("(");
                        builder.append(DecimalUtils.formatOptionalScale(percentValue,groupBean.getYDecimal()));
                        builder.append("%)");
                    }
                }else{
                    builder.append("(");
                    builder.append(percentValue);
                    builder.append("%)");
                }
            }
        }else{
            // Without a group bean the raw float and the percentage are shown unformatted, e.g.
            // "20.0(2.00%)".
            builder.append(value);
            builder.append("(");
            builder.append(percentValue);
            builder.append("%)");
        }
        return builder.toString();
    }

    /**
     * Cached cards cut to 4 characters with no ellipsis; others cut to 8 and append "...". E.g.
     * "ABCDEFGHIJ" gives "ABCD" or "ABCDEFGH...". Null or empty input gives "".
     */
    private String truncateLabel(String text) {
        int maxLength = cacheEnabled ? 4 : 8;
        if (!TextUtils.isEmpty(text)) {
            switch (maxLength) {
                case 4:
                    if (text.length() > 4)
                        return text.substring(0, 4);
                    break;
                default:
                    if (text.length() > maxLength)
                        return text.substring(0, maxLength) + "...";
            }
        } else {
            text = "";
        }
        return text;
    }

    /**
     * 收集值大于0的数据并累计总值，再按值倒序排列
     * @param groupData
     */
    private void collectData(List<ModelBoardBean.GroupDataBean> groupData) {
        // All three outputs are reset, so a rerender never mixes items or totals from the previous
        // board.
        dataItems.clear();
        groupByTempId.clear();
        totalValue = 0;
        // One counter across all groups, so every tempId is unique for this render, even when two
        // groups hold items with equal values.
        int tempId = 0;
        for (ModelBoardBean.GroupDataBean groupItem : groupData) {
            // 此处计算每组内可取样的数据条目
            List<ModelBoardBean.GroupDataBean.DataBean> data = groupItem.getData();
            if (data == null || data.isEmpty())
                continue;
            // Example: group A with values 5, 0, 12 and group B with 3 gives tempIds "0" for 5,
            // "1" for 12 and "2" for 3 (0 is skipped). totalValue is 20, and the order after
            // sorting is 12, 5, 3.
            for (ModelBoardBean.GroupDataBean.DataBean item : data) {
                float value = DecimalUtils.parseFloatSafe(item.getValue());
                if (value > 0) {
                    item.setTempId("" + tempId);
                    dataItems.add(item);
                    groupByTempId.put("" + tempId, groupItem);
                    totalValue += value;
                    tempId++;
                }
            }
        }
        // 根据value倒排dataItems
        Collections.sort(dataItems, new Comparator<ModelBoardBean.GroupDataBean.DataBean>() {
            @Override
            public int compare(ModelBoardBean.GroupDataBean.DataBean o1, ModelBoardBean.GroupDataBean.DataBean o2) {
                // o2 is compared before o1 to sort in descending order; each value is parsed again
                // from its string.
                return Float.compare(DecimalUtils.parseFloatSafe(o2.getValue()), DecimalUtils.parseFloatSafe(o1.getValue()));
            }
        });
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        this.actionListener = callback;
    }

    /**
     * The caller's listener is wrapped by the gesture listener, and the chart receives the
     * wrapper. This holder is registered so a finished single tap reaches endSingleTap.
     */
    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener l) {
        gestureListener.setOnChartValueSelectedListener(l);
        gestureListener.setOnChartSelectedEndListener(this);
        chart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }

    @Override
    public void endSingleTap() {
        // Clears any highlighted slice once a single tap has ended.
        chart.highlightValue(null);
    }
}
