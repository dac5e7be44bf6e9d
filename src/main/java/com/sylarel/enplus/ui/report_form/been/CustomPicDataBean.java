/*
 * Turns a custom report's table cells into chart data by flattening the rows into one list of
 * plain maps. It hands that list, with this chart's settings, to PicTypeDataBean.getChartList,
 * which does the grouping, sorting and cut. The settings copy leaves customType out, so only
 * sortConfig reaches the chart builder. Most string getters return "" instead of null, while
 * customType, sortConfig and the three axis fields are returned as stored.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.tools.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chart of a custom report. It carries the same settings as a summary report's chart
 * (PicTypeDataBean) plus the user's own sort (customType), and builds its chart data from the
 * custom report's cells.
 */
public class CustomPicDataBean implements Serializable {
    private String id;
    private String name;
    private String templateId;
    //	图形的序号
    private String type;
    //	是否展示
    private String valShow;
    //	用户设置的排序方式 000 正序 001 反序
    private String customType;
    //标题配置 sortType=000 正序  001反序 002不排序
    private Map<String, Object> sortConfig;
    /**
     * Axis fields may each be null; they are passed to the chart builder as they are.
     */
    private CustomPicDataFieldBean xField;
    private CustomPicDataFieldBean yField;
    private CustomPicDataFieldBean zField;

    /**
     * 获取图表数据
     * @param values 自定义报表的单元格（按行）
     * @param topItemBean 当前图表的追头设置
     */
    public List<TotalChartInfo> getChartList(List<List<CustomTableDataValueBean>> values, TopItemBean topItemBean) {
        // Flattened row by row: two rows of three cells give six maps, the first row's cells
        // first.
        List<Map<String, Object>> cells = new ArrayList<>();
        // A null table yields an empty cell list, which is still handed to the chart builder.
        if (values != null) {
            for (List<CustomTableDataValueBean> row : values) {
                // Null rows are skipped rather than failing the whole chart.
                if (row == null) {
                    continue;
                }
                for (CustomTableDataValueBean cell : row) {
                    cells.add(toCellMap(cell));
                }
            }
        }
        // A fresh PicTypeDataBean is built on each call, so setter changes here take effect on the
        // next call.
        return toPicTypeData().getChartList(cells, topItemBean);
    }

    /**
     * The chart settings as a summary-report chart, which does the grouping, sorting and top-N cut.
     */
    private PicTypeDataBean toPicTypeData() {
        // Copies every setting except customType.
        PicTypeDataBean bean = new PicTypeDataBean();
        bean.setId(id);
        bean.setName(name);
        bean.setTemplateId(templateId);
        bean.setType(type);
        bean.setValShow(valShow);
        bean.setSortConfig(sortConfig);
        bean.setxField(xField);
        bean.setyField(yField);
        bean.setzField(zField);
        return bean;
    }

    /**
     * One cell in the form the chart builder reads: field, value, position and span, cell type and
     * drill-through conditions.
     */
    private Map<String, Object> toCellMap(CustomTableDataValueBean cell) {
        Map<String, Object> map = new HashMap<>();
        map.put("field", cell.getNameVariable());
        map.put("value", cell.getValue());
        map.put("x", cell.getX());
        map.put("y", cell.getY());
        // Spans below 1 are raised to 1, so a cell sent with rowspan 0 counts as one row; larger
        // spans pass through unchanged.
        map.put("rowSpan", Math.max(1, cell.getRowspan()));
        map.put("colSpan", Math.max(1, cell.getColspan()));
        map.put("dataSourceCellType", cell.getDataSourceCellType());
        List<ReportFilterItemBean> conditions = cell.getConditions();
        // The "conditions" key is present only when the cell has at least one condition.
        if (conditions != null && !conditions.isEmpty()) {
            ArrayList<Map<String, Object>> conditionMaps = new ArrayList<>();
            for (ReportFilterItemBean condition : conditions) {
                Map<String, Object> conditionMap = new HashMap<>();
                // Each condition becomes a map with field, name and value.
                conditionMap.put("field", condition.getNameVariable());
                conditionMap.put("name", condition.getName());
                conditionMap.put("value", condition.getValue());
                conditionMaps.add(conditionMap);
            }
            map.put("conditions", conditionMaps);
        }
        return map;
    }

    public int getCurrentChartType() {
        // A null or empty type gives 0; otherwise NumberUtils.parseInt reads it, so "3" gives 3.
        return !TextUtils.isEmpty(type) ? NumberUtils.parseInt(type) : 0;
    }

    public boolean isShow() {
        // Only "000" shows the chart; null or any other value hides it.
        return "000".equals(valShow);
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateId() {
        return templateId == null ? "" : templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValShow() {
        return valShow == null ? "" : valShow;
    }

    public void setValShow(String valShow) {
        this.valShow = valShow;
    }

    public String getCustomType() {
        // Returned as stored and possibly null; getChartList does not use it.
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public Map<String, Object> getSortConfig() {
        return sortConfig;
    }

    public void setSortConfig(Map<String, Object> sortConfig) {
        this.sortConfig = sortConfig;
    }

    public CustomPicDataFieldBean getxField() {
        return xField;
    }

    public void setxField(CustomPicDataFieldBean xField) {
        this.xField = xField;
    }

    public CustomPicDataFieldBean getyField() {
        return yField;
    }

    public void setyField(CustomPicDataFieldBean yField) {
        this.yField = yField;
    }

    public CustomPicDataFieldBean getzField() {
        return zField;
    }

    public void setzField(CustomPicDataFieldBean zField) {
        this.zField = zField;
    }
}
