/*
 * Describes one area of a custom report table as a grid of cell values plus string codes for area
 * type, line type and direction. The area type decides how other code treats it: "6" is a title
 * area whose width comes from colspans, and "2" is the dynamic area whose cells are looked up by
 * row and column through switchIndex and then getIndexDataList.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.util.ArrayList;
import java.util.List;

public class CustomTableDataBean {

    /**数据集id*/
    private String sourceId;
    /**区域名称*/
    private String areaName;
    /**区域类型*/
    private String areaType;
    /**线条类型*/
    private String linetype;
    /**传头的输入方向*/
    private String direction;
    private String isData;
    private List<List<CustomTableDataValueBean>> values;

    /**
     * A null row counts as content and makes the area non-empty, while rows that are all empty
     * leave it empty.
     */
    public boolean isEmpty(){
        if(values==null||values.isEmpty()){
            return true;
        }
        for(List<CustomTableDataValueBean> item : values){
            if(item==null){
                return false;
            }
            if(!item.isEmpty()){
                return false;
            }
        }
        return true;
    }

    /**
     * Scans the grid for the first cell whose own row and column fields equal the arguments,
     * tracking its row index in indexX and its position within that row in indexY; an empty list
     * means no match. Example: a match at values[1][2] calls getIndexDataList(1, 2).
     */
    public List<CustomTableDataValueBean> switchIndex(int row, int column){
        int indexX = -1;
        for(List<CustomTableDataValueBean> item : values){
            indexX++;
            int indexY = -1;
            for(CustomTableDataValueBean itemY : item){
                indexY++;
                if(itemY.getRow()==row&&itemY.getColumn()==column){
                    return getIndexDataList(indexX,indexY);
                }
            }
        }
        return new ArrayList<>();
    }

    public List<CustomTableDataValueBean> getIndexDataList(int indexX, int indexY){
        List<CustomTableDataValueBean> result = new ArrayList<>();
        if(values==null||values.isEmpty()){
            return result;
        }
        // Direction "2" takes position indexY from every row, giving a column; any other direction
        // returns a new list holding row indexX. With a 2x3 grid and (1, 2), direction "2" yields
        // two cells, otherwise three.
        if("2".equals(getDirection())){
            /**竖向*/
           for(List<CustomTableDataValueBean> item :values){
               result.add(item.get(indexY));
           }
        }else{
            result.addAll(values.get(indexX));
        }

        return result;
    }

    /**
     * Loading only when the area is dynamic (type "2") and isData is also "2".
     */
    public boolean isLoading() {
        return "2".equals(getAreaType())&&"2".equals(isData);
    }
    /**
     * 获取表头的列数
     */
    public int getTableTitleMaxCell() {
        if(values==null||values.isEmpty()){
            return 0;
        }
        int maxCell = 0;
        for(List<CustomTableDataValueBean> item :values){
            int itemMaxCell = getTableTitleItemMaxCell(item);
            if(maxCell<itemMaxCell){
                maxCell = itemMaxCell;
            }
        }
        return maxCell;
    }
    /**
     * 获取表头一行的列数
     */
    private int getTableTitleItemMaxCell(List<CustomTableDataValueBean> itemRowData){
        // Sums colspan so merged header cells count as the columns they cover; colspans 1, 2 and 3
        // give 6.
        int cell = 0;
        if(itemRowData==null||itemRowData.isEmpty()){
            return 0;
        }
        for(CustomTableDataValueBean item :itemRowData){
            cell = cell+item.getColspan();
        }
        return cell;
    }

    public boolean isTableTitleType(){
        return "6".equals(getAreaType());
    }

    public boolean isDynamicType(){
        return "2".equals(getAreaType());
    }

    public String getIsData() {
        return isData;
    }

    public void setIsData(String isData) {
        this.isData = isData;
    }

    public String getSourceId() {
        return sourceId==null ? "" : sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaType() {
        return areaType==null ? "" : areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getLinetype() {
        return linetype==null ? "" : linetype;
    }

    public void setLinetype(String linetype) {
        this.linetype = linetype;
    }

    public String getDirection() {
        return direction==null ? "" : direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public List<List<CustomTableDataValueBean>> getValues() {
        return values;
    }

    public void setValues(List<List<CustomTableDataValueBean>> values) {
        this.values = values;
    }
}
