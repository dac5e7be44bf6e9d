/*
 * Holds one custom report template: its filter conditions, its table cells as rows of lists in
 * `values`, the templates it links to, and its chart data. getTableList lays the raw rows out on a
 * grid sized by totalRows and the caller's column count, then stores the flat cell list in
 * localValues. getChuanTouDataFor and getMergeChuanTouData read localValues, so they only find
 * cells after getTableList has run. Drill-through values from several cells are combined per field
 * type by mergeAction and its helpers. getPageRow and getPageData then cut the flat list into
 * pages of whole rows.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewCustomBean {
    /**
     * Fields are filled by whoever builds this bean, typically through the setters; most numeric
     * settings are kept as strings and parsed on use.
     */
    private String isTop;//是否开启Top
    private String topNumOption;
    private String topNum;//Top几的数值
    private String templateId;
    private String templateName;
    /**
     * getConditions copies each non-empty value into reValue every time it is called.
     */
    private List<ReportFilterItemBean> conditions;//筛选条件表
    private String sourceId;//ID
    private String direction;
    /**
     * getTableList does not read this; it takes the column count from its `total` argument
     * instead.
     */
    private String totalCols;//总列数
    /**
     * Parsed by NumberUtils.parseInt in getTableList, where it sizes the occupancy grid, and in
     * getPageData, where it sets the page count.
     */
    private String totalRows;//总行数
    /**
     * Read through getEnableRef, which turns null into an empty string; the value "001" is what
     * makes isOpenRef return false.
     */
    private String enableRef;
    /**
     * Cells only receive this list when initRefTemplateData runs; getRefTemplateBean and isRefMe
     * iterate it without a null check.
     */
    private List<RefTemplateType> refTemplate;
    /**
     * getChartList uses its argument as an index into this list.
     */
    private List<CustomPicDataBean> totalPicData;

    /**
     * Each inner list is one row, and the position of a cell in its row is taken as its column
     * index by getTableList.
     */
    private List<List<CustomTableDataValueBean>> values;
    /**
     * Replaced on every getTableList call, including by an empty list when there are no values.
     */
    private List<CustomTableDataValueBean> localValues;//用于保存分解的单元格数据

    /**
     * Passes the same refTemplate list to every cell of every row. When there are no templates or
     * no values it returns early, so the cells keep whatever list they had before.
     */
    public void initRefTemplateData(){
        if(refTemplate == null || refTemplate.isEmpty() || values == null){
            return;
        }

        Iterator<List<CustomTableDataValueBean>> iterator = values.iterator();
        while(iterator.hasNext()){
            List<CustomTableDataValueBean> rowData = iterator.next();
            for(CustomTableDataValueBean dataValueBean : rowData){
                dataValueBean.setRefTemplateList(refTemplate);
            }
        }
    }

    /**
     * 判断某变量是否被其他模板引用
     * @param templateName 变量名
     * @return true：引用过   false:没引用过
     */
    public boolean isRefReport(String templateName){
        // With no templates set this is false; otherwise the first template whose isRefTemplate
        // matches makes it true.
        if(refTemplate != null && !refTemplate.isEmpty()){
            for(RefTemplateType item : refTemplate){
                if(item.isRefTemplate(templateName)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 通过变量名获取被引用模板对象
     * @param templateName
     * @return
     */
    public RefTemplateType getRefTemplateBean(String templateName){
        // Precondition: refTemplate must be non-null. Returns the first template whose
        // isRefTemplate matches the name, or null when none does.
        for(RefTemplateType item : refTemplate){
            if(item.isRefTemplate(templateName)){
                return item;
            }
        }

        return null;
    }

    /**
     * 判断某变量是否被引用编码数据
     * @param templateField
     * @return
     */
    public boolean isRefMe(String templateField){
        // Same precondition as getRefTemplateBean; true as soon as any template reports isRefMe
        // for the field.
        for(RefTemplateType item : refTemplate){
            if(item.isRefMe(templateField)){
                return true;
            }
        }

        return false;
    }

    /**
     * 获取模板引用的查询条件数据
     * @param list
     * @param item
     * @return
     */
    public ArrayList<ReportFilterItemBean> getRefTemplateConditions(List<ReportFilterItemBean> list, CustomTableDataValueBean item){
        // Returns null when no template matches the cell's variable. A referenced variable marks
        // the clicked cell as the main template, so a single condition built from that cell is
        // returned. Otherwise one condition is built per FieldContent entry that has a field.
        RefTemplateType bean = getRefTemplateBean(item.getNameVariable());
        if(bean != null){
            ArrayList<ReportFilterItemBean> dataList = new ArrayList<ReportFilterItemBean>();
            if(isRefMe(item.getNameVariable())){//判断变量是否被关联，如果存在关联关系，则表明该变量为主模板
                ReportFilterItemBean conditionsBean = getFilterBeanByCellBean(item);
                dataList.add(conditionsBean);
                return dataList;
            }
            List<FieldContent> fieldContent = bean.getFieldContent();
            if(fieldContent != null && !fieldContent.isEmpty()){
                ReportFilterItemBean refFilterBean = null;
                // Reads localValues, so this is empty unless getTableList has laid out the table
                // first.
                List<CustomTableDataValueBean> chuanTouDataFor = getChuanTouDataFor(item);//获取穿透数据
                // Holds the merged result across the matching drill-through cells, fed back into
                // each mergeAction call.
                Object value = null;
                for(FieldContent fieldItem : fieldContent){
                    ReportFilterItemBean field = fieldItem.getField();//获取当前模板主模板的筛选字段，其中包括业务数据
                    refFilterBean = fieldItem.getRefField();//获取与主模板关联字段名及类型等信息
                    if(field != null){
                        // A business field ("1") takes its value from the caller's current
                        // conditions. The field's controlNameVariable is matched against each
                        // condition's nameVariable, and the first match wins.
                        if("1".equals(field.getIsBusField())){
                            if(list != null && list.size()>0){
                                for(ReportFilterItemBean reportItem : list){
                                    if(field.getControlNameVariable().equals(reportItem.getNameVariable())){
                                        refFilterBean.setValue(reportItem.getValue());
                                        break;
                                    }
                                }
                            }
                        }else{//在被引用的模板中的CustomTableBean中查找被引用控件在模板中的值
                            // Each drill-through cell with the same variable as the field is
                            // folded into `value` using the field's type. For example, text cells
                            // "9999" and "8888" become "9999,8888".
                            if(chuanTouDataFor != null && !chuanTouDataFor.isEmpty()){
                                for(CustomTableDataValueBean dataValueBean : chuanTouDataFor){
                                    String nameVariable = field.getControlNameVariable();
                                    if(nameVariable.equals(dataValueBean.getNameVariable())){
                                        String type = field.getType();
                                        value = mergeAction(type,value,dataValueBean.getValue());
                                    }
                                }
                            }

                            // List results, such as single-select values, are lists of maps; only
                            // the first entry's "id" is used. Anything else is stored as its
                            // string form.
                            if(value instanceof ArrayList || value instanceof List){
                                List<Map<String, Object>> maps = (List<Map<String, Object>>) value;
                                if(maps != null && maps.size()>0){
                                    refFilterBean.setValue(StrUtils.valueOf(maps.get(0).get("id")));
                                }
                            }else{
                                refFilterBean.setValue(StrUtils.valueOf(value));
                            }
                        }
                        // A business field with no match in `list` is still added, keeping
                        // whatever value its refField already had.
                        dataList.add(refFilterBean);
                    }
                }

            }
            // Empty when the template has no field content.
            return dataList;
        }else{
            return null;
        }
    }

    /**
     * 通过单元格item数据，生成筛选对象
     * @return
     */
    private ReportFilterItemBean getFilterBeanByCellBean(CustomTableDataValueBean cellBean){
        // The condition's value is the cell's display name rather than its raw value, and the
        // not-null flag is cleared.
        ReportFilterItemBean bean = new ReportFilterItemBean();
        bean.setNameVariable(cellBean.getNameVariable());
        bean.setName(cellBean.getNameVariableField());
        bean.setValue(cellBean.getShowName());
        bean.setNotNull(null);
        bean.setType(cellBean.getType());

        return bean;
    }


    /**************************************图表部分*****************************************/

    /**
     * 是否显示图标view
     * @return
     */
    public boolean isShowChart(){
        // Any chart data at all turns the chart view on; isShowMoreChart asks for at least two
        // entries.
        return totalPicData != null && totalPicData.size()>0;
    }

    /**
     * 是否显示多个图表
     * @return true 多种图表  false单类型图表
     */
    public boolean isShowMoreChart(){
        return totalPicData != null && totalPicData.size()>1;
    }

    /**
     * 获取指定图表的数据
     * @param type 图表下标
     * @return
     */
    public List<TotalChartInfo> getChartList(int type, TopItemBean topItemBean){
        // `type` must be a valid index into totalPicData, so callers should check isShowChart
        // first. The chart is built from the raw `values`, not the laid-out localValues.
        CustomPicDataBean bean = totalPicData.get(type);
        List<TotalChartInfo> dataList = bean.getChartList(values,topItemBean);

        return dataList;
    }


    /**
     * 根据单元格所在行列的穿透数据，合并出穿透条件
     * @return 合并后的穿透数据
     */
    public List<CustomTableDataValueBean> getMergeChuanTouData(CustomTableDataValueBean cellItem){
        // Works in two passes. The first folds the values of all cells flagged isMergeCondition
        // per variable name. The second emits a converted copy of every cell whose variable was
        // folded, each carrying the merged value.
        List<CustomTableDataValueBean> dataSource = new ArrayList<CustomTableDataValueBean>();
        // Reads localValues through getChuanTouDataFor. A cell that shares both row and column
        // with cellItem appears twice here, and a text merge then keeps it once because of its
        // containment check.
        List<CustomTableDataValueBean> list = getChuanTouDataFor(cellItem);
        Map<String,Object> maps = new HashMap<String, Object>();//用于存储唯一字段值，不同的字段用map进行存储
        CustomTableDataValueBean bean = null;
        Object value = null;

        if(list == null || list.isEmpty()){
            return dataSource;
        }

        for(CustomTableDataValueBean item : list){
            // Only flagged cells contribute values; the first cell of a variable stores its raw
            // value, and later ones are merged into it.
            if(item.isMergeCondition()){
                if(maps.containsKey(item.getNameVariable())){
                    value = maps.get(item.getNameVariable());
                    value = mergeAction(item.getType(),value,item.getValue());
                }else{
                    value = item.getValue();
                }
                maps.put(item.getNameVariable(),value);
            }
        }

        for(CustomTableDataValueBean temp : list){
            // Cells are included by variable name even when they are not flagged, so several cells
            // of one variable give several beans with the same merged value.
            if(maps.containsKey(temp.getNameVariable())){
                value = maps.get(temp.getNameVariable());
                // Works on copies, so the table's own cells keep their original values.
                bean = switchBean(temp);
                if(value instanceof String){
                    // For text single and multi types ("1", "2"), a comma in the merged string
                    // means more than one value was collected. For example, "9999,8888" sets
                    // isTextIn to "0".
                    if("1".equals(bean.getType()) || "2".equals(bean.getType())){//文本单选和多选
                        String ids = StrUtils.valueOf(value);
                        if(ids.contains(",")){//判断是否为多选，如果是则进行相应处理
                            bean.setIsTextIn("0");
                        }
                    }
                }
                bean.setValue(value);

                dataSource.add(bean);
            }
        }
        return dataSource;
    }

    /**
     * 数据格式修改为查询条件格式
     * @param temp
     */
    private CustomTableDataValueBean switchBean(CustomTableDataValueBean temp) {
        // The constructor's value is provisional; getMergeChuanTouData overwrites it with the
        // merged value.
        CustomTableDataValueBean bean = new CustomTableDataValueBean(temp.getValue());
        bean.setNameVariable(temp.getNameVariable());
        bean.setNameVariableField(temp.getNameVariableField());
        bean.setType(temp.getType());
        bean.setBaseDataType(temp.getBaseDataType());
        bean.setBaseDataTableType(temp.getBaseDataTableType());
        bean.setTimeFormat(temp.getTimeFormat());
        bean.setApproach(temp.getApproach());
        bean.setRule(temp.getRule());

        return bean;
    }

    /**
     * 根据字段类型合并传照条件的值
     * @return
     */
    private Object mergeAction(String type, Object filterValue, Object dataValue){

        // Text types build a comma-joined list. For example, filter "9999" with data "8888" gives
        // "9999,8888", and adding "9999" again leaves it unchanged. The check is a substring test
        // on the joined string.
        if("1".equals(type) || "2".equals(type) || "16".equals(type)){//处理文本类型的传照数据。如： 9999，8888
            StringBuilder sb = new StringBuilder();
            if(filterValue == null){
                sb.append(dataValue);
            }else{
                String temp = StrUtils.valueOf(filterValue);
                String dataTemp = StrUtils.valueOf(dataValue);
                if(temp.contains(dataTemp)){
                    sb.append(filterValue);
                }else{
                    sb.append(filterValue).append(",").append(dataValue);
                }
            }

            return sb.toString();

        }else if("3".equals(type) || "4".equals(type)){//处理数字、金额 传照数据 如：100，1000，10，2000。
            if(filterValue instanceof String){
                String filterTemps = StrUtils.valueOf(filterValue);
                if(TextUtils.isEmpty(filterTemps)){//当filterValue为空，则直接返回数据
                    return dataValue;
                }
                // An existing range is widened by getCompatRange.
                if(filterTemps.contains(",")){
                    String dataTemp = StrUtils.valueOf(dataValue);
                    return getCompatRange(filterTemps,dataTemp);
                }else{
                    // Two single values become an ordered pair. For example, 100 with 1000 gives
                    // "100,1000", 100 with 10 gives "10,100", and equal values stay single.
                    int filterVal = NumberUtils.parseInt(filterTemps);
                    int dataVal = NumberUtils.parseInt(StrUtils.valueOf(dataValue));
                    StringBuilder sb = new StringBuilder();
                    if(dataVal > filterVal){
                        sb.append(filterVal).append(",").append(dataVal);
                    }else if(dataVal < filterVal){
                        sb.append(dataVal).append(",").append(filterVal);
                    }else{
                        sb.append(filterVal);
                    }

                    return sb.toString();
                }
            }
        }else if("5".equals(type)){//处理单选
            // Types "5" (single select), "7" (date) and "15" (multi select) have their own
            // helpers. Every other type keeps filterValue, so the first value seen wins.
            return getSingleSelectValue(filterValue,dataValue);
        }else if("7".equals(type)){//处理日期
            return getMergeDateValue(filterValue,dataValue);
        }else if("15".equals(type)){
            return getMuliSelectValue(filterValue,dataValue);
        }

        return filterValue;
    }

    /**
     * 合并日期
     * 如果filterValue和dataValue任意一个为null，则直接返回不为null的变量。如果两个都为null，则返回null
     * @param filterValue 筛选条件数据
     * @param dataValue 替换的数据
     * @return
     */
    private Object getMergeDateValue(Object filterValue,Object dataValue){
        // Dates are compared as strings, which orders them correctly only when both sides use the
        // same zero-padded format.
        if(filterValue == null){
            return dataValue;
        }
        if(dataValue == null){
            return filterValue;
        }
        String filterstr = StrUtils.valueOf(filterValue);
        String datastr = StrUtils.valueOf(dataValue);
        // Both sides are "start,end" ranges. With filter "c,f": data "a,b" or "a,d" gives "a,f",
        // data "a,h" gives "a,h", data "d,e" gives "c,f", and data "g,h" gives "c,h".
        if(filterstr.contains(",") && datastr.contains(",")){//当两个日期都为区间日期时
            String[] split = filterstr.split(",");
            String[] splitData = datastr.split(",");
            StringBuilder sb = new StringBuilder();
            if(splitData[1].compareTo(split[0])<0){
                sb.append(splitData[0]).append(",").append(split[1]);
            }else if(splitData[0].compareTo(split[0]) < 0 && splitData[1].compareTo(split[1]) < 0){
                sb.append(splitData[0]).append(",").append(split[1]);
            }else if(splitData[0].compareTo(split[0]) < 0 && splitData[1].compareTo(split[1]) > 0){
                sb.append(splitData[0]).append(",").append(splitData[1]);
            }else if(splitData[0].compareTo(split[0]) > 0 && splitData[1].compareTo(split[1]) < 0){
                sb.append(split[0]).append(",").append(split[1]);
            }else if(splitData[0].compareTo(split[1]) > 0){
                sb.append(split[0]).append(",").append(splitData[1]);
            }

            return sb.toString();
        }else if(filterstr.contains(",")){//日期区间
            String[] split = filterstr.split(",");
            StringBuilder sb = new StringBuilder();
            String value = datastr;
            if(value.compareTo(split[0]) < 0){
                sb.append(value).append(",").append(split[1]);
            }else if(value.compareTo(split[1]) > 0){
                sb.append(split[0]).append(",").append(value);
            }else{
                sb.append(filterstr);
            }
            return sb.toString();
        }else if(datastr.contains(",")){
            String[] split = datastr.split(",");
            StringBuilder sb = new StringBuilder();
            String value = filterstr;
            if(value.compareTo(split[0]) < 0){
                sb.append(value).append(",").append(split[1]);
            }else if(value.compareTo(split[1]) > 0){
                sb.append(split[0]).append(",").append(value);
            }else{
                sb.append(datastr);
            }
            return sb.toString();
        }else{//当两个日期都不是日期区间，为单点日期时
            StringBuilder sb = new StringBuilder();
            if(filterstr.compareTo(datastr) > 0){
                sb.append(datastr).append(",").append(filterstr);
            }else if(filterstr.compareTo(datastr) < 0){
                sb.append(filterstr).append(",").append(datastr);
            }else{
                sb.append(filterstr);
            }
            return sb.toString();
        }
    }

    /**
     * 单选时，合并数据
     * @param filterValue
     * @param dataValue
     * @return
     */
    private Object getSingleSelectValue(Object filterValue, Object dataValue) {
        // Values are lists of maps carrying an "id". Only the first map of each side is used:
        // [{id:1}] with [{id:2}] gives [{id:"1,2"}].
        if(filterValue == null){
            return dataValue;
        }

        if(dataValue == null){
            return filterValue;
        }

        // A filterValue that is not a list makes the result null.
        if(filterValue instanceof ArrayList || filterValue instanceof List){
            List<Map<String, Object>> firstValue = (List<Map<String, Object>>) filterValue;
            List<Map<String, Object>> secondValue = (List<Map<String, Object>>) dataValue;
            if(firstValue != null && secondValue != null){
                if(firstValue.isEmpty()){
                    return secondValue;
                }
                if(secondValue == null || secondValue.isEmpty()){
                    return firstValue;
                }

                List<Map<String, Object>> dataSource = new ArrayList<Map<String, Object>>();

                // Any failure while reading the ids, such as a first element that is not a map,
                // returns the still-empty list.
                try{
                    StringBuilder stringBuilder = new StringBuilder();
                    Object firstId = firstValue.get(0).get("id");
                    Object secondId = secondValue.get(0).get("id");
                    stringBuilder.append(firstId).append(",").append(secondId);

                    Map<String,Object> maps = new HashMap<String,Object>();
                    maps.put("id",stringBuilder.toString());
                    dataSource.add(maps);

                    return dataSource;
                }catch(Exception e){
                    return dataSource;
                }
            }

            return secondValue;
        }else{
            return null;
        }

    }

    /**
     * 处理多选：仅当filterValue为空时，将dataValue中的id合并到第一条记录中，否则返回null
     * @param filterValue
     * @param dataValue
     * @return
     */
    private Object getMuliSelectValue(Object filterValue, Object dataValue){
        // With no data, the current filter value stays as it is.
        if(dataValue == null){
            return filterValue;
        }

        if(filterValue == null){
            // Joins the ids of every map. For example, [{id:1},{id:2}] makes the first map's id
            // "1,2", and the trailing comma is cut by the substring.
            if(dataValue instanceof ArrayList || dataValue instanceof List){
                List<Map<String, Object>> firstValue = (List<Map<String, Object>>) dataValue;
                StringBuilder sb = new StringBuilder();
                for(Map<String, Object> map : firstValue){
                    sb.append(map.get("id")).append(",");
                }
                List<Map<String, Object>> dataSource = new ArrayList<Map<String, Object>>();
                dataSource.add(firstValue.get(0));
                // put changes the first map of dataValue itself, since the new list holds the same
                // map reference.
                dataSource.get(0).put("id",sb.toString().substring(0,sb.toString().length()-1));

                return dataSource;
            }
        }

        return null;
    }

    /**
     * 合并两个取值范围形式的值
     * @param type 投照过的字符串  如 100,1000
     * @param newValue 新的字符串 如 10、20
     * @return
     */
    private String getCompatRange(String type,String newValue){
        // `type` holds "small,big". With "100,1000": 2000 gives "100,2000", 500 keeps "100,1000",
        // and 10 gives "10,1000".
        String[] temps = type.split(",");
        int smallVal = NumberUtils.parseInt(temps[0]);
        int bigVal = NumberUtils.parseInt(temps[1]);
        int newVal = NumberUtils.parseInt(newValue);
        StringBuilder sb = new StringBuilder();

        if(newVal >= bigVal){//如果新值不小于旧值中大的值
            sb.append(smallVal).append(",").append(newVal);
        }else if(newVal > smallVal  && newVal < bigVal){
            sb.append(type);
        }else if(newVal <= smallVal){
            sb.append(newVal).append(",").append(bigVal);
        }

        return sb.toString();
    }

    /**
     * 根据传照条件获取传照的原始数据,只是所在的分解单元格
     * @param cellItem 未分解的单元格
     * @return 穿透数据 如果不存在，则返回空列表
     */
    public List<CustomTableDataValueBean> getChuanTouDataFor(CustomTableDataValueBean cellItem){
        // Collects laid-out cells whose row span overlaps cellItem's rows, plus those whose column
        // span overlaps its columns, giving a cross-shaped band. A cell matching both tests is
        // added twice. If both span offsets are 0, only cells in exactly the same row or column
        // match.
        List<CustomTableDataValueBean> dataSource = new ArrayList<CustomTableDataValueBean>();
        int rowIf = cellItem.getRow();
        int colIf = cellItem.getColumn();
        if(localValues == null || localValues.isEmpty()){
            return dataSource;
        }

        int rowIfFor;
        int colIfFor;
        for(CustomTableDataValueBean item : localValues){
            // Blank padding cells flagged isSupplyEmptyCell never take part in drill-through.
            if(item.isSupplyEmptyCell()){
                continue;
            }
            rowIfFor = item.getRow();
            colIfFor = item.getColumn();
            if(rowIf <= rowIfFor+item.getRowSpanIf() && (rowIf+cellItem.getRowSpanIf()) >= rowIfFor){
                dataSource.add(item);
            }
            if(colIf <= colIfFor+item.getColSpanIf() && (colIf+cellItem.getColSpanIf()) >= colIfFor){
                dataSource.add(item);
            }
        }

        return dataSource;
    }

    /**
     * 根据传照条件获取传照的原始数据[列表数据和span数据没有进行分解]
     * @param cellItem
     * @return 穿透数据 如果不存在，则返回null
     */
    public List<CustomTableDataValueBean> getChuanTouData(CustomTableDataValueBean cellItem){
        // Unlike getChuanTouDataFor, this reads the raw `values` and returns null rather than an
        // empty list when there are none.
        if(this.values == null){
            return null;
        }
        if(this.values.size() <= 0){
            return null;
        }
        List<CustomTableDataValueBean> dataSource = new ArrayList<CustomTableDataValueBean>();
        int rowIf = cellItem.getRow();
        int colIf = cellItem.getColumn();

        // Takes the whole row at the cell's row index, then the element at its column index from
        // every row long enough to have one. The cell itself is therefore added twice.
        if(rowIf < values.size()){
            dataSource.addAll(values.get(rowIf));
        }

        for(List<CustomTableDataValueBean> dataBean: values){
            for(int i=0;i<dataBean.size();i++){
                if(i == colIf){
                    dataSource.add(dataBean.get(colIf));
                }
            }
        }

        return dataSource;
    }

    /**
     * 分解列表
     * @param itemWidth 单元格宽度
     * @param total 一行的单元格个数
     * @return
     */
    public List<CustomTableDataValueBean> getTableList(int itemWidth, int total){
        // Same layout without clipping, so `values` must fit within totalRows rows and `total`
        // columns, spans included.
        return getTableList(itemWidth,total,false);
    }

    /**
     * 分解列表
     * @param itemWidth 单元格宽度
     * @param total 一行的单元格个数
     * @param isClip 是否对数据进行剪切，true表示剪切
     * @return
     */
    public List<CustomTableDataValueBean> getTableList(int itemWidth, int total, boolean isClip){
        // Places each raw cell on a rowSize by colSize occupancy grid and emits it with its final
        // position. It also pads free positions with blank 1x1 cells and saves the result in
        // localValues for the drill-through methods.
        List<CustomTableDataValueBean> dataSource = new ArrayList<CustomTableDataValueBean>();
        if(values == null || values.isEmpty()){
            localValues = dataSource;
            return dataSource;
        }
        // Without isClip, a row or span reaching past this size would index outside cellStatus.
        int rowSize = NumberUtils.parseInt(totalRows);//行
        int colSize = total;//列

        // 添加分割开来的表格到data
        int [][] cellStatus = new int[rowSize][colSize];// 记录单元格是否被占用，1表示被使用 0：未被使用 2：被span占用的空间
        for(int i=0;i<rowSize;i++){
            for(int j=0;j<colSize;j++){
                cellStatus[i][j] = 0;
            }
        }

        for(int i=0; i < values.size(); i++){
            List<CustomTableDataValueBean> list = values.get(i);
            for(int j=0; j< list.size(); j++){
                CustomTableDataValueBean cellBean = list.get(j);
                // Each real cell inherits the template's enableRef, which is "" when none is set;
                // blank padding cells do not get it.
                cellBean.setEnableRef(getEnableRef());
                // Clipping drops cells past the last column or row and shrinks spans to fit. For
                // example, with colSize 5, a cell at j=3 with colSpan 4 gets colSpan 2. The row
                // break only ends the inner loop.
                if(isClip){
                    if(j >= colSize){
                        break;
                    }

                    if(i >= rowSize){
                        break;
                    }
                    //当 colSpan或者rowSpan大于实际的表格时，则修改colSpan或rowSpan值，并剪切
                    if(cellBean.getColSpan() + j > colSize){
                        cellBean.setColSpan(colSize - j);
                    }
                    if(cellBean.getRowSpan() + i > rowSize){
                        cellBean.setRowSpan(rowSize - i);
                    }
                }

                // A free position (0) takes the cell where it stands and marks its span area.
                if(cellStatus[i][j] == 0){
                    cellBean.setTableParameter(i, j, cellBean.getRowSpan(), cellBean.getColSpan());
                    setCellFlag(i, j, cellStatus, cellBean.getRowSpan(), cellBean.getColSpan());
                    cellBean.setItemWidth(itemWidth);
                    cellBean.setReportType(ReportType.CUSTOM);
                    dataSource.add(cellBean);
                }else if(cellStatus[i][j] == 2){
                    continue;
                }else{
                    // A position already taken (1) moves the cell to the next free position that
                    // getCellIndex finds.
                    int[] index = getCellIndex(i,j,cellStatus);
                    if(index.length > 0){
                        cellBean.setTableParameter(index[0], index[1], cellBean.getRowSpan(), cellBean.getColSpan());
                        setCellFlag(index[0], index[1], cellStatus, cellBean.getRowSpan(), cellBean.getColSpan());
                    }
                    cellBean.setItemWidth(itemWidth);
                    cellBean.setReportType(ReportType.CUSTOM);
                    dataSource.add(cellBean);
                }
            }
            // After each row, every position still free in it is filled with a blank 1x1 cell.
            // Blanks come after the row's real cells in the list, so the list is ordered by row
            // but not strictly by column.
            if(!isClip){
                for(int m=0;m<colSize;m++){
                    if(cellStatus[i][m] == 0){
                        CustomTableDataValueBean blankBean = new CustomTableDataValueBean("");
                        blankBean.setTableParameter(i,m,1,1);
                        blankBean.setItemWidth(itemWidth);
                        dataSource.add(blankBean);
                        cellStatus[i][m] = 1;//标记当前空白单元格已使用
                    }
                }
            }else{
                // In clip mode, rows past rowSize get no padding.
                if(i<rowSize){
                    for(int m=0;m<colSize;m++){
                        if(cellStatus[i][m] == 0){
                            CustomTableDataValueBean blankBean = new CustomTableDataValueBean("");
                            blankBean.setTableParameter(i,m,1,1);
                            blankBean.setItemWidth(itemWidth);
                            dataSource.add(blankBean);
                            cellStatus[i][m] = 1;//标记当前空白单元格已使用
                        }
                    }
                }
            }
        }

        // Stored so later drill-through lookups see the most recent layout.
        localValues = dataSource;
        return dataSource;
    }

    /**
     * Marks the span's top-left position as 1 and every other position it covers as 2. For
     * example, rowSpan 2 and colSpan 3 at (1,0) sets (1,0) to 1 and (1,1), (1,2) and (2,0) to
     * (2,2) to 2. Spans must fit in the grid.
     */
    private void setCellFlag(int rowIf, int colIf, int [][] cellStatus, int rowSpan, int colSpan){
        if(rowSpan == 1 && colSpan == 1){
            if(cellStatus[rowIf][colIf] == 0){
                cellStatus[rowIf][colIf] = 1;
            }
        }else if(rowSpan > 1 && colSpan > 1){
            for(int i=0;i<rowSpan;i++){
                for(int j=0;j<colSpan;j++){
                    if(i==0 && j==0){//左上角为指定span的元素
                        cellStatus[rowIf + i][colIf + j] = 1;
                    }else{
                        cellStatus[rowIf + i][colIf + j] = 2;
                    }
                }
            }
        }else if(rowSpan > 1){
            for(int i=0;i<rowSpan;i++){
                if(i==0){//左上角为指定span的元素
                    cellStatus[rowIf + i][colIf] = 1;
                }else{
                    cellStatus[rowIf + i][colIf] = 2;
                }
            }
        }else{
            for(int i=0;i<colSpan;i++){
                if(i==0){//左上角为指定span的元素
                    cellStatus[rowIf][colIf + i] = 1;
                }else{
                    cellStatus[rowIf][colIf + i] = 2;
                }
            }
        }
    }

    private int[] getCellIndex(int rowIf, int colIf, int [][] cellStatus){
        // When no free position is found, the array keeps its default {0,0}.
        int[] index = new int[2];
        // 列下标不随行重置，只有起始行会被扫描
        for(;rowIf<cellStatus.length;rowIf++){
            for(;colIf<cellStatus[rowIf].length;colIf++){
                if(cellStatus[rowIf][colIf] == 0){
                    index[0] = rowIf;
                    index[1] = colIf;
                    return index;
                }
            }
        }
        return index;
    }

    /**
     * 获取每页最多显示的行,从20行开始，如果行与行之间的span跨度超过20行，则取最后一个行
     * @param list
     * @return 每页最多显示的行数
     */
    public int getPageRow(List<CustomTableDataValueBean> list){
        // Any cell starting at or before the cutoff and running past it pushes the cutoff to its
        // end, so a spanned cell is not split across pages. For example, a cell at row 18 with
        // rowSpanIf 4 moves the cutoff from 20 to 22. The check is a single pass in list order.
        int i = 20;//从20开始查找
        int lastCellRowIf;
        for(CustomTableDataValueBean seekBean: list){
            if(seekBean.getRow() <= i && seekBean.getRow() + seekBean.getRowSpanIf() > i){
                lastCellRowIf = seekBean.getRow() + seekBean.getRowSpanIf();
                i = lastCellRowIf;
            }
        }

        return i;
    }

    /**
     * 单独创建一个新的每页显示的数据表
     * 例如： 35行数据，每页最多20行
     第一页【0-19】   20行
     第二页【20-34】   15行
     *
     * @param rowMax 每页最多显示的行数
     * @param list 列表数据
     * @return 二维表， 一维存储每页数据；二维存储每页具体的数据信息
     */
    public List<List<CustomTableDataValueBean>> getPageData(int rowMax, List<CustomTableDataValueBean> list){
        // Expects `list` in row order, as getTableList produces it. rowMax must be positive, since
        // it is used as a divisor.
        List<List<CustomTableDataValueBean>> dataSource = new ArrayList<List<CustomTableDataValueBean>>();
        int totalRow = NumberUtils.parseInt(totalRows);
        int pageTotal = totalRow / rowMax;
        int i=0;//下一页开始查找的位置，遇到超出当前页的数据时更新
        // Rounds the page count up. For example, 35 rows with rowMax 20 gives 1 + 1 = 2 pages.
        if(totalRow % rowMax > 0){
            pageTotal = pageTotal + 1;
        }
        for(int j=0; j< pageTotal; j++){
            List<CustomTableDataValueBean> listBean = new ArrayList<CustomTableDataValueBean>();
            int size = list.size();
            for(int m = i; m<size; m++){
                CustomTableDataValueBean byFieldValueBean = list.get(m);
                // A cell whose row plus rowSpanIf falls outside this page's window closes the
                // page. Scanning resumes at that same cell for the next page.
                if(byFieldValueBean.getRow() + byFieldValueBean.getRowSpanIf() < (j)*rowMax
                        || byFieldValueBean.getRow() + byFieldValueBean.getRowSpanIf() >= (j+1)*rowMax){
                    dataSource.add(listBean);
                    i = m;
                    break;
                }
                listBean.add(byFieldValueBean);
                // The last page is only added here, once the scan reaches the final cell without
                // hitting a break.
                if( m == size - 1){//当数据循环到最后一个的时候
                    dataSource.add(listBean);
                }
            }
        }

        return dataSource;
    }

    public String getConditionStr(){
        // Returns an empty string when there are no conditions, otherwise the conditions as JSON.
        if(conditions == null || conditions.isEmpty()){
            return "";
        }

        return JsonUtils.toJson(conditions);
    }

    public List<ReportFilterItemBean> getConditions() {
        if(conditions != null && !conditions.isEmpty()){
            for(ReportFilterItemBean bean : conditions){
                // Copying into reValue happens on every call, so each call refreshes reValue from
                // the current value.
                if(!TextUtils.isEmpty(bean.getValue())){
                    bean.setReValue(bean.getValue());
                }
            }
        }
        return conditions;
    }

    public boolean isEmpty(){
        return values == null || values.isEmpty();
    }

    public boolean isOpenRef(){
        // Referencing counts as open unless enableRef is exactly "001", which includes when it is
        // null.
        return !"001".equals(getEnableRef());
    }

    public String getEnableRef() {
        if(enableRef == null){
            return "";
        }
        return enableRef;
    }

    public void setEnableRef(String enableRef) {
        this.enableRef = enableRef;
    }

    public List<RefTemplateType> getRefTemplate() {
        return refTemplate;
    }

    /**
     * Cells see a new list only after initRefTemplateData runs again.
     */
    public void setRefTemplate(List<RefTemplateType> refTemplate) {
        this.refTemplate = refTemplate;
    }

    public List<CustomPicDataBean> getTotalPicData() {
        return totalPicData;
    }

    public void setTotalPicData(List<CustomPicDataBean> totalPicData) {
        this.totalPicData = totalPicData;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTopNumOption() {
        return topNumOption;
    }

    public void setTopNumOption(String topNumOption) {
        this.topNumOption = topNumOption;
    }

    public String getTopNum() {
        return topNum;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setConditions(List<ReportFilterItemBean> conditions) {
        this.conditions = conditions;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getTotalCols() {
        return totalCols;
    }

    public void setTotalCols(String totalCols) {
        this.totalCols = totalCols;
    }

    public String getTotalRows() {
        return totalRows;
    }

    /**
     * Changing this affects the grid size in getTableList and the page count in getPageData.
     */
    public void setTotalRows(String totalRows) {
        this.totalRows = totalRows;
    }

    public List<List<CustomTableDataValueBean>> getValues() {
        return values;
    }

    /**
     * localValues keeps the previous layout until getTableList runs on the new rows.
     */
    public void setValues(List<List<CustomTableDataValueBean>> values) {
        this.values = values;
    }
}
