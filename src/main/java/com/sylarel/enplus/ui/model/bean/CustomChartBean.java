/*
 * Describes one chart or control placed in a grid layout: its control type, model id, names, icon
 * settings, colours, search conditions, cell position and span, and an optional fixed width.
 * setTableParameter sets the row, the column and both spans in one call. getIconIndex and getAlign
 * read the untyped iconSet map, where align may be stored as a Long or a String. Several string
 * getters return "" instead of null.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

public class CustomChartBean {
    private String controlType;     // 控件ID
    private String tempId;          // 模型ID
    private String controlName;     // 控件名
    private String controlNameVariable; // 控件名标识
    /**
     * The entries read are "icon" and "align".
     */
    private Map<String,Object> iconSet; // 图标设置 获取图片id name，align
    private String contentFont;      // 内容字体
    private String contentColor;     // 内容颜色
    private String showName;

    // 条件数据
    private List<ModelSearchConditionBean> conditionDatas;

    private int row;  // 行坐标
    private int column; // 列坐标
    private int rowSpan; // 行占位
    private int columnSpan; // 列占位

    private int itemWidth;

    /**
     * The second parameter is the column.
     */
    public void setTableParameter(int row,int commnt,int rowSpan,int columnSpan){
        this.row = row;
        this.column = commnt;

        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
    }

    public String getIconIndex() {
        if (iconSet == null || iconSet.isEmpty()){
            return "";
        } else {
            // Builds the name by prefixing the "icon" entry; for example, icon 3 gives
            // "a14_big_3".
            return "a14_big_"+iconSet.get("icon"); // icon
        }
    }

    public int getAlign() {
        int align = 0;
        if(iconSet == null || iconSet.isEmpty()){
            align = 0;
        } else {
            // A Long is narrowed with intValue and a String is parsed with NumberUtils.parseInt;
            // any other type, such as Integer or Double, leaves align at 0. For example, 2L gives
            // 2.
            if(iconSet.get("align") instanceof Long){
                align = ((Long)iconSet.get("align")).intValue();
            } else if(iconSet.get("align") instanceof String){
                align = NumberUtils.parseInt(StrUtils.valueOf(iconSet.get("align")));
            }
        }
        return align;
    }


    public List<ModelSearchConditionBean> getConditionDatas() {
        return conditionDatas;
    }

    public void setConditionDatas(List<ModelSearchConditionBean> conditionDatas) {
        this.conditionDatas = conditionDatas;
    }

    public String getControlType() {
        if(controlType == null){
            return "";
        } else {
            return controlType;
        }
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getTempId() {
        if(tempId == null){
            return "";
        } else {
            return tempId;
        }
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getControlName() {
        // Returns null when unset, unlike the neighbouring getters.
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public String getControlNameVariable() {
        return controlNameVariable;
    }

    public void setControlNameVariable(String controlNameVariable) {
        this.controlNameVariable = controlNameVariable;
    }

    public Map<String, Object> getIconSet() {
        return iconSet;
    }

    public void setIconSet(Map<String, Object> iconSet) {
        this.iconSet = iconSet;
    }

    public String getContentFont() {
        return contentFont;
    }

    public void setContentFont(String contentFont) {
        this.contentFont = contentFont;
    }

    public String getContentColor() {
        if(contentColor == null){
            return "";
        } else {
            return contentColor;
        }
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getShowName() {
        if(showName == null){
            return "";
        } else {
            return showName;
        }
    }

    public void setShowName(String showName) {
        this.showName = showName;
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

    public void setColumn(int comnt) {
        this.column = comnt;
    }

    public int getRowSpan() {
        return rowSpan;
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

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getShowItemWidth(int width){
        // A width of zero or less means unset, so the caller's width is used. For example,
        // itemWidth 0 with width 320 returns 320, and itemWidth 150 returns 150.
        if(itemWidth <=0){
            return width;
        }

        return itemWidth;
    }
}
