/*
 * Holds one report shown on the home screen: its name, report type, time text and several
 * alternative data fields for tables, charts, aggregate charts, top lists and source data. Only
 * some of these are filled for a given report, so getTotalChart, getSourceData and getData each
 * pick the first usable field in a fixed order. Each of them returns null when no field is usable.
 * Callers receive raw List or Object values and must check the element type themselves.
 */
package com.sylarel.enplus.ui.main.bean;

import android.text.TextUtils;

import com.sylarel.enplus.ui.report_form.been.CustomPicDataBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.NewCustomBean;
import com.sylarel.enplus.ui.report_form.been.PicTypeDataBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TopItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.List;

public class HomeReportControlBean {

    private String name;
    private ReportType type;//报表类型
    private List<CustomTableDataValueBean> tableData;//自定义表格
    private List<TotalChartInfo> chartData;//图表数据
    /**
     * Starts at -1 and keeps that value until setChart_type is called.
     */
    private int chart_type = -1;//图表类型
    private List<Integer> total_chart_type;//统计图展示类型
    private List<CustomPicDataBean> total_chart;//自定义聚合图
    private NewCustomBean custom_source_data;
    private List<TopItemBean> top_list;//统计列表
    private String att_time;

    private List<PicTypeDataBean> pic_total_chart;//条件统计,聚合统计数据

    private TotalBean total_source_data;//详细数据

    /**
     * Turns both null and empty names into "", and getAtt_time does the same for the time text.
     */
    public String getName() {
        if(TextUtils.isEmpty(name))
            return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ReportType getType() {
        return type;
    }

    public void setType(ReportType type) {
        this.type = type;
    }

    public List<CustomTableDataValueBean> getTableData() {
        return tableData;
    }

    public void setTableData(List<CustomTableDataValueBean> tableData) {
        this.tableData = tableData;
    }

    public List<TotalChartInfo> getChartData() {
        return chartData;
    }

    public void setChartData(List<TotalChartInfo> chartData) {
        this.chartData = chartData;
    }

    public int getChart_type() {
        return chart_type;
    }

    public void setChart_type(int chart_type) {
        this.chart_type = chart_type;
    }

    public List<Integer> getTotal_chart_type() {
        return total_chart_type;
    }

    public void setTotal_chart_type(List<Integer> total_chart_type) {
        this.total_chart_type = total_chart_type;
    }

    public List<CustomPicDataBean> getTotal_chart() {
        return total_chart;
    }

    public void setTotal_chart(List<CustomPicDataBean> total_chart) {
        this.total_chart = total_chart;
    }

    public NewCustomBean getCustom_source_data() {
        return custom_source_data;
    }

    public void setCustom_source_data(NewCustomBean custom_source_data) {
        this.custom_source_data = custom_source_data;
    }

    public List<TopItemBean> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<TopItemBean> top_list) {
        this.top_list = top_list;
    }

    public String getAtt_time() {
        if(TextUtils.isEmpty(att_time))
            return "";
        return att_time;
    }

    public void setAtt_time(String att_time) {
        this.att_time = att_time;
    }

    public List<PicTypeDataBean> getPic_total_chart() {
        return pic_total_chart;
    }

    public void setPic_total_chart(List<PicTypeDataBean> pic_total_chart) {
        this.pic_total_chart = pic_total_chart;
    }

    public TotalBean getTotal_source_data() {
        return total_source_data;
    }

    public void setTotal_source_data(TotalBean total_source_data) {
        this.total_source_data = total_source_data;
    }

    /**
     * Prefers total_chart over pic_total_chart, and a field counts only if it is non-null and
     * non-empty. For example, an empty total_chart with two pic_total_chart items returns the
     * PicTypeDataBean list, and two empty lists return null.
     */
    public List getTotalChart(){
        if(total_chart != null && total_chart.size() > 0){
            return total_chart;
        }else if(pic_total_chart != null && pic_total_chart.size() > 0){
            return pic_total_chart;
        }
        return null;
    }

    /**
     * Checks only for null, not emptiness, so total_source_data wins whenever it is set, even if
     * custom_source_data is also present.
     */
    public Object getSourceData(){
        if (total_source_data != null) {
            return total_source_data;
        } else if (custom_source_data != null) {
            return custom_source_data;
        }
        return null;
    }

    /**
     * An empty chartData list is treated like a missing one and falls through to tableData, and
     * both empty gives null.
     */
    public Object getData(){
        //优先取chartData，没有时取tableData
        if(chartData != null && chartData.size() > 0){
            return chartData;
        }else if(tableData != null && tableData.size() > 0){
            return tableData;
        }
        return null;
    }
}
