/*
 * Shows one table chart in a list row. bind reads the chart at the selected position, turns each
 * cell of its rows into a CustomChartBean with a formatted value, and hands the beans to a
 * SimpleTableDataAdapter sized to the widest row. Cell values come from the board's zbData,
 * matched by the cell's controlNameVariable. Title and filter clicks go through separate listeners
 * that read selectedIndex, boardBean and callback, while a cell click gathers condition data and
 * sends it to valueListener as a chart entry.
 */
package com.sylarel.enplus.ui.model.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.bean.CustomChartBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.customview.tableview.TableView;
import com.sylarel.enplus.ui.model.customview.tableview.adapter.SimpleTableDataAdapter;
import com.sylarel.enplus.ui.model.customview.tableview.adapter.TextCellRenderer;
import com.sylarel.enplus.ui.model.customview.tableview.model.HeaderSpanMap;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableChartHolder extends RecyclerView.ViewHolder implements BarChartBinder, SimpleTableDataAdapter.OnCellClickListener {
    TextView titleView;
    View noDataView;
    private TableView tableView;

    private SimpleTableDataAdapter tableAdapter;

    /**
     * 当前图表数据
     */
    private List<CustomChartBean> chartBeans = new ArrayList<>();

    /**
     * Index that the title and filter listeners pass to the callback; it is set by
     * setSelectedIndex and kept apart from chartIndex.
     */
    int selectedIndex;

    /**
     * Passed unchanged to each new table adapter.
     */
    boolean flag;

    protected PicListBean picList;

    private ModelBoardBean.PicDataBean picData;

    /**
     * Cell count of the widest row; setupTable uses it as the table's column count.
     */
    private int maxColumns = 0;

    /**
     * 当前图表索引
     */
    private int chartIndex;

    ModelBoardBean boardBean;

    ImageView filterView;

    IndexedValueHandler callback;

    OnChartValueSelectedListener valueListener;

    public TableChartHolder(View itemView, boolean flag) {
        super(itemView);
        this.flag = flag;
        titleView = itemView.findViewById(R.id.item_custom_chart_title_name_tv);
        noDataView = itemView.findViewById(R.id.model_board_no_data_view);
        tableView = itemView.findViewById(R.id.board_custom_tableview);
        filterView = itemView.findViewById(R.id.item_custom_chart_title_filter_iv);
        // Filter and title start hidden, and nothing in this class makes them visible again.
        filterView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        titleView.setOnClickListener(new TableTitleClickListener(this));
        filterView.setOnClickListener(new TableFilterClickListener(this));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPicList(PicListBean picList) {
        this.picList = picList;
    }

    public void bind(ModelBoardBean boardBean, int selectedPosition) {
        this.boardBean = boardBean;
        picData = boardBean.getPicData();
        this.chartIndex = selectedPosition;
        // chartBeans and maxColumns are reset so each bind starts from an empty table.
        chartBeans.clear();
        maxColumns = 0;
        // buildCells must run before setupTable, because it fills chartBeans and maxColumns, which
        // setupTable reads.
        buildCells();
        setupTable(chartBeans, maxColumns);
        titleView.setText(StrUtils.asString(((Map<String, Object>) boardBean.getPicData().getCharts().get(selectedPosition)).get("title")));
        // The no-data view is shown for an empty chart and hidden otherwise.
        if (chartBeans == null || chartBeans.isEmpty()) {
            showNoData();
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        this.callback = callback;
    }

    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener valueListener) {
        this.valueListener = valueListener;
    }

    /**
     * 初始化表格数据
     */
    private void buildCells() {
        // The chart map must hold "rows": a list of rows, each a list of cell maps.
        List<List<Map<String, Object>>> cellList = (List<List<Map<String, Object>>>) ((Map<String, Object>) boardBean.getPicData().getCharts().get(chartIndex)).get("rows");
        List<List<Map<String, Object>>> yData = (List<List<Map<String, Object>>>) ((Map<String, Object>) boardBean.getPicData().getCharts().get(chartIndex)).get("yData");
        computeMaxColumns(cellList);
        int row = cellList.size();
        for (int i = 0; i < row; i++) {
            List<Map<String, Object>> list = cellList.get(i);
            for (int j = 0; j < list.size(); j++) {
                Map<String, Object> items = list.get(j);
                CustomChartBean chartBean = new CustomChartBean();
                chartBean.setControlName(StrUtils.asString(items.get("controlName")));
                chartBean.setContentFont(StrUtils.asString(items.get("contentFont")));
                chartBean.setContentColor(StrUtils.asString(items.get("contentColor")));
                chartBean.setControlNameVariable(StrUtils.asString(items.get("controlNameVariable")));
                Map<String, Object> iconSet = (Map<String, Object>) items.get("iconSet");
                chartBean.setIconSet(iconSet);
                // This is computed after controlNameVariable is set, since formatValue matches
                // zbData ids against it.
                String controlNameValue = formatValue(items, chartBean.getControlNameVariable());
                chartBean.setShowName(controlNameValue);
                // A parse failure is swallowed, and the bean is left without conditions from this
                // cell.
                try {
                    List<ModelSearchConditionBean> conditionBeen = JsonUtils.parseList(items.get("conditionDatas"), ModelSearchConditionBean.class);
                    chartBean.setConditionDatas(conditionBeen);
                } catch (Exception e) {

                }
                chartBean.setControlType(StrUtils.asString(items.get("controlType")));
                // The board's own template id is used first; the pic data's id is used only when
                // the board's is null or empty.
                String tempId = boardBean.getTemplateId();
                if (TextUtils.isEmpty(tempId)) {
                    tempId = boardBean.getPicData().getTemplateId();
                }
                chartBean.setTempId(tempId);
                // Records the cell's row i and column j for the table adapter.
                chartBean.setTableParameter(i, j, 1, 1);
                chartBeans.add(chartBean);
            }
        }
    }

    /**
     * Finds the first zbData entry whose id equals the cell's variable and formats its value; it
     * returns "" when zbData is null or empty or no id matches. equals is called on
     * controlNameVariable, so it must not be null.
     */
    private String formatValue(Map<String, Object> items, String controlNameVariable) {
        List<Map<String, Object>> zbData = boardBean.getZbData();
        String controlType = StrUtils.asString(items.get("controlType"));
        String showType = StrUtils.asString(items.get("showType"));
        String thousandMark = StrUtils.asString(items.get("thousandMark"));
        if (zbData == null || zbData.isEmpty()) {
            return "";
        }
        for (Map<String, Object> zb : zbData) {
            if (controlNameVariable.equals(StrUtils.asString(zb.get("id")))) {
                // Control type "5" returns the raw value text; every other type is formatted using
                // the cell's decimal setting.
                if (!"5".equals(controlType)) {
                    // showType 为 2 时按百分比显示
                    if ("2".equals(showType) && "0".equals(thousandMark)) {
                        return DecimalUtils.formatNumber(StrUtils.toPercent(StrUtils.asString(zb.get("value"))), StrUtils.asString(items.get("decimal"))) + "%";
                    } else if ("2".equals(showType)) {
                        return DecimalUtils.formatThousands(StrUtils.toPercent(StrUtils.asString(zb.get("value"))), StrUtils.asString(items.get("decimal"))) + "%";
                    } else if ("0".equals(thousandMark)) {
                        return DecimalUtils.formatNumber(StrUtils.asString(zb.get("value")), StrUtils.asString(items.get("decimal")));
                    } else {
                        return DecimalUtils.formatThousands(StrUtils.asString(zb.get("value")), StrUtils.asString(items.get("decimal")));
                    }
                } else {
                    return StrUtils.asString(zb.get("value"));
                }
            }
        }
        return "";
    }

    /**
     * 计算列最大数
     */
    private void computeMaxColumns(List<List<Map<String, Object>>> cellList) {
        // A null list leaves maxColumns at 0; otherwise it becomes the longest row's cell count,
        // so rows of 3, 5 and 2 cells give 5.
        if (cellList != null) {
            for (List<Map<String, Object>> column : cellList) {
                if (column.size() > maxColumns) {
                    maxColumns = column.size();
                }
            }
        }
    }

    /**
     * 初始化表格
     */
    private void setupTable(List<CustomChartBean> result, int maxColumns) {
        // A new adapter is made on each bind, built from the freshly filled bean list.
        tableAdapter = new SimpleTableDataAdapter(BaseApplication.getContext(), result, maxColumns, flag);
        tableAdapter.setCellClickListener(this);
        //设置文字大小
        tableAdapter.setTextSize(12);
        // The span map stays empty, so the header renderer gets no spans.
        LinkedHashMap<Integer, Pair<String, Integer>> map = new LinkedHashMap();

        HeaderSpanMap headerSpans = new HeaderSpanMap(map);
        TextCellRenderer textHeaderRenderer = new TextCellRenderer(BaseApplication.getContext(), headerSpans);
        textHeaderRenderer.setTextSize(20);

        tableView.setAdapters(textHeaderRenderer, tableAdapter);
        //设置表头阴影高度
        tableView.setHeaderElevation(20);
    }

    @Override
    public void onCellClick(CustomChartBean customChartBean) {
        Entry entry = new Entry();
        // Cells of control type "5" or "100" do nothing on click.
        if ("5".equals(customChartBean.getControlType()) || "100".equals(customChartBean.getControlType())) {
            return;
        }
        ModelBoardBean.GroupDataBean groupDataBean = new ModelBoardBean.GroupDataBean();
        // setUpConditionData is called with the board, pic and cell conditions in that order; how
        // the three calls combine is decided by GroupDataBean.
        groupDataBean.setUpConditionData(boardBean.getConditionData());
        groupDataBean.setUpConditionData(boardBean.getPicConditionData());
        groupDataBean.setUpConditionData(customChartBean.getConditionDatas());
        groupDataBean.setTemplateId(customChartBean.getTempId());
        entry.setData(groupDataBean);
        // valueListener must be set before any cell is clicked; the second argument is always null
        // here.
        valueListener.onValueSelected(entry, null);
    }
}
