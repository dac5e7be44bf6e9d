/*
 * Holds one report table's data (column headers, rows of cells and chart slices) and builds it
 * from server rows for several kinds of report. Header builders append TableHeadBean columns to
 * titleData, and content builders append one list of TableContantBean cells per input row to
 * contentData. The fixed-detail, detail and attendance-person content builders walk titleData to
 * decide which map key feeds each cell, so their header method has to run first. The contract,
 * budget and process reports instead hard-code both columns and cells, and the two must be kept in
 * step by hand. Only the headers and rows travel through a Parcel.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableBean implements Parcelable{

    /**
     * Column headers in display order. The generic content builders create one cell per entry
     * here, so each of their rows lines up with this list by index.
     */
    private List<TableHeadBean> titleData;

    /**
     * Table rows, each a list of cells. Generic builders give each row as many cells as titleData
     * held at the time. The fixed builders give a set count: eight for contract and process rows,
     * six for budget rows.
     */
    private List<List<TableContantBean>> contentData;

    /**
     * Slices filled by setContractChartInfos or setProcessChartInfos. Both append, so calling both
     * on one bean puts both sets of slices in this one list.
     */
    private List<TotalChartInfo> chartInfos;

    private String templateId;

    /**
     * When non-empty, setProcessReportContant writes this and endDate into every row map, so both
     * dates must be set before that call.
     */
    private String startDate;

    private String endDate;

    /**
     * The row and column click flags are only stored here and read back through their accessors.
     * No method in this class reads them.
     */
    private boolean isRowItemClick;

    private boolean isColItemClick;

    private ReportQueryRequest request;

    private String title;

    /**
     * Starts false and is not written to a Parcel, so a bean rebuilt from a Parcel always has it
     * false.
     */
    private boolean scrollFlag = false;

    /**
     * Only stored. setTitleData(ReportType) takes its type as an argument and does not read this
     * field.
     */
    private ReportType type;

    public boolean isScrollFlag() {
        return scrollFlag;
    }

    public void setScrollFlag(boolean scrollFlag) {
        this.scrollFlag = scrollFlag;
    }

    public String getTitle() {
        // A null title reads back as an empty string, although setTitle(null) still stores null.
        // The template id and both dates follow the same pattern.
        if(this.title==null){
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isColItemClick() {
        return isColItemClick;
    }

    public void setColItemClick(boolean isColItemClick) {
        this.isColItemClick = isColItemClick;
    }

    public boolean isRowItemClick() {
        return isRowItemClick;
    }

    public void setRowItemClick(boolean rowItemClick) {
        isRowItemClick = rowItemClick;
    }

    public ReportQueryRequest getRequest() {
        return request;
    }

    public void setRequest(ReportQueryRequest request) {
        this.request = request;
    }

    public String getTemplateId() {
        if(this.templateId==null){
            return "";
        }
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getStartDate() {
        if(this.startDate==null){
            return "";
        }
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        if(this.endDate==null){
            return "";
        }
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public ReportType getType() {
        return type;
    }

    public void setType(ReportType type) {
        this.type = type;
    }

    public List<TotalChartInfo> getChartInfos() {
        return chartInfos;
    }

    public void setChartInfos(List<TotalChartInfo> chartInfos) {
        this.chartInfos = chartInfos;
    }

    /**
     * Leaves every list null. Each builder creates the list it fills on first use.
     */
    public TableBean() {
    }

    /**
     * Appends the eight fixed contract columns in the same order as the eight cells per row from
     * setContractReportContant. None of these headers gets a key, although the matching cells do.
     * The six numeric columns carry type 3 or 4 in turn. A second call appends eight more columns.
     */
    public void setContractReportTitle(){
        if(this.titleData==null){
            this.titleData = new ArrayList<>();
        }

        TableHeadBean tableHeadBean = new TableHeadBean();
        tableHeadBean.setText("序号");
        titleData.add(tableHeadBean);

        TableHeadBean tableHeadBean1 = new TableHeadBean();
        tableHeadBean1.setText("合同类型");
        titleData.add(tableHeadBean1);

        TableHeadBean tableHeadBean2 = new TableHeadBean();
        tableHeadBean2.setText("签约数量");
        tableHeadBean2.setType("3");
        titleData.add(tableHeadBean2);

        TableHeadBean tableHeadBean3 = new TableHeadBean();
        tableHeadBean3.setText("签约金额");
        tableHeadBean3.setType("4");
        titleData.add(tableHeadBean3);

        TableHeadBean tableHeadBean4 = new TableHeadBean();
        tableHeadBean4.setText("未审批数量");
        tableHeadBean4.setType("3");
        titleData.add(tableHeadBean4);

        TableHeadBean tableHeadBean5 = new TableHeadBean();
        tableHeadBean5.setText("未审批金额");
        tableHeadBean5.setType("4");
        titleData.add(tableHeadBean5);

        TableHeadBean tableHeadBean6 = new TableHeadBean();
        tableHeadBean6.setText("总数量");
        tableHeadBean6.setType("3");
        titleData.add(tableHeadBean6);

        TableHeadBean tableHeadBean7 = new TableHeadBean();
        tableHeadBean7.setText("总金额");
        tableHeadBean7.setType("4");
        titleData.add(tableHeadBean7);
    }

    /**
     * 预算报表表头
     */
    public void setBudgetReportTitle(){
        // Six columns that line up with the six cells of setBudgetReportContant. Only the two
        // columns matching the m2 and m3 cells get keys, and those keys equal the cells' keys.
        if(this.titleData==null){
            this.titleData = new ArrayList<>();
        }

        TableHeadBean tableHeadBean = new TableHeadBean();
        tableHeadBean.setText("序号");
        titleData.add(tableHeadBean);

        TableHeadBean tableHeadBean1 = new TableHeadBean();
        tableHeadBean1.setText("预算维度");
        titleData.add(tableHeadBean1);

        TableHeadBean tableHeadBean2 = new TableHeadBean();
        tableHeadBean2.setText("预算");
        titleData.add(tableHeadBean2);

        TableHeadBean tableHeadBean3 = new TableHeadBean();
        tableHeadBean3.setText("占用");
        tableHeadBean3.setKey("m2");
        titleData.add(tableHeadBean3);

        TableHeadBean tableHeadBean4 = new TableHeadBean();
        tableHeadBean4.setText("实际");
        tableHeadBean4.setKey("m3");
        titleData.add(tableHeadBean4);

        TableHeadBean tableHeadBean5 = new TableHeadBean();
        tableHeadBean5.setText("执行率");
        titleData.add(tableHeadBean5);
    }

    /**
     * 预算报表内容
     */
    public void setBudgetReportContant(List<BudgetReportBean> dataList){
        // contentData is created before the null check, so a null list still leaves an empty,
        // non-null contentData, and isDataEmpty stays true.
        if(this.contentData==null){
            this.contentData = new ArrayList<>();
        }
        if(dataList == null){
            return;
        }
        // Each BudgetReportBean becomes six cells in header order: 1-based index, name, then m1,
        // m2, m3 and m4 as strings.
        for (int i = 0; i < dataList.size(); i++) {
            List<TableContantBean> childList = new ArrayList<>();
            BudgetReportBean map = dataList.get(i);

            TableContantBean tableContantBean = new TableContantBean();
            // i+1 is computed as a number first and only then turned into text, so the row at i =
            // 0 gets "1".
            tableContantBean.setValue(i+1+"");
            childList.add(tableContantBean);

            TableContantBean tableContantBean1 = new TableContantBean();
            tableContantBean1.setValue(StrUtils.toStr((Object) map.getName()));
            childList.add(tableContantBean1);

            TableContantBean tableContantBean2 = new TableContantBean();
            tableContantBean2.setValue(StrUtils.toStr((Object) map.getM1()));
            childList.add(tableContantBean2);

            // Only the m2 and m3 cells get a key and a row map. Each map holds id, m3 and m2 as
            // strings. The two maps are built apart, so changing one cell's map does not touch the
            // other.
            TableContantBean tableContantBean3 = new TableContantBean();
            tableContantBean3.setValue(StrUtils.toStr((Object) map.getM2()));
            tableContantBean3.setKey("m2");
            Map<String,Object> tmap = new HashMap<>();
            tmap.put("id",StrUtils.toStr((Object) map.getId()));
            tmap.put("m3",StrUtils.toStr((Object) map.getM3()));
            tmap.put("m2",StrUtils.toStr((Object) map.getM2()));

            tableContantBean3.setRowValue(tmap);
            childList.add(tableContantBean3);

            TableContantBean tableContantBean4 = new TableContantBean();
            tableContantBean4.setValue(StrUtils.toStr((Object) map.getM3()));
            tableContantBean4.setKey("m3");
            Map<String,Object> tmap1 = new HashMap<>();
            tmap1.put("id",StrUtils.toStr((Object) map.getId()));
            tmap1.put("m3",StrUtils.toStr((Object) map.getM3()));
            tmap1.put("m2",StrUtils.toStr((Object) map.getM2()));
            tableContantBean4.setRowValue(tmap1);
            childList.add(tableContantBean4);

            TableContantBean tableContantBean5 = new TableContantBean();
            tableContantBean5.setValue(StrUtils.toStr((Object) map.getM4()));
            childList.add(tableContantBean5);

            contentData.add(childList);

        }
    }

    /**
     * 设置合同报表内容
     */
    public void setContractReportContant(List<Map<String, Object>> dataList){
        // Like the budget builder, contentData is created even when dataList is null, so an empty
        // result is a non-null empty list.
        if(this.contentData==null){
            this.contentData = new ArrayList<>();
        }
        if(dataList == null){
            return;
        }
        // Each row map becomes eight cells in the same order as setContractReportTitle's columns.
        // Every cell, the index cell included, gets the key it was read from and the whole row
        // map.
        for (int i = 0; i < dataList.size(); i++) {
            List<TableContantBean> childList = new ArrayList<>();
            Map<String,Object> map = dataList.get(i);

            TableContantBean tableContantBean = new TableContantBean();
            tableContantBean.setValue(i+1+"");
            // The index cell uses the header text as its key. No map field by that name is read,
            // and its value is the 1-based position: "1", "2" and so on.
            tableContantBean.setKey("序号");
            tableContantBean.setRowValue(map);
            childList.add(tableContantBean);

            TableContantBean tableContantBean1 = new TableContantBean();
            tableContantBean1.setValue(StrUtils.toStr(map.get("name")));
            tableContantBean1.setKey("name");
            tableContantBean1.setRowValue(map);
            childList.add(tableContantBean1);

            TableContantBean tableContantBean2 = new TableContantBean();
            tableContantBean2.setValue(StrUtils.toStr(map.get("hasNum")));
            tableContantBean2.setKey("hasNum");
            tableContantBean2.setRowValue(map);
            childList.add(tableContantBean2);

            TableContantBean tableContantBean3 = new TableContantBean();
            tableContantBean3.setValue(StrUtils.toStr(map.get("hasAmount")));
            tableContantBean3.setKey("hasAmount");
            tableContantBean3.setRowValue(map);
            childList.add(tableContantBean3);

            TableContantBean tableContantBean4 = new TableContantBean();
            tableContantBean4.setValue(StrUtils.toStr(map.get("noHasNum")));
            tableContantBean4.setKey("noHasNum");
            tableContantBean4.setRowValue(map);
            childList.add(tableContantBean4);

            TableContantBean tableContantBean5 = new TableContantBean();
            tableContantBean5.setValue(StrUtils.toStr(map.get("noHasAmount")));
            tableContantBean5.setKey("noHasAmount");
            tableContantBean5.setRowValue(map);
            childList.add(tableContantBean5);

            TableContantBean tableContantBean6 = new TableContantBean();
            tableContantBean6.setValue(StrUtils.toStr(map.get("totalNum")));
            tableContantBean6.setKey("totalNum");
            tableContantBean6.setRowValue(map);
            childList.add(tableContantBean6);

            TableContantBean tableContantBean7 = new TableContantBean();
            tableContantBean7.setValue(StrUtils.toStr(map.get("totalAmount")));
            tableContantBean7.setKey("totalAmount");
            tableContantBean7.setRowValue(map);
            childList.add(tableContantBean7);

            contentData.add(childList);

        }
    }

    /**
     * 设置合同图表TotalChartInfo数据
     */
    public void setContractChartInfos(List<Map<String, Object>> dataList){
        // The list is created before the null check, so even with no data getChartInfos returns a
        // non-null list.
        if(this.chartInfos==null){
            this.chartInfos = new ArrayList<>();
        }

        if(dataList == null){
            return;
        }

        for(Map<String,Object> map : dataList){
            // A row whose name equals 合计 is skipped, so for rows named A, B and 合计 the chart gets
            // two slices, A and B.
            if("合计".equals(map.get("name"))){continue;}
            TotalChartInfo info = new TotalChartInfo();
            // The slice size comes from totalNum and the group id from formId. A missing key goes
            // through StrUtils.toStr like any null.
            info.setValue(StrUtils.toStr(map.get("totalNum")));
            info.setName(StrUtils.toStr(map.get("name")));
            info.setGroupId(StrUtils.toStr(map.get("formId")));
            chartInfos.add(info);
        }

    }

    /**
     * 设置审批进度图表TotalChartInfo数据
     */
    public void setProcessChartInfos(List<Map<String, Object>> dataList){
        if(this.chartInfos==null){
            this.chartInfos = new ArrayList<>();
        }

        // Unlike the contract version, an empty list also returns here. Without that, get(size -
        // 1) would be called with index -1.
        if(dataList == null || dataList.isEmpty()){
            return;
        }

        // Only the last row feeds the chart. With three rows, index 2 is read and the first two
        // are ignored.
        Map<String, Object> map = dataList.get(dataList.size() - 1);

        // Five slices are always added in a fixed order, each from the matching key of that row. A
        // missing key still adds a slice, with whatever StrUtils.toStr gives for null.
        TotalChartInfo info = new TotalChartInfo();
        info.setName("待处理");
        info.setValue(StrUtils.toStr(map.get("待处理")));
        chartInfos.add(info);

        TotalChartInfo info1 = new TotalChartInfo();
        info1.setName("审批中");
        info1.setValue(StrUtils.toStr(map.get("审批中")));
        chartInfos.add(info1);

        TotalChartInfo info2 = new TotalChartInfo();
        info2.setName("已审批");
        info2.setValue(StrUtils.toStr(map.get("已审批")));
        chartInfos.add(info2);

        TotalChartInfo info3 = new TotalChartInfo();
        info3.setName("已结束");
        info3.setValue(StrUtils.toStr(map.get("已结束")));
        chartInfos.add(info3);

        TotalChartInfo info4 = new TotalChartInfo();
        info4.setName("已终止");
        info4.setValue(StrUtils.toStr(map.get("已终止")));
        chartInfos.add(info4);
    }

    /**
     * Replaces titleData outright with the list from TableDataHolder for the given type, dropping
     * any columns added before. contentData is left as it is.
     */
    public void setTitleData(ReportType type){
        this.titleData = new TableDataHolder().getTableHeaderList(type);
    }

    /**
     * 设置审批进度报表内容
     */
    public void setProcessReportContant(List<Map<String, Object>> dataList){
        // contentData is created first, so a null dataList leaves an empty, non-null list.
        if(this.contentData==null){
            this.contentData = new ArrayList<>();
        }
        if(dataList == null){
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            List<TableContantBean> childList = new ArrayList<>();
            Map<String,Object> map = dataList.get(i);

            // The dates are written into the caller's own row maps, and those maps are then handed
            // to each cell as rowValue, so the caller's list changes too. Only startDate is
            // tested. If it is set while endDate is null, endDate is stored as null.
            if(!TextUtils.isEmpty(startDate)){
                //添加时间过滤
                map.put("startDate",startDate);
                map.put("endDate",endDate);
            }

            // Eight cells per row: index, name, five status counts and the subtotal. Each is keyed
            // by the map field it came from, and each carries the same row map.
            TableContantBean tableContantBean = new TableContantBean();
            tableContantBean.setValue(i+1+"");
            tableContantBean.setKey("序号");
            tableContantBean.setRowValue(map);
            childList.add(tableContantBean);

            TableContantBean tableContantBean1 = new TableContantBean();
            tableContantBean1.setValue(StrUtils.toStr(map.get("name")));
            tableContantBean1.setKey("name");
            tableContantBean1.setRowValue(map);
            childList.add(tableContantBean1);

            TableContantBean tableContantBean2 = new TableContantBean();
            tableContantBean2.setValue(StrUtils.toStr(map.get("待处理")));
            tableContantBean2.setKey("待处理");
            tableContantBean2.setRowValue(map);
            childList.add(tableContantBean2);

            TableContantBean tableContantBean3 = new TableContantBean();
            tableContantBean3.setValue(StrUtils.toStr(map.get("审批中")));
            tableContantBean3.setKey("审批中");
            tableContantBean3.setRowValue(map);
            childList.add(tableContantBean3);

            TableContantBean tableContantBean4 = new TableContantBean();
            tableContantBean4.setValue(StrUtils.toStr(map.get("已审批")));
            tableContantBean4.setKey("已审批");
            tableContantBean4.setRowValue(map);
            childList.add(tableContantBean4);

            TableContantBean tableContantBean5 = new TableContantBean();
            tableContantBean5.setValue(StrUtils.toStr(map.get("已结束")));
            tableContantBean5.setKey("已结束");
            tableContantBean5.setRowValue(map);
            childList.add(tableContantBean5);

            TableContantBean tableContantBean6 = new TableContantBean();
            tableContantBean6.setValue(StrUtils.toStr(map.get("已终止")));
            tableContantBean6.setKey("已终止");
            tableContantBean6.setRowValue(map);
            childList.add(tableContantBean6);

            TableContantBean tableContantBean7 = new TableContantBean();
            tableContantBean7.setValue(StrUtils.toStr(map.get("小计")));
            tableContantBean7.setKey("小计");
            tableContantBean7.setRowValue(map);
            childList.add(tableContantBean7);

            contentData.add(childList);

        }
    }


    /**
     * 设置明细表 保存表列数据
     * @param dataList 选择的表列数据
     */
    public void setFixDetailTitle(List<ReportFilterItemBean> dataList,String dataType){
        // Returns before creating titleData when there is nothing to add. A bean given only this
        // call can then keep a null titleData, and setFixDetailContant does nothing.
        if(dataList==null||dataList.size()<=0){
            return;
        }
        if(this.titleData==null){
            this.titleData = new ArrayList<>();
        }

        // The index column is keyed firstCode. The content builders recognize that key and fill in
        // the row number instead of reading the row map.
        TableHeadBean tableHeadBean = new TableHeadBean();
        tableHeadBean.setText("序号");
        tableHeadBean.setKey("firstCode");
        titleData.add(tableHeadBean);

        // One column per selected item, in list order. Text attributes go through StrUtils.toStr,
        // type is passed on as returned, and every column gets the same dataType argument.
        for(ReportFilterItemBean bean : dataList){
            TableHeadBean headBean = new TableHeadBean();
            headBean.setText(StrUtils.toStr((Object) bean.getName()));
            headBean.setKey(StrUtils.toStr((Object) bean.getFieldKey()));
            headBean.setDefaultValue(StrUtils.toStr((Object) bean.getDefaultValue()));
            headBean.setDataType(dataType);
            headBean.setType(bean.getType());
            headBean.setBaseDataType(StrUtils.toStr((Object) bean.getBaseDataType()));
            headBean.setAttrbuteId(StrUtils.toStr((Object) bean.getAttrbuteId()));
            headBean.setTimeFormat(StrUtils.toStr((Object) bean.getTimeFormat()));
            headBean.setTitleFormat(StrUtils.toStr((Object) bean.getTitleFormat()));
            headBean.setDataFormat(StrUtils.toStr((Object) bean.getDataFormat()));
            headBean.setNumberFormat(StrUtils.toStr((Object) bean.getNumberFormat()));
            headBean.setReserverDecimal(StrUtils.toStr((Object) bean.getReserverDecimal()));
            headBean.setPermillage(StrUtils.toStr((Object) bean.getPermillage()));

            titleData.add(headBean);
        }

    }

    /**
     * 设置明细表表数据
     * @param dataList 数据
     */
    public void setFixDetailContant(List<Map<String, Object>> dataList){
        // The header must be built first, since titleData decides which map keys are read. Unlike
        // the other builders, contentData is not created when either input is null.
        if(this.titleData==null||dataList==null){
            return;
        }

        if(this.contentData==null){
            this.contentData = new ArrayList<>();
        }

        int rowIndex = 0;
        for (Map<String, Object> map : dataList) {
            List<TableContantBean> childList = new ArrayList<>();
            // rowIndex rises once per row before the columns are walked. The index starts at 1
            // even when the firstCode column is missing or not first, and two rows get "1" and
            // "2".
            rowIndex ++;
            for(TableHeadBean tableHeadBean:titleData){
                TableContantBean tableContantBean = new TableContantBean();
                // The index cell gets no row map. Every other cell gets the string form of
                // map.get(key) and is passed the same row map object.
                if("firstCode".equals(tableHeadBean.getKey())){
                    tableContantBean.setValue(rowIndex+"");
                }else {
                    tableContantBean.setValue(StrUtils.toStr(map.get(tableHeadBean.getKey())));
                    tableContantBean.setRowValue(map);
                }
                tableContantBean.setKey(tableHeadBean.getKey());
                childList.add(tableContantBean);
            }
            contentData.add(childList);
        }

    }


    /**
     * 设置人员考勤统计表表头数据
     * @param data 选择的表列数据
     */
    public void setAttendancePersonTitle(List<ReportFilterItemBean> data,String attendanceStartDate,String queryAttendanceType){
        // Like setFixDetailTitle, it returns before creating titleData on empty input. Every
        // column gets the same start date and query type, plus its own vacId and dataType.
        // getAttendanceState later reads that dataType to mark leave columns.
        if(data==null||data.size()<=0){
            return;
        }

        if(this.titleData==null){
            this.titleData = new ArrayList<>();
        }

        TableHeadBean tableHeadBean = new TableHeadBean();
        tableHeadBean.setText("序号");
        tableHeadBean.setKey("firstCode");
        titleData.add(tableHeadBean);

        for(ReportFilterItemBean bean : data){
            TableHeadBean headBean = new TableHeadBean();
            headBean.setText(StrUtils.toStr((Object) bean.getName()));
            headBean.setKey(StrUtils.toStr((Object) bean.getFieldKey()));
            headBean.setDataType(bean.getDataType());
            headBean.setType(StrUtils.toStr((Object) bean.getType()));
            headBean.setDay(attendanceStartDate);
            headBean.setQueryAttendanceType(queryAttendanceType);
            headBean.setVacId(bean.getVacId());
            titleData.add(headBean);
        }

    }

    /**
     * 设置人员考勤统计表表数据
     * @param data 数据
     */
    public void setAttendancePersonContent(List<Map<String, Object>> data){
        // Reads keys from whatever titleData holds, so the header builder must run first. When
        // either input is null, contentData is not created.
        if(this.titleData==null||data==null){
            return;
        }

        if(this.contentData==null){
            this.contentData = new ArrayList<>();
        }

        // rowIndex rises only when the firstCode column is reached. Rows count 1, 2, 3 only if
        // titleData has that column, and without it no cell gets a row number.
        int rowIndex = 0;
        for (Map<String, Object> map : data) {
            List<TableContantBean> rowList = new ArrayList<>();
            for(TableHeadBean tableHeadBean:titleData){
                TableContantBean tableContantBean = new TableContantBean();

                tableContantBean.setKey(tableHeadBean.getKey());
                // Every cell gets a state from its column header; unlike setDetailContant there is
                // no switch to turn this off. Columns with no mapped state get an empty string.
                tableContantBean.setAttendanceState(getAttendanceState(tableHeadBean));

                Object key = map.get(tableHeadBean.getKey());
                if("firstCode".equals(tableHeadBean.getKey())){
                    rowIndex ++;
                    tableContantBean.setValue(rowIndex+"");
                }else {
                    // Strings, whole numbers, doubles, null and Gson's LinkedTreeMap are stored as
                    // they are. The cell's small row map holds this column's value, the row's id
                    // under userId, and the cell state under status.
                    if(key instanceof String ||
                            key instanceof Long ||
                            key instanceof Integer ||
                            key instanceof Double ||
                            key == null ||
                            key instanceof LinkedTreeMap){
                        tableContantBean.setValue(key);
                        Map<String , Object > rowValue = new HashMap<>();
                        rowValue.put(tableHeadBean.getKey(),key);
                        rowValue.put("userId",map.get("id"));
                        rowValue.put("status",tableContantBean.getAttendanceState());
                        tableContantBean.setRowValue(rowValue);
                    }else if(key instanceof ArrayList && key != null){
                        ArrayList list = (ArrayList) key;
                        // An empty list, or a value of any type not tested above, leaves the cell
                        // with its key and state but with no value and no row map.
                        if(list != null && list.size() > 0){

                            StringBuilder str = new StringBuilder();
                            Object m = list.get(0);
                            // Only the first element decides the format. If it is a map, every
                            // element is cast to Map and its name is used, so all elements must
                            // then be maps. Otherwise each element goes through StrUtils.toStr.
                            if(m instanceof LinkedTreeMap || m instanceof HashMap){
                                for(int i = 0 ;i < list.size() ;i++){
                                    String s = StrUtils.toStr(((Map) list.get(i)).get("name"));
                                    str.append(s + ",");
                                }
                            }else{
                                for(int i = 0 ;i < list.size() ;i++){
                                    String s = StrUtils.toStr(list.get(i));
                                    str.append(s + ",");
                                }
                            }

                            Map<String,Object> rowValue = new HashMap<>();
                            rowValue.put(tableHeadBean.getKey(), JsonUtils.toJson(key));
                            rowValue.put("userId",map.get("id"));
                            rowValue.put("status",tableContantBean.getAttendanceState());
                            tableContantBean.setRowValue(rowValue);

                            String value = "";
                            // Each part is followed by a comma, so the text always ends in one
                            // that is cut here. The list ["A", "B"] builds "A,B," and becomes
                            // "A,B". When the built text is a single character, the value stays
                            // empty.
                            if(str.length() > 1){
                                String s = str.toString().substring(0, str.length() - 1);
                                value = StrUtils.toStr((Object) s);
                            }


                            tableContantBean.setValue(value);
                        }

                    }

                }

                rowList.add(tableContantBean);
            }
            contentData.add(rowList);
        }
    }

    /**
     * 设置表列数据
     * @param dataList 选择的表列数据
     */
    public void setDetailTitle(List<ReportFilterItemBean> dataList,String dataType){
        // Same early return and firstCode column as setFixDetailTitle. This variant also copies
        // refTemplate, dataRelateType, version and noSort onto each column.
        if(dataList==null||dataList.size()<=0){
            return;
        }
        if(this.titleData==null){
            this.titleData = new ArrayList<>();
        }

        TableHeadBean tableHeadBean = new TableHeadBean();
        tableHeadBean.setText("序号");
        tableHeadBean.setKey("firstCode");
        titleData.add(tableHeadBean);

        for(ReportFilterItemBean bean : dataList){
            TableHeadBean headBean = new TableHeadBean();
            headBean.setText(StrUtils.toStr((Object) bean.getName()));
            headBean.setKey(StrUtils.toStr((Object) bean.getFieldKey()));
            // Unlike setFixDetailTitle, some values here are passed through without
            // StrUtils.toStr, so they may stay null.
            headBean.setRefTemplate(bean.getRefTemplate());
            headBean.setDataType(dataType);
            headBean.setType(StrUtils.toStr((Object) bean.getType()));
            headBean.setDataRelateType(StrUtils.toStr((Object) bean.getDataRelateType()));
            headBean.setBaseDataType(bean.getBaseDataType());
            headBean.setAttrbuteId(bean.getAttrbuteId());

            headBean.setVersion(bean.getVersion());
            headBean.setDefaultValue(bean.getDefaultValue());
            headBean.setNoSort(bean.getNoSort());

            headBean.setTimeFormat(StrUtils.toStr((Object) bean.getTimeFormat()));
            headBean.setTitleFormat(StrUtils.toStr((Object) bean.getTitleFormat()));
            headBean.setDataFormat(StrUtils.toStr((Object) bean.getDataFormat()));
            headBean.setNumberFormat(StrUtils.toStr((Object) bean.getNumberFormat()));
            headBean.setReserverDecimal(StrUtils.toStr((Object) bean.getReserverDecimal()));
            headBean.setPermillage(StrUtils.toStr((Object) bean.getPermillage()));

            titleData.add(headBean);
        }

    }

    /**
     * 设置表数据
     * @param dataList 数据
     */
    public void setDetailContant(List<Map<String, Object>> dataList){
        // Passes a null attendance type, which turns attendance states off for every cell.
        setDetailContant(dataList,null);
    }

    /**
     * 设置表数据
     * @param dataList 数据
     */
    public void setDetailContant(List<Map<String, Object>> dataList ,String attendanceType ){
        // titleData must already hold the columns. contentData stays null when either input is
        // null.
        if(this.titleData==null||dataList==null){
            return;
        }


        if(this.contentData==null){
            this.contentData = new ArrayList<>();
        }

        // TextUtils.isEmpty is true for both null and "", so either one turns states off. Any
        // other text, whatever it says, turns them on for every cell.
        boolean isAttendance = !TextUtils.isEmpty(attendanceType);

        // As in setAttendancePersonContent, the counter rises only at the firstCode column, so
        // rows get numbers only if titleData includes it.
        int rowIndex = 0;
        for (Map<String, Object> map : dataList) {
            List<TableContantBean> childList = new ArrayList<>();
            for(TableHeadBean tableHeadBean:titleData){
                TableContantBean tableContantBean = new TableContantBean();
                tableContantBean.setKey(tableHeadBean.getKey());
                if(isAttendance){
                    tableContantBean.setAttendanceState(getAttendanceState(tableHeadBean));
                }

                Object key = map.get(tableHeadBean.getKey());
                if("firstCode".equals(tableHeadBean.getKey())){
                    rowIndex ++;
                    tableContantBean.setValue(rowIndex+"");
                }else {
                    // The cell value is set only for these scalar types, null and LinkedTreeMap, and for a
                    // non-empty ArrayList below. A value of any other type, or an empty list,
                    // leaves the cell with its key but no value and no rowValue.
                    if(key instanceof String ||
                            key instanceof Long ||
                            key instanceof Integer ||
                            key instanceof Double ||
                            key == null ||
                            key instanceof LinkedTreeMap){
                        tableContantBean.setValue(key);
                        // Each cell gets its own small map holding just this column's value plus
                        // the row identifiers copied as strings. A missing identifier becomes
                        // whatever StrUtils.toStr returns for null.
                        Map<String , Object > rowValue = new HashMap<>();
                        rowValue.put(tableHeadBean.getKey(),key);
                        rowValue.put("MAINID",StrUtils.toStr(map.get("MAINID")));
                        rowValue.put("ID",StrUtils.toStr(map.get("ID")));
                        rowValue.put("VERSION",StrUtils.toStr(map.get("VERSION")));
                        rowValue.put("FORMID",StrUtils.toStr(map.get("FORMID")));
                        rowValue.put("BILLSTATUSNAME",StrUtils.toStr(map.get("BILLSTATUSNAME")));
                        rowValue.put("TEMPLATEID",StrUtils.toStr(map.get("TEMPLATEID")));
                        rowValue.put("DATAID",StrUtils.toStr(map.get("DATAID")));
                        tableContantBean.setRowValue(rowValue);
                    }else if(key instanceof ArrayList && key != null){
                        ArrayList list = (ArrayList) key;
                        if(list != null && list.size() > 0){

                            StringBuilder str = new StringBuilder();
                            // Joined the same way as in setAttendancePersonContent: the first
                            // element alone picks name lookup or plain conversion, and the
                            // trailing comma is cut below.
                            Object m = list.get(0);
                            if(m instanceof LinkedTreeMap || m instanceof HashMap){
                                for(int i = 0 ;i < list.size() ;i++){
                                    String s = StrUtils.toStr(((Map) list.get(i)).get("name"));
                                    str.append(s + ",");
                                }
                            }else{
                                for(int i = 0 ;i < list.size() ;i++){
                                    String s = StrUtils.toStr(list.get(i));
                                    str.append(s + ",");
                                }
                            }

                            Map<String,Object> rowValue = new HashMap<>();
                            // The row map keeps the full list as JSON text under the column key,
                            // while the cell shows only the joined text. The identifier fields
                            // match the scalar branch.
                            rowValue.put(tableHeadBean.getKey(), JsonUtils.toJson(key));
                            rowValue.put("MAINID",StrUtils.toStr(map.get("MAINID")));
                            rowValue.put("ID",StrUtils.toStr(map.get("ID")));
                            rowValue.put("VERSION",StrUtils.toStr(map.get("VERSION")));
                            rowValue.put("FORMID",StrUtils.toStr(map.get("FORMID")));
                            rowValue.put("BILLSTATUSNAME",StrUtils.toStr(map.get("BILLSTATUSNAME")));
                            rowValue.put("TEMPLATEID",StrUtils.toStr(map.get("TEMPLATEID")));
                            rowValue.put("DATAID",StrUtils.toStr(map.get("DATAID")));
                            tableContantBean.setRowValue(rowValue);

                            String value = "";
                            if(str.length() > 1){
                                String s = str.toString().substring(0, str.length() - 1);
                                value = StrUtils.toStr((Object) s);
                            }


                            tableContantBean.setValue(value);
                        }

                    }
                }
                childList.add(tableContantBean);
            }
            contentData.add(childList);
        }

    }

    /**
     * 得到考勤状态
     * @param tableHeadBean 列对象
     * @return 考勤状态字符
     */
    private String getAttendanceState(TableHeadBean tableHeadBean) {
        // Checks run in order and the first match wins. overTime gives 9 before dataType is looked
        // at, and then any column whose dataType is vac gives 10 whatever its key, so a vac column
        // keyed late returns 10, not 2.
        String key = tableHeadBean.getKey();
        String dataType = tableHeadBean.getDataType();
        if("overTime".equals(key)){ return "9"; }
        if("vac".equals(dataType)){ return "10";}
        if("trip".equals(key)){     return "8";}

        if("late".equals(key)){     return "2";} //迟到
        if("early".equals(key)){    return "3";} //早退
        if("noAtt".equals(key) || "noAtts".equals(key)){ return "5";}//缺勤
        if("mustAtt".equals(key)){  return "0";}
        if("actualAtt".equals(key)){return "1";}
        if("actualHourAtt".equals(key)){return "1";}
        if("salatyDayAtt".equals(key)){return "1";}
        if("salatyHourAtt".equals(key)){return "1";}

        // A key with no mapped state gets an empty string, never null, so setAttendanceState
        // always receives a string.
        return "";
    }

    /**
     * 自定义表头
     * @param headBeanList 表头集合
     */
    public void setCustomHead(List<CustomChuanTouHeadBean> headBeanList) {
        // Returns on empty input before titleData exists. Each column takes its key from
        // nameVariable and its type from colType, and gets no dataType or default value.
        if(headBeanList==null||headBeanList.size()<=0){
            return;
        }
        if(this.titleData==null){
            this.titleData = new ArrayList<>();
        }

        TableHeadBean tableHeadBean = new TableHeadBean();
        tableHeadBean.setText("序号");
        tableHeadBean.setKey("firstCode");
        titleData.add(tableHeadBean);

        for(CustomChuanTouHeadBean headBean : headBeanList){
            TableHeadBean t = new TableHeadBean();
            t.setText(StrUtils.toStr((Object) headBean.getName()));
            t.setKey(StrUtils.toStr((Object) headBean.getNameVariable()));
            t.setType(StrUtils.toStr((Object) headBean.getColType()));
            t.setTimeFormat(StrUtils.toStr((Object) headBean.getTimeFormat()));
            t.setTitleFormat(StrUtils.toStr((Object) headBean.getTitleFormat()));
            t.setDataFormat(StrUtils.toStr((Object) headBean.getDataFormat()));
            t.setNumberFormat(StrUtils.toStr((Object) headBean.getNumberFormat()));
            t.setReserverDecimal(StrUtils.toStr((Object) headBean.getReserverDecimal()));
            t.setPermillage(StrUtils.toStr((Object) headBean.getPermillage()));
            titleData.add(t);
        }
    }

    /**
     * 考勤报表表头
     */
    public void setAttendanceReportTitle(String attendanceStartDate,String queryAttendanceType){
        // Appends ten fixed columns and has no early return. All ten carry the query type, but
        // only the eight count columns, must through lack, carry the start date; the index and
        // department-name columns do not.
        if(this.titleData==null){
            this.titleData = new ArrayList<>();
        }

        TableHeadBean tableHeadBean = new TableHeadBean();
        tableHeadBean.setText("序号");
        tableHeadBean.setKey("firstCode");
        tableHeadBean.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean);

        TableHeadBean tableHeadBean1 = new TableHeadBean();
        tableHeadBean1.setText("部门名称");
        tableHeadBean1.setKey("text");
        tableHeadBean1.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean1);

        TableHeadBean tableHeadBean2 = new TableHeadBean();
        tableHeadBean2.setText("应出勤");
        tableHeadBean2.setDay(attendanceStartDate);
        tableHeadBean2.setQueryAttendanceType(queryAttendanceType);
        tableHeadBean2.setKey("must");
        titleData.add(tableHeadBean2);

        TableHeadBean tableHeadBean3 = new TableHeadBean();
        tableHeadBean3.setText("实出勤");
        tableHeadBean3.setKey("actual");
        tableHeadBean3.setDay(attendanceStartDate);
        tableHeadBean3.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean3);

        TableHeadBean tableHeadBean4 = new TableHeadBean();
        tableHeadBean4.setText("请假");
        tableHeadBean4.setKey("leave");
        tableHeadBean4.setDay(attendanceStartDate);
        tableHeadBean4.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean4);

        TableHeadBean tableHeadBean5 = new TableHeadBean();
        tableHeadBean5.setText("出差");
        tableHeadBean5.setKey("travel");
        tableHeadBean5.setDay(attendanceStartDate);
        tableHeadBean5.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean5);

        TableHeadBean tableHeadBean6 = new TableHeadBean();
        tableHeadBean6.setText("加班");
        tableHeadBean6.setKey("overtime");
        tableHeadBean6.setDay(attendanceStartDate);
        tableHeadBean6.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean6);

        TableHeadBean tableHeadBean7 = new TableHeadBean();
        tableHeadBean7.setText("迟到");
        tableHeadBean7.setKey("late");
        tableHeadBean7.setDay(attendanceStartDate);
        tableHeadBean7.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean7);

        TableHeadBean tableHeadBean8 = new TableHeadBean();
        tableHeadBean8.setText("早退");
        tableHeadBean8.setKey("early");
        tableHeadBean8.setDay(attendanceStartDate);
        tableHeadBean8.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean8);

        TableHeadBean tableHeadBean9 = new TableHeadBean();
        tableHeadBean9.setText("未打卡");
        tableHeadBean9.setKey("lack");
        tableHeadBean9.setDay(attendanceStartDate);
        tableHeadBean9.setQueryAttendanceType(queryAttendanceType);
        titleData.add(tableHeadBean9);

    }

    /**
     * 考勤详情表 表头
     */
    public void setAttendanceDetailTitle(String attendanceType) {
        // Which columns are added depends on the type code. Codes 8, 9 and 10 each add their own
        // columns, and any other value, null included, adds date, time, place, remark and status.
        // Every variant starts with the index column and ends with isDealName.
        if(this.titleData==null){
            this.titleData = new ArrayList<>();
        }

        //序号
        TableHeadBean tableHeadBean = new TableHeadBean();
        tableHeadBean.setText("序号");
        tableHeadBean.setKey("firstCode");
        titleData.add(tableHeadBean);

        // Types 9 and 10 leave out the column keyed no. Every other value, null included, keeps
        // it.
        if(!"9".equals(attendanceType) && !"10".equals(attendanceType)){
            TableHeadBean tableHeadBean0 = new TableHeadBean();
            tableHeadBean0.setText("工号");
            tableHeadBean0.setKey("no");
            titleData.add(tableHeadBean0);
        }

        //姓名
        TableHeadBean tableHeadBean1 = new TableHeadBean();
        tableHeadBean1.setText("姓名");
        tableHeadBean1.setKey("name");
        titleData.add(tableHeadBean1);

        //部门
        TableHeadBean tableHeadBean2 = new TableHeadBean();
        tableHeadBean2.setText("部门");
        tableHeadBean2.setKey("deptName");
        titleData.add(tableHeadBean2);

        // For type 8 the columns are firstCode, no, name, deptName, the trip-period column, remark
        // and isDealName: seven in all.
        if("8".equals(attendanceType)){
            //出差时间
            TableHeadBean tableHeadBean6 = new TableHeadBean();
            tableHeadBean6.setText("出差时间");
            // This key joins two field names with a comma. setDetailContant would look it up as
            // one whole map key, not as two fields.
            tableHeadBean6.setKey("tripStartDate,tripEndDate");
            titleData.add(tableHeadBean6);

            //备注
            TableHeadBean tableHeadBean7 = new TableHeadBean();
            tableHeadBean7.setText("备注");
            tableHeadBean7.setKey("remark");
            titleData.add(tableHeadBean7);
        }else if("9".equals(attendanceType)){
            //加班类型
            TableHeadBean tableHeadBean6 = new TableHeadBean();
            tableHeadBean6.setText("加班类型");
            tableHeadBean6.setKey("overtimeType");
            titleData.add(tableHeadBean6);

            //加班时间
            TableHeadBean tableHeadBean7 = new TableHeadBean();
            tableHeadBean7.setText("加班时间");
            tableHeadBean7.setKey("overTimeSectionTime");
            titleData.add(tableHeadBean7);

            //加班时长
            TableHeadBean tableHeadBean8 = new TableHeadBean();
            tableHeadBean8.setText("加班时长");
            tableHeadBean8.setKey("overTimeWhenLong");
            titleData.add(tableHeadBean8);

            //备注
            TableHeadBean tableHeadBean9 = new TableHeadBean();
            tableHeadBean9.setText("备注");
            tableHeadBean9.setKey("remark");
            titleData.add(tableHeadBean9);
        }else if("10".equals(attendanceType)){
            //请假类型
            TableHeadBean tableHeadBean6 = new TableHeadBean();
            tableHeadBean6.setText("请假类型");
            tableHeadBean6.setKey("vacName");
            titleData.add(tableHeadBean6);

            //请假时间
            TableHeadBean tableHeadBean7 = new TableHeadBean();
            tableHeadBean7.setText("请假时间");
            tableHeadBean7.setKey("leaveSectionTime");
            titleData.add(tableHeadBean7);

            //请假时长
            TableHeadBean tableHeadBean8 = new TableHeadBean();
            tableHeadBean8.setText("请假时长");
            tableHeadBean8.setKey("leaveWhenLong");
            titleData.add(tableHeadBean8);

            //备注
            TableHeadBean tableHeadBean9 = new TableHeadBean();
            tableHeadBean9.setText("备注");
            tableHeadBean9.setKey("remark");
            titleData.add(tableHeadBean9);
        }else{
            //考勤日期
            TableHeadBean tableHeadBean3 = new TableHeadBean();
            tableHeadBean3.setText("考勤日期");
            tableHeadBean3.setKey("date");
            titleData.add(tableHeadBean3);

            //打卡时间
            TableHeadBean tableHeadBean4 = new TableHeadBean();
            tableHeadBean4.setText("打卡时间");
            tableHeadBean4.setKey("time");
            titleData.add(tableHeadBean4);

            //地点
            TableHeadBean tableHeadBean5 = new TableHeadBean();
            tableHeadBean5.setText("地点");
            // Three field names in one comma-joined key, handled the same way as the trip-period
            // column.
            tableHeadBean5.setKey("address,ipAddress,wifiName");
            titleData.add(tableHeadBean5);

            //备注
            TableHeadBean tableHeadBean6 = new TableHeadBean();
            tableHeadBean6.setText("备注");
            tableHeadBean6.setKey("remark");
            titleData.add(tableHeadBean6);

            //考勤结果
            TableHeadBean tableHeadBean7 = new TableHeadBean();
            tableHeadBean7.setText("考勤结果");
            tableHeadBean7.setKey("status");
            titleData.add(tableHeadBean7);
        }

        //处理状态
        TableHeadBean tableHeadBean8 = new TableHeadBean();
        tableHeadBean8.setText("处理状态");
        tableHeadBean8.setKey("isDealName");
        titleData.add(tableHeadBean8);
    }

    public boolean isDataEmpty(){
        // Reports empty when either the headers or the rows are null or empty, so a table with
        // columns but no rows counts as empty.
        if(titleData==null||titleData.size()<=0||contentData==null||contentData.size()<=0){
            return true;
        }
        return false;
    }

    public List<TableHeadBean> getTitleData() {
        return titleData;
    }

    /**
     * Replaces the list reference. Later header builders append to whatever list is passed in
     * here.
     */
    public void setTitleData(List<TableHeadBean> titleData) {
        this.titleData = titleData;
    }

    public List<List<TableContantBean>> getContentData() {
        return contentData;
    }

    public void setContentData(List<List<TableContantBean>> contentData) {
        this.contentData = contentData;
    }


    /**
     * Reads the two lists in the same order writeToParcel writes them. Every other field keeps its
     * default, so the template id, dates, request, title, type, chart slices and flags do not
     * survive the trip.
     */
    protected TableBean(Parcel in) {
        titleData = new ArrayList<>();
        in.readList(titleData, TableHeadBean.class.getClassLoader());
        contentData = new ArrayList<>();
        // Each entry read here is itself a list of cells, so readList rebuilds one inner list per
        // row.
        in.readList(contentData, TableContantBean.class.getClassLoader());
    }

    /**
     * Lets Android rebuild the bean from a Parcel through the protected constructor, and make
     * arrays of it.
     */
    public static final Creator<TableBean> CREATOR = new Creator<TableBean>() {
        @Override
        public TableBean createFromParcel(Parcel in) {
            return new TableBean(in);
        }

        @Override
        public TableBean[] newArray(int size) {
            return new TableBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors are flagged for this Parcelable.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading constructor: headers first, then rows. Adding
        // another field means writing and reading it at the same place in both methods.
        dest.writeList(titleData);
        dest.writeList(contentData);
    }
}
