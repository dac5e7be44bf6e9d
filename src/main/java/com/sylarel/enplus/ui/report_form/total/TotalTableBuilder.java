/*
 * Turns a TotalBean's report cell grid into what a summary screen shows: chart points, a
 * three-column table (index, group value, summary value) as positioned cell beans or as plain text
 * rows, table heads, and filters for opening linked documents. Cells sit in one flat list of maps;
 * a column is found through the "field" of its header cell and then gathered as every map sharing
 * that cell's "y", with list position serving as the row number and position 0 as the header row.
 * buildDataTableBeans keeps the x column, the rule column and a table-row-to-source-row list in
 * fields. buildRefFilters reads that state, so it only works for cells produced by an earlier
 * buildDataTableBeans call on the same instance.
 */
package com.sylarel.enplus.ui.report_form.total;

import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.FieldContent;
import com.sylarel.enplus.ui.report_form.been.RefTemplateType;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableContantBean;
import com.sylarel.enplus.ui.report_form.been.TableHeadBean;
import com.sylarel.enplus.ui.report_form.been.TotalBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.been.TotalData;
import com.sylarel.enplus.ui.report_form.been.TotalGroupBean;
import com.sylarel.enplus.ui.report_form.been.TotalSumFieldBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TotalTableBuilder
{
    /**
     * Source of every lookup; the find methods reach getTotalData().getReportBean() without null
     * checks, so they need both present.
     */
    private TotalBean totalBean;
    private int itemWidth ;

    /**
     * Cells of the x column from the last buildDataTableBeans call, read again by buildRefFilters.
     */
    private List<Map<String, Object>> valueRows;
    /**
     * Cells of the column matched by the summary field and its rule; null when nothing matched.
     */
    private List<Map<String, Object>> ruleRows;
    /**
     * Running counter of table rows placed; buildRowCells passes it as the first table parameter
     * and advances it once per summary cell.
     */
    private int column;
    // Maps each table row built by buildDataTableBeans to its index in valueRows.
    private List<Integer> rowIndexes = new ArrayList<>();

    public TotalBean getTotalBean()
    {
        return totalBean;
    }

    public TotalTableBuilder(TotalBean totalBean)
    {
        if(totalBean == null){
            // 未传入时使用示例数据
            String data = "{\"picData\":{},\"totalData\":{\"sumField\":[{\"id\":\"AMOUNT\",\"alias\":\"金额\",\"nameVariable\":\"amount\"},{\"id\":\"PERSON\",\"alias\":\"人数\",\"nameVariable\":\"person\"}],\"xData\":[{\"id\":\"10001\",\"name\":\"研发部\",\"groupId\":\"dept1\"},{\"id\":\"10002\",\"name\":\"人力资源部\",\"groupId\":\"dept1\"},{\"id\":\"10003\",\"name\":\"UI部\",\"groupId\":\"dept1\"},{\"id\":\"10004\",\"name\":\"产品部\",\"groupId\":\"dept1\"},{\"id\":\"10005\",\"name\":\"客服部\",\"groupId\":\"dept1\"},{\"id\":\"10006\",\"name\":\"销售部\",\"groupId\":\"dept1\"}],\"data\":[{\"key\":\"10001\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"9323\"},{\"id\":\"PERSON\",\"value\":\"50\"}]},{\"key\":\"10002\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"6000\"},{\"id\":\"PERSON\",\"value\":\"49\"}]},{\"key\":\"10003\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"2050\"},{\"id\":\"PERSON\",\"value\":\"70\"}]},{\"key\":\"10004\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"3600\"},{\"id\":\"PERSON\",\"value\":\"18\"}]},{\"key\":\"10005\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"4698\"},{\"id\":\"PERSON\",\"value\":\"105\"}]},{\"key\":\"10006\",\"values\":[{\"id\":\"AMOUNT\",\"value\":\"4796\"},{\"id\":\"PERSON\",\"value\":\"39\"}]}]}}";
            this.totalBean = new GsonBuilder().serializeNulls().create().fromJson(data, TotalBean.class);
        }else{
            this.totalBean = totalBean;
        }
        // Every cell bean gets this width, one third of the screen plus one; a 1080-pixel-wide
        // screen gives 1080 / 3 + 1 = 361.
        itemWidth = ScreenUtils.getScreenWidth() / 3 + 1;
    }
    /**
     * True when some cell of the field's column holds text on both sides of a line break, which
     * buildRowCells splits into several table rows. String.split drops trailing empty pieces, so
     * "a\n" counts as one line and "a\nb" as two; a missing column gives false.
     */
    public boolean hasMultiLine(String field) {
        boolean result = false;
        List<Map<String, Object>> valueRows = findDataSourceByField(field);
        if(valueRows != null && !valueRows.isEmpty()) {
            for (Map<String, Object> valueRow : valueRows) {
                int count = StrUtils.toStr(valueRow.get("value")).split("\n").length;
                if(1 < count) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * One chart point per data row, pairing the group column's label with the summary column's
     * value at the same list position. Both columns must therefore list their rows in the same
     * order. Returns an empty list when there is no report data.
     */
    public List<TotalChartInfo> buildChartInfos(String groupField, TotalSumFieldBean totalSumFieldBean) {
        List<TotalChartInfo> chartInfos = new ArrayList<>();

        TotalData totalData = totalBean.getTotalData();
        if(totalData == null || totalData.getReportBean() == null || totalData.getReportBean().isEmpty()) {
            return chartInfos;
        }
        // The loop runs to totalRows even if a column is shorter; positions past its end read as
        // "" through getCleanValue and are not treated as special cells.
        int totalRows = totalData.getReportBean().getTotalRows();

        String valueField = totalSumFieldBean.getNameVariable();

        List<Map<String, Object>> dataSources = findDataSourceByField(groupField);

        List<Map<String, Object>> reportDataSourceBeans = findDataSourceByField(valueField);

        // 跳过第0行
        for(int i = 1; i < totalRows; i++) {
            // 跳过类型为13或21的单元格
            if(isSpecialCell(dataSources, i)) {
                continue;
            }
            if(isSpecialCell(reportDataSourceBeans, i)) {
            	continue;
            }
            TotalChartInfo info = new TotalChartInfo();
            String label = getCleanValue(dataSources, i);
            if(label.contains("{")) {
                // JSON格式时取其中的name
                Gson gson = new Gson();
                Map<String, String> fields = gson.fromJson(label, new TypeToken<Map<String, String>>() {
                }.getType());
                label = StrUtils.toStr((Object) fields.get("name"));
               
                info.setName(label);
            }else {
            	info.setName(label);
            }
            // Chart value and real value differ only in cleaning, e.g. "1,200%" gives value "1200"
            // and realValue "1,200%".
            String value = getCleanValue(reportDataSourceBeans, i);
            String realValue = getRawValue(reportDataSourceBeans, i);
            info.setValue(value);
            info.setRealValue(realValue);
            
            // Id and group id come from the first condition of the summary cell, its "value" and
            // its "field" entries.
            String xValue = getConditionValue(reportDataSourceBeans, i,"value");
            info.setId(xValue);
            info.setNameVariable(totalSumFieldBean.getNameVariable());
            info.setDataType(totalSumFieldBean.getDataType());
            String groupId = getConditionValue(reportDataSourceBeans, i, "field");
            info.setGroupId(groupId);
            info.setShow(true);
            chartInfos.add(info);
        }
        return chartInfos;
    }

    /**
     * An empty column or a row outside it counts as ordinary, so the caller keeps that row.
     */
    private boolean isSpecialCell(List<Map<String, Object>> dataSources, int row) {
    	if(dataSources == null || dataSources.isEmpty()) {
    		return false;
    	}
    	
    	if(row < 0 || row >= dataSources.size()) {
    		return false;
    	}
    	Map<String, Object> map = dataSources.get(row);
        String type = StrUtils.toStr(map.get("dataSourceCellType"));
        if("13".equals(type)) {
            return true;
        }
        if("21".equals(type)) {
        	return true;
        }
    	return false;
    }
    
    /**
     * Only the first condition is read; missing, empty or non-ArrayList conditions and
     * out-of-range rows all give "".
     */
    private String getConditionValue(List<Map<String, Object>> dataSources, int row, String key){
		if(dataSources == null || row < 0 || row >= dataSources.size()) {
			return "";
		}
		Map<String, Object> map = dataSources.get(row);
        Object value = map.get("conditions");
        if(!(value instanceof ArrayList)) {
        	return "";
        }
        List<Map<String, Object>> conditions = (List<Map<String, Object>>) value;
        if(conditions != null && !conditions.isEmpty()) {
            value = conditions.get(0).get(key);
            return StrUtils.toStr(value);
        }
		return "";
    	
    }

    /**
     * 创建数据TableValueBeans
     *
     * @param x
     * @param y
     * @return
     */
    public List<CustomTableDataValueBean> buildDataTableBeans(ReportFilterItemBean x, TotalSumFieldBean y) {

        // x names the group column and y the summary column plus its rule. The result always
        // starts with the header index cell at position (0, 0), then adds the cells buildRowCells
        // makes for each source row, row 0 being the header.
        String xNameVariable = x.getNameVariable();
        String yNameVariable = y.getNameVariable();
        String rule = y.getRule();

        List<CustomTableDataValueBean> dataValueBeans = new ArrayList<>();
        CustomTableDataValueBean bean = new CustomTableDataValueBean("序号");
        bean.setTableParameter(0, 0, 1, 1);
        bean.setItemWidth(itemWidth);
        bean.setAreaType("1");
        dataValueBeans.add(bean);
        // Restarting at 0 puts the header row's group and summary cells in the same table row as
        // the header index cell.
        column = 0;

        TotalData totalData = totalBean.getTotalData();
        if(totalData == null || totalData.getReportBean() == null || totalData.getReportBean().isEmpty()){
            return dataValueBeans;
        }

        int totalRows = totalData.getReportBean().getTotalRows();
        // valueRows.get(i) below expects this column to exist and hold at least totalRows cells.
        valueRows = findDataSourceByField(xNameVariable);
        // The summary column is found by summary field plus rule, not by field alone, so the same
        // field under another rule is a different column.
        ruleRows = findRuleDataSource(yNameVariable, rule);
        String areaType;
        Map<String, Object> valueRow;
        Map<String, Object> ruleRow; 
        rowIndexes.clear();
        for(int i=0;i<totalRows;i++){
        //此处应遍历的为value表
            areaType = i == 0 ? "1" : "2";
            valueRow = valueRows.get(i);//获取value值下的第i个
            // Rule cells are paired by their "x" value rather than by position, so the rule column
            // may be ordered differently or lack rows.
            ruleRow = findMatchingRow(valueRow, ruleRows);
            // Each table row added for source row i records i. For example, a header row takes
            // table row 0 and a data row whose rule text is "a\nb" takes table rows 1 and 2,
            // giving rowIndexes [0, 1, 1].
            int startColumn = column;
            List<CustomTableDataValueBean> tableValueBeans = buildRowCells(i, areaType, valueRow, ruleRow, x, y);
            for (int r = startColumn; r < column; r++) {
                rowIndexes.add(i);
            }
            dataValueBeans.addAll(tableValueBeans);
        }
        return dataValueBeans;
    }
    
    /**
     * First cell in rows whose "x" equals the given row's "x"; null for empty input or no match.
     */
    private Map<String, Object> findMatchingRow(Map<String, Object> valueRow, List<Map<String, Object>> rows){
    	if(valueRow == null || valueRow.isEmpty() || rows == null || rows.isEmpty()) {
    		return null;
    	}
    	String valueX = StrUtils.toStr(valueRow.get("x"));
		
		for (Map<String, Object> map : rows) {
			String x = StrUtils.toStr(map.get("x"));
			if(valueX.equals(x)) {
				return map;
			}
		}
    	return null;
    }

    /**
     * The loop does not stop at a match, so the last group field with the given id wins. The
     * result copies that group's settings and carries the condition's value; null when no group
     * field has the id.
     */
    private ReportFilterItemBean createGroupFilter(String field,String value){
        List<TotalGroupBean> groupFields =  totalBean.getTotalData().getGroupField();
        ReportFilterItemBean groupBean = null;
        if(groupFields == null || groupFields.isEmpty())
        	return groupBean;
        for (TotalGroupBean itemBean : groupFields) {
        	 if(field.equals(itemBean.getId())){
        		 groupBean = new  ReportFilterItemBean();
                 groupBean.setValue(value);
                 groupBean.setNameVariable(itemBean.getNameVariable());
                 groupBean.setId(itemBean.getId());
                 groupBean.setName(itemBean.getName());
                 groupBean.setType(itemBean.getType());
                 groupBean.setDataType(itemBean.getDataType());
                 groupBean.setAlias(itemBean.getAlias());
                 groupBean.setTitleFormat(itemBean.getTitleFormat());
                 groupBean.setDataFormat(itemBean.getDataFormat());
                 groupBean.setBaseDataTableType(itemBean.getBaseDataTableType());
                 groupBean.setBaseDataType(itemBean.getBaseDataType());
                 groupBean.setRefTemplate(itemBean.getRefTemplate());
        	}
        }
        return groupBean;
    }

    /**
     * 创建关联单据filter
     * @param refTemplateType
     * @param bean
     * @param x
     * @param y
     * @return
     */
    public ArrayList<ReportFilterItemBean> buildRefFilters(RefTemplateType refTemplateType, 
    		CustomTableDataValueBean bean, ReportFilterItemBean x, TotalSumFieldBean y) {
    	// Null when there is no template and an empty list when it has no field contents.
    	// Otherwise each template field that names the x or summary field adds its ref field,
    	// filled with the clicked cell's value.
    	ArrayList<ReportFilterItemBean> filters = null;
    	if(refTemplateType == null) {
    		return filters;
    	}
        filters = new ArrayList<>();
        List<FieldContent> fields = refTemplateType.getFieldContent();
        if (fields == null || fields.isEmpty()) {
            return filters;
        }

        ReportFilterItemBean field;
        ReportFilterItemBean refField;
        for (FieldContent fieldContent : fields) {
        	field = fieldContent.getField();
        	refField = fieldContent.getRefField();
        	if(field == null) {
        		continue;
        	}
            // The x field is tested first, so a template field whose name equals both the x and
            // the summary field takes the x value.
            if(valueRows != null && x != null && field.getNameVariable().equals(x.getNameVariable())){
            	// bean.getRow() is mapped to a list index of the column built by
            	// buildDataTableBeans, so it has to be a row that method built.
            	Map<String, Object> map = valueRows.get(rowIndexes.get(bean.getRow()));
            	if(map != null) {
            		refField.setValue(StrUtils.toStr(map.get("value")));
            		filters.add(refField);
            	}
            }else if(ruleRows != null && y != null && field.getNameVariable().equals(y.getNameVariable())){
            	// The summary value is found by taking the clicked row's x cell and matching it by
            	// "x" against the rule column, as buildDataTableBeans did.
            	Map<String, Object> map = findMatchingRow(valueRows.get(rowIndexes.get(bean.getRow())), ruleRows);
            	if(map != null) {
            		refField.setValue(StrUtils.toStr(map.get("value")));
            		filters.add(refField);
            	}
            }
        }
        return filters;
    }

    /**
     * Builds one source row's cells and advances column by the number of table rows used. With
     * both a value cell and a rule cell it makes index, x and summary cells. With only a value
     * cell it makes the x cell and a blank summary cell. With no value cell it makes nothing, and
     * column stays put.
     */
    private List<CustomTableDataValueBean> buildRowCells(int i, String areaType, 
    		Map<String, Object> valueRow, Map<String, Object> ruleRow, 
    		ReportFilterItemBean x, TotalSumFieldBean y) {
        List<CustomTableDataValueBean> rowDateBeans = new ArrayList<>();
        String texts1 = null;
        String texts2 = null;
        if(valueRow != null && !valueRow.isEmpty() && ruleRow != null && !ruleRow.isEmpty()) {
        	texts1 = StrUtils.toStr(valueRow.get("value"));
        	texts2 = StrUtils.toStr(ruleRow.get("value"));
        	List<ReportFilterItemBean> conditions = new ArrayList<>();
        	Object tempConditions = ruleRow.get("conditions");
        	// Only conditions with refGroupType "000" become group filters; the same list is
        	// attached to every summary cell of this source row.
        	if(tempConditions != null && tempConditions instanceof ArrayList) {
        		for (Map map : (List<Map>) tempConditions) {
        			String type = StrUtils.toStr(map.get("refGroupType"));
        			if("000".equals(type)) {
        				String field = StrUtils.toStr(map.get("field"));
        				String value = StrUtils.toStr(map.get("value"));
        				ReportFilterItemBean groupBean = createGroupFilter(field, value);
        				if(groupBean != null) {
        					conditions.add(groupBean);
        				}
        			}
				}
        	}
        	
        	boolean isMore = texts2.contains("\n");
            if (isMore) {
                String[] ruleStrs = texts2.split("\n");
                if("2".equals(areaType)){
                    CustomTableDataValueBean rowValueBeans = new CustomTableDataValueBean(i+"");
                    // The index and x cells span all pieces of the rule text. For example,
                    // "a\nb\nc" placed at column 4 gives index and x cells spanning 3 rows from 4
                    // and summary cells at 4, 5 and 6, leaving column at 7.
                    rowValueBeans.setTableParameter(column, 0, ruleStrs.length, 1);
                    rowValueBeans.setItemWidth(itemWidth);
                    rowValueBeans.setAreaType(areaType);
                    rowDateBeans.add(rowValueBeans);
                }

                CustomTableDataValueBean xBean = new CustomTableDataValueBean(texts1);
                xBean.setNameVariable(x.getNameVariable());
                xBean.setTableParameter(column, 1, ruleStrs.length, 1);
                xBean.setItemWidth(itemWidth);
                xBean.setReserverDecimal(x.getReserverDecimal());
                xBean.setNumberFormat(x.getNumberFormat());
                xBean.setPermillage(x.getPermillage());
                xBean.setTimeFormat(x.getTimeFormat());
                xBean.setDataFormat(x.getDataFormat());
                xBean.setTitleFormat(x.getTitleFormat());
                xBean.setRefTemplate(x.getRefTemplate());
                xBean.setReportType(ReportType.CUSTOM_TOTAL);
                xBean.setAreaType(areaType);
                if("2".equals(areaType)){
                    xBean.setType(x.getType());
                }
                rowDateBeans.add(xBean);

                for (int j = 0; j < ruleStrs.length; j++) {
                    String str = ruleStrs[j];
                    // For summary types "3" and "4" thousands separators are dropped, e.g. "1,000"
                    // becomes "1000"; other types keep the text as is.
                    if("3".equals(y.getType()) || "4".equals(y.getType())) {
                    	str = str.replace(",", "");
                    }                    
                    
                    CustomTableDataValueBean bean = new CustomTableDataValueBean(str);
                    bean.setTableParameter(column++, 2, 1, 1);
                    bean.setItemWidth(itemWidth);
                    bean.setDataType(y.getDataType());
                    bean.setNameVariable(y.getNameVariable());
                    bean.setReserverDecimal(y.getReserverDecimal());
                    bean.setNumberFormat(y.getNumberFormat());
                    bean.setPermillage(y.getPermillage());
                    bean.setTimeFormat(y.getTimeFormat());
                    bean.setTitleFormat(y.getTitleFormat());
                    bean.setDataFormat(y.getDataFormat());
                    bean.setRefTemplate(y.getRefTemplate());
                    bean.setReportType(ReportType.CUSTOM_TOTAL);
                    if(conditions != null && !conditions.isEmpty()) {
                    	bean.setConditions(conditions);
                    }                    
                    bean.setAreaType(areaType);
                    if("2".equals(areaType)){
                        bean.setType(y.getType());
                    }
                    rowDateBeans.add(bean);
                }

            } else {
                // 序号
                if("2".equals(areaType)){
                    // Only data rows get an index cell here; the header row's index cell was
                    // already added by buildDataTableBeans.
                    CustomTableDataValueBean rowValueBeans = new CustomTableDataValueBean(i+"");
                    rowValueBeans.setTableParameter(column, 0, 1, 1);
                    rowValueBeans.setItemWidth(itemWidth);
                    rowValueBeans.setAreaType(areaType);
                    rowDateBeans.add(rowValueBeans);
                }

                CustomTableDataValueBean xBean = new CustomTableDataValueBean(texts1);
                xBean.setTableParameter(column, 1, 1, 1);
                xBean.setNameVariable(x.getNameVariable());
                xBean.setItemWidth(itemWidth);
                xBean.setReserverDecimal(x.getReserverDecimal());
                xBean.setNumberFormat(x.getNumberFormat());
                xBean.setPermillage(x.getPermillage());
                xBean.setTimeFormat(x.getTimeFormat());
                xBean.setTitleFormat(x.getTitleFormat());
                xBean.setDataFormat(x.getDataFormat());
                xBean.setRefTemplate(x.getRefTemplate());
                xBean.setReportType(ReportType.CUSTOM_TOTAL);
                xBean.setAreaType(areaType);
                if("2".equals(areaType)){
                    xBean.setType(x.getType());
                }
                rowDateBeans.add(xBean);

                if("3".equals(y.getType()) || "4".equals(y.getType())) {
                	texts2 = texts2.replace(",", "");
                }
                CustomTableDataValueBean yBean = new CustomTableDataValueBean(texts2);
                yBean.setTableParameter(column, 2, 1, 1);
                yBean.setItemWidth(itemWidth);
                yBean.setDataType(y.getDataType());
                yBean.setNameVariable(y.getNameVariable());
                yBean.setReserverDecimal(y.getReserverDecimal());
                yBean.setNumberFormat(y.getNumberFormat());
                yBean.setPermillage(y.getPermillage());
                yBean.setTimeFormat(y.getTimeFormat());
                yBean.setTitleFormat(y.getTitleFormat());
                yBean.setDataFormat(y.getDataFormat());
                yBean.setRefTemplate(y.getRefTemplate());
                yBean.setReportType(ReportType.CUSTOM_TOTAL);
                if(conditions != null && !conditions.isEmpty()) {
                	yBean.setConditions(conditions);
                }                    
                
                yBean.setAreaType(areaType);
                if("2".equals(areaType)){
                    yBean.setType(y.getType());
                }
                rowDateBeans.add(yBean);
                // Advanced only after all three cells, so index, x and summary cells share one
                // table row.
                column++;
            }
        }else if(valueRow != null){
        	texts1 = StrUtils.toStr(valueRow.get("value"));
            CustomTableDataValueBean xBean = new CustomTableDataValueBean(texts1);
            xBean.setTableParameter(column, 1, 1, 1);
            xBean.setNameVariable(x.getNameVariable());
            xBean.setItemWidth(itemWidth);
            xBean.setReserverDecimal(x.getReserverDecimal());
            xBean.setNumberFormat(x.getNumberFormat());
            xBean.setPermillage(x.getPermillage());
            xBean.setTimeFormat(x.getTimeFormat());
            xBean.setDataFormat(x.getDataFormat());
            xBean.setRefTemplate(x.getRefTemplate());
            xBean.setTitleFormat(x.getTitleFormat());
            xBean.setReportType(ReportType.CUSTOM_TOTAL);
            xBean.setAreaType(areaType);
            if("2".equals(areaType)){
                xBean.setType(x.getType());
            }
            rowDateBeans.add(xBean);
            
            CustomTableDataValueBean yBean = new CustomTableDataValueBean("");
            yBean.setTableParameter(column, 2, 1, 1);
            yBean.setItemWidth(itemWidth);
            yBean.setDataType(y.getDataType());
            yBean.setNameVariable(y.getNameVariable());
            yBean.setReserverDecimal(y.getReserverDecimal());
            yBean.setNumberFormat(y.getNumberFormat());
            yBean.setPermillage(y.getPermillage());
            yBean.setTimeFormat(y.getTimeFormat());
            yBean.setDataFormat(y.getDataFormat());
            yBean.setRefTemplate(y.getRefTemplate());
            yBean.setTitleFormat(y.getTitleFormat());
            yBean.setReportType(ReportType.CUSTOM_TOTAL);
            yBean.setAreaType(areaType);
            if("2".equals(areaType)){
                yBean.setType(y.getType());
            }
            rowDateBeans.add(yBean);
            column++;
        }
        return rowDateBeans;
    }
    
	/**
	 * Three heads keyed "index", "group" and "sum". groupId and sumId must resolve to beans in the
	 * total data, since their aliases and formats are read directly; type goes only to the sum
	 * head.
	 */
	public List<TableHeadBean> buildTableHeads(String type, String sumId, String groupId) {
		List<TableHeadBean> tableHeadList = new ArrayList<>();

		TableHeadBean tableHeadBean = new TableHeadBean();
		tableHeadBean.setKey("index");
		tableHeadBean.setText("序号");
		tableHeadList.add(tableHeadBean);

		tableHeadBean = new TableHeadBean();
		TotalGroupBean groupBean = totalBean.getTotalData().getGroupBean(groupId);
		tableHeadBean.setKey("group");
		tableHeadBean.setText(StrUtils.toStr((Object) groupBean.getAlias()));
		tableHeadBean.setTitleFormat(StrUtils.toStr((Object) groupBean.getTitleFormat()));
		tableHeadBean.setDataFormat(StrUtils.toStr((Object) groupBean.getDataFormat()));
		tableHeadList.add(tableHeadBean);

		tableHeadBean = new TableHeadBean();
		TotalSumFieldBean sumFieldBean = totalBean.getTotalData().getSumFieldBean(sumId);
		tableHeadBean.setKey("sum");
		tableHeadBean.setText(StrUtils.toStr((Object) sumFieldBean.getAlias()));
		tableHeadBean.setType(type);
		tableHeadBean.setTimeFormat(StrUtils.toStr((Object) sumFieldBean.getTimeFormat()));
		tableHeadBean.setTitleFormat(StrUtils.toStr((Object) sumFieldBean.getTitleFormat()));
		tableHeadBean.setDataFormat(StrUtils.toStr((Object) sumFieldBean.getDataFormat()));
		tableHeadBean.setNumberFormat(StrUtils.toStr((Object) sumFieldBean.getNumberFormat()));
		tableHeadBean.setReserverDecimal(StrUtils.toStr((Object) sumFieldBean.getReserverDecimal()));
		tableHeadBean.setPermillage(StrUtils.toStr((Object) sumFieldBean.getPermillage()));
		tableHeadList.add(tableHeadBean);
		return tableHeadList;
	}

	/**
	 * Plain text rows for data rows only: a 1-based serial number, the group value and the summary
	 * value. For i = 1 the serial is "1", so it always equals i.
	 */
	public List<List<TableContantBean>> buildTableContents(String field, String y) {
		List<List<TableContantBean>> lists = new ArrayList<>();
		TotalData totalData = totalBean.getTotalData();
		if(totalData == null || totalData.getReportBean() == null || totalData.getReportBean().isEmpty()) {
			return lists;
		}
        int totalRows = totalData.getReportBean().getTotalRows();
        
        List<Map<String, Object>> fieldDataSources = findDataSourceByField(field);  
        List<Map<String, Object>> yDataSources = findDataSourceByField(y);  
        
       // 跳过第0行
       int count = 0;
        for(int i = 1; i < totalRows; i++) {  
            // 序号
            count++;
            List<TableContantBean> contantBeans = new ArrayList<>();
            TableContantBean contantBean = new TableContantBean();
            contantBean.setValue(count + "");
            contantBeans.add(contantBean);

            // 分组值
            contantBean = new TableContantBean();
            // Group text is cleaned first, then, if it contains "{", read as a JSON object of
            // strings keeping only "name".
            String text = getCleanValue(fieldDataSources, i);
            if(text.contains("{")) {
                // JSON格式时取其中的name
                Gson gson = new Gson();
                Map<String, String> fields = gson.fromJson(text, new TypeToken<Map<String, String>>() {
                }.getType());
                contantBean.setValue(StrUtils.toStr((Object) fields.get("name")));
            }
            else {
            	contantBean.setValue(text);
            }
            
            contantBeans.add(contantBean);
            // 汇总值
            contantBean = new TableContantBean();
            // The summary value has commas and percent signs removed, like chart values.
            text = getCleanValue(yDataSources, i);
            contantBean.setValue(text);
            contantBeans.add(contantBean);

            lists.add(contantBeans);
        }
		return lists;
	}
    // 原始值，不去除","和"%"
    private String getRawValue(List<Map<String, Object>> valueRows, int index) {
        // Missing list or out-of-range index gives "".
        if (valueRows == null || valueRows.isEmpty()){
            return "";
        }
        if(index < 0 || index >= valueRows.size()) {
        	return "";
        }
        Map<String, Object> valueRow = valueRows.get(index);
        String text = StrUtils.toStr(valueRow.get("value"));
        return text;
    }
    /**
     * Removes every comma and percent sign, e.g. "12,345.6%" becomes "12345.6"; a missing list or
     * out-of-range index gives "".
     */
    private String getCleanValue(List<Map<String, Object>> valueRows, int index) {
        if (valueRows == null || valueRows.isEmpty()){
            return "";
        }
        if(index < 0 || index >= valueRows.size()) {
        	return "";
        }
        Map<String, Object> valueRow = valueRows.get(index);
        String text = StrUtils.toStr(valueRow.get("value"));
        return text.replace(",", "").replace("%", "");
    }  
    
    /**
     * Matches on the joined strings, e.g. field "amount" with rule "sum" needs "amountsum". The
     * first match's "y" selects the column; null when none matches.
     */
    private List<Map<String, Object>> findRuleDataSource(String field, String rule){
    	List<Map<String, Object>> rowsList = totalBean.getTotalData().getReportBean().getReportDataSourceBeanList();
    	String tempRule = field + rule;
    	for (Map<String, Object> map : rowsList) {
    		String str = StrUtils.toStr(map.get("field")) + StrUtils.toStr(map.get("rule"));
    		if(tempRule.equals(str)) {
    			String y = StrUtils.toStr(map.get("y"));
    			return filterRowsByY(y);
    		}
		}
		return null;
    }

    /**
     * The first cell whose "field" equals the name is the column's header; the column is every
     * cell sharing its "y". Null when no cell has that field.
     */
    private List<Map<String, Object>> findDataSourceByField(String field) {
        List<Map<String, Object>> reportDataSourceBeans = totalBean.getTotalData().getReportBean().getReportDataSourceBeanList();

        for (Map<String, Object> map : reportDataSourceBeans) {
            String title = StrUtils.toStr(map.get("field"));
            if(field.equals(title)){
                String y = StrUtils.toStr(map.get("y"));
                return filterRowsByY(y);
            }
        }
        return null;
    }
    
    /**
     * Keeps list order, which callers use as row order, so position 0 is whichever cell with this
     * "y" comes first in the report list.
     */
    private List<Map<String, Object>> filterRowsByY(String y){
    	List<Map<String, Object>> list = new ArrayList<>();
    	List<Map<String, Object>> reportDataSourceBeans = totalBean.getTotalData().getReportBean().getReportDataSourceBeanList();
    	for (Map<String, Object> map : reportDataSourceBeans) {
            String temp = StrUtils.toStr(map.get("y"));
            String x = StrUtils.toStr(map.get("x"));
            if(y.equals(temp)){
                list.add(map);
            }
        }
    	return list;
    }

}
