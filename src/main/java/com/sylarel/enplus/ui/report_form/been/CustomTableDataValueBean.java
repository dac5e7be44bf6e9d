/*
 * Holds one cell of a custom report table: its raw value, its layout position and spans, and
 * display settings read from server-supplied maps. Callers fill it through setters,
 * initControlInfo or initTaxFormat, then place it with initOriginalData, initTableTitle or
 * setTableParameter. getShowName turns the value into display text by branching on the control
 * type and the report type, and hands numbers to getFormatResult, showEmptyValue and the
 * zero-display helpers. Those helpers all read the same currency, numberFormat, permillage,
 * reserverDecimal and num0Format fields. Other predicates classify the cell for attendance,
 * fixed-report and reference-template handling, and many getters turn a null field into "" so that
 * code comparing strings need not check for null.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.tools.TimeUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CustomTableDataValueBean {
    /**
     * Raw cell content. The code handles a String, an ArrayList of maps (attachments or picked
     * items) and a Gson LinkedTreeMap (a single picked item or a region), and shows anything else
     * by its string form.
     */
    private Object value;
    private String sourceId;
    private String nameVariable;
    private String isMainField;
    private String dataType;            //数据格式(1：文本 2：数值)(3:单选)(4:多选)(7:时间)(8:日期)(9:附件)(11时间)(34:关联申请单)(35:关联出差费用)(41:关联归档报告)(29:地区)
    private String baseDataType;        //基础属性：（11：部门，21：员工，26：项目树 22：往来单位，27：凭证中心）
    private String baseDataTableType;   //基础属性：关联账套;
    private String type;                //控件类型: （1：文本框，11：时间，3：单选框，4：多选框，（是否 下拉 单选：其他情况为数据类型），23邮箱 ，6多行文本，7时间，8附件，9项目树（单选）10自定义属性,
                                        //12截取用户id,14部门选择器）
    private String dataFormat;
    private String dataSourceCellType;  //数据源类型：（00数据源 01明细数据源 02原始单据标题数据源 03原始单据头数据源 04原始单据合计数据源
                                        //05原始单据金额类型数据源 06原始单据附件数据源 10条件 11区间截止日） 20预算 21审批流数据源
    private Map<String, Object> controlInfo;
    private Map<String, Object> itemMap;
    private String areaType;     //1:标题 2:数据区域 3:条件
    private String controlNameVariable;             //控件字段名
    private String numberFormat;
    private String reserverDecimal;
    private String permillage;
    private String controlType;         //控件类型(0 : 时间,1：数值)
    private String attrbuteId;
    /**
     * Format map that dataformatNoNull and initTaxFormat read. initControlInfo reads its own
     * "showFormat" entry from controlInfo and does not set this field.
     */
    private Map<String, Object> showFormat;
    private String titleFormat;         //保留进位方式
    private String rule;                //是否规则 0：否 1：是
    private String approach;            //取数途径（1取数规则 2取数单据 3取值表达式）
    private String num0Format;
    private String currency;
    private String pControlNameVariable;
    private String valueType;
    private boolean isNumberShowZero = true;
    private int row;                        //原始数据行（在TableDataValue[x][y]的下标）
    private int column;                     //原始数据列（在TableDataValue[x][y]的下标）
    /**
     * Span that initOriginalData, initTableTitle and setTableParameter write. getColumnSpan
     * returns it as stored, with no mapping from 0 to 1, unlike getColSpan.
     */
    private int columnSpan;                 //占的列数
    private String hasChildren;             //员工、部门是否有子集
    private String isTextIn;
    private boolean isPersonReport;         //是否是深挖人
    private String dataRelateType;          //关联类型（0:用合单形式   1:用展开多挖的形式）
    private String queryAttendanceType;     //考勤 查询类型(1:考勤记录，2迟到，3：旷工，4：请假，5：出差，6：规定考勤人数， 7:实出勤人数，
    //8：排班信息，9：加班信息，10：加班时长，11：异常记录，12：缺卡明细,15：外出明细,16:调休》)
    private int rRow;                       //规则id的结束所在的行
    private int rCol;                       //规则id的结束所在的列
    private String vacId;                   //请假类型
    private String status;                  //状态考勤
    private String day;
    private String deptId;                  //部门id
    /**
     * x, y, colspan and rowspan are the raw layout values. initOriginalData copies them into row,
     * column, rowSpan and columnSpan, and getMaxEndCol reads y and colspan directly.
     */
    private int x;       //x索引
    private int y;       //y索引
    private int colspan;
    private int rowspan;
    /**
     * Default width of 300 until setItemWidth replaces it.
     */
    private int itemWidth = 300;
    private List<CustomTableDataValueBean> conditionList;       //条件类型
    private List<CustomTableDataValueBean> childList;           //明细数据源类型时使用
    /**
     * Defaults to 1. setTableParameter keeps it equal to columnSpan, and getColSpan reports a
     * stored 0 as 1.
     */
    private int colSpan = 1;
    private int rowSpan = 1;                //占的行数
    private String titleFontColor;
    private String titleBgColor;
    private String contentFontColor;
    private String contentBgColor;
    private String enableRef;
    private boolean isProcess;
    private String showLimitVal;//0：显示 1为空时隐藏数字零 2非零时隐藏数字零
    private String showLimitCus;//0默认显示数字零 1显示- 2显示* 3显示用户自定义格式
    private String showLimitData;//程序里默认0
    private int sortIcon = 0;//0代表不展示排序图标,1升序展示,2降序展示
    private boolean isShowSortIcon = false;
    /**
     * Cycled by setSort() through "" then "1" then "2" and back to "". getSort reports null as "".
     */
    private String sort;
    /**
     * True only for a value column, meaning nameVariable is not one of the seven label names,
     * whose value parses to a number above zero. For example "3" gives true, while "0" and "-2"
     * give false, and a label column is false whatever its value.
     */
    public boolean isAttendanceChuanTou() {
        if (!"firstCode".equals(nameVariable) && !"text".equals(nameVariable) && !"name".equals(nameVariable)
                && !"mustAtt".equals(nameVariable) && !"must".equals(nameVariable) && !"no".equals(nameVariable) && !"userNo".equals(nameVariable)) {
            // Although the variable is named date, it is just the value as a string, and it is
            // parsed as a number below.
            String date = StrUtils.toSafeString(getValue());
            try {
                if (NumberUtils.parseDouble(StrUtils.toSafeString(date)) > 0) {
                    return true;
                }
            } catch (Exception e) {
                // Text that NumberUtils.parseDouble rejects with an exception counts as not above
                // zero, so it is not an error.
                return false;
            }
        }
        return false;
    }

    public boolean isAttendanceChild() {
        // Compares the nameVariable field directly, so a null nameVariable never matches, while a
        // null hasChildren becomes "" through its getter.
        if ("text".equals(nameVariable) && "000".equals(getHasChildren())) {
            return true;
        }
        return false;
    }

    public boolean isFinalceChild() {
        // True when the detail child list has at least one entry. A null list and an empty list
        // both give false.
        if (childList != null && !childList.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean isFixReport() {
        return "13".equals(getDataType());
    }

    public boolean isFixChuanTou() {
        // Both conditions are needed: dataType "13" marks the fixed report, and only the two
        // amount columns named here qualify.
        if ("13".equals(getDataType())) {
            if ("OCCUPYAMOUNT".equals(getNameVariable())) {

                return true;
            } else if ("ACTUALAMOUNT".equals(getNameVariable())) {

                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether the cell has a format string: titleFormat for title cells (areaType "1") and
     * dataFormat for every other cell. When the field is empty it is filled from showFormat as a
     * side effect, so later getTitleFormat or getDataFormat calls see the cached value. The map
     * entry must be a String, otherwise the cast throws ClassCastException.
     */
    public boolean dataformatNoNull() {
        if ("1".equals(areaType)) {
            if (TextUtils.isEmpty(titleFormat)) {
                if (showFormat == null || !showFormat.containsKey("titleFormat")) {
                    return false;
                } else {
                    titleFormat = (String) showFormat.get("titleFormat");
                    if (TextUtils.isEmpty(titleFormat)) {
                        return false;
                    }
                    return true;
                }
            }
        } else if (TextUtils.isEmpty(dataFormat)) {
            if (showFormat == null || !showFormat.containsKey("dataFormat")) {
                return false;
            } else {
                dataFormat = (String) showFormat.get("dataFormat");
                if (TextUtils.isEmpty(dataFormat)) {
                    return false;
                }
                return true;
            }
        }
        // Reached when the relevant format field was already non-empty, including a title cell
        // with titleFormat set.
        return true;
    }

    /**
     * The only constructor. Every other field starts at its Java default or at the initializer
     * written on the field.
     */
    public CustomTableDataValueBean(Object value) {
        this.value = value;
    }

    /**
     * Requires setControlInfo to have run first, because controlInfo is dereferenced without a
     * null check. It also requires row to be set first, because row 0 makes the cell a title ("1")
     * and any other row makes it a data cell ("2").
     */
    public void initControlInfo() {
        setAreaType(getRow() == 0 ? "1" : "2");
        setControlNameVariable(StrUtils.toSafeString(controlInfo.get("controlNameVariable")));
        setpControlNameVariable(StrUtils.toSafeString(controlInfo.get("pControlNameVariable")));
        setNameVariable(StrUtils.toSafeString(controlInfo.get("nameVariable")));
        setType(StrUtils.toSafeString(controlInfo.get("type")));
        setRule(StrUtils.toSafeString(controlInfo.get("rule")));
        setApproach(StrUtils.toSafeString(controlInfo.get("approach")));
        // The row span comes from the "roleSpam" key, and a missing key gives whatever
        // NumberUtils.parseInt returns for "".
        setRowSpan(NumberUtils.parseInt(StrUtils.toSafeString(controlInfo.get("roleSpam"))));
        setColumnSpan(NumberUtils.parseInt(StrUtils.toSafeString(controlInfo.get("colSpan"))));
        setValueType(StrUtils.toSafeString(controlInfo.get("valueType")));
        // The nested format map is cast from Object. If it is absent or empty, the currency and
        // number-format fields keep the values they had before this call.
        Map<String, Object> showMap = (Map<String, Object>) controlInfo.get("showFormat");
        if (showMap == null || showMap.isEmpty()) {
            return;
        }
        setCurrency(StrUtils.toSafeString(showMap.get("currency")));
        setNum0Format(StrUtils.toSafeString(showMap.get("num0Format")));
        setDataFormat(StrUtils.toSafeString(showMap.get("dataFormat")));
        setNumberFormat(StrUtils.toSafeString(showMap.get("numberFormat")));
        // Prefers the "permillage" key and falls back to "numFormat" when that key is missing.
        setPermillage(StrUtils.toSafeString(showMap.get(showMap.containsKey("permillage") ? "permillage" : "numFormat")));
    }

    /**
     * Same format extraction as the end of initControlInfo, but it reads the showFormat field, so
     * setShowFormat must come first. A null or empty map leaves every format field unchanged.
     */
    public void initTaxFormat() {
        if (showFormat == null || showFormat.isEmpty()) {
            return;
        }
        setCurrency(StrUtils.toSafeString(showFormat.get("currency")));
        setNum0Format(StrUtils.toSafeString(showFormat.get("num0Format")));
        setDataFormat(StrUtils.toSafeString(showFormat.get("dataFormat")));
        setNumberFormat(StrUtils.toSafeString(showFormat.get("numberFormat")));
        setPermillage(StrUtils.toSafeString(showFormat.containsKey("permillage") ? showFormat.get("permillage") : showFormat.get("numFormat")));
    }

    /**
     * 是否制补空的单元格
     *
     * @return
     */
    public boolean isSupplyEmptyCell() {
        // Calls getShowName and so runs the full formatting path. A cell counts as a supply cell
        // only when its display text, nameVariable and nameVariableField are all empty.
        return TextUtils.isEmpty(getShowName()) && TextUtils.isEmpty(getNameVariable()) && TextUtils.isEmpty(getNameVariableField());
    }

    /**
     * 是否是主表的字段
     *
     * @return
     */
    public boolean isMainField() {
        return "0".equals(getIsMainField());
    }

    /**
     * 是否是模板类型
     *
     * @return
     */
    public boolean isModelType() {
        return "3".equals(getDataType());
    }


    public void initTableTitle() {
        // Title cells keep their row and take only the column and spans from the raw layout,
        // unlike initOriginalData, which also copies x into row.
        column = y;
        rowSpan = rowspan;
        columnSpan = colspan;
    }

    /**
     * 给原始数据添加行和列（用以操作滑动的表格）
     */
    public void initOriginalData() {
        row = x;
        column = y;
        rowSpan = rowspan;
        columnSpan = colspan;
    }

    /**
     * Last column the cell covers. For example, y 2 with colspan 3 gives 2 + 3 - 1 = 4, and a
     * colspan of 0 or 1 gives y itself.
     */
    public int getMaxEndCol() {
        if (getColspan() > 1) {
            return y + getColspan() - 1;
        } else {
            return y;
        }
    }

    public boolean isThanZero() {
        // Only String values qualify, so a number stored as Double or Integer gives false. For
        // example "5" gives true, while "0", "-1" and "abc" give false.
        if (value != null && value instanceof String && DecimalUtils.isNumeric(StrUtils.toSafeString(value)) && NumberUtils.parseDouble(StrUtils.toSafeString(value)) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 考勤
     *
     * @return
     */
    public String getAttendanceState() {
        if ("overTime".equals(nameVariable)) {//实际加班时长（仅加班流程中的时长）
            return "9";
        } else if ("vac".equals(dataType) || "leaveHours".equals(nameVariable) || "leaveDays".equals(nameVariable)) {
            return "14";
        } else if ("trip".equals(nameVariable)) {
            return "16";
        } else if ("late".equals(nameVariable) || "latePerson".equals(nameVariable)) {
            return "2";
        } else if ("early".equals(nameVariable) || "earlyPerson".equals(nameVariable)) {
            return "3";
        } else if ("noAtts".equals(nameVariable)) {
            return "5";
        } else if ("mustAtt".equals(nameVariable)) {  //应出勤
            return "0";
        } else if ("noAtt".equals(nameVariable)) {
            return "17";
        } else if ("unnormalTotalCount".equals(nameVariable)) {
            return "2,3,5,11,12,17";
        } else if ("abnormal".equals(nameVariable)) {
            return "11";
        } else if ("absent".equals(nameVariable)) {
            return "12";
        } else if ("outsidePerson".equals(nameVariable)) {
            return "15";
        } else if ("actualAtt".equals(nameVariable) || "actualHourAtt".equals(nameVariable)) {
            return "1,2,3,7,11,12,15,16";
        } else if ("salatyDayAtt".equals(nameVariable) || "salatyHourAtt".equals(nameVariable)) {
            return "1,2,3,7,11,12,15,16";
        } else {
            return "1";
        }
    }

    /**
     * Single reference template. getRefTemplateBean and isOneRefReport use it only when it accepts
     * this cell's nameVariable.
     */
    private RefTemplateType refTemplate;

    public RefTemplateType getRefTemplateBean() {
        // No fallback to refTemplateList here, unlike getRefTemplate, which searches the list when
        // this field is null.
        if (refTemplate != null && refTemplate.isRefTemplate(nameVariable)) {
            return refTemplate;
        }
        return null;
    }

    public int getSortIcon() {
        return sortIcon;
    }

    /**
     * Steps the sort icon 0 to 1 to 2 and back to 0. Any value of 2 or more resets to 0, and a
     * negative value is simply incremented.
     */
    public void setSortIcon() {
        if (sortIcon >= 2) {
            sortIcon = 0;
        } else {
            sortIcon++;
        }
    }

    public boolean isChuantouCellType() {
        // Only data source cell types "11" and "20" qualify, and a null field never matches.
        return "11".equals(dataSourceCellType) || "20".equals(dataSourceCellType);
    }

    /**
     * Expands a four-character short form by doubling each of the last three characters while
     * keeping the first once, so "#abc" becomes "#aabbcc". Null gives "", and any other length is
     * returned as it is.
     */
    public String getTitleFontColor() {
        if (titleFontColor != null && titleFontColor.length() == 4) {
            char[] s = titleFontColor.toCharArray();
            String fontColor = "" + s[0] + s[1] + s[1] + s[2] + s[2] + s[3] + s[3];
            return fontColor;
        }
        if (titleFontColor == null) {
            return "";
        }
        return titleFontColor;
    }

    public void setTitleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
    }

    /**
     * Same short-form expansion and null handling as getTitleFontColor, applied to the title
     * background.
     */
    public String getTitleBgColor() {
        if (titleBgColor != null && titleBgColor.length() == 4) {
            char[] s = titleBgColor.toCharArray();
            String bgColor = "" + s[0] + s[1] + s[1] + s[2] + s[2] + s[3] + s[3];
            return bgColor;
        }
        if (titleBgColor == null) {
            return "";
        }
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    /**
     * Same short-form expansion and null handling as getTitleFontColor, applied to the content
     * font colour.
     */
    public String getContentFontColor() {
        if (contentFontColor != null && contentFontColor.length() == 4) {
            char[] s = contentFontColor.toCharArray();
            String fontColor = "" + s[0] + s[1] + s[1] + s[2] + s[2] + s[3] + s[3];
            return fontColor;
        }
        if (contentFontColor == null) {
            return "";
        }
        return contentFontColor;
    }

    public void setContentFontColor(String contentFontColor) {
        this.contentFontColor = contentFontColor;
    }

    /**
     * Same short-form expansion and null handling as getTitleFontColor, applied to the content
     * background.
     */
    public String getContentBgColor() {
        if (contentBgColor != null && contentBgColor.length() == 4) {
            char[] s = contentBgColor.toCharArray();
            String bgColor = "" + s[0] + s[1] + s[1] + s[2] + s[2] + s[3] + s[3];
            return bgColor;
        }
        if (contentBgColor == null) {
            return "";
        }
        return contentBgColor;
    }

    public boolean isOpenRef() {
        // Only the exact value "001" switches references off. A null enableRef reads as "" and so
        // counts as open.
        if ("001".equals(getEnableRef())) {
            return false;
        }
        return true;
    }

    public String getEnableRef() {
        if (enableRef == null) {
            return "";
        }
        return enableRef;
    }

    public void setEnableRef(String enableRef) {
        this.enableRef = enableRef;
    }

    public void setContentBgColor(String contentBgColor) {
        this.contentBgColor = contentBgColor;
    }

    public boolean isProcess() {
        return isProcess;
    }

    public void setProcess(boolean process) {
        isProcess = process;
    }

    /**
     * Returns "" for null, so callers can compare the type without checking for null.
     */
    public String getDataSourceCellType() {
        if (dataSourceCellType == null) {
            return "";
        }
        return dataSourceCellType;
    }

    public void setDataSourceCellType(String dataSourceCellType) {
        this.dataSourceCellType = dataSourceCellType;
    }

    /**
     * 设置排序图标，显示和图标类型
     */
    public void setSortIcon(int sortIcon) {
        // Sets the icon state directly and skips the 0, 1, 2 cycle of setSortIcon().
        this.sortIcon = sortIcon;
    }

    public boolean isShowSortIcon() {
        return isShowSortIcon;
    }

    public void setShowSortIcon(boolean showSortIcon) {
        isShowSortIcon = showSortIcon;
    }

    public String getSort() {
        if (sort == null) {
            return "";
        }
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSort() {
        // Cycles the sort order from empty to "1", from "1" to "2", and from anything else back to
        // "".
        if (TextUtils.isEmpty(sort)) {
            sort = "1";
        } else if ("1".equals(sort)) {
            sort = "2";
        } else {
            sort = "";
        }
    }

    /**
     * The three showLimit getters map null to "", which makes the "".equals and "0".equals checks
     * in isNewShowZero safe.
     */
    public String getShowLimitVal() {
        if (showLimitVal == null) {
            return "";
        }
        return showLimitVal;
    }

    public void setShowLimitVal(String showLimitVal) {
        this.showLimitVal = showLimitVal;
    }

    public String getShowLimitCus() {
        if (showLimitCus == null) {
            return "";
        }
        return showLimitCus;
    }

    public void setShowLimitCus(String showLimitCus) {
        this.showLimitCus = showLimitCus;
    }

    public String getShowLimitData() {
        if (showLimitData == null) {
            return "";
        }
        return showLimitData;
    }

    public void setShowLimitData(String showLimitData) {
        this.showLimitData = showLimitData;
    }

    public String getTitleFormat() {
        if (titleFormat == null) {
            return "";
        }
        return titleFormat;
    }

    public void setTitleFormat(String titleFormat) {
        this.titleFormat = titleFormat;
    }

    public Map<String, Object> getControlInfo() {
        return controlInfo;
    }

    public void setControlInfo(Map<String, Object> controlInfo) {
        this.controlInfo = controlInfo;
    }

    public List<CustomTableDataValueBean> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<CustomTableDataValueBean> conditionList) {
        this.conditionList = conditionList;
    }

    public String getDeptId() {
        if (deptId == null) {
            return "";
        }
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getHasChildren() {
        if (hasChildren == null) {
            return "";
        }
        return hasChildren;
    }

    public void setHasChildren(String hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getVacId() {
        if (vacId == null) {
            return "";
        }

        return vacId;
    }

    public void setVacId(String vacId) {
        this.vacId = vacId;
    }

    public String getStatus() {
        if (status == null) {
            return "";
        }

        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDay() {
        if (day == null) {
            return "";
        }
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getQueryAttendanceType() {
        if (queryAttendanceType == null) {
            return "";
        }
        return queryAttendanceType;
    }

    public void setQueryAttendanceType(String queryAttendanceType) {
        this.queryAttendanceType = queryAttendanceType;
    }

    public Map<String, Object> getShowFormat() {
        return showFormat;
    }

    public void setShowFormat(Map<String, Object> showFormat) {
        this.showFormat = showFormat;
    }

    public int getrRow() {
        return rRow;
    }

    public void setrRow(int rRow) {
        this.rRow = rRow;
    }

    public int getrCol() {
        return rCol;
    }

    public void setrCol(int rCol) {
        this.rCol = rCol;
    }

    public String getIsTextIn() {
        if (isTextIn == null) {
            return "";
        }
        return isTextIn;
    }

    public void setIsTextIn(String isTextIn) {
        this.isTextIn = isTextIn;
    }

    public boolean isPersonReport() {
        return isPersonReport;
    }

    public void setPersonReport(boolean personReport) {
        isPersonReport = personReport;
    }

    public String getDataRelateType() {
        return dataRelateType;
    }

    public void setDataRelateType(String dataRelateType) {
        this.dataRelateType = dataRelateType;
    }

    public String getAttrbuteId() {
        return attrbuteId;
    }

    public void setAttrbuteId(String attrbuteId) {
        this.attrbuteId = attrbuteId;
    }

    /**
     * Falls back to the first entry of refTemplateList that accepts nameVariable, and returns null
     * when there is neither a template nor a match.
     */
    public RefTemplateType getRefTemplate() {
        if (refTemplate == null) {
            return getRefTemplateListBean();
        }
        return refTemplate;
    }

    public void setRefTemplate(RefTemplateType refTemplate) {
        this.refTemplate = refTemplate;
    }

    /**
     * 对应 mattter_contro_remark中的数据  填报说明
     */
    private Object parameObj;

    public Object getParameObj() {
        return parameObj;
    }

    public CustomTableDataValueBean getTitleBean() {
        return titleBean;
    }

    public void setTitleBean(CustomTableDataValueBean titleBean) {
        this.titleBean = titleBean;
    }

    public void setParameObj(Object parameObj) {
        this.parameObj = parameObj;
    }

    /**
     * Report kind that steers getNumberFormat, getReserverDecimal and the TAX and CUSTOM_TOTAL
     * branches of getShowName.
     */
    private ReportType reportType;

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    private List<ReportFilterItemBean> conditions;



    public List<ReportFilterItemBean> getConditions() {
        return conditions;
    }
    /**
     * Builds a new list holding the conditions whose value contains no line break, and leaves the
     * stored list untouched. It returns null, not an empty list, when there are no conditions, and
     * every condition value must be non-null because contains is called on it.
     */
    public List<ReportFilterItemBean> getRemoveFormulaConditions() {
        List<ReportFilterItemBean> realConditionBeenList = null;
        if (conditions != null && !conditions.isEmpty()) {
            realConditionBeenList = new ArrayList<>();
            for (ReportFilterItemBean condition : conditions) {
                if (!condition.getValue().contains("\n")) {
                    realConditionBeenList.add(condition);
                }
            }
        }
        return realConditionBeenList;
    }

    public void setConditions(List<ReportFilterItemBean> conditions) {
        this.conditions = conditions;
    }


    public void setTableParameter(int row, int column) {
        // Places the cell as a single 1 x 1 cell.
        setTableParameter(row, column, 1, 1);
    }

    public void setTableParameter(int row, int column, int rowSpan, int columnSpan) {
        this.row = row;
        this.column = column;
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
        // Writes colSpan as well as columnSpan, so getColSpan and getColumnSpan agree after this
        // call.
        colSpan = columnSpan;
    }

    public boolean isRuleDataFormat() {
        // Rule values "1" to "4" count as rule formatting. A rule cell of type "7" shows its raw
        // value in getShowName.
        if ("1".equals(rule) || "2".equals(rule) || "3".equals(rule) || "4".equals(rule)) {
            return true;
        }
        return false;
    }

    public boolean isDataFormat() {
        return "1".equals(getApproach());
    }

    public boolean isMergeCondition() {
        // && binds tighter than ||, so this reads as approach "1", or approach "3", or approach
        // "2" with an empty rule. For example approach "2" with rule "1" gives false.
        return "1".equals(approach) || "3".equals(approach) || "2".equals(approach) && TextUtils.isEmpty(rule);
    }

    public boolean isDesign() {
        // Design cells (valueType "4") always go through getFormatResult in getShowName, and
        // getReserverDecimal treats them separately for TAX reports.
        return "4".equals(getValueType());
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNum0Format() {
        return num0Format;
    }

    public void setNum0Format(String num0Format) {
        this.num0Format = num0Format;
    }

    public List<CustomTableDataValueBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CustomTableDataValueBean> childList) {
        this.childList = childList;
    }

    public String getControlNameVariable() {
        if (controlNameVariable == null) {
            return "";
        }
        return controlNameVariable;
    }

    public void setControlNameVariable(String controlNameVariable) {
        this.controlNameVariable = controlNameVariable;
    }

    public String getpControlNameVariable() {
        if (pControlNameVariable == null) {
            return "";
        }
        return pControlNameVariable;
    }

    public void setpControlNameVariable(String pControlNameVariable) {
        this.pControlNameVariable = pControlNameVariable;
    }

    public Map<String, Object> getItemMap() {
        return itemMap;
    }

    public void setItemMap(Map<String, Object> itemMap) {
        this.itemMap = itemMap;
    }

    public int getColSpan() {
        // A stored 0 is reported as 1, so callers always get a usable span.
        if (colSpan == 0) {
            return 1;
        }
        return colSpan;
    }

    /**
     * Number of extra columns beyond the first: 1 gives 0 and 3 gives 2. It reads the raw field,
     * so a stored 0 gives -1.
     */
    public int getColSpanIf() {
        if (colSpan == 1) {
            return 0;
        }
        return colSpan - 1;
    }

    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }

    /**
     * 数值是否显示为0
     */
    public void numberShowZero(boolean isNumberShowZero) {
        this.isNumberShowZero = isNumberShowZero;
    }

    /**
     * 取数途径/字段
     */
    private String nameVariableField;

    public String getNameVariableField() {
        if (nameVariableField == null) {
            return "";
        }
        return nameVariableField;
    }

    public void setNameVariableField(String nameVariableField) {
        this.nameVariableField = nameVariableField;
    }

    public String getDataType() {
        if (dataType == null) {
            return "";
        }
        return dataType;
    }

    private String controlId; // 原生 9   10  13   其余是本身的10位
    private CustomTableDataValueBean titleBean;

    public String getControlId() {
        if (controlId == null) {
            return "";
        }
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRule() {
        if (rule == null) {
            return "";
        }
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getNumberFormat() {
        // For OLD_CUSTOM reports with type "4", a stored numberFormat of "2" is rewritten to "1"
        // in the field itself, so the change persists for later calls. Every other case returns
        // the field as stored, which may be null.
        if (reportType != null && reportType == ReportType.OLD_CUSTOM) {
            if ("4".equals(getType())) {//多选
                if (numberFormat != null && "2".equals(numberFormat)) {
                    numberFormat = "1";
                }
            }
        }
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    /**
     * An explicit reserverDecimal is always returned unchanged, and only a null field gets a
     * default. In TAX reports the checks run in order: approach "2" gives "2", then valueType "0"
     * or "5" gives "0", then a design cell whose value is not plain digits gives "0", and anything
     * else gives "2". Other reports default to "2". For example, a TAX cell with approach "2" and
     * valueType "0" gets "2", because the approach check wins.
     */
    public String getReserverDecimal() {
        if (getReportType() == ReportType.TAX) {
            if ("2".equals(approach)) {//取数途径(1取数规则 2取数单据 3取值表达式 4 设计)
                if(reserverDecimal==null){
                    return "2";
                }
            }else if ( "0".equals(valueType)|| "5".equals(valueType)) {//数值型
                if(reserverDecimal==null){
                    return "0";
                }
            }else if(isDesign() && !isNumber(StrUtils.toSafeString(value))){
                if(reserverDecimal==null){
                    return "0";
                }
            }else{
                if(reserverDecimal==null){
                    return "2";
                }
            }
        }else{
            if(reserverDecimal==null){
                return "2";
            }
        }
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public String getPermillage() {
        // Returns "" for null, so a missing permillage counts as not "0" and takes the
        // formatOptionalScale branches.
        if (permillage == null) {
            return "";
        }
        return permillage;
    }

    public void setPermillage(String permillage) {
        this.permillage = permillage;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getValueType() {
        if (valueType == null) {
            return "";
        }
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getBaseDataType() {
        return baseDataType;
    }

    public void setBaseDataType(String baseDataType) {
        this.baseDataType = baseDataType;
    }

    public String getBaseDataTableType() {
        return baseDataTableType;
    }

    public void setBaseDataTableType(String baseDataTableType) {
        this.baseDataTableType = baseDataTableType;
    }

    public boolean isEmptyCell() {
        return isEmptyCell;
    }

    /**
     * 是否补充的空白单元格
     */
    private boolean isEmptyCell = false;

    public void setEmptyCell(boolean emptyCell) {
        isEmptyCell = emptyCell;
    }

    public int getColspan() {
        return colspan;
    }

    public void setColspan(int colspan) {
        this.colspan = colspan;
    }

    public int getRowspan() {
        return rowspan;
    }

    public void setRowspan(int rowspan) {
        this.rowspan = rowspan;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getApproach() {
        if (approach == null) {
            return "";
        }
        return approach;
    }

    public void setApproach(String approach) {
        this.approach = approach;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public String getAreaType() {
        if (areaType == null) {
            return "";
        }
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRowSpan() {
        // A stored 0 is reported as 1. getRowSpanIf below reads the raw field, so a stored 0 gives
        // -1 there.
        if (rowSpan == 0) {
            return 1;
        }

        return rowSpan;
    }

    public int getRowSpanIf() {
        if (rowSpan == 1) {
            return 0;
        }
        return rowSpan - 1;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getSourceId() {
        if (sourceId == null) {
            return "";
        }
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getNameVariable() {
        if (nameVariable == null) {
            return "";
        }
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public String getIsMainField() {
        if (isMainField == null) {
            return "";
        }
        return isMainField;
    }

    public void setIsMainField(String mainField) {
        isMainField = mainField;
    }


    public Object getValue() {
        return value;
    }

    private String timeFormat;  //输入格式(1 : yyyy-MM,2 : yyyy-MM-dd,3 : yyyy-MM-dd HH:mm,4:HH:mm;5:HH:mm:ss), '输入格式

    public String getTimeFormat() {
        if (timeFormat == null) {
            return "";
        }
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * 控件类型
     *
     * @return
     */
    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * 金融  dependTable 依赖表   有值的
     *
     * @return
     */
    public boolean isOneRefReport() {
        return refTemplate != null && refTemplate.isRefTemplate(nameVariable);
    }

    // 金融 关联的源
    private List<RefTemplateType> refTemplateList;

    /**
     * 金融  dependTable 依赖表   有值的
     *
     * @return
     */
    public boolean isRefReport() {
        // True when any entry in the list accepts this cell's nameVariable. A null or empty list
        // gives false.
        if (refTemplateList != null && !refTemplateList.isEmpty()) {
            for (RefTemplateType r : refTemplateList) {
                if (r.isRefTemplate(nameVariable)) {
                    return true;
                }
            }
        }

        return false;
    }

    public RefTemplateType getRefTemplateListBean() {
        if (refTemplateList != null && refTemplateList.size() > 0) {
            for (RefTemplateType r : refTemplateList) {
                if (r.isRefTemplate(nameVariable)) {
                    return r;
                }
            }
        }
        return null;
    }

    public List<RefTemplateType> getRefTemplateList() {
        return refTemplateList;
    }

    public void setRefTemplateList(List<RefTemplateType> list) {
        this.refTemplateList = list;
    }

    /**
     * 取空值是的显示内容
     *
     * @return
     */
    private String showEmptyValue(String value, String suffix) {

        String result = "";
        if (!TextUtils.isEmpty(num0Format)) {
            if ("2".equals(num0Format)) {//取数途径 2：显示"0"
                if ("1".equals(getNumberFormat())) {
                    // 只有在百分数 零 == 0 的情况下可以保留两位有效位
                    // 百分比显示 ,value==0  千分比保留一位 有效位
                    if (!"0".equals(getPermillage())) {//万分比  保留最少不为0的有效位
                        result = suffix + DecimalUtils.formatOptionalScale("0", getReserverDecimal());
                    } else {
                        result = suffix + DecimalUtils.formatParsedWithScale("0", getReserverDecimal());
                    }
                } else if ("2".equals(getNumberFormat())) {
                    //百分比显示  千分比
                    if ("0".equals(getPermillage())) {//万分比  保留最少不为0的有效位
                        result = DecimalUtils.formatParsedWithScale("0", getReserverDecimal()) + "%";
                    } else {//千分比
                        result = DecimalUtils.formatOptionalScale("0", getReserverDecimal()) + "%";
                    }
                } else {
                    if (!"0".equals(getPermillage())) {//万分比  保留最少不为0的有效位
                        result = suffix + DecimalUtils.formatOptionalScale("0", getReserverDecimal());
                    } else {
                        result = suffix + DecimalUtils.formatParsedWithScale("0", getReserverDecimal());
                    }
                }

            } else if ("3".equals(num0Format)) {//取数途径 3：显示"--"
                result = "--";
            }
        } else {
            if (TextUtils.isEmpty(value)) {
                result = value;
            } else {
                // In this branch the currency symbol is not added, unlike the num0Format "2" path.
                if ("1".equals(getNumberFormat())) {//万分比  保留最少不为0的有效位
                    result = DecimalUtils.formatOptionalScale("0", getReserverDecimal());
                } else if ("2".equals(getNumberFormat())) {
                    result = DecimalUtils.formatOptionalScale("0", getReserverDecimal()) + "%";
                } else {
                    result = value;
                }
            }
        }
        return result;
    }

    /**
     * 得到 千分位 或者万分位 或者百分位的结果
     */
    private String getFormatResult() {
        String formatStr = "";
        String value = StrUtils.toSafeString(this.value);
        // Although the variable is named suffix, the currency symbol is placed before the number,
        // and title cells get "".
        String suffix = getSuffixByCurrency();
        // Title cells are formatted even when empty or zero, so a header is never replaced by the
        // zero display.
        if ("1".equals(getAreaType()) || (!TextUtils.isEmpty(value) && NumberUtils.parseDouble(value) != 0.0)) {
            if ("1".equals(getNumberFormat())) {//万分比  保留最少不为0的有效位
                if ("0".equals(getPermillage())) {//万分比
                    formatStr = suffix + DecimalUtils.formatParsedWithScale(StrUtils.toDecimalString(this.value), getReserverDecimal());
                } else {//千分比  保留1位
                    formatStr = suffix + DecimalUtils.formatOptionalScale(StrUtils.toSafeString(this.value), getReserverDecimal());
                }
            } else if ("2".equals(getNumberFormat())) {//只有在百分数下   去掉逗号  ------ 是否百分数(0:否,1:是
                //百分比模式
                if ("0".equals(getPermillage())) {//百分比
                    formatStr = DecimalUtils.formatParsedWithScale(StrUtils.stripSeparators(StrUtils.toSafeString(this.value)), getReserverDecimal()) + "%";
                } else {//百分比
                    formatStr = DecimalUtils.formatOptionalScale(StrUtils.stripSeparators(StrUtils.toSafeString(this.value)), getReserverDecimal()) + "%";
                }
            } else {//为null时（原来的逻辑是千分位)
                if (!"0".equals(getPermillage())) {//万分比 保留1位
                    formatStr = suffix + DecimalUtils.formatOptionalScale(StrUtils.toSafeString(this.value), getReserverDecimal());
                } else {
                    formatStr = suffix + DecimalUtils.formatParsedWithScale(StrUtils.toDecimalString(this.value), getReserverDecimal());
                }
            }
        } else {
            formatStr = showEmptyValue(value, suffix);
        }
        return formatStr;
    }

    /**
     * Code form of the value. For a list of maps this is the "id" entries joined by commas, for
     * example ids a and b give "a,b". For a LinkedTreeMap it is its "id", for anything else its string form,
     * and null or an empty list gives "".
     */
    public String getShowCode() {
        if (value != null) {
            StringBuilder stringBuilder = new StringBuilder();

            // Only ArrayList is recognised here, so any other List type falls through to its
            // string form in the else branch.
            if (value instanceof ArrayList) {
                ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) value;
                if (list != null && !list.isEmpty()) {
                    for (Map<String, String> v : list) {
                        // An entry without "id" appends the text "null", because StringBuilder
                        // renders a null String that way.
                        stringBuilder.append(v.get("id"));
                        stringBuilder.append(",");
                    }
                    String flag = ",";
                    // After a non-empty list the text always ends with a comma, so this trims that
                    // trailing separator.
                    if (stringBuilder.toString().endsWith(flag)) {
                        return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
                    }
                }
            } else {
                if (value instanceof LinkedTreeMap) {
                    return StrUtils.toSafeString(((Map<String, String>) value).get("id"));
                }
                return StrUtils.toSafeString(value);
            }
        }
        return "";
    }

    public boolean isAttachmentType() {
        // Type "9" or "36", the same pair that getShowName shows as an attachment count.
        if ("9".equals(getType())) {
            return true;
        } else if ("36".equals(getType())) {
            return true;
        }
        return false;
    }

    /**
     * 是否零显示
     */
    private boolean isNewShowZero(String value) {
        // True only when showLimitVal is "2" and the value is empty, or showLimitVal is "1" and
        // the value is non-empty and parses to 0, and in both cases showLimitCus is set and not
        // "0". For example showLimitVal "1", showLimitCus "2" and value "0" give true, and
        // getNewShowZeroValue then returns "*".
        if (!"".equals(getShowLimitVal()) && !"0".equals(getShowLimitVal()) && ("2".equals(getShowLimitVal()) && TextUtils.isEmpty(value)
                || "1".equals(getShowLimitVal()) && !TextUtils.isEmpty(value) && (NumberUtils.parseDouble(value) == 0.0)) && !"".equals(getShowLimitCus()) && !"0".equals(getShowLimitCus())) {
            return true;
        }

        return false;
    }

    /**
     * Replacement text for a zero or empty value: showLimitCus "1" gives "-", "2" gives "*", "3"
     * gives the custom text, and anything else keeps the value.
     */
    private String getNewShowZeroValue(String value) {
        String result;
        if ("1".equals(getShowLimitCus())) {
            result = "-";
        } else {
            if ("2".equals(getShowLimitCus())) {
                result = "*";
            } else {
                if ("3".equals(getShowLimitCus())) {
                    // Reads the field directly rather than through getShowLimitData, so an unset
                    // custom text yields null instead of "".
                    result = showLimitData;
                } else {
                    result = value;
                }
            }
        }
        return result;
    }

    /**
     * Display text for the cell. The checks run in order and the first match wins: design cells
     * and type "100", then numeric values in TAX reports (not text boxes), then the control type. Types "3" and "4"
     * are formatted even when the value is null.
     */
    public String getShowName() {

        // A null value still reaches the formatting branches for types "3" and "4". Every other
        // type with a null value falls to the final "" return.
        if (value != null || "3".equals(getType()) || "4".equals(getType())) {
            if (isDesign() || "100".equals(getType())) {//设计
                return getFormatResult();
            }

            // TAX reports format any numeric value before the type dispatch, except in text boxes
            // (type "1"), which keep their raw text.
            if (getReportType() == ReportType.TAX && !"1".equals(getType())) {
                if (DecimalUtils.isNumeric(StrUtils.toSafeString(value))) {
                    return getFormatResult();
                }

            }

            if ("3".equals(getType())) {
                String value = StrUtils.toSafeString(this.value);
                // 自定义总计的“,”
                if (reportType == ReportType.CUSTOM_TOTAL && (value.contains(",") || value.contains("%"))) {
                    return value;
                } else {
                    String suffix = getSuffixByCurrency();
                    // The zero-display rule is checked first. Then title cells and non-zero values
                    // are formatted, and empty or zero data values fall back to showEmptyValue.
                    if (isNewShowZero(value)) {
                        return getNewShowZeroValue(value);
                    } else if ("1".equals(getAreaType()) || (!TextUtils.isEmpty(value) && NumberUtils.parseDouble(value) != 0.0)) {
                        return getFormatResult();
                    } else {
                        return showEmptyValue(value, suffix);
                    }
                }
            } else if ("7".equals(getType())) {
                if (TextUtils.isEmpty(StrUtils.toSafeString(this.value))) {
                    return "";
                }

                // CUSTOM_TOTAL reports and rule cells show the time value raw, without parsing.
                if (reportType == ReportType.CUSTOM_TOTAL || isRuleDataFormat()) {
                    return StrUtils.toSafeString(this.value);
                }
                String value = StrUtils.toSafeString(this.value);
                // Everything after the first dot is dropped before date formatting, so "12.5"
                // becomes "12".
                if (value.contains(".")) {
                    value = value.split("\\.")[0];
                }
                // A set timeFormat is converted to a pattern through TimeUtils.getDataFormat.
                // Without one the pattern "yyyy-MM-dd HH:mm" is used.
                if (!"".equals(getTimeFormat())) {
                    String formatTime = TimeUtils.getDataFormat(getTimeFormat());
                    value = DateUtils.formatDateList(value, formatTime);
                } else {
                    value = DateUtils.convertDateList(value, "yyyy-MM-dd HH:mm");
                }
                return value;
            } else if ("4".equals(getType())) {
                String value = StrUtils.toSafeString(this.value);
                if (reportType == ReportType.CUSTOM_TOTAL && (value.contains(",") || value.contains("%"))) {//百分比控件中的"%"
                    return value;
                } else {
                    String suffix = getSuffixByCurrency();
                    if (isNewShowZero(value)) {
                        return getNewShowZeroValue(value);
                    } else if (TextUtils.isEmpty(value) || NumberUtils.parseDouble(value) == 0.0) {
                        value = showEmptyValue(value, suffix);
                    } else {
                        value = getFormatResult();
                    }
                }
                return value;
            } else if ("29".equals(getType())) {
                return getAddressStr(value);
            } else if ("95".equals(getType())) {//是否
                // Compares against the raw Object, so only the Strings "000" or "0" show 是. An
                // Integer 0 is not equal to "0" and shows 否.
                return "000".equals(this.value) || "0".equals(this.value) ? "是" : "否";
            } else if ("96".equals(getType())) {//百分比
                // Appends "%" to the value as it is, with no scale or separator handling.
                return StrUtils.toSafeString(value) + "%";
            } else if ("99".equals(getType())) {//状态
                String state = getStateChValue(StrUtils.toSafeString(value));
                return state;
            } else if ("9".equals(getType()) || "36".equals(getType())) {
                // Non-list values and empty lists show "". A list of three attachments shows
                // "(3)".
                if (!(value instanceof ArrayList)) return "";
                ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) value;
                if (list == null || list.size() <= 0) {
                    return "";
                }
                return "(" + list.size() + ")";
            } else {
                // A picked-item list shows only the "name" of its first entry, and a null first
                // entry gives "".
                if (value instanceof ArrayList) {
                    ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) value;
                    if (list == null || list.size() <= 0)
                        return "";
                    Map<String, String> map = list.get(0);
                    if (map == null) {
                        return "";
                    }
                    return StrUtils.toSafeString(map.get("name"));
                } else if (value instanceof LinkedTreeMap) {
                    Map<String, Object> map = (Map<String, Object>) value;
                    return StrUtils.toSafeString(map.get("name"));
                } else {
                    // Without control info the raw string is shown and no finance formatting is
                    // applied.
                    if (controlInfo == null || controlInfo.isEmpty()) {
                        String value = StrUtils.toSafeString(this.value);
                        return value;
                    }
                    String value = StrUtils.toSafeString(this.value);
                    String suffix = getSuffixByCurrency();
                    //加上财务型数据 自动在千分位或者万分位后保留两位数字--类似常量数字
                    String finalValue;
                    // Only data cells with valueType "7" get finance formatting, always with a
                    // fixed scale of "2" that ignores reserverDecimal.
                    if ("1".equals(getAreaType()) || !"7".equals(getValueType())) {
                        finalValue = value;
                    } else {
                        if (!TextUtils.isEmpty(value) && NumberUtils.parseDouble(value) != 0.0) {
                            if (!"2".equals(getNumberFormat())) {
                                if ("0".equals(getPermillage())) {
                                    finalValue = suffix + DecimalUtils.formatParsedWithScale(value, "2");
                                } else {
                                    finalValue = suffix + DecimalUtils.formatOptionalScale(value, "2");
                                }
                            } else {
                                if ("0".equals(getPermillage())) {
                                    finalValue = DecimalUtils.formatParsedWithScale(StrUtils.stripSeparators(value), "2") + "%";
                                } else {
                                    finalValue = DecimalUtils.formatOptionalScale(StrUtils.stripSeparators(StrUtils.toSafeString(value)), "2") + "%";
                                }
                            }
                        } else {
                            // A zero or empty finance value shows "--" for num0Format "3", a zero
                            // form for "2", and "" otherwise.
                            if (!"2".equals(num0Format)) {
                                if ("3".equals(num0Format)) {
                                    finalValue = "--";
                                } else {
                                    finalValue = "";
                                }
                            } else {
                                if (!"2".equals(getNumberFormat())) {
                                    if ("0".equals(getPermillage())) {
                                        finalValue = suffix + DecimalUtils.formatParsedWithScale("0", "2");
                                    } else {
                                        // With permillage other than "0", zero is shown as the
                                        // currency symbol plus "0", without decimals.
                                        finalValue = suffix + "0";
                                    }
                                } else {//万分比
                                    if ("0".equals(getPermillage())) {
                                        finalValue = DecimalUtils.formatParsedWithScale("0", "2") + "%";
                                    } else {//千分比
                                        finalValue = "0.00％";
                                    }
                                }
                            }
                        }
                    }
                    return finalValue;
                }
            }
        } else {
            return "";
        }

    }

    /**
     * Simplified finance text: no controlInfo gives "" rather than the raw value. A zero or empty
     * finance value gives "0", a non-zero value is reformatted to scale "2" only when permillage
     * is "0", and no currency symbol is ever added.
     */
    public String showFinanceName() {
        if (controlInfo == null || controlInfo.isEmpty()) {
            return "";
        }
        String value = StrUtils.toSafeString(this.value);

        String finalValue = value;
        //加上财务型数据 自动在千分位或者万分位后保留两位数字--类似常量数字
        if (!"1".equals(getAreaType()) && "7".equals(getValueType())) {
            if (TextUtils.isEmpty(value) || NumberUtils.parseDouble(value) == 0.0) {
                finalValue = "0";
            } else {
                if ("0".equals(getPermillage())) {
                    finalValue = DecimalUtils.formatParsedWithScale(value, "2");
                }
            }
        }
        return finalValue;
    }


    /**
     * 判断字符串是否为数字0-9组成
     *
     * @param str
     * @return
     */
    public static boolean isNumber(String str) {
        // Digits with an optional decimal part after a literal dot, for example "12" or "12.5".
        // "12x5" does not match. A null argument throws.
        return str.matches("^[0-9]+(\\.[0-9]+)?$");
    }

    /**
     * Title cells never get a symbol. For other cells, currency codes "1" to "4" map to ¥, $, €
     * and £, and any other value gives "".
     */
    private String getSuffixByCurrency() {
        if (!"1".equals(getAreaType())) {
            if ("1".equals(getCurrency())) {
                return "¥";
            }

            if ("2".equals(getCurrency())) {
                return "$";
            }

            if ("3".equals(getCurrency())) {
                return "€";
            }

            if ("4".equals(getCurrency())) {
                return "£";
            }
        }
        return "";
    }

    /**
     * 地区处理
     *
     * @return
     */
    private static String getAddressStr(Object value) {
        // A LinkedTreeMap value is shown as province, city, district and address joined by single spaces.
        // Missing parts become empty strings, so the spaces remain. Other values are shown as
        // their string form.
        if (value == null) return "";
        if (value instanceof LinkedTreeMap) {
            Map<String, Object> map = (Map<String, Object>) value;

            return new StringBuffer().append(StrUtils.toSafeString(map.get("provinceName"))).append(" ")
                    .append(StrUtils.toSafeString(map.get("cityName"))).append(" ").append(StrUtils.toSafeString(map.get("districtName")))
                    .append(" ").append(StrUtils.toSafeString(map.get("address"))).toString();
        } else {
            return StrUtils.toSafeString(value);
        }

    }

    /**
     * 状态转为汉字
     *
     * @return
     */
    public String getStateChValue(String state) {
        if (!isInteger(state)) {
            return state;
        }
        String result = "";
        if ("000".equals(state)) {
            result = "未提交";
        } else if ("001".equals(state)) {
            result = "待处理";
        } else if ("002".equals(state)) {
            result = "审批中";
        } else if ("003".equals(state)) {
            result = "已结束";
        } else if ("004".equals(state)) {
            result = "已终止";
        } else if ("006".equals(state)) {
            result = "已审批";
        } else if ("007".equals(state)) {
            result = "已作废";
        } else if ("008".equals(state)) {
            result = "已提交";
        }
        return result;
    }

    /**
     * 考勤 明细标题 处理
     *
     * @param queryAttendanceType
     * @return
     */
    public String getTitleNameByKey(String queryAttendanceType) {


        String title = "";
        if (titleBean != null && !TextUtils.isEmpty(StrUtils.toSafeString(titleBean.getValue()))) {
            title = StrUtils.toSafeString(titleBean.getValue());
            if (title.contains("(")) {
                String[] arr = title.split("\\(");
                title = arr[0];
            } else if (title.contains("（")) {
                String[] arr = title.split("（");
                title = arr[0];
            }
            title = title + "考勤明细";
            if ("9".equals(queryAttendanceType)//加班
                    || "14".equals(queryAttendanceType)//请假
                    || "15".equals(queryAttendanceType)//外出
                    || "16".equals(queryAttendanceType)) {//调休
                // replace removes every occurrence, including any 考勤 that was part of the column
                // title itself.
                title = title.replace("考勤", "");
            }
        } else {
            String nameVariable = getNameVariable();
            if (!TextUtils.isEmpty(nameVariable)) {
                if ("must".equals(nameVariable)) {
                    return "应出勤明细";
                } else if ("actual".equals(nameVariable)) {
                    return "实出勤明细";
                } else if ("leave".equals(nameVariable)) {
                    return "请假明细";
                } else if ("travel".equals(nameVariable)) {
                    return "出差明细";
                } else if ("overtime".equals(nameVariable)) {
                    return "加班明细";
                } else if ("late".equals(nameVariable)) {
                    return "迟到明细";
                } else if ("early".equals(nameVariable)) {
                    return "早退明细";
                } else if ("lack".equals(nameVariable)) {
                    return "未打卡明细";
                }
            }
            title = "考勤明细";
        }
        return title;
    }


    /**
     * Matches an optional sign followed by zero or more digits, so "12" and "-3" pass, and so do
     * "" and "-". The pattern is compiled on each call, and a null argument makes Pattern.matcher
     * throw a NullPointerException.
     */
    public boolean isInteger(String str) {

        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");

        return pattern.matcher(str).matches();

    }
}
